/*
 * While InGameBrowser.running stays true, fetches a banner into browser.banner every ten seconds
 * and posts a ShowBannerRunnable to the UI thread to display it.
 */
package com.solsatra.android.ANMP.GloftSLHM;

final class BannerRefreshThread extends Thread {
	final InGameBrowser browser;

	BannerRefreshThread(InGameBrowser b) {
		browser = b;
	}

	public final void run() {
		while (InGameBrowser.running) {
			browser.banner = browser.fetchBanner(16777232);

			browser.runOnUiThread(new ShowBannerRunnable(this));

			try {
				Thread.sleep(10000L);
			} catch (Exception ex) {
			}
		}
	}

}
