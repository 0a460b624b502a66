/*
 * Calls the banner page's onPause script; any exception, including a null web view, is ignored.
 */
package com.solsatra.glads;

final class BannerPauseRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    try
    {
      GLAdBanner.webView.loadUrl("javascript:onPause()");
      return;
    }
    catch (Exception e)
    {
    }
  }
}
