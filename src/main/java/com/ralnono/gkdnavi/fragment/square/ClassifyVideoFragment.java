package com.ralnono.gkdnavi.fragment.square;

import androidx.fragment.app.Fragment;

/**
 * The video square's page, hosted by SquareActivity.
 */
public class ClassifyVideoFragment extends Fragment {
}
