package com.solsatra.android.ANMP.GloftSLHM;

// A confirming key on the ads button runs openAdsLink.
final class ButtonBKeyListener extends ButtonAKeyListener {
	ButtonBKeyListener(SharkDashShortcut s) {
		super(s);
	}

	void press() {
		shortcut.openAdsLink();
	}
}
