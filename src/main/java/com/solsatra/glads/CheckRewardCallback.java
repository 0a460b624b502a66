package com.solsatra.glads;

/**
 * Set through GLAds.SetCheckRewardCallback; the game is told through the native callbacks.
 */
public interface CheckRewardCallback
{
}
