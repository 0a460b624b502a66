/*
 * Closes the MRAID banner when one exists. It first sends an interaction event with the ad-closed
 * interrupt reason, then destroys the banner. layoutReady is cleared in every case, so
 * MRAIDBannerCreator computes the layout again next time.
 */
package com.solsatra.glads;

import android.util.Log;

final class MRAIDBannerHider
  implements Runnable
{
  @Override
  public final void run()
  {
    try
    {
      Log.d("GLAds-MRAIDBanner", "Static hide MRAIDBanner:" + (MRAIDBanner.mraidView == null ? "isNull" : "notNull"));
      if (MRAIDBanner.mraidView != null)
      {
        MRAIDBanner.trackEvent(GLAdsConstants.AD_EVENT_INTERACTION, GLAdsConstants.AD_INTERACTION_INTERRUPTED, GLAdsConstants.AD_INTERRUPT_AD_CLOSED, "0");
        MRAIDBanner.destroyBanner();
      }
    }
    catch (Exception e)
    {
      // Errors are only logged; the layout flag below is still cleared.
      Log.d("GLAds-MRAIDBanner", "Exception: " + e.getMessage());
    }
    MRAIDBanner.layoutReady = false;
  }
}
