package com.solsatra.glads;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the banner for one location off the UI thread and shows it as an HTML or an MRAID
 * banner; no answer, or the banner timer running out, falls back to the offline or embedded one.
 */
final class BannerAdThread extends Thread
{
  final String location;

  BannerAdThread(String location)
  {
    this.location = location;
  }

  @Override
  public final void run()
  {
    // Built before the null check; a null base gives text starting with "null", which is never
    // used, since that case returns.
    String url = (GLAds.glAdsBaseUrl + GLAds.bannerQuery).replace("LOCATION", this.location);
    String identifiers = GLAds.getGameDeviceIdentifiers();
    // Offline is tested first, so without a connection the fallback banner shows even when there
    // is no base URL.
    if (!GLAds.hasInternetConnection())
    {
      if (!GLAds.bannerHidden)
        GLAds.showOfflineOrEmbeddedBanner(this.location);
      return;
    }
    if (GLAds.glAdsBaseUrl == null)
    {
      GLAds.setBannerState(GLAds.AD_STATE_HIDDEN);
      return;
    }
    // A hidden banner stops here, before any request.
    if (GLAds.bannerHidden)
      return;
    // Started with the same timeout as the request; the paths below that show nothing stop it.
    GLAds.startBannerTimer(this.location, GLAds.bannerTimeoutValue);
    String response = GLAds.postData(url, identifiers, GLAds.bannerTimeoutValue);
    // Checked again, since the banner can be hidden while the request waits.
    if (GLAds.bannerHidden)
      return;
    if (response == null)
    {
      GLAds.stopBannerTimer();
      GLAds.showOfflineOrEmbeddedBanner(this.location);
      return;
    }
    JSONObject json = null;
    try
    {
      json = new JSONObject(response);
    }
    catch (JSONException e)
    {
    }
    if (json != null && json.optString("action", "").equals("show"))
    {
      // mraid must be the text "1"; any other value gives an HTML banner.
      if (json.optString("mraid", "0").equals("1"))
      {
        Log.d("GLAds", "RECEIVED BANNER MRAID CONTENT");
        MRAIDBanner.show(json.optString("content", ""), this.location);
        return;
      }
      Log.d("GLAds", "RECEIVED BANNER CONTENT");
      GLAdBanner.show(json.optString("content", ""), this.location);
      return;
    }
    // An answer that is not JSON, or that shows nothing, leaves the banner hidden.
    GLAds.stopBannerTimer();
    GLAds.setBannerState(GLAds.AD_STATE_HIDDEN);
  }
}
