package com.solsatra.glads.mraid;

import android.content.Context;
import android.webkit.WebView;

/**
 * Web view for an MRAID creative. A small script defines window.mraid; its calls navigate to
 * mraid://command URLs, which MRAIDViewClient turns into listener calls.
 */
public class MRAIDView extends WebView {

	/**
	 * %s takes the quoted feature list, so supports() in the page and in Java agree.
	 */
	private static final String SCRIPT = "<script>(function(){var f=[%s];"
		+ "function go(c){window.location='mraid://'+c;}"
		+ "function e(s){return encodeURIComponent(s);}"
		+ "window.mraid={getState:function(){return 'default';},"
		+ "close:function(){go('close');},expand:function(){go('expand');},"
		+ "open:function(u){go('open?url='+e(u));},playVideo:function(u){go('playVideo?url='+e(u));},"
		+ "resize:function(){go('resize');},createCalendarEvent:function(){go('createCalendarEvent');},"
		+ "storePicture:function(u){go('storePicture?url='+e(u));},"
		+ "supports:function(x){return f.indexOf(x)>=0;},"
		+ "trackingData:function(a,b,c){go('trackingData?creative_id='+e(a)+'&campaign_id='+e(b)+'&location_id='+e(c));}};"
		+ "})();</script>";

	MRAIDEventListener eventListener;
	MRAIDWebListener webListener;
	String[] supportedFeatures;
	MRAIDTrackingData trackingData = new MRAIDTrackingData();
	/**
	 * Set by expand and cleared by close; it decides whether close hides the view.
	 */
	boolean expanded = false;

	public MRAIDView(Context context, String baseUrl, String html, String[] supportedFeatures, MRAIDEventListener eventListener, MRAIDWebListener webListener) {
		super(context);
		this.eventListener = eventListener;
		this.webListener = webListener;
		this.supportedFeatures = supportedFeatures;
		// Needed for the mraid script and for the creative's own calls to it.
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new MRAIDViewClient(this));

		// The feature names are fixed words, so they are quoted as they are.
		StringBuilder features = new StringBuilder();
		for (int i = 0; i < supportedFeatures.length; i++) {
			if (i > 0)
				features.append(',');
			features.append('\'').append(supportedFeatures[i]).append('\'');
		}
		// The script goes before the creative's HTML, so window.mraid exists when the creative
		// runs; "tel" and "sms" give ['tel','sms'].
		loadDataWithBaseURL(baseUrl, String.format(SCRIPT, features) + html, "text/html", "UTF-8", null);
	}

	boolean supports(String feature) {
		for (String f : supportedFeatures) {
			if (f.equals(feature))
				return true;
		}
		return false;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The listener is not set yet while WebView's constructor runs.
		if (eventListener != null)
			eventListener.onVisibilityChanged(visibility);
	}

	/**
	 * The back key closes the creative.
	 */
	public void handleBack() {
		eventListener.onClose();
	}

	/**
	 * The view must not be used after this.
	 */
	public void cleanUp() {
		stopLoading();
		destroy();
	}

	public MRAIDTrackingData getTrackingData() {
		return trackingData;
	}
}
