/*
 * Controls one MRAID full-screen ad through static fields. show() posts an MRAIDFullScreenStarter,
 * onLoaded() shows the holder once content loads, and onClose() or closeFullScreenAd() end the ad.
 * pause(), resume() and onVisibilityChanged() add time spent off screen, which trackEvent
 * subtracts from the time since load to report whole seconds on screen. fullScreenShowing is set
 * by onShow, cleared on close, and reported by isInFullScreenAd.
 */
package com.solsatra.glads;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.solsatra.glads.mraid.MRAIDEventListener;
import com.solsatra.glads.mraid.MRAIDFullScreenListener;
import com.solsatra.glads.mraid.MRAIDFullScreenView;
import com.solsatra.glads.mraid.MRAIDTrackingData;

public class MRAIDFullScreen implements MRAIDFullScreenListener, MRAIDEventListener {

	static String TAG = "GLAds-MRAIDFullscreen";
	private static long viewStartTime = 0; // set when the view is started
	private static long pauseStartTime = 0; // set when the view is paused
	private static long offscreenTime = 0; // accumulated when view is resumed
	/**
	 * Null after destroyFullScreenAd; each method that uses it checks it first.
	 */
	static MRAIDFullScreenView mraidViewHolder = null;
	static MRAIDFullScreen instance = null;
	static boolean fullScreenShowing = false;
	private static MRAIDTrackingData trackingData = null;
	static String[] supportedFeatures = {
		"calendar", "inlineVideo", "sms",
		"storePicture", "tel"
	};

	public static void closeFullScreenAd() {
		if (mraidViewHolder != null && mraidViewHolder.getMraidView() != null) {
			Log.d(TAG, "Closing FS");
			Log.d(TAG, "Close FS");
			if (mraidViewHolder.getMraidView() != null) {
				// The closed event is sent before the view is removed.
				trackEvent(GLAdsConstants.AD_EVENT_INTERACTION, GLAdsConstants.AD_INTERACTION_INTERRUPTED, GLAdsConstants.AD_INTERRUPT_AD_CLOSED, "0");
				GLAds.getParentView().removeView(mraidViewHolder.getMraidView());
			}
		}
		// Cleared, and references dropped, even when no view was showing.
		fullScreenShowing = false;
		destroyFullScreenAd();
		Log.d(TAG, "Static closeFS");
	}

	/**
	 * Only drops references; it neither removes the view nor resets timing.
	 */
	public static void destroyFullScreenAd() {
		mraidViewHolder = null;
		instance = null;
	}

	public static void handleBackKey() {
		Log.d(TAG, "Static handleBack");
		if (mraidViewHolder != null && mraidViewHolder.getMraidView() != null) {
			mraidViewHolder.getMraidView().handleBack();
		}
	}

	public static boolean isInFullScreenAd() {
		return fullScreenShowing;
	}

	public static void pause() {
		Log.d(TAG, "Static pause");
		// Only records the time; unlike the banner, the view stays attached.
		pauseStartTime = System.currentTimeMillis();
	}

	public static void resume() {
		Log.d(TAG, "Static resume");
		if (pauseStartTime != 0) {
			// Adds the paused span, e.g. paused at 5 000 ms and resumed at 9 000 ms adds 4 000 ms.
			offscreenTime += (System.currentTimeMillis() - pauseStartTime);
			pauseStartTime = 0;
		}
	}

	public static void show(String html, String location, boolean landscape) {
		Log.d(TAG, "Starting....");
		// Skipped while a full-screen ad is visible. The location and landscape arguments are unused.
		if (GLAds.fullScreenAdState != GLAds.AD_STATE_VISIBLE) {
			if (GLAds.getParentView() != null) {
				GLAds.getParentView().post(new MRAIDFullScreenStarter(html));
			}
		}
	}

	private static void trackEvent(int eventId, int interaction, int interrupReason, String additionalParams) {
		TrackingEvent e = new TrackingEvent();
		// Same calculation as the banner: loaded at 0, now 30 000 ms with 2 000 ms off screen
		// gives 28.
		int timeSpent = (int) ((System.currentTimeMillis() - viewStartTime - offscreenTime) / 1000);
		Log.d(TAG, "Track event offscreen time: " + (int) offscreenTime / 1000 + " on screen time: " + timeSpent);
		// Nothing is sent without valid tracking data; non-numeric ids throw NumberFormatException
		// from Integer.parseInt.
		if (trackingData != null && trackingData.valid) {
			e.eventId = eventId;
			e.interaction = interaction;
			e.interruptReason = interrupReason;
			e.creativeId = Integer.parseInt(trackingData.creativeId);
			e.campaignId = Integer.parseInt(trackingData.campaignId);
			e.locationId = Integer.parseInt(trackingData.locationId);
			e.adType = "interstitial";
			e.additionalParams = additionalParams;
			e.timeSpent = timeSpent;
			GLAds.trackEvent(e);
		}
	}

	@Override
	public final void onVisibilityChanged(int isVisible) {
		if (isVisible == View.VISIBLE) {
			if (pauseStartTime != 0) {
				offscreenTime += (System.currentTimeMillis() - pauseStartTime);
				pauseStartTime = 0;
			}
		} else {
			// Starts an off-screen span that the next VISIBLE call closes.
			pauseStartTime = System.currentTimeMillis();
		}

		Log.d(TAG, "Visibility changed to:" + isVisible);
	}

	@Override
	public final void callTel() {
		// This callback and the calendar, picture and SMS callbacks only log.
		Log.d(TAG, "MRAID Interstitial - Native: CallTel called");

	}

	@Override
	public final void createCalendarEvent() {
		Log.d(TAG, "MRAID Interstitial - Native: CreateCalendarEvent called");
	}

	@Override
	public final void storePicture() {
		Log.d(TAG, "MRAID Interstitial - Native: StorePicture called");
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
			Log.d(TAG, "MRAID Native play video error:" + e.getMessage());
		}
		Log.d(TAG, "MRAID Native play video called");
	}

	@Override
	public final void sendSms() {
		Log.d(TAG, "MRAID Interstitial - Native: SendSms called");

	}

	@Override
	public final void openBrowser(String url) {
		try {
			// Tracked before launching, as in playVideo.
			trackEvent(GLAdsConstants.AD_EVENT_INTERACTION, GLAdsConstants.AD_INTERACTION_INTERRUPTED, GLAdsConstants.AD_INTERRUPT_DIFFERENT_AD, "0");

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			GLAds.getParentView().getContext().startActivity(intent);
		} catch (Exception e) {
			Log.d(TAG, "MRAID Interstitial - Native: Open browser error:" + e.getMessage());
		}
		Log.d(TAG, "MRAID Interstitial - Native: OpenBrowser called");
	}

	@Override
	public final void onTrackingDataLoaded() {
		Log.d(TAG, "Tracking data loaded");
		if (mraidViewHolder != null && mraidViewHolder.getMraidView() != null) {
			trackingData = mraidViewHolder.getMraidView().getTrackingData();
			// Timing is reset so the first event reports 0 seconds on screen.
			offscreenTime = 0;
			pauseStartTime = 0;
			viewStartTime = System.currentTimeMillis();
			trackEvent(GLAdsConstants.AD_EVENT_INTERACTION, GLAdsConstants.AD_INTERACTION_NONE, GLAdsConstants.AD_INTERRUPT_NONE, "");
		}
	}

	@Override
	public final void onLoaded() {
		Log.d(TAG, "Interstitial Loaded");
		// A load that finishes after closeFullScreenAd() has no view left to show.
		if (mraidViewHolder == null)
			return;
		// The holder is shown, then timing starts and the full-screen load timer is stopped.
		mraidViewHolder.show();
		viewStartTime = System.currentTimeMillis();
		offscreenTime = 0;
		pauseStartTime = 0;
		GLAds.stopFullscreenAdTimer();
	}

	@Override
	public final void onShow() {
		// Read by isInFullScreenAd.
		fullScreenShowing = true;
		Log.d(TAG, "Interstitial Show");
	}

	@Override
	public final void onClose() {
		fullScreenShowing = false;
		Log.d(TAG, "Interstitial Hide");
		// The flag is cleared first, then GLAds is asked to cancel the ad.
		GLAds.cancelFullScreenAd();
	}

	@Override
	public final void onResize() {
	}
}
