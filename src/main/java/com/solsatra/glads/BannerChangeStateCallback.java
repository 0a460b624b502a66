package com.solsatra.glads;

/**
 * Set through GLAds.SetBannerChangeStateCallback; told each banner state, as the native callback is.
 */
public interface BannerChangeStateCallback
{
    void onBannerChangeState(int state);
}
