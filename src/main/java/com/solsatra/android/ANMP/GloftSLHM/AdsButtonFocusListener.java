package com.solsatra.android.ANMP.GloftSLHM;

// The same looks for the ads button.
final class AdsButtonFocusListener extends WallpaperButtonFocusListener {
	/**
	 * Nothing is overridden; the parent only stores the shortcut.
	 */
	AdsButtonFocusListener(SharkDashShortcut s) {
		super(s);
	}
}
