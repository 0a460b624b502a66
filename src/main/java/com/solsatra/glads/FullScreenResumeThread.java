package com.solsatra.glads;

import android.os.Looper;

/**
 * Resumes a suspended video and calls the page's onResume(). Started as a thread, it reposts
 * itself to the UI thread, where the views may be touched.
 */
final class FullScreenResumeThread
  extends Thread
{
  @Override
  public final void run()
  {
    try
    {
      // Off the main thread, this same object is posted to the parent view and runs again there.
      if (Looper.myLooper() != Looper.getMainLooper())
      {
        GLAds.getParentView().post(this);
        return;
      }
      // The video resumes only when one was playing.
      if (GLAdFullScreen.videoPlaying && GLAdFullScreen.videoView != null)
        GLAdFullScreen.videoView.resume();
      if (GLAdFullScreen.webView != null)
        GLAdFullScreen.webView.loadUrl("javascript:onResume()");
    }
    catch (Exception e)
    {
    }
  }
}
