package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchFilter
  implements View.OnTouchListener
{
  // consumes move events so the banner cannot be scrolled; all other events still reach the web view
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_MOVE)
      return true;
    return false;
  }
}
