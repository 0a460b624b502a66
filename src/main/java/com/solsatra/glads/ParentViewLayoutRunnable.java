package com.solsatra.glads;

/**
 * Posted when a parent view is set: once it is laid out, both banners take their stored layout
 * params again.
 */
final class ParentViewLayoutRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    new BannerLayoutUpdater().run();
    new MRAIDBannerLayoutUpdater().run();
  }
}
