package com.solsatra.android.ANMP.GloftSLHM;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	
	final InGameBrowser browser;
	final View view;

	KeyboardVisibilityListener(InGameBrowser b,
			View v) {
		browser = b;
		view = v;
	}

	public final void onGlobalLayout() {
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		// Height of the visible window frame, which shrinks when the soft keyboard takes space.
		int i = rect.bottom - rect.top;

		// A visible frame of 80% or less of the view height means the soft keyboard is shown
		if ((double) i / (double) view.getHeight() > 0.8D) {
			browser.keyboardVisible = false;
			// Visibility 0 shows the controls and 4 hides them while keeping their layout space.
			browser.controlsView.setVisibility(0);
		} else {
			browser.keyboardVisible = true;
			browser.controlsView.setVisibility(4);
		}
	}

}
