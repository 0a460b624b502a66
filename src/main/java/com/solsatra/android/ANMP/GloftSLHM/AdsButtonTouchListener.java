package com.solsatra.android.ANMP.GloftSLHM;

// The same hand-over for the ads button.
final class AdsButtonTouchListener extends WallpaperButtonTouchListener {
	/**
	 * Nothing is overridden; the screen tells the buttons apart by the view it is handed.
	 */
	AdsButtonTouchListener(SharkDashShortcut s) {
		super(s);
	}
}
