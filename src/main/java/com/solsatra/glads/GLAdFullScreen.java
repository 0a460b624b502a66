/*
 * Runs full-screen interstitial and video ads in a WebView, either inside this Activity or, when
 * the Activity is not running, on a container added to the host's parent view. show posts the
 * launch; onCreate sets orientation, calls setup and loads the HTML from pendingHtml, which must
 * be set before the Activity starts. All state is static and shared by the Activity, the posted
 * runnables and the JSInterface that page scripts call as "Android". Tracking events reuse the
 * creative ids and start time that handleTrackEvent stores, and the clicked flag stops a pause
 * event from following a click. The back key either cancels the ad, hands the key to the page's
 * script or stops a running video.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields let code outside a running instance reach the views and the current Activity.
 */
public class GLAdFullScreen extends Activity
{
	/**
	 * Holds the WebView and, while a video plays, videoContainer on top of it.
	 */
	static FrameLayout container;
    static RelativeLayout videoContainer;
    static VideoView videoView;
    static WebView webView = null;
    static ViewGroup.LayoutParams layoutParams = null;

    static boolean ready = false;
    static boolean videoPlaying = false;
    /**
     * True only while the page has declared through checkBackPressed that it handles the back key
     * itself.
     */
    static boolean backPressed = false;

    private static int creativeId, campaignId, locationId, adType;
    private static long startTime = 0;
    static boolean clicked = false;

    private static int eventBase = 165062;
    private static int showEventId = eventBase + 1;
    private static int clickEventId = eventBase + 2;
    private static int finishEventId = eventBase + 3;
    private static int dismissEventId = eventBase + 27;
    private static int pauseSubType = eventBase + 26;
    private static int clickSubType = eventBase + 28;
    private static int subType = 0;

    //Activity Extension
    static long unusedTime = 0;
    /**
     * active and activity are set in onCreate and cleared in onDestroy, which decides where setup
     * attaches the views and whether pause/resume do anything.
     */
    static boolean active = false;
    static Activity activity = null;
    /**
     * Consumed by onCreate, which finishes at once when it is null.
     */
    static String pendingHtml = null;

    /**
     * Any state except AD_STATE_HIDDEN counts as being in an ad, and a failure reads as not in
     * one.
     */
    static boolean isInFullScreenAd()
    {
    	try
    	{
    		return GLAds.fullScreenAdState != GLAds.AD_STATE_HIDDEN;
    	}catch (Exception e) { return false; }    	
    }

    static void show(String config, String initiator, boolean landscape)
    {
        if (GLAds.fullScreenAdState != GLAds.AD_STATE_VISIBLE && GLAds.getParentView() != null)
        {
        	// The launch runs 200 ms later on the parent view, and only if no full-screen ad is
        	// visible and a parent view exists.
        	GLAds.getParentView().postDelayed(new FullScreenLaunchRunnable(config, landscape), 200);	
        }  
    }

    @SuppressLint("NewApi")
    static void setup()
    {
        // Builds the views once; ready is never cleared in this class.
        if(!ready)
		{
            Activity act;
            // Outside the Activity the shared context is cast, so it must be an Activity or a
            // ClassCastException follows.
            if(active)
                act = activity;
            else
            	act = (Activity)Utils.getContext();
            
            if(GLAds.getParentView() != null)
        	{
            	container = new FrameLayout(act);
            	container.setBackgroundColor(Color.TRANSPARENT);
            	
            	// Inside the Activity the container becomes its whole content view; otherwise it
            	// covers the parent view at full size.
            	if(active)
            		activity.setContentView(container);
            	else
            		GLAds.getParentView().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            	
    			webView = new WebView(act);
    			webView.setVisibility(View.GONE);
    			// Alpha of 1 out of 255 keeps the page background almost fully transparent.
    			webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
    			webView.setVerticalScrollBarEnabled(false);
    			webView.setHorizontalScrollBarEnabled(false);
    			webView.getSettings().setJavaScriptEnabled(true);
    			webView.getSettings().setAppCacheEnabled(false);
    			webView.getSettings().setSupportZoom(false);
    			webView.getSettings().setDefaultTextEncodingName("UTF-8");
    			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    			webView.setOnTouchListener(new BannerTouchFilter());
    			
    			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    			{
    				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    			}
    			
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    webView.getSettings().setLoadWithOverviewMode(true);
                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                	webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                
    			webView.setWebChromeClient(new FullScreenChromeClient());
    			webView.setWebViewClient(new GLWebViewClient(GLWebViewClient.TYPE_FULLSCREEN));
    			// Page scripts reach playVideo and checkBackPressed as methods of the "Android"
    			// object.
    			webView.addJavascriptInterface(new JSInterface(act, container), "Android");
                
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(webView, layoutParams);
                
                // Set only when a parent view exists, so a call without one can be repeated later.
                ready = true;
        	}
		}
    }

    //Activity Functions
    @Override
    protected void onResume()
    {
        // resume and pause run before the superclass calls.
        resume();
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        pause();
    	super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        active = true;
        activity = this;
        Intent intent = getIntent();
        // A restart without fresh HTML, or after it was consumed, finishes the Activity at once.
        if(pendingHtml == null)
            finish();
        else
        {
        	// A missing "landscape" extra falls back to portrait.
        	if(intent.getBooleanExtra("landscape", false))
        	{
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        	}
        	else
        	{
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	}

        	// Must run before loadDataWithBaseURL so that webView is not null.
        	setup();
        	// Each new ad starts unclicked, so a pause before any click sends a pause event.
        	clicked = false;
        	webView.loadDataWithBaseURL(GLAds.getGLAdsBaseURL(), pendingHtml, "text/html", "UTF-8", null);
        	// Cleared after loading, so the same HTML is never loaded twice.
        	pendingHtml = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        active = false;
        activity = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The superclass is not called, so the back key never finishes the Activity by default;
        // handleBackKey decides what happens.
        handleBackKey();
    }

    @SuppressLint("NewApi")
    static void resume()
    {
    	// activity is set only while this Activity exists, so the thread starts only in Activity
    	// mode.
    	if(activity != null)
    	{
    		new FullScreenResumeThread().start();
    	}
    }

    @SuppressLint("NewApi")
	static void pause()
    {
        if(activity != null)
        {
            // A pause after a click sends no extra event, because the click has already been
            // reported.
            if(!clicked)
                sendPauseEvent();

            if(videoPlaying && videoView != null)
            {
            	try
            	{
            		// Exceptions from suspending the video are ignored so the rest of pause still
            		// runs.
            		videoView.suspend();
            	}catch(Exception e){}
                
            }

            // The pause runnable is posted to the parent view, not to this Activity.
            if(webView != null)
            	GLAds.getParentView().post(new FullScreenPauseRunnable());
        }
    }

    static void closeFullScreenAd()
    {
        GLAds.getParentView().post(new FullScreenCloseRunnable());
    }

    static void destroyFullScreenAd()
    {
        GLAds.getParentView().post(new FullScreenCloseRunnable());
    }

    /**
     * Reports a click with the stored ids and the seconds since the show event, then sets clicked.
     */
    static void sendClickEvent()
    {
        TrackingEvent trackingEvent = new TrackingEvent();
        trackingEvent.eventId = eventBase;
        trackingEvent.interaction = clickEventId;
        trackingEvent.interruptReason = clickSubType;
        trackingEvent.creativeId = creativeId;
        trackingEvent.campaignId = campaignId;
        trackingEvent.locationId = locationId;
        trackingEvent.adType = adType == 1 ? "video" : "interstitial";
        trackingEvent.additionalParams = "";
        trackingEvent.timeSpent = (int)((System.currentTimeMillis() - startTime) / 1000);
        GLAds.trackEvent(trackingEvent);
        clicked = true;
    }

    /**
     * Does not touch clicked, so several pauses can each report an event.
     */
    static void sendPauseEvent()
    {
        TrackingEvent trackingEvent = new TrackingEvent();
        trackingEvent.eventId = eventBase;
        trackingEvent.interaction = clickEventId;
        trackingEvent.interruptReason = pauseSubType;
        trackingEvent.creativeId = creativeId;
        trackingEvent.campaignId = campaignId;
        trackingEvent.locationId = locationId;
        trackingEvent.adType = adType == 1 ? "video" : "interstitial";
        trackingEvent.additionalParams = "";
        trackingEvent.timeSpent = (int)((System.currentTimeMillis() - startTime) / 1000);
        GLAds.trackEvent(trackingEvent);
    }

    /**
     * timeSpent counts whole seconds since the last handleTrackEvent.
     */
    static void sendFinishEvent()
    {
        TrackingEvent trackingEvent = new TrackingEvent();
        trackingEvent.eventId = eventBase;
        trackingEvent.interaction = finishEventId;
        trackingEvent.interruptReason = subType;
        trackingEvent.creativeId = creativeId;
        trackingEvent.campaignId = campaignId;
        trackingEvent.locationId = locationId;
        trackingEvent.adType = adType == 1 ? "video" : "interstitial";
        trackingEvent.additionalParams = "";
        trackingEvent.timeSpent = (int)((System.currentTimeMillis() - startTime) / 1000);
        GLAds.trackEvent(trackingEvent);
    }

    /**
     * Starts tracking a new ad: it stores its ids and type, restarts the clock and sends the show
     * event; malformed JSON sends nothing.
     */
    static void handleTrackEvent(String params)
    {
        TrackingEvent trackingEvent = new TrackingEvent();
        JSONObject dict = null;

        try
        {
            dict = new JSONObject(params);
        }
        catch (JSONException jsonException) {}

        if (dict != null)
        {
            creativeId = dict.optInt("creative_id", -1);
            campaignId = dict.optInt("campaign_id", -1);
            locationId = dict.optInt("location_id", -1);
            // Only the exact value "video" gives 1; a missing or other value gives 0, reported as
            // "interstitial".
            adType = dict.optString("ad", "").equals("video") ? 1 : 0;
            startTime = System.currentTimeMillis();
            trackingEvent.eventId = eventBase;
            trackingEvent.interaction = showEventId;
            trackingEvent.interruptReason = subType;
            trackingEvent.creativeId = creativeId;
            trackingEvent.campaignId = campaignId;
            trackingEvent.locationId = locationId;
            trackingEvent.adType = adType == 1 ? "video" : "interstitial";
            trackingEvent.timeSpent = 0;
            trackingEvent.additionalParams = "";
            GLAds.trackEvent(trackingEvent);
        }
    }

    /**
     * With no video playing, the ad is cancelled unless the page has claimed the back key and the
     * view exists, in which case the page's onBackPressed script is run.
     */
    static void handleBackKey()
    {
        if(!videoPlaying)
        {
            if(!backPressed || webView == null)
                GLAds.cancelFullScreenAd();
            else
                webView.loadUrl("javascript:onBackPressed()");
        }
        else
            JSInterface.handleBackKey();
    }

    static Bitmap fetchImage(String url)
    {
        return null;
    }

    static class JSInterface
    {
        Context context;
        ViewGroup container;
        /**
         * Static, so handleBackKey can call the callback that playVideo saved for the last video.
         */
        private static String callbackName = null;

        JSInterface(Context c, ViewGroup v)
        {
            context = c;
            container = v;
        }

        @JavascriptInterface
        public void playVideo(String videoURL, String type, String JScallback, String imageURL)
        {
            // A request that arrives while a video is playing is ignored, and its callback is not
            // stored.
            if(!GLAdFullScreen.videoPlaying)
            {
                callbackName = JScallback;
            
            	Bitmap bitmap = GLAdFullScreen.fetchImage(imageURL);
                ((Activity)context).runOnUiThread(new PlayVideoRunnable(this, videoURL, JScallback, type, bitmap));
            }
        }

        @JavascriptInterface
        public void checkBackPressed(String isCurrentBackDelegate)
        {
            // Only the exact string "true" sets the flag; null or any other text, even "TRUE",
            // clears it.
            if(isCurrentBackDelegate != null)
            {
                if(isCurrentBackDelegate.equals("true"))
                    GLAdFullScreen.backPressed = true;
                else
                    GLAdFullScreen.backPressed = false;
            }
            else
                GLAdFullScreen.backPressed = false;
        }
    
        /**
         * Does nothing unless a video is playing.
         */
        public static void handleBackKey()
        {
            if(GLAdFullScreen.videoPlaying)
            {
                // Cleared first so handleBackKey returns to the web-page path on the next back
                // press.
                GLAdFullScreen.videoPlaying = false;
                // Playback is stopped before the reference is dropped and the views are removed.
                GLAdFullScreen.videoView.stopPlayback();
                GLAdFullScreen.videoView = null;
                GLAdFullScreen.videoContainer.removeAllViews();
                GLAdFullScreen.container.removeView(GLAdFullScreen.videoContainer);
                GLAdFullScreen.videoContainer = null;
                // Calls the stored page function, e.g. callbackName "onVideoDone" runs
                // "javascript:onVideoDone()".
                GLAdFullScreen.webView.loadUrl("javascript:" + callbackName + "()");
            }
        }
    }
}
