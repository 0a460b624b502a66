/*
 * Calls the banner page's onResume script; any exception, including a null web view, is ignored.
 */
package com.solsatra.glads;

final class BannerResumeRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    try
    {
      GLAdBanner.webView.loadUrl("javascript:onResume()");
      return;
    }
    catch (Exception e)
    {
    }
  }
}
