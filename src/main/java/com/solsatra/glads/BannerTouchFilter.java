package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchFilter
  implements View.OnTouchListener
{
  // consumes move events so the banner cannot be scrolled
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Action 2 is MotionEvent.ACTION_MOVE; all other events still reach the web view.
    if (event.getAction() == 2)
      return true;
    return false;
  }
}
