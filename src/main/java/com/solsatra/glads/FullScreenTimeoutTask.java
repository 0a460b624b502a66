/*
 * Polls every 100 ms until GLAds.fullScreenAdTimerStopped becomes true. If timeoutSeconds pass
 * first, it destroys the full-screen ad and shows the offline or embedded full-screen ad for the
 * location.
 */
package com.solsatra.glads;

final class FullScreenTimeoutTask
  implements Runnable
{
  final String location;
  final int timeoutSeconds;

  FullScreenTimeoutTask(int timeoutSeconds, String location)
  {
    this.timeoutSeconds = timeoutSeconds;
    this.location = location;
  }

  @Override
  public final void run()
  {
    long startTime = System.currentTimeMillis();
    while (!GLAds.fullScreenAdTimerStopped)
    {
      try
      {
        // An interrupt only shortens this sleep; the loop keeps polling.
        Thread.sleep(100L);
      }
      catch (InterruptedException e)
      {
      }
      // For example, with timeoutSeconds 8 this fires after 8000 ms; the flag is checked again
      // because it can change during the sleep.
      if (System.currentTimeMillis() - startTime >= 1000 * this.timeoutSeconds)
      {
        if (GLAds.fullScreenAdTimerStopped)
          return;
        GLAdFullScreen.destroyFullScreenAd();
        GLAds.showOfflineOrEmbeddedFullscreenAd(this.location);
        return;
      }
    }
  }
}
