package com.solsatra.glads;

/**
 * Set through GLAds.SetCheckRewardCallback; told each reward check, as the native callback is.
 */
public interface CheckRewardCallback
{
    void onCheckReward(String profile, boolean delivered);
}
