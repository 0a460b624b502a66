package com.solsatra.android.ANMP.GloftSLHM;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

/*
 * Reading of the open meanings: fetchBanner downloads the image at the intent's "banner" extra
 * followed by the code, decoded with BitmapFactory (null when there is none); deltaX1/deltaY1 are
 * the device's x/y movement (linear acceleration, gravity left out) and deltaX2/deltaY2 their
 * change since the previous reading; SensorUpdateRunnable scrolls the page by the movement.
 */
public class InGameBrowser extends Activity implements SensorEventListener
{

	// Cleared in onDestroy to stop the banner and sensor threads.
	static boolean running = false;

	Bitmap banner;
	ImageView bannerView;
	View controlsView;
	WebView webView;
	boolean keyboardVisible;
	float deltaX1;
	float deltaY1;
	float deltaX2;
	float deltaY2;
	SensorManager sensorManager;

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.ingamebrowser);
		webView = (WebView) findViewById(R.id.browser_web);
		bannerView = (ImageView) findViewById(R.id.browser_banner);
		controlsView = findViewById(R.id.browser_controls);
		// Without a data URI the page stays empty; the threads still start.
		if (getIntent().getData() != null)
		{
			webView.loadUrl(getIntent().getDataString());
		}
		// Set before the threads start, so they do not stop at once.
		running = true;
		new BannerRefreshThread(this).start();
		new SensorPollThread(this).start();
		View root = findViewById(android.R.id.content);
		// Watches layouts of the whole content view, which change when the soft keyboard shows or
		// hides.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root));
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (sensorManager != null)
		{
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
			// Without a linear acceleration sensor no readings come, so the deltas stay 0.
			if (sensor != null)
			{
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	protected void onDestroy()
	{
		running = false;
		if (sensorManager != null)
		{
			// Stops sensor events, which would otherwise go on after the activity is gone.
			sensorManager.unregisterListener(this);
		}
		super.onDestroy();
	}

	// Called from BannerRefreshThread, off the UI thread.
	Bitmap fetchBanner(int code)
	{
		// The code is appended as text: an extra of "x/b" with code 3 gives "x/b3"; a missing
		// extra gives text starting with "null".
		byte[] data = Game.GetDataFromURL(getIntent().getStringExtra("banner") + code);
		if (data == null)
		{
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public void onSensorChanged(SensorEvent event)
	{
		float x = event.values[0];
		float y = event.values[1];
		// The previous reading is used before deltaX1 is overwritten: 1.5 after 0.5 gives deltaX2
		// 1.0.
		deltaX2 = x - deltaX1;
		deltaY2 = y - deltaY1;
		deltaX1 = x;
		deltaY1 = y;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
