/*
 * Forwards every call to GLOfflineAdBannerManager with the kind "fullscreen", so the ad is stored
 * as fullscreen_<lang> and the embedded one is read from glads/fullscreen_<lang>.html.
 */
package com.solsatra.glads;

import org.json.JSONArray;

/**
 * The full-screen twin of GLOfflineAdBannerManager, keeping its ad under the name "fullscreen".
 */
class GLOfflineAdFullScreenManager
{
  /**
   * The language index and the cancel flag are shared with banners, so setting them here affects
   * banner downloads too.
   */
  static void setLangIndex(int index)
  {
    GLOfflineAdBannerManager.setLangIndex(index);
  }

  static void cancelCurrentDownloads()
  {
    GLOfflineAdBannerManager.cancelCurrentDownloads();
  }

  static void downloadAdFullscreenWithIdArray(JSONArray ids, int lang)
  {
    GLOfflineAdBannerManager.download("fullscreen", ids, lang);
  }

  static String getContentForFullScreenAd(int lang)
  {
    return GLOfflineAdBannerManager.content("fullscreen", lang);
  }

  static String getContentForEmbeddedFullScreenAd(int lang)
  {
    return GLOfflineAdBannerManager.embedded("fullscreen", lang);
  }
}
