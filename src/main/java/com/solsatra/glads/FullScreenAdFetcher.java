/*
 * Background thread that asks the ad server for a full-screen ad at one location and sends the
 * JSON reply to the MRAID, VAST or plain HTML presenter. Before the request it checks
 * connectivity, the base URL and whether the ad was already hidden. A timer started with the
 * interstitial timeout runs alongside the blocking post. Each failure after the request stops that
 * timer, marks the ad hidden and passes a numeric reason to native code. nativeCallback selects,
 * on the offline and no-response paths, between the native callback and the offline or embedded
 * fallback.
 */
package com.solsatra.glads;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class FullScreenAdFetcher extends Thread
{
  final String location;
  final boolean nativeCallback;

  FullScreenAdFetcher(String location, boolean nativeCallback)
  {
    this.location = location;
    this.nativeCallback = nativeCallback;
  }

  @Override
  public final void run()
  {
    // The LOCATION placeholder in the base URL plus query template is replaced by this fetcher's
    // location.
    String url = (GLAds.glAdsBaseUrl + GLAds.fullScreenAdQuery).replace("LOCATION", this.location);
    String identifiers = GLAds.getGameDeviceIdentifiers();
    // Offline: no request is sent. Reason 2 goes to native code, or the fallback ad is shown
    // instead, and nothing happens if the ad is already hidden.
    if (!GLAds.hasInternetConnection())
    {
      if (!GLAds.fullScreenAdHidden)
      {
        if (this.nativeCallback)
        {
          // UnsatisfiedLinkError is caught so this thread continues when the native method is not
          // linked.
          try
          {
            GLAds.nativeFullScreenAdWillNotDisplayCallback(2);
          }
          catch (UnsatisfiedLinkError e)
          {
          }
        }
        else
        {
          GLAds.showOfflineOrEmbeddedFullscreenAd(this.location);
        }
      }
      return;
    }
    if (GLAds.glAdsBaseUrl == null)
    {
      GLAds.setFullScreenAdState(GLAds.AD_STATE_HIDDEN, false);
      return;
    }
    // The ad can be hidden while this thread runs, so this is checked before the timer starts and
    // again after the blocking post returns.
    if (GLAds.fullScreenAdHidden)
      return;
    // Started before the post, so the timeout counts down while the request is still blocking.
    GLAds.startFullscreenAdTimer(this.location, GLAds.interstitialTimeoutValue);
    // A null result is treated further down as no reply.
    String response = GLAds.postData(url, identifiers, GLAds.interstitialTimeoutValue);
    if (GLAds.fullScreenAdHidden)
      return;
    if (response != null)
    {
      JSONObject json = null;
      try
      {
        json = new JSONObject(response);
      }
      catch (JSONException e)
      {
      }
      // Reply that is not valid JSON: reason 1.
      if (json == null)
      {
        GLAds.stopFullscreenAdTimer();
        GLAds.setFullScreenAdState(GLAds.AD_STATE_HIDDEN, false);
        try
        {
          GLAds.nativeFullScreenAdWillNotDisplayCallback(1);
        }
        catch (UnsatisfiedLinkError e)
        {
        }
        return;
      }
      // Only action show displays an ad, and only while the ad is not hidden; every other reply
      // falls through to reason 4.
      if (json.optString("action", "").equals("show"))
      {
        boolean landscape = json.optString("orientation", "").equals("landscape");
        if (!GLAds.fullScreenAdHidden)
        {
          // MRAID is checked before VAST, so a reply with both mraid and vast set to 1 goes to
          // MRAIDFullScreen.
          if (json.optString("mraid", "0").equals("1"))
          {
            Log.d("GLAds", "RECEIVED FULLSCREEN MRAID CONTENT");
            MRAIDFullScreen.show(json.optString("content", ""), this.location, landscape);
            return;
          }
          if (json.optString("vast", "0").equals("1"))
          {
            Log.d("GLAds", "RECEIVED VAST CONTENT");
            int creativeId = 0;
            int campaignId = 0;
            int locationId = 0;
            String currency = null;
            boolean reward = false;
            // Without an info object, all ids stay 0 and no reward is granted.
            JSONObject info = json.optJSONObject("info");
            if (info != null)
            {
              creativeId = info.optInt("creative_id", 0);
              campaignId = info.optInt("campaign_id", 0);
              locationId = info.optInt("location_id", 0);
              currency = info.optString("currency", null);
              // a reward is only granted when a currency is given
              reward = info.optBoolean("reward", false) && currency != null;
            }
            VASTFullScreen.show(json.optString("content", ""), creativeId, campaignId, locationId, reward, currency);
            return;
          }
          Log.d("GLAds", "RECEIVED FULLSCREEN CONTENT");
          GLAdFullScreen.show(json.optString("content", ""), this.location, landscape);
          return;
        }
      }
      if (json.optString("action", "").equals("exit"))
      {
        json.optString("error", null);
      }
      // Reached for any action other than show, or for show after the ad was hidden: reason 4.
      GLAds.stopFullscreenAdTimer();
      GLAds.setFullScreenAdState(GLAds.AD_STATE_HIDDEN, false);
      try
      {
        GLAds.nativeFullScreenAdWillNotDisplayCallback(4);
      }
      catch (UnsatisfiedLinkError e)
      {
      }
      return;
    }

    // No reply: without a native callback the offline or embedded ad is shown; otherwise the ad is
    // marked hidden and reason 3 is reported.
    if (!this.nativeCallback)
    {
      GLAds.stopFullscreenAdTimer();
      GLAds.showOfflineOrEmbeddedFullscreenAd(this.location);
      return;
    }

    GLAds.stopFullscreenAdTimer();
    GLAds.setFullScreenAdState(GLAds.AD_STATE_HIDDEN, false);
    try
    {
      GLAds.nativeFullScreenAdWillNotDisplayCallback(3);
    }
    catch (UnsatisfiedLinkError e)
    {
    }
  }
}
