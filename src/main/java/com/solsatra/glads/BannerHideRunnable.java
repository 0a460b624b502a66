/*
 * Hides the banner without sending any tracking event. Each teardown step has its own try, so a
 * failure in one still lets the next step run. The shared banner fields are then cleared.
 */
package com.solsatra.glads;

final class BannerHideRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    try
    {
      GLAdBanner.webView.loadUrl("javascript:onHide()");
    }
    catch (Exception e)
    {
    }
    try
    {
      GLAds.getParentView().removeView(GLAdBanner.webView);
    }
    catch (Exception e)
    {
    }
    try
    {
      GLAdBanner.webView.destroy();
    }
    catch (Exception e)
    {
    }
    // Cleared unconditionally, so BannerLayoutUpdater finds a null view afterwards and does
    // nothing.
    GLAdBanner.webView = null;
    GLAdBanner.layoutParams = null;
    GLAdBanner.ready = false;
  }
}
