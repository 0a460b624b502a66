package com.solsatra.android.ANMP.GloftSLHM;

import android.view.KeyEvent;
import android.view.View;

/**
 * A confirming key (centre or enter) released on the wallpaper button opens the chooser.
 */
class WallpaperButtonKeyListener implements View.OnKeyListener {
	final SharkDashShortcut shortcut;

	WallpaperButtonKeyListener(SharkDashShortcut s) {
		shortcut = s;
	}

	/**
	 * Subclasses override this to change the action while keeping the key filtering.
	 */
	void press() {
		shortcut.openWallpaperChooser();
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER)
			return false;
		// Down and up are both consumed, so the key reaches no other handler; the action runs
		// once, on release.
		if (event.getAction() == KeyEvent.ACTION_UP)
			press();
		return true;
	}
}
