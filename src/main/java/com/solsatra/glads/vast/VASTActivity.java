/*
 * Plays the video of the player that VASTPlayer.play() last stored in VASTPlayer.current, in a
 * black full-screen frame. It reports start, complete and close through
 * VASTFullScreen.handleGLOTTracking, and finishes at once when no player is stored. When the
 * finger lifts and the click-through is non-empty, it opens that link in another activity and
 * reports a click. The back key reports close and tells the player's listener. Pause and resume
 * are passed on to VASTFullScreen, and the position saved on pause is sought again on resume.
 */
package com.solsatra.glads.vast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.solsatra.glads.VASTFullScreen;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

/**
 * Plays the video of VASTPlayer.current full screen. A touch opens the click-through.
 */
public class VASTActivity extends Activity implements MediaPlayer.OnCompletionListener, View.OnTouchListener {

	private VASTPlayer player;
	private VideoView videoView;
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The player comes from the static that play() sets, not from the intent that started this
		// activity.
		player = VASTPlayer.current;
		if (player == null) {
			finish();
			return;
		}

		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		layout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		setContentView(layout);

		videoView.setOnCompletionListener(this);
		videoView.setOnTouchListener(this);
		videoView.setVideoURI(Uri.parse(player.mediaUrl));
		videoView.start();
		// start is reported as soon as playback is requested, not when the first frame shows.
		VASTFullScreen.handleGLOTTracking(TRACKING_EVENTS_TYPE.start);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		VASTFullScreen.handleGLOTTracking(TRACKING_EVENTS_TYPE.complete);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger's release counts. Every touch is consumed by returning true, even one
		// that opens nothing.
		if (event.getAction() == MotionEvent.ACTION_UP && player.clickThrough != null && player.clickThrough.length() > 0) {
			try {
				// sendClickEvent runs only if startActivity did not throw, and any exception is
				// dropped.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(player.clickThrough)));
				VASTFullScreen.sendClickEvent();
			} catch (Exception e) {
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// player is null only when onCreate finished early, and then nothing is reported.
		if (player != null) {
			VASTFullScreen.handleGLOTTracking(TRACKING_EVENTS_TYPE.close);
			player.listener.onVastClose();
		}
		finish();
	}

	@Override
	protected void onPause() {
		VASTFullScreen.onVastActivityPause();
		// The video surface is released while paused; onResume seeks back to here.
		if (videoView != null)
			position = videoView.getCurrentPosition();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VASTFullScreen.onVastActivityResume();
		// position stays 0 when playback never advanced, and then no seek is made.
		if (videoView != null && position > 0)
			videoView.seekTo(position);
	}
}
