/*
 * Applies the stored MRAID banner layout parameters to the view, but only when one exists.
 */
package com.solsatra.glads;

final class MRAIDBannerLayoutUpdater
  implements Runnable
{
  @Override
  public final void run()
  {
    if (MRAIDBanner.mraidView != null)
      MRAIDBanner.mraidView.setLayoutParams(MRAIDBanner.layoutParams);
  }
}
