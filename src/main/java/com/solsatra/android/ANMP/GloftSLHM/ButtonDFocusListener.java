package com.solsatra.android.ANMP.GloftSLHM;

// The same looks for the more button.
final class ButtonDFocusListener extends ButtonAFocusListener {
	ButtonDFocusListener(SharkDashShortcut s) {
		super(s);
	}
}
