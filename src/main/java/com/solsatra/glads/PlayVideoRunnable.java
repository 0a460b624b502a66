package com.solsatra.glads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * Plays a video over the full-screen page on the UI thread. When it ends, the back key handling
 * removes it and calls the page's callback.
 */
final class PlayVideoRunnable
  implements Runnable, MediaPlayer.OnCompletionListener
{
  final GLAdFullScreen.JSInterface jsInterface;
  final String url;
  final Bitmap bitmap;

  // The callback name is kept by the JS interface itself; type is not used.
  PlayVideoRunnable(GLAdFullScreen.JSInterface jsInterface, String url, String callback, String type, Bitmap bitmap)
  {
    this.jsInterface = jsInterface;
    this.url = url;
    this.bitmap = bitmap;
  }

  @Override
  public final void run()
  {
    // Builds and adds views, so it must run on the UI thread.
    Context context = this.jsInterface.context;
    GLAdFullScreen.videoContainer = new RelativeLayout(context);
    if (this.bitmap != null)
      GLAdFullScreen.videoContainer.setBackground(new BitmapDrawable(context.getResources(), this.bitmap));
    else
      GLAdFullScreen.videoContainer.setBackgroundColor(Color.BLACK);

    GLAdFullScreen.videoView = new VideoView(context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    // The video is centred in a full-size container, so the bitmap or black fills the space around
    // it.
    GLAdFullScreen.videoContainer.addView(GLAdFullScreen.videoView, params);
    // Added last to the full-screen container, so it draws over the page.
    GLAdFullScreen.container.addView(GLAdFullScreen.videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    GLAdFullScreen.videoView.setOnCompletionListener(this);
    GLAdFullScreen.videoView.setVideoURI(Uri.parse(this.url));
    GLAdFullScreen.videoView.start();
    // Set after start, so the resume thread resumes this video after a pause.
    GLAdFullScreen.videoPlaying = true;
  }

  @Override
  public final void onCompletion(MediaPlayer mp)
  {
    GLAdFullScreen.JSInterface.handleBackKey();
  }
}
