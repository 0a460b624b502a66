package com.solsatra.glads;

/**
 * Set through GLAds.SetFullscreenAdChangeCallback; told each full-screen ad state, as the native
 * callback is.
 */
public interface FullscreenAdChangeCallback
{
    void onFullscreenAdChangeState(int state);
}
