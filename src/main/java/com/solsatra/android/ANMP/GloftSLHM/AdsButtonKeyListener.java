package com.solsatra.android.ANMP.GloftSLHM;

// A confirming key on the ads button runs openAdsLink.
final class AdsButtonKeyListener extends WallpaperButtonKeyListener {
	AdsButtonKeyListener(SharkDashShortcut s) {
		super(s);
	}

	/**
	 * Only the action changes; the parent still filters keys and runs this once, on release.
	 */
	void press() {
		shortcut.openAdsLink();
	}
}
