/*
 * Creates a new MRAIDFullScreen instance and an MRAIDFullScreenView for the HTML, using the ad
 * base URL as the base. The instance is passed as both listener arguments. Any exception is
 * logged.
 */
package com.solsatra.glads;

import android.util.Log;

import com.solsatra.glads.mraid.MRAIDFullScreenView;

final class MRAIDFullScreenStarter
  implements Runnable
{
  final String html;

  MRAIDFullScreenStarter(String html)
  {
    this.html = html;
  }

  @Override
  public final void run()
  {
    try
    {
      // Set before the view is built, and cleared again if construction throws.
      MRAIDFullScreen.fullScreenShowing = true;
      MRAIDFullScreen.instance = new MRAIDFullScreen();
      MRAIDFullScreen.mraidViewHolder = new MRAIDFullScreenView(GLAds.getParentView().getContext(), GLAds.getGLAdsBaseURL(), this.html, MRAIDFullScreen.supportedFeatures, MRAIDFullScreen.instance, MRAIDFullScreen.instance);
    }
    catch (Exception e)
    {
      MRAIDFullScreen.fullScreenShowing = false;
      Log.d(MRAIDFullScreen.TAG, e.getMessage());
    }
  }
}
