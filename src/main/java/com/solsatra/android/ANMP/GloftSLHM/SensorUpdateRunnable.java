package com.solsatra.android.ANMP.GloftSLHM;

final class SensorUpdateRunnable implements Runnable {

	final SensorPollThread pollThread;

	SensorUpdateRunnable(SensorPollThread thread) {
		pollThread = thread;
	}

	public final void run() {
		// The movement scrolls the page once; the deltas are then cleared.
		InGameBrowser browser = pollThread.browser;
		// x is negated, so the page moves against the device; deltaX1 2.7 scrolls by -2, as the
		// cast cuts toward zero.
		browser.webView.scrollBy((int) -browser.deltaX1, (int) browser.deltaY1);
		browser.deltaX1 = 0;
		browser.deltaY1 = 0;
		browser.deltaX2 = 0;
		browser.deltaY2 = 0;
	}

}
