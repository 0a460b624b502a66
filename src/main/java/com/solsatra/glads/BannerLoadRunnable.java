/*
 * Prepares the banner through GLAdBanner.setup, restarts the shown-time clock and clears the ad
 * identity and click state. It then loads the given HTML as UTF-8 text/html, resolved against the
 * ad base URL.
 */
package com.solsatra.glads;

final class BannerLoadRunnable
  implements Runnable
{
  final String html;

  BannerLoadRunnable(String html)
  {
    this.html = html;
  }

  @Override
  public final void run()
  {
    GLAdBanner.setup();
    GLAdBanner.startTime = System.currentTimeMillis();
    GLAdBanner.creativeId = -1;
    GLAdBanner.campaignId = -1;
    GLAdBanner.locationId = -1;
    GLAdBanner.clicked = false;
    GLAdBanner.webView.loadDataWithBaseURL(GLAds.getGLAdsBaseURL(), this.html, "text/html", "UTF-8", null);
  }
}
