package com.solsatra.android.ANMP.GloftSLHM;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/**
 * A focused button takes the pressed look, white text on button_pressed; it goes back to the
 * normal look, black text on button_normal, when focus leaves.
 */
class WallpaperButtonFocusListener implements View.OnFocusChangeListener {
	final SharkDashShortcut shortcut;

	WallpaperButtonFocusListener(SharkDashShortcut s) {
		shortcut = s;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		// Only for Button views; any other view throws ClassCastException.
		Button button = (Button) view;
		button.setBackgroundResource(hasFocus ? R.drawable.button_pressed : R.drawable.button_normal);
		button.setTextColor(hasFocus ? Color.WHITE : Color.BLACK);
	}
}
