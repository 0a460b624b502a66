package com.solsatra.glads;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * Keeps the banner that the offline answer lists, downloaded into the app's files per language,
 * for when the server does not answer; the embedded banner is the one the app ships in its assets.
 * Each content is "" when there is none. The full-screen manager keeps its ad the same way.
 */
class GLOfflineAdBannerManager
{
  private static int langIndex = 0;
  /**
   * Shared with the full-screen manager, so a cancel from either stops both downloads.
   */
  private static boolean cancelled = false;

  static void setLangIndex(int index)
  {
    langIndex = index;
  }

  static void cancelCurrentDownloads()
  {
    cancelled = true;
  }

  static void downloadBannersWithIdArray(JSONArray ids, int lang)
  {
    download("banner", ids, lang);
  }

  static String getContentForBanner(int lang)
  {
    return content("banner", lang);
  }

  static String getContentForEmbeddedBanner(int lang)
  {
    return embedded("banner", lang);
  }

  // The first listed asset that downloads is kept; a cancel or a change of language drops it.
  static void download(String kind, JSONArray ids, int lang)
  {
    // Each new download clears an earlier cancel; a cancel during the loop still stops it.
    cancelled = false;
    for (int i = 0; i < ids.length(); i++)
    {
      String data = GLAds.postData(GLAds.getGLAdsBaseURL() + "?asset=" + ids.optString(i), "", 0);
      // Checked after each request returns, so a request in flight finishes but its data is
      // dropped.
      if (cancelled || lang != langIndex)
        return;
      if (data != null && data.length() > 0)
      {
        // Files are named kind_lang, so "banner" in language 2 is banner_2; a later download
        // overwrites it.
        Utils.writeFile("/glads/offline", kind + "_" + lang, data);
        return;
      }
    }
  }

  static String content(String kind, int lang)
  {
    String data = Utils.readFile("/glads/offline", kind + "_" + lang);
    return data == null ? "" : data;
  }

  static String embedded(String kind, int lang)
  {
    try
    {
      InputStream input = Utils.getContext().getAssets().open("glads/" + kind + "_" + lang + ".html");
      // "\A" matches only at the start, so the whole stream is one token; an empty file gives "".
      Scanner scanner = new Scanner(input, "UTF-8").useDelimiter("\\A");
      String data = scanner.hasNext() ? scanner.next() : "";
      scanner.close();
      return data;
    }
    catch (Exception e)
    {
      // A missing asset for the language gives "", the same as no content.
      return "";
    }
  }
}
