package com.solsatra.glads;

/**
 * Tracking numbers shared by the ad formats, as GLAdBanner and VASTFullScreen spell them out, and
 * the banner's size in dp.
 */
final class GLAdsConstants
{
  static final int BANNER_WIDTH = 320;
  static final int BANNER_HEIGHT = 50;

  static final int AD_EVENT_INTERACTION = 165062;
  static final int AD_INTERACTION_NONE = 165063;
  static final int AD_INTERACTION_INTERRUPTED = 165064;
  static final int AD_INTERRUPT_NONE = 0;
  static final int AD_INTERRUPT_AD_CLOSED = 165089;
  static final int AD_INTERRUPT_DIFFERENT_AD = 165090;
}
