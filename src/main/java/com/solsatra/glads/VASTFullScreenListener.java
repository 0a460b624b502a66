/*
 * Passes VASTPlayer callbacks on to VASTFullScreen. When the document is ready, the full-screen
 * timer is stopped and playback starts. An error closes the ad with the byUser flag false, and a
 * close passes rewardEnabled as that flag.
 */
package com.solsatra.glads;

import android.util.Log;

import com.solsatra.glads.vast.VASTPlayerListener;

final class VASTFullScreenListener
  implements VASTPlayerListener
{
  final VASTFullScreen screen;

  VASTFullScreenListener(VASTFullScreen screen)
  {
    this.screen = screen;
  }

  @Override
  public final void onVastReady()
  {
    Log.d(VASTFullScreen.TAG, "VAST Document is ready and we can play it now");
    GLAds.stopFullscreenAdTimer();
    // Plays through the static player field, which the VASTFullScreen constructor sets before
    // loading the document.
    VASTFullScreen.player.play();
  }

  @Override
  public final void onVastError(int errorMessageId)
  {
    Log.e(VASTFullScreen.TAG, "Unable to play VAST Document: Error: " + errorMessageId);
    VASTFullScreen.closeFullScreenAd();
  }

  @Override
  public final void onVastClose()
  {
    VASTFullScreen.closeFullScreenAd(VASTFullScreen.rewardEnabled);
  }
}
