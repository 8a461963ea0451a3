/*
 * Adds no behavior to the parent pager adapter; it only passes the fragment manager through.
 */
package com.garsavex.gps.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * The module's name for the app's pager of titled fragments.
 */
public class SectionsPagerAdapter extends com.filepicker.adapters.SectionsPagerAdapter {
    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
