/*
 * Shows a single web-view banner ad inside the host's parent view and reports its tracking events.
 * setup builds the hidden WebView once, and setLayoutParams sizes and places it from the anchor,
 * offsets and screen density. The public calls (show, hideBanner, destroyBanner, pause, resume,
 * setPositionAndAnchor) post runnables to the parent view so the view work runs on that view's
 * thread. handleTrackEvent and sendClickEvent share the creative ids, start time and clicked flag,
 * so the load, pause and click events of one creative carry the same ids and elapsed seconds.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
class GLAdBanner
{
	//Banner control
	private static int offsetX = 0, offsetY = 0;
    /**
     * Anchor codes are 0 top left, 1 top right, 2 top middle, 3 bottom middle, 4 bottom left and 5
     * bottom right, as listed in the setLayoutParams switch.
     */
    private static int anchor = 3; // bottom middle
    /**
     * Base banner size in dp, scaled by density in setLayoutParams unless the big-screen path is
     * taken.
     */
    private static int width = 320, height = 50;
    /**
     * Shared with the posted banner runnables, which reach the view through these static fields.
     */
    static WebView webView = null;
    static ViewGroup.LayoutParams layoutParams = null;
    /**
     * Set only at the end of a successful setup, and nothing in this file clears it, so a later
     * setup call does nothing and pause/resume post only after the view exists.
     */
    static boolean ready = false;
    
    //Tracking
    static long startTime = 0;
    /**
     * Set by sendClickEvent so that handleTrackEvent skips the pause event for a creative that was
     * already clicked.
     */
    static boolean clicked = false;
    static int eventBase = 165062;
    /**
     * Filled from the tracking JSON, and -1 for any key that is missing.
     */
    static int creativeId, campaignId, locationId;
    /**
     * Each interaction id is eventBase plus a fixed step, so changing eventBase shifts every id
     * together.
     */
    private static int loadEventId = eventBase + 1;
    static int clickEventId = eventBase + 2;
    private static int pauseEventId = eventBase + 3;
    private static int closeEventId = eventBase + 26;
    static int resumeEventId = eventBase + 27;
    private static int hideEventId = eventBase + 28;
    private static int subType = 0;
    
    @SuppressLint("NewApi")
	static void setup()
    {
        // Without a parent view nothing is created and ready stays false, so a later call can
        // still build the banner.
        if(!ready && GLAds.getParentView() != null)
		{
			webView = new WebView(Utils.getContext());
			// Starts hidden, so adding it to the parent in this method shows nothing yet.
			webView.setVisibility(View.GONE);
			// Alpha of 1 out of 255 makes the background almost fully transparent.
			webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setAppCacheEnabled(false);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setUseWideViewPort(false);
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
			
			// Every touch on the banner passes through BannerTouchFilter first.
			webView.setOnTouchListener(new BannerTouchFilter());
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
						
			webView.setWebViewClient(new GLWebViewClient(GLWebViewClient.TYPE_BANNER));
            
            // layoutParams must be built before addView, which places the view with them.
            setLayoutParams();
            GLAds.getParentView().addView(webView, layoutParams);
            ready = true;
		}
    }

    /**
     * Scales a dp value to pixels by truncation, e.g. 50 at density 2.625 gives 131.
     */
    private static int dip(int px, float density)
    {
        return (int)(px * density);
    }

    private static void setLayoutParams()
    {
        // getWidth/getHeight on the display give the full screen size in pixels, and the anchor
        // math below uses them.
        Display display = ((WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        int adWidth = 0;
        int adHeight = 0;

        // Big screens ignore width/height and use a strip 90% of the shorter side with a 728:90
        // ratio, e.g. 1200 px gives w=1080 and h=90*1080/728=133.
        if (GLAds.isBigScreen())
        {
            int w = (int)(Math.min(display.getWidth(), display.getHeight()) * 0.9f);
            int h = 90 * w / 728;
            adWidth = w;
            adHeight = h;        	
        }
        else
        {
        	adWidth = dip(width, density);
            adHeight = dip(height, density);
        }

        // anchorX/anchorY are absolute pixel positions for FrameLayout and AbsoluteLayout parents;
        // rule0/rule1 serve RelativeLayout parents.
        int anchorX = 0;
        int anchorY = 0;
        int offX = offsetX;
        int offY = offsetY;
        int rule0 = RelativeLayout.CENTER_HORIZONTAL;
        int rule1 = RelativeLayout.ALIGN_PARENT_BOTTOM;

        // An anchor code outside 0..5 matches no case, leaving the position at (0,0) and the rules
        // at bottom centre.
        switch(anchor)
        {
            case 4: // bottom left
                anchorX = offX;
                anchorY = display.getHeight() - adHeight + offY;
                rule0 = RelativeLayout.ALIGN_PARENT_LEFT;
                rule1 = RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case 3: // bottom middle
                // Centres and then shifts, e.g. screen 1080, ad 640, offX 0 gives
                // (1080-640)/2=220.
                anchorX = (display.getWidth() - adWidth) / 2 + offX;
                anchorY = display.getHeight() - adHeight + offY;
                rule0 = RelativeLayout.CENTER_HORIZONTAL;
                rule1 = RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case 5: // bottom right
                anchorX = display.getWidth() - adWidth + offX;
                anchorY = display.getHeight() - adHeight + offY;
                rule0 = RelativeLayout.ALIGN_PARENT_RIGHT;
                rule1 = RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case 0: // top left
                anchorX = offX;
                anchorY = offY;
                rule0 = RelativeLayout.ALIGN_PARENT_TOP;
                rule1 = RelativeLayout.ALIGN_PARENT_LEFT;
                break;
            case 2: // top middle
                anchorX = (display.getWidth() - adWidth) / 2 + offX;
                anchorY = offY;
                rule0 = RelativeLayout.ALIGN_PARENT_TOP;
                rule1 = RelativeLayout.CENTER_HORIZONTAL;
                break;
            case 1: // top right
                anchorX = display.getWidth() - adWidth + offX;
                anchorY = offY;
                rule0 = RelativeLayout.ALIGN_PARENT_TOP;
                rule1 = RelativeLayout.ALIGN_PARENT_RIGHT;
                break;
        }

        // A parent that is none of these three layouts leaves layoutParams as it was before the
        // call.
        if (GLAds.getParentView() instanceof RelativeLayout)
        {
            // Positive offsets become left/top margins and negative ones right/bottom margins,
            // e.g. offX -10 and offY 20 give left 0, top 20, right 10, bottom 0.
            layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
            ((RelativeLayout.LayoutParams)layoutParams).addRule(rule0);
            ((RelativeLayout.LayoutParams)layoutParams).addRule(rule1);
            ((RelativeLayout.LayoutParams)layoutParams).setMargins(offX >= 0 ? offX : 0, offY >= 0 ? offY : 0, offX < 0 ? -offX : 0, offY < 0 ? -offY : 0);
        }
        else if (GLAds.getParentView() instanceof FrameLayout)
        {
            // FrameLayout gets the absolute anchor point as its left and top margins.
            layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            ((FrameLayout.LayoutParams)layoutParams).setMargins(anchorX, anchorY, 0, 0);
        }
        else if (GLAds.getParentView() instanceof AbsoluteLayout)
        {
            layoutParams = new AbsoluteLayout.LayoutParams(adWidth, adHeight, anchorX, anchorY);
        }
    }

    public static void show(String config, String initiator)
    {
        // Does nothing while the banner state is already visible or there is no parent view.
        if (GLAds.bannerState != GLAds.AD_STATE_VISIBLE && GLAds.getParentView() != null)
        {
        	GLAds.getParentView().post(new BannerLoadRunnable(config));
        }
    }

    /**
     * Any exception from the lookup or the post, such as a missing parent view, is caught and only
     * logged.
     */
    public static void hideBanner()
    {
        try
        {
        	GLAds.getParentView().post(new BannerCloseRunnable());
        } catch (Exception e) { Log.d("GLAdBanner", "Bobbbbbbbbb what the hell()"); }
    }

    public static void destroyBanner()
    {
    	GLAds.getParentView().post(new BannerHideRunnable());
    }

    /**
     * Stores the new placement for later layout passes as well as for this one.
     */
    public static void setPositionAndAnchor(int newOffsetX, int newOffsetY, int newAnchor)
    {
        offsetX = newOffsetX;
        offsetY = newOffsetY;
        anchor = newAnchor;
        // Rebuilt on the calling thread before the updater is posted, so the fields are fresh when
        // the posted runnable runs.
        setLayoutParams();
        GLAds.getParentView().post(new BannerLayoutUpdater());
    }

    //Tracking
    public static void handleTrackEvent(String params)
    {
        TrackingEvent trackingEvent = new TrackingEvent();
        JSONObject dict = null;

        try
        {
            // Malformed JSON leaves dict null, so no event is sent and the stored ids stay
            // unchanged.
            dict = new JSONObject(params);
        }
        catch (JSONException jsonException) {}

        if (dict != null)
        {
            // Closes out the previous creative with a pause-interaction event unless it was
            // clicked or had no valid creative id.
            if (!clicked && creativeId >= 0)
            {
                trackingEvent.eventId = eventBase;
                trackingEvent.interaction = pauseEventId;
                trackingEvent.interruptReason = subType;
                trackingEvent.creativeId = creativeId;
                trackingEvent.campaignId = campaignId;
                trackingEvent.locationId = locationId;
                trackingEvent.adType = "banner";
                trackingEvent.additionalParams = "";
                // Whole seconds since the last load, e.g. 4500 ms gives 4.
                trackingEvent.timeSpent = (int)((System.currentTimeMillis() - startTime) / 1000);
                clicked = false;
                GLAds.trackEvent(trackingEvent);
            }

            // Ids of the new creative replace the old ones only after the previous creative's
            // event has used them.
            creativeId = dict.optInt("creative_id", -1);
            campaignId = dict.optInt("campaign_id", -1);
            locationId = dict.optInt("location_id", -1);
            // Restarting the clock here makes later click and pause events measure time from this
            // load.
            startTime = System.currentTimeMillis();
            clicked = false;

            trackingEvent.eventId = eventBase;
            trackingEvent.interaction = loadEventId;
            trackingEvent.interruptReason = subType;
            trackingEvent.creativeId = creativeId;
            trackingEvent.campaignId = campaignId;
            trackingEvent.locationId = locationId;
            trackingEvent.adType = "banner";
            trackingEvent.additionalParams = "";
            trackingEvent.timeSpent = 0;
            GLAds.trackEvent(trackingEvent);
        }
    }

    /**
     * Uses the ids and start time of the last loaded creative.
     */
    public static void sendClickEvent()
    {
        TrackingEvent trackingEvent = new TrackingEvent();
        trackingEvent.eventId = eventBase;
        trackingEvent.interaction = clickEventId;
        trackingEvent.interruptReason = hideEventId;
        trackingEvent.creativeId = creativeId;
        trackingEvent.campaignId = campaignId;
        trackingEvent.locationId = locationId;
        trackingEvent.adType = "banner";
        trackingEvent.additionalParams = "";
        trackingEvent.timeSpent = (int)((System.currentTimeMillis() - startTime) / 1000);
        GLAds.trackEvent(trackingEvent);
        // Marks the creative as clicked so the next load sends no pause event for it.
        clicked = true;
    }

    /**
     * Posts only after setup has run, so the posted runnable always has a web view.
     */
    public static void pause()
    {
        if (ready)
        {
        	GLAds.getParentView().post(new BannerPauseRunnable());
        }
    }

    public static void resume()
    {
        if (ready)
        {
        	GLAds.getParentView().post(new BannerResumeRunnable());
        }
    }

    /**
     * Reports false both when the view is not visible and when it was never created, since the
     * exception from a null webView is caught.
     */
    public static boolean isBannerVisible()
    {
    	try
    	{
    		return GLAdBanner.webView.getVisibility() == View.VISIBLE;
    	} catch (Exception e) { return false; }        
    }

}
