/*
 * Manages one full-screen VAST video ad. The constructor stores the creative, campaign, location
 * and reward data in static fields, resets per-ad state and hands the document to a new VASTPlayer
 * with a listener that reports back. handleGLOTTracking turns player events into a start event
 * and, on close, a completed or closed event whose seconds exclude paused time. Activity pause and
 * resume add up paused time and report a pause unless a click came just before. Destroying clears
 * the instance and cancels the ad through GLAds.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.util.Log;

import com.solsatra.glads.vast.VASTPlayer;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

public class VASTFullScreen
{
	private static boolean clicked = false;
	private static boolean closed = false;
	private static boolean completed;

	private static int campaignId;
	/**
	 * Interaction and interrupt codes are fixed per event kind; noInterrupt, 0, marks events that
	 * have no interrupt reason.
	 */
	private static int closeInteraction = 165064;
	private static int completeInteraction = 165065;
	private static int closeReason = 165089;
	private static int clickReason = 165090;
	private static int creativeId;
	private static int locationId;
	private static int noInterrupt = 0;
	private static int pauseReason = 165088;
	/**
	 * pauseStartMs marks the latest activity pause; pausedDurationMs totals pause-to-resume time
	 * and is subtracted in every timeSpent computation.
	 */
	private static long pauseStartMs;
	private static long pausedDurationMs;
	/**
	 * Set once setup finds a parent view; cleared when the ad is destroyed, so the next setup
	 * checks again.
	 */
	private static boolean parentSet = false;
	private static long startTimeMs;
	private static int startInteraction = 165063;
	private static int vastEventId = 165062;

	private static String rewardProfile;

	static String TAG = "GLAds VAST";

	static VASTPlayer player = null;

	/**
	 * Non-null while an ad built by VASTFullScreenStarter is alive; resume uses it to decide
	 * whether to close.
	 */
	static VASTFullScreen instance = null;

	static boolean rewardEnabled;

	/**
	 * Static flags are reset for each ad so a previous video's completion, click or pause time
	 * cannot carry over. player is assigned before loadVast so the listener can reach it through
	 * the static field.
	 */
	VASTFullScreen(String vast, int newCreativeId, int newCampaignId, int newLocationId, boolean newRewardEnabled, String newRewardProfile)
	{
		creativeId = newCreativeId;
		campaignId = newCampaignId;
		locationId = newLocationId;
		rewardEnabled = newRewardEnabled;
		rewardProfile = newRewardProfile;

		completed = false;
		clicked = false;
		pausedDurationMs = 0L;
		pauseStartMs = 0L;
		closed = false;

		setup();

		player = new VASTPlayer(GLAds.getParentView().getContext(), new VASTFullScreenListener(this));

		player.loadVast(vast);
	}

	static void closeFullScreenAd()
	{
		closeFullScreenAd(false);
	}

	/**
	 * byUser is only passed on to GLAds.cancelFullScreenAd.
	 */
	static void closeFullScreenAd(boolean byUser)
	{
		Log.d("VASTFullScreen", "closeFullScreenAd()");

		destroyFullScreenAd(byUser);
	}

	static void destroyFullScreenAd()
	{
		destroyFullScreenAd(false);
	}

	/**
	 * Clears instance and parentSet before cancelling, so resume does nothing afterwards and the
	 * next setup checks the parent view again.
	 */
	static void destroyFullScreenAd(boolean byUser)
	{
		instance = null;

		parentSet = false;

		GLAds.cancelFullScreenAd(byUser);
	}

	static void handleBackKey()
	{
		GLAds.cancelFullScreenAd();
	}

	/**
	 * Only start and close produce an event; complete only records completion, and every other
	 * type is ignored.
	 */
	public static void handleGLOTTracking(TRACKING_EVENTS_TYPE aEvent)
	{
		long timeEllapsed;

		TrackingEvent event = new TrackingEvent();

		event.adType = "video";
		event.campaignId = campaignId;
		event.creativeId = creativeId;
		event.locationId = locationId;
		event.additionalParams = "0";
		event.eventId = vastEventId;

		switch (aEvent)
		{
		case start:
			event.interruptReason = noInterrupt;
			event.timeSpent = 0;
			event.interaction = startInteraction;

			// Start time is taken here, so later timeSpent values count from the start of
			// playback.
			startTimeMs = System.currentTimeMillis();
			break;
		case close:
			// For example, start at 0 and close at 32500 ms with 4000 ms paused gives 28500 ms,
			// reported as 28 seconds.
			timeEllapsed = System.currentTimeMillis() - startTimeMs - pausedDurationMs;
			event.timeSpent = ((int)(timeEllapsed / 1000L));

			// Once set, later activity pauses send no pause event.
			closed = true;

			if (completed)
			{
				event.interaction = completeInteraction;
				event.interruptReason = noInterrupt;
				// A reward profile is checked only when the video completed and rewards are
				// enabled.
				if (rewardEnabled)
					GLAds.checkProfileForReward(rewardProfile, true);
			}
			else
			{
				event.interaction = closeInteraction;
				event.interruptReason = closeReason;
			}
			break;
		case complete:
			completed = true;
			return;
		default:
			return;
		}

		GLAds.trackEvent(event);
	}

	static boolean isInFullScreenAd()
	{
		try
		{
			// Any state other than hidden counts as being inside a full-screen ad.
			return GLAds.fullScreenAdState != GLAds.AD_STATE_HIDDEN;
		}
		catch (Exception e)
		{
		}
		return false;
	}

	public static void onVastActivityPause()
	{
		// pauseStartMs is set after the event, so pause time is measured from here; clicked is
		// cleared so only the first pause after a click goes unreported.
		if (!closed) sendPauseEvent();

		clicked = false;
		pauseStartMs = System.currentTimeMillis();
	}

	public static void onVastActivityResume()
	{
		// 0 means this ad has not paused yet, so a resume before any pause adds nothing.
		if (pauseStartMs != 0L)
			pausedDurationMs += System.currentTimeMillis() - pauseStartMs;
	}

	static void resume()
	{
		// Closes a live ad with the byUser flag false; does nothing when no instance exists.
		if (instance != null)
			closeFullScreenAd(false);
	}

	public static void sendClickEvent()
	{
		// Set first so the activity pause that follows does not also report a pause event.
		clicked = true;

		TrackingEvent event = new TrackingEvent();

		event.eventId = vastEventId;
		// A click is reported as a close interaction with the click interrupt reason.
		event.interaction = closeInteraction;
		event.interruptReason = clickReason;
		event.creativeId = creativeId;
		event.campaignId = campaignId;
		event.locationId = locationId;
		event.adType = "video";
		event.additionalParams = "0";

		long timeEllapsed = System.currentTimeMillis() - startTimeMs - pausedDurationMs;

		event.timeSpent = ((int)(timeEllapsed / 1000L));

		GLAds.trackEvent(event);
	}
	
	private static void sendPauseEvent()
	{
		// Skipped when a click set clicked, since the click event already records the
		// interruption.
		if (!clicked)
		{
			TrackingEvent event = new TrackingEvent();

			event.eventId = vastEventId;
			event.interaction = closeInteraction;
			event.interruptReason = pauseReason;
			event.creativeId = creativeId;
			event.campaignId = campaignId;
			event.locationId = locationId;
			event.adType = "video";
			event.additionalParams = "0";

			long timeEllapsed = System.currentTimeMillis() - startTimeMs - pausedDurationMs;

			event.timeSpent = ((int)(timeEllapsed / 1000L));

			GLAds.trackEvent(event);
		}
	}

	@SuppressLint({ "NewApi" })
	static void setup()
	{
		// Once a parent view has been found, later calls return at once.
		if (parentSet) return;

		if (GLAds.getParentView() == null)
			Log.d("GLAds", "parentView is null. call setParentView first");
		else
			parentSet = true;
	}

	static void show(String vast, int creativeId, int campaignId, int locationId, boolean rewardEnabled, String rewardProfile)
	{
		// Nothing is shown while a full-screen ad is visible or when there is no parent view.
		// Creation is posted to the view's UI thread.
		if (GLAds.fullScreenAdState != GLAds.AD_STATE_VISIBLE && GLAds.getParentView() != null)
			GLAds.getParentView().post(new VASTFullScreenStarter(vast, creativeId, campaignId, locationId, rewardEnabled, rewardProfile));
	}
}
