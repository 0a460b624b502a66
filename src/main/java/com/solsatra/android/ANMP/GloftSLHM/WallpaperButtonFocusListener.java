package com.solsatra.android.ANMP.GloftSLHM;

import android.view.View;
import android.widget.Button;

/**
 * A focused button takes the pressed look, white text on 0x7f020002; it goes back to the normal
 * look, black text on 0x7f020001, when focus leaves.
 */
class WallpaperButtonFocusListener implements View.OnFocusChangeListener {
	final SharkDashShortcut shortcut;

	WallpaperButtonFocusListener(SharkDashShortcut s) {
		shortcut = s;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		Button button = (Button) view;
		button.setBackgroundResource(hasFocus ? 0x7f020002 : 0x7f020001);
		button.setTextColor(hasFocus ? -1 : 0xff000000);
	}
}
