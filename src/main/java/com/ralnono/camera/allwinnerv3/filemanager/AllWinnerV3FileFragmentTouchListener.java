/*
 * Touch listener for the fragment's swipe-refresh layout that consumes only the initial press.
 */
package com.ralnono.camera.allwinnerv3.filemanager;

import android.view.MotionEvent;
import android.view.View;

class AllWinnerV3FileFragmentTouchListener implements View.OnTouchListener {
	final AllWinnerV3FileFragment fragment;

	AllWinnerV3FileFragmentTouchListener(AllWinnerV3FileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true only for ACTION_DOWN consumes that event; other actions fall through to
		// the layout.
		return event.getAction() == MotionEvent.ACTION_DOWN;
	}
}
