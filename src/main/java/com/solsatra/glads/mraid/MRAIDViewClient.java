package com.solsatra.glads.mraid;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Turns the mraid://command URLs of the script, and tel: and sms: links, into listener calls.
 */
class MRAIDViewClient extends WebViewClient {

	final MRAIDView mraidView;

	MRAIDViewClient(MRAIDView view) {
		mraidView = view;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		mraidView.eventListener.onLoaded();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		MRAIDEventListener listener = mraidView.eventListener;

		// A tel: link without the "tel" feature fails this test and the mraid test, so it loads as
		// usual.
		if ("tel".equalsIgnoreCase(scheme) && mraidView.supports("tel")) {
			listener.callTel();
			return true;
		}
		if ("sms".equalsIgnoreCase(scheme) && mraidView.supports("sms")) {
			listener.sendSms();
			return true;
		}
		if (!"mraid".equalsIgnoreCase(scheme))
			return false;

		// Every mraid:// URL is consumed, so an unknown command does not navigate away.
		String command = uri.getHost();
		// After an expand, the first close keeps the view visible and clears expanded; a second
		// close hides it.
		if ("close".equalsIgnoreCase(command)) {
			// Closing an expanded creative collapses it; otherwise the creative hides.
			if (!mraidView.expanded)
				mraidView.setVisibility(View.GONE);
			mraidView.expanded = false;
			listener.onClose();
		} else if ("expand".equalsIgnoreCase(command)) {
			mraidView.expanded = true;
			listener.onShow();
		} else if ("open".equalsIgnoreCase(command)) {
			// The value is decoded from the script's encodeURIComponent, and a missing url
			// parameter gives null.
			listener.openBrowser(uri.getQueryParameter("url"));
		} else if ("playVideo".equalsIgnoreCase(command)) {
			listener.playVideo(uri.getQueryParameter("url"));
		} else if ("resize".equalsIgnoreCase(command)) {
			// Views created without a web listener ignore resize.
			if (mraidView.webListener != null)
				mraidView.webListener.onResize();
		} else if ("createCalendarEvent".equalsIgnoreCase(command)) {
			listener.createCalendarEvent();
		} else if ("storePicture".equalsIgnoreCase(command)) {
			listener.storePicture();
		} else if ("trackingData".equalsIgnoreCase(command)) {
			MRAIDTrackingData data = mraidView.trackingData;
			data.creativeId = uri.getQueryParameter("creative_id");
			data.campaignId = uri.getQueryParameter("campaign_id");
			data.locationId = uri.getQueryParameter("location_id");
			// For example, trackingData('c1', '', 'l1') sends an empty campaign_id, so valid is
			// false, although the listener is still told.
			data.valid = !TextUtils.isEmpty(data.creativeId) && !TextUtils.isEmpty(data.campaignId) && !TextUtils.isEmpty(data.locationId);
			listener.onTrackingDataLoaded();
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Views without a web listener drop load errors.
		if (mraidView.webListener != null)
			mraidView.webListener.onReceivedError(view, errorCode, description, failingUrl);
	}
}
