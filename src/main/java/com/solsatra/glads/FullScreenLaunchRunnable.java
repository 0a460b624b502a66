/*
 * Shows full-screen HTML by storing it in GLAdFullScreen.pendingHtml and starting the
 * GLAdFullScreen activity with the landscape flag. If starting the activity throws, the HTML is
 * loaded instead into a web view prepared by GLAdFullScreen.setup, with the click flag cleared.
 */
package com.solsatra.glads;

import android.content.Intent;

final class FullScreenLaunchRunnable
  implements Runnable
{
  final String html;
  final boolean landscape;

  FullScreenLaunchRunnable(String html, boolean landscape)
  {
    this.html = html;
    this.landscape = landscape;
  }

  @Override
  public final void run()
  {
    try
    {
      // Stored before startActivity, because the intent carries only the orientation flag and not
      // the HTML.
      GLAdFullScreen.pendingHtml = this.html;
      Intent intent = new Intent(Utils.getContext(), GLAdFullScreen.class);
      intent.putExtra("landscape", this.landscape);
      Utils.getContext().startActivity(intent);
      return;
    }
    catch (Exception e)
    {
      GLAdFullScreen.setup();
      GLAdFullScreen.clicked = false;
      GLAdFullScreen.webView.loadDataWithBaseURL(GLAds.getGLAdsBaseURL(), this.html, "text/html", "UTF-8", null);
    }
  }
}
