/*
 * Manages a single MRAID banner through static fields shared by all instances. show() stores the
 * HTML and location and posts an MRAIDBannerCreator. pause() detaches the view and resume()
 * re-adds it or rebuilds it from the stored content, while hideBanner() and destroyBanner() end
 * it. setLayoutParams() turns an anchor code and an x/y offset into layout parameters for the
 * parent's layout type. Each instance listens for view events, which set the expanded flag, reset
 * timing on load and send tracking events; time on screen is now minus viewStartTime minus
 * offscreenTime.
 */
package com.solsatra.glads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solsatra.glads.mraid.MRAIDEventListener;
import com.solsatra.glads.mraid.MRAIDTrackingData;
import com.solsatra.glads.mraid.MRAIDView;
import com.solsatra.glads.mraid.MRAIDWebListener;

public class MRAIDBanner implements MRAIDEventListener, MRAIDWebListener {

	/**
	 * Static state, so only one banner is tracked at a time; show() and resume() recreate the view
	 * from contentHtml and contentLocation.
	 */
	static MRAIDView mraidView = null;
	/**
	 * Rebuilt by setLayoutParams; if the parent is not a RelativeLayout, FrameLayout or
	 * AbsoluteLayout, it keeps its previous value.
	 */
	static ViewGroup.LayoutParams layoutParams = null;
	private static final String TAG = "GLAds-MRAIDBanner";
	private static int posX = 0;
	private static int posY = 0;
	/**
	 * Codes 0-5 are handled in setLayoutParams: 0-2 along the top (left, right, centre), 3-5 along
	 * the bottom (centre, left, right).
	 */
	private static int anchor = 3; // bottom center
	/**
	 * Set by setLayoutParams and cleared by destroyBanner.
	 */
	static boolean layoutReady = false;
	private static long viewStartTime = 0; // set when the view is started
	private static long pauseStartTime = 0; // set when the view is paused
	private static long offscreenTime = 0; // accumulated when view is resumed
	static MRAIDTrackingData trackingData = null;
	private static boolean expanded = false;
	/**
	 * Set by show(); cleared by hideBanner() and by closing an unexpanded banner. resume()
	 * rebuilds or re-adds the view only while it is true.
	 */
	private static boolean bannerRequested = false;
	private static String contentHtml = null;
	private static String contentLocation = null;

	public static void handleBackKey() {
	  Log.d(TAG, "Static handleBack: " + expanded);
	    // Back is forwarded only while the banner is expanded; in that state mraidView is
	    // dereferenced without a null check.
	    if (expanded) {
            mraidView.handleBack();
	    }
    }

	static String[] supportedFeatures = {
		"calendar", "inlineVideo", "sms",
		"storePicture", "tel"
	};

	public static void destroyBanner() {
		Log.d(TAG, "Destroy banner");
		try {
			// cleanUp runs before removal, and the field is nulled so a later resume() recreates
			// the view through show().
			if (mraidView != null) {
				mraidView.cleanUp();
				GLAds.getParentView().removeView(mraidView);
				mraidView = null;
				expanded = false;
			}
		} catch (Exception e) {
			Log.d(TAG, "Exception: " + e.getMessage());
		}
		// Cleared even when there was no view or removal threw.
		layoutReady = false;
	}

	public static void closeExpandedBanner() {
		Log.d(TAG, "MRAID handle Back");
		// Only cleans up the view; it stays in the parent, and expanded is left unchanged here.
		if (expanded && mraidView != null) {
			Log.d(TAG, "MRAID handle Back: Closing add");
			mraidView.cleanUp();
		}
	}

	public static void hideBanner() {
		Log.d(TAG, "hideBanner()");
		// Cleared before the hide is posted, so a resume() in the meantime does not rebuild the
		// banner.
		bannerRequested = false;
		try {
			GLAds.getParentView().post(new MRAIDBannerHider());
		} catch (Exception e) {
			Log.d("GLAdBanner", "Robertttttt what the hell()");
		}
	}

	public static boolean isBannerVisible() {
		boolean visible = false;
		try {
			// With no view the NullPointerException is caught, so the result is false.
			visible = (mraidView.getVisibility() == View.VISIBLE);
		} catch (Exception ex) {

		}
		return visible;
	}

	public static boolean isExpanded() {
		return expanded;
	}

	public static void pause() {
		Log.d(TAG, "Static pause");
		// Starts the off-screen span that resume() adds to offscreenTime.
		pauseStartTime = System.currentTimeMillis();
		if (mraidView != null && GLAds.getParentView() != null) {
			// The view is detached but the reference is kept, so resume() can re-add the same
			// view.
			GLAds.getParentView().removeView(mraidView);
		}
	}

	public static void resume() {
		Log.d(TAG, "Static resume ");

		Log.d(TAG, "Static resume mMRAIDView:"+((mraidView==null)?"isNull":"notNull"));
		Log.d(TAG, "Static resume GLAds.getParentView:"+((GLAds.getParentView()==null)?"isNull":"notNull"));
		if(bannerRequested && contentHtml!=null && contentLocation!=null)
		{
			// No view left, e.g. after destroyBanner: recreate it from the stored HTML and
			// location.
			if(mraidView==null)
			{
				if(mraidView != null && GLAds.getParentView().findViewById(mraidView.getId()) != null)
				{
					GLAds.getParentView().removeView(mraidView);
				}
				show(contentHtml, contentLocation);
			}
			else{
				// Re-adds the view kept by pause().
				GLAds.getParentView().addView(mraidView);
				
				Log.d(TAG, "Static resume :"+ ((GLAds.getParentView().findViewById(mraidView.getId()) == null)?"isNull":"notNull"));
			}
		}
		if (pauseStartTime != 0) {
			// For example, paused at 10 000 ms and resumed at 13 500 ms adds 3 500 ms of
			// off-screen time.
			offscreenTime += (System.currentTimeMillis() - pauseStartTime);
			pauseStartTime = 0;
		}
	}

	static void setLayoutParams() {
		layoutReady = true;
		Context ctx = Utils.getContext();

		WindowManager w = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		float scale = metrics.density;

		int width = 0;
		int height = 0;
		// On a big screen the width is 90% of the shorter display side, scaled to a 728:90 ratio:
		// a shorter side of 1200 gives width 1080 and height 1080*90/728 = 133 after integer
		// division. Otherwise constant sizes are scaled by display density.
		if (GLAds.isBigScreen()) {
			width = (int) (0.9f * Math.min(d.getWidth(), d.getHeight()));
			height = width * 90 / 728;
		} else {
			width = (int) (GLAdsConstants.BANNER_WIDTH * scale);
			height = (int) (GLAdsConstants.BANNER_HEIGHT * scale);
		}
		int parentViewX = 0;
		int parentViewY = 0;
		// Defaults to bottom centre; an anchor code outside 0-5 keeps these rules and a 0,0
		// position.
		int[] rrule = {
			RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM
		};
		// parentViewX/Y are absolute pixels used by the FrameLayout and AbsoluteLayout branches.
		// For example, anchor 3 on a 720-wide display with a 480-wide banner gives x = (720-480)/2
		// + posX = 120 + posX.
		switch (anchor) {
		case 0: // top left
			parentViewX = posX;
			parentViewY = posY;
			rrule[0] = RelativeLayout.ALIGN_PARENT_TOP;
			rrule[1] = RelativeLayout.ALIGN_PARENT_LEFT;
			break;
		case 1: // top right
			parentViewX = d.getWidth() - width;
			parentViewX += posX;
			parentViewY = posY;
			rrule[0] = RelativeLayout.ALIGN_PARENT_TOP;
			rrule[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
			break;
		case 2: // top center
			parentViewX = (d.getWidth() - width) / 2;
			parentViewX += posX;
			parentViewY = posY;
			rrule[0] = RelativeLayout.ALIGN_PARENT_TOP;
			rrule[1] = RelativeLayout.CENTER_HORIZONTAL;
			break;
		case 4: // bottom left
			parentViewX = posX;
			parentViewY = d.getHeight() - height;
			parentViewY += posY;
			rrule[0] = RelativeLayout.ALIGN_PARENT_LEFT;
			rrule[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		case 5: // bottom right
			parentViewX = d.getWidth() - width;
			parentViewX += posX;
			parentViewY = d.getHeight() - height;
			parentViewY += posY;
			rrule[0] = RelativeLayout.ALIGN_PARENT_RIGHT;
			rrule[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		case 3: // bottom center
			parentViewX = (d.getWidth() - width) / 2;
			parentViewX += posX;
			parentViewY = d.getHeight() - height;
			parentViewY += posY;
			rrule[0] = RelativeLayout.CENTER_HORIZONTAL;
			rrule[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		default:
			break;
		}

		// For RelativeLayout, positive offsets become left/top margins and negative ones become
		// right/bottom margins; posX = -20 gives a right margin of 20.
		if (GLAds.getParentView() instanceof RelativeLayout) {
			layoutParams = new RelativeLayout.LayoutParams(width, height);
			((RelativeLayout.LayoutParams) layoutParams).addRule(rrule[0]);
			((RelativeLayout.LayoutParams) layoutParams).addRule(rrule[1]);
			((RelativeLayout.LayoutParams) layoutParams).setMargins((posX >= 0) ? posX : 0, (posY >= 0) ? posY : 0, (posX < 0) ? -posX : 0, (posY < 0) ? -posY : 0);
		} else if (GLAds.getParentView() instanceof FrameLayout) {
			// For FrameLayout, the absolute position becomes the left and top margins.
			layoutParams = new FrameLayout.LayoutParams(width, height);
			((FrameLayout.LayoutParams) layoutParams).setMargins(parentViewX, parentViewY, 0, 0);
		} else if (GLAds.getParentView() instanceof AbsoluteLayout) {
			layoutParams = new AbsoluteLayout.LayoutParams(width, height, parentViewX, parentViewY);
		}
	}

	public static void setPositionAndAnchor(int x, int y, int anchorLocation) {

		posX = x;
		posY = y;
		anchor = anchorLocation;

		// Parameters are computed on the calling thread; MRAIDBannerLayoutUpdater then applies
		// them on the UI thread. The parent view must be non-null.
		setLayoutParams();
		
		GLAds.getParentView().post(new MRAIDBannerLayoutUpdater());

	}

	public static void show(String html, String location) {

		contentHtml = html;
		contentLocation = location;
		bannerRequested = true;
		Log.d(TAG, "Show banner");
		// Creation is skipped while the banner is visible, but the content is still stored for a
		// later resume().
		if (GLAds.bannerState != GLAds.AD_STATE_VISIBLE) {
			if (GLAds.getParentView() != null) {
				MRAIDBanner banner = new MRAIDBanner();
				GLAds.getParentView().post(new MRAIDBannerCreator(html, banner));
			}
		}
	}

	static void trackEvent(int eventId, int interaction, int interrupReason, String additionalParams) {
		// Tracking: time spent, creative id, campaign id, location id, aditParams
		TrackingEvent e = new TrackingEvent();
		// Whole seconds on screen: started at 0, now 65 000 ms, 5 000 ms off screen gives 60.
		int timeSpent = (int) ((System.currentTimeMillis() - viewStartTime - offscreenTime) / 1000);
		
		Log.d(TAG, "Track event offscreen time: "+  (int)offscreenTime/1000 + " on screen time: " + timeSpent);
		// Nothing is sent until valid tracking data has loaded. The ids are parsed with
		// Integer.parseInt, so a non-numeric id throws NumberFormatException to the caller.
		if (trackingData!=null && trackingData.valid) {
			e.eventId = eventId;
			e.interaction = interaction;
			e.interruptReason = interrupReason;
			e.creativeId = Integer.parseInt(trackingData.creativeId);
			e.campaignId = Integer.parseInt(trackingData.campaignId);
			e.locationId = Integer.parseInt(trackingData.locationId);
			e.adType = "banner";
			e.additionalParams = additionalParams;
			e.timeSpent = timeSpent;
			GLAds.trackEvent(e);
		}
	}

	@Override
	public final void onVisibilityChanged(int isVisible) {
		// time spent while the view is hidden counts as offscreen time
		if(isVisible == View.VISIBLE)
		{
			if(pauseStartTime!=0)
			{
				offscreenTime += (System.currentTimeMillis() - pauseStartTime);
				pauseStartTime = 0;
			}
		}
		else
		{
			// A hide sets a new start; the next VISIBLE adds the span, e.g. hidden at 20 000 ms
			// and shown at 22 000 ms adds 2 000 ms.
			pauseStartTime = System.currentTimeMillis();
		}
		
		Log.d(TAG, "Visibility changed to:"+isVisible);
	}

	@Override
	public final boolean onResize() {
		Log.d(TAG, "MRAID View resize called");
		// Returns false for every resize request.
		return false;
	}

	@Override
	public final void playVideo(String url) {
		try {
			// The interruption is tracked before launch, so it is counted even if no video app
			// starts.
			trackEvent(GLAdsConstants.AD_EVENT_INTERACTION, GLAdsConstants.AD_INTERACTION_INTERRUPTED, GLAdsConstants.AD_INTERRUPT_DIFFERENT_AD, "0");

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/*");
			GLAds.getParentView().getContext().startActivity(intent);
		} catch (Exception e) {
			Log.d(TAG, "MRAID Native play video called");
		}
		Log.d(TAG, "MRAID Native play video called");
	}

	@Override
	public final void callTel() {
		// This callback and the calendar, picture and SMS callbacks below only log.
		Log.d(TAG, "MRAID Native tel called");
	}

	@Override
	public final void createCalendarEvent() {
		Log.d(TAG, "MRAID Native create calendar called");
	}

	@Override
	public final void storePicture() {
		Log.d(TAG, "MRAID Native store picture called");
	}

	@Override
	public final void openBrowser(String url) {
		try {
			// Tracked before launching, as in playVideo.
			trackEvent(GLAdsConstants.AD_EVENT_INTERACTION, GLAdsConstants.AD_INTERACTION_INTERRUPTED, GLAdsConstants.AD_INTERRUPT_DIFFERENT_AD, "0");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			GLAds.getParentView().getContext().startActivity(intent);
		} catch (Exception e) {
			Log.d(TAG, "MRAID Native openbrowser error:" + e.getMessage());
		}
		Log.d(TAG, "MRAID Native openbrowser called");
	}

	@Override
	public final void sendSms() {
		Log.d(TAG, "MRAID Native senbd SMS called");
	}

	@Override
	public final void onShow() {
		// Marks the banner expanded so handleBackKey and closeExpandedBanner act on it.
		expanded = true;
		Log.d(TAG, "MRAID View expand called");
		trackEvent(GLAdsConstants.AD_EVENT_INTERACTION, GLAdsConstants.AD_INTERACTION_INTERRUPTED, GLAdsConstants.AD_INTERRUPT_DIFFERENT_AD, "expanded");
	}

	@Override
	public final void onClose() {
		// Closing an unexpanded banner clears the request so resume() will not rebuild it; closing
		// from the expanded state returns to the banner and keeps it requested.
		if (!expanded) {
			bannerRequested = false;
		}
		expanded = false;
		trackEvent(GLAdsConstants.AD_EVENT_INTERACTION, GLAdsConstants.AD_INTERACTION_INTERRUPTED, GLAdsConstants.AD_INTERRUPT_DIFFERENT_AD, "closed");
		Log.d(TAG, "MRAID View close called");
	}

	@Override
	public final void onTrackingDataLoaded() {
		Log.d(TAG, "Tracking data loaded");
		if (mraidView != null) {
			trackingData = mraidView.getTrackingData();
			// Timing is reset so this first event reports 0 seconds on screen.
			offscreenTime = 0;
			pauseStartTime = 0;
			viewStartTime = System.currentTimeMillis();
			trackEvent(GLAdsConstants.AD_EVENT_INTERACTION, GLAdsConstants.AD_INTERACTION_NONE, GLAdsConstants.AD_INTERRUPT_NONE, "");
		}
	}

	@Override
	public final void onLoaded() {
		// Timing starts at load and restarts when tracking data arrives; the banner load timer is
		// stopped.
		offscreenTime = 0;
		pauseStartTime = 0;
		GLAds.stopBannerTimer();
		Log.d(TAG, "MRAID View loaded ");
		viewStartTime = System.currentTimeMillis();
	}

	@Override
	public final void onReceivedError(WebView webview, int statusCode, String descr, String url) {
	}
}
