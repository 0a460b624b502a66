/*
 * Polls every 100 ms until GLAds.bannerTimerStopped becomes true. If timeoutSeconds pass first, it
 * destroys the banner and shows the offline or embedded banner for the location.
 */
package com.solsatra.glads;

final class BannerTimeoutTask
  implements Runnable
{
  final String location;
  final int timeoutSeconds;

  BannerTimeoutTask(int timeoutSeconds, String location)
  {
    this.timeoutSeconds = timeoutSeconds;
    this.location = location;
  }

  @Override
  public final void run()
  {
    long startTime = System.currentTimeMillis();
    while (!GLAds.bannerTimerStopped)
    {
      try
      {
        // An interrupt only shortens this sleep; the loop keeps polling.
        Thread.sleep(100L);
      }
      catch (InterruptedException e)
      {
      }
      // For example, with timeoutSeconds 5 this fires once 5000 ms have passed; the flag is
      // checked again because it can change during the sleep.
      if (System.currentTimeMillis() - startTime >= 1000 * this.timeoutSeconds)
      {
        if (GLAds.bannerTimerStopped)
          return;
        GLAdBanner.destroyBanner();
        GLAds.showOfflineOrEmbeddedBanner(this.location);
        return;
      }
    }
  }
}
