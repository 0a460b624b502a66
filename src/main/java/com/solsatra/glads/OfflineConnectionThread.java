/*
 * Runs the banner offline setup and then the full-screen offline setup, in that order, on this
 * thread.
 */
package com.solsatra.glads;

final class OfflineConnectionThread extends Thread
{
  @Override
  public final void run()
  {
    GLAds.startBannerOfflineConnection();
    GLAds.startFullScreenAdOfflineConnection();
  }
}
