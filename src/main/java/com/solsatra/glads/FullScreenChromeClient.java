package com.solsatra.glads;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the full-screen web view.
 */
final class FullScreenChromeClient
  extends WebChromeClient
{
  // The default chrome lets the page's HTML5 media and dialogs run.
}
