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
		int visibleHeight = rect.bottom - rect.top;

		// A visible frame of 80% or less of the view height means the soft keyboard is shown
		if ((double) visibleHeight / (double) view.getHeight() > 0.8D) {
			browser.keyboardVisible = false;
			// The controls show here; INVISIBLE, below, hides them but keeps their layout space.
			browser.controlsView.setVisibility(View.VISIBLE);
		} else {
			browser.keyboardVisible = true;
			browser.controlsView.setVisibility(View.INVISIBLE);
		}
	}

}
