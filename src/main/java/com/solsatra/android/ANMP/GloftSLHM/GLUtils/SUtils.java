package com.solsatra.android.ANMP.GloftSLHM.GLUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the context of the screen that opened last, for code that has none of its own.
 */
public class SUtils
{
  private static Context context = null;

  /**
   * Each call replaces the last context, so the latest caller wins.
   */
  public static void setContext(Context c)
  {
    context = c;
  }

  public static Context getContext()
  {
    return context;
  }

  // 1 for wifi, 0 for any other connection or none.
  public static int CheckConnectionType()
  {
    // Needs setContext first; with no context this call cannot run.
    NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
  }
}
