package com.solsatra.android.ANMP.GloftSLHM;

// The same hand-over for the ads button.
final class ButtonBTouchListener extends ButtonATouchListener {
	ButtonBTouchListener(SharkDashShortcut s) {
		super(s);
	}
}
