package com.solsatra.glads;

/**
 * Set through GLAds.SetFullscreenAdChangeCallback; the game is told through the native callbacks.
 */
public interface FullscreenAdChangeCallback
{
}
