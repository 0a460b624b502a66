package com.solsatra.glads.mraid;

import android.webkit.WebView;

/**
 * Resize requests and load errors of an MRAID view.
 */
public interface MRAIDWebListener {

	/**
	 * Called when the MRAID view asks to be resized.
	 */
	boolean onResize();

	/**
	 * statusCode and description tell why loading url into view failed.
	 */
	void onReceivedError(WebView view, int statusCode, String description, String url);
}
