/*
 * Tears down the full-screen ad. It stops a playing video, tells the page it is hidden, blanks,
 * removes and destroys the web view, and empties the container. The container is removed from the
 * parent view only when the ad is not shown in its own activity; when it is, that activity is
 * finished instead.
 */
package com.solsatra.glads;

final class FullScreenCloseRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    // The outer try lets a failure, such as a null container, skip the remaining teardown while
    // ready is still cleared below.
    try
    {
      if ((GLAdFullScreen.videoPlaying) && (GLAdFullScreen.videoView != null))
      {
        try
        {
          // videoPlaying is cleared first, so it ends up false even if removing the view or
          // stopping playback throws.
          GLAdFullScreen.videoPlaying = false;
          GLAdFullScreen.container.removeView(GLAdFullScreen.videoContainer);
          GLAdFullScreen.videoView.stopPlayback();
          GLAdFullScreen.videoView = null;
        }
        catch (Exception e)
        {
        }
      }
      if (GLAdFullScreen.webView != null)
      {
        try
        {
          GLAdFullScreen.webView.loadUrl("javascript:onHide()");
          GLAdFullScreen.webView.loadUrl("about:blank");
          GLAdFullScreen.container.removeView(GLAdFullScreen.webView);
          GLAdFullScreen.webView.destroy();
          GLAdFullScreen.webView = null;
          GLAdFullScreen.layoutParams = null;
        }
        catch (Exception e)
        {
        }
      }
      GLAdFullScreen.container.removeAllViews();
      if (!GLAdFullScreen.active)
        GLAds.getParentView().removeView(GLAdFullScreen.container);
      GLAdFullScreen.container = null;
    }
    catch (Exception e)
    {
    }
    // Runs outside the try, so the ad is marked not ready on every path.
    GLAdFullScreen.ready = false;
    if (GLAdFullScreen.active)
      GLAdFullScreen.activity.finish();
  }
}
