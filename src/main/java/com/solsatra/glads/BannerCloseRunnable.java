/*
 * Closes the banner and reports how long it was shown. It calls the page's onHide script, removes
 * the web view from the parent view, destroys it and clears the shared banner fields, then marks
 * the banner not ready. When a creative id is set, it sends a tracking event with the seconds
 * elapsed since startTime and resets the timing and ad identity fields.
 */
package com.solsatra.glads;

final class BannerCloseRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    // One try covers every teardown step, so a failure at any step skips the steps after it; ready
    // is still cleared and tracking still runs.
    try
    {
      GLAdBanner.webView.loadUrl("javascript:onHide()");
      GLAds.getParentView().removeView(GLAdBanner.webView);
      GLAdBanner.webView.destroy();
      GLAdBanner.webView = null;
      GLAdBanner.layoutParams = null;
    }
    catch (Exception e)
    {
    }
    GLAdBanner.ready = false;
    TrackingEvent event = new TrackingEvent();
    // only report when a creative was actually shown
    if ((GLAdBanner.creativeId != -1) && (GLAdBanner.creativeId != 0))
    {
      event.eventId = GLAdBanner.eventBase;
      event.interaction = GLAdBanner.clickEventId;
      event.interruptReason = GLAdBanner.resumeEventId;
      event.creativeId = GLAdBanner.creativeId;
      event.campaignId = GLAdBanner.campaignId;
      event.locationId = GLAdBanner.locationId;
      event.adType = "banner";
      event.additionalParams = "";
      // Whole seconds, truncated by integer division; for example, 12700 ms since startTime gives
      // 12.
      event.timeSpent = ((int)((System.currentTimeMillis() - GLAdBanner.startTime) / 1000L));
      GLAds.trackEvent(event);
      // Clearing creativeId here means a second close sends no event until a new creative sets the
      // id again.
      GLAdBanner.startTime = System.currentTimeMillis();
      GLAdBanner.creativeId = -1;
      GLAdBanner.campaignId = -1;
      GLAdBanner.locationId = -1;
      GLAdBanner.clicked = false;
    }
  }
}
