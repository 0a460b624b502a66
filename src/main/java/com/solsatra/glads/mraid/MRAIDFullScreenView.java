/*
 * Wraps one MRAIDView for a full-screen ad and acts as its web listener. The view's resize
 * requests go to the MRAIDFullScreenListener, and load errors are only logged.
 */
package com.solsatra.glads.mraid;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsatra.glads.GLAds;

/**
 * Holds the MRAID view of a full-screen ad and shows it over the whole parent view.
 */
public class MRAIDFullScreenView implements MRAIDWebListener {

	private static final String TAG = "GLAds-MRAIDFullScreenView";
	private final MRAIDView mraidView;
	private final MRAIDFullScreenListener listener;
	private final MRAIDEventListener eventListener;

	public MRAIDFullScreenView(Context context, String baseUrl, String html, String[] supportedFeatures, MRAIDFullScreenListener listener, MRAIDEventListener eventListener) {
		this.listener = listener;
		this.eventListener = eventListener;
		mraidView = new MRAIDView(context, baseUrl, html, supportedFeatures, eventListener, this);
	}

	public MRAIDView getMraidView() {
		return mraidView;
	}

	/**
	 * The view fills the parent before the event listener hears onShow. A second call without
	 * removing the view first makes addView throw, because the view already has a parent.
	 */
	public void show() {
		GLAds.getParentView().addView(mraidView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mraidView.setVisibility(View.VISIBLE);
		eventListener.onShow();
	}

	@Override
	public boolean onResize() {
		listener.onResize();
		// MRAIDViewClient ignores this return value.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int statusCode, String description, String url) {
		Log.d(TAG, "Error " + statusCode + ": " + description + " " + url);
	}
}
