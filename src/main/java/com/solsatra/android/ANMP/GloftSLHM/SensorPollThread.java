/*
 * While InGameBrowser.running holds, checks the browser's four delta values every 30 ms and posts
 * a SensorUpdateRunnable to the UI thread when any of them has a magnitude of 0.3 or more, such as
 * -0.35.
 */
package com.solsatra.android.ANMP.GloftSLHM;

final class SensorPollThread extends Thread
{

	final InGameBrowser browser;

	SensorPollThread(InGameBrowser browser)
	{
		super();
		this.browser = browser;
	}

	public final void run()
	{
		while (InGameBrowser.running)
		{
			if (Math.abs(browser.deltaX1) >= 0.3D
					|| Math.abs(browser.deltaY1) >= 0.3D
					|| Math.abs(browser.deltaX2) >= 0.3D
					|| Math.abs(browser.deltaY2) >= 0.3D)
				browser.runOnUiThread(new SensorUpdateRunnable(this));
			try
			{
				Thread.sleep(30L);
			} catch (Exception exception)
			{
			}
		}

	}
}
