package com.solsatra.glads;

/**
 * Set through GLAds.SetBannerChangeStateCallback; the game is told through the native callbacks.
 */
public interface BannerChangeStateCallback
{
}
