package com.solsatra.glads.mraid;

/**
 * Receives resize requests of a full-screen MRAID creative.
 */
public interface MRAIDFullScreenListener {

	/**
	 * Called for each mraid resize command of the creative.
	 */
	void onResize();
}
