/*
 * Applies the stored banner layout parameters to the banner web view, but only when a web view
 * exists.
 */
package com.solsatra.glads;

final class BannerLayoutUpdater
  implements Runnable
{
  @Override
  public final void run()
  {
    if (GLAdBanner.webView != null)
      GLAdBanner.webView.setLayoutParams(GLAdBanner.layoutParams);
  }
}
