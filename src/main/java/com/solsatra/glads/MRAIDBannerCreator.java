/*
 * Builds a new MRAID banner view from the HTML and adds it to the parent view. Layout parameters
 * are computed first when layoutReady is false, and trackingData is cleared before the view is
 * built. The banner object is passed as both listener arguments of MRAIDView.
 */
package com.solsatra.glads;

import com.solsatra.glads.mraid.MRAIDView;

final class MRAIDBannerCreator
  implements Runnable
{
  final MRAIDBanner banner;
  final String html;

  MRAIDBannerCreator(String html, MRAIDBanner banner)
  {
    this.html = html;
    this.banner = banner;
  }

  @Override
  public final void run()
  {
    // Must run before setLayoutParams below, which reads MRAIDBanner.layoutParams.
    if (!MRAIDBanner.layoutReady)
      MRAIDBanner.setLayoutParams();
    MRAIDBanner.trackingData = null;
    MRAIDBanner.mraidView = new MRAIDView(GLAds.getParentView().getContext(), null, this.html, MRAIDBanner.supportedFeatures, this.banner, this.banner);
    MRAIDBanner.mraidView.setLayoutParams(MRAIDBanner.layoutParams);
    GLAds.getParentView().addView(MRAIDBanner.mraidView);
  }
}
