package com.solsatra.android.ANMP.GloftSLHM;

// The same hand-over for the more button.
final class ButtonDTouchListener extends ButtonATouchListener {
	ButtonDTouchListener(SharkDashShortcut s) {
		super(s);
	}
}
