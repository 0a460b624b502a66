package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

class GLAdFullScreen$JSInterface
{
    Context context;
    ViewGroup container;
    private static String callbackName = null;

    GLAdFullScreen$JSInterface(Context c, ViewGroup v)
    {
        context = c;
        container = v;
    }

    @JavascriptInterface
    public void playVideo(String videoURL, String type, String JScallback, String imageURL)
    {
        if(!GLAdFullScreen.videoPlaying)
        {
            callbackName = JScallback;
            
        	Bitmap bitmap = GLAdFullScreen.fetchImage(imageURL);
            ((Activity)context).runOnUiThread(new PlayVideoRunnable(this, videoURL, JScallback, type, bitmap));
        }
    }

    @JavascriptInterface
    public void checkBackPressed(String isCurrentBackDelegate)
    {
        if(isCurrentBackDelegate != null)
        {
            if(isCurrentBackDelegate.equals("true"))
                GLAdFullScreen.backPressed = true;
            else
                GLAdFullScreen.backPressed = false;
        }
        else
            GLAdFullScreen.backPressed = false;
    }
    
    public static void handleBackKey()
    {
        if(GLAdFullScreen.videoPlaying)
        {
            GLAdFullScreen.videoPlaying = false;
            GLAdFullScreen.videoView.stopPlayback();
            GLAdFullScreen.videoView = null;
            GLAdFullScreen.videoContainer.removeAllViews();
            GLAdFullScreen.container.removeView(GLAdFullScreen.videoContainer);
            GLAdFullScreen.videoContainer = null;
            GLAdFullScreen.webView.loadUrl("javascript:" + callbackName + "()");
        }
    }
}
