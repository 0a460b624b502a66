package com.solsatra.glads;

/**
 * Calls the full-screen page's onPause(); errors, such as having no web view, are ignored.
 */
final class FullScreenPauseRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    try
    {
      // Run it on the UI thread; WebView expects its calls there.
      GLAdFullScreen.webView.loadUrl("javascript:onPause()");
    }
    catch (Exception e)
    {
    }
  }
}
