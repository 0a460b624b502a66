package com.solsatra.android.ANMP.GloftSLHM;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Hands a touch on the wallpaper button to the screen, with the button it landed on.
 */
class WallpaperButtonTouchListener implements View.OnTouchListener {
	final SharkDashShortcut shortcut;

	WallpaperButtonTouchListener(SharkDashShortcut s) {
		shortcut = s;
	}

	public boolean onTouch(View view, MotionEvent event) {
		shortcut.handleButtonTouch(event, (Button) view);
		// Every touch is consumed, so the button's own press and click handling never run.
		return true;
	}
}
