package com.solsatra.android.ANMP.GloftSLHM;

// The same looks for the ads button.
final class ButtonBFocusListener extends ButtonAFocusListener {
	ButtonBFocusListener(SharkDashShortcut s) {
		super(s);
	}
}
