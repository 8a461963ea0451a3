/*
 * Hosts a single ClassifyVideoFragment inside the activity_square layout, placing it into the
 * R.id.content container when the activity is created.
 */
package com.ralnono.gkdnavi;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralnono.gkdnavi.fragment.square.ClassifyVideoFragment;

public class SquareActivity extends FragmentActivity{

    ClassifyVideoFragment classifyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);
        classifyFragment= new ClassifyVideoFragment();
        // replace swaps out any fragment already in R.id.content, so a fragment restored after
        // recreation is replaced by this new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,classifyFragment).commit();
    }

}
