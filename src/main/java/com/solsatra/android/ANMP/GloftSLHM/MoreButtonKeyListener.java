package com.solsatra.android.ANMP.GloftSLHM;

// A confirming key on the more button runs openStoreLink.
final class MoreButtonKeyListener extends WallpaperButtonKeyListener {
	MoreButtonKeyListener(SharkDashShortcut s) {
		super(s);
	}

	/**
	 * Only the action changes; the parent still filters keys and runs this once, on release.
	 */
	void press() {
		shortcut.openStoreLink();
	}
}
