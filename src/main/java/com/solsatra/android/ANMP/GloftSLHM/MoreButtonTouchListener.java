package com.solsatra.android.ANMP.GloftSLHM;

// The same hand-over for the more button.
final class MoreButtonTouchListener extends WallpaperButtonTouchListener {
	/**
	 * Nothing is overridden; the screen tells the buttons apart by the view it is handed.
	 */
	MoreButtonTouchListener(SharkDashShortcut s) {
		super(s);
	}
}
