package com.solsatra.android.ANMP.GloftSLHM;

// The same looks for the more button.
final class MoreButtonFocusListener extends WallpaperButtonFocusListener {
	/**
	 * Nothing is overridden; the parent only stores the shortcut.
	 */
	MoreButtonFocusListener(SharkDashShortcut s) {
		super(s);
	}
}
