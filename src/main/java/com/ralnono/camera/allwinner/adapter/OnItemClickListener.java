/*
 * Callback for a clicked row's view and its adapter position.
 */
package com.ralnono.camera.allwinner.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
