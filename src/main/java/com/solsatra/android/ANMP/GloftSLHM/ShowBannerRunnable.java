/*
 * Posted to the UI thread by BannerRefreshThread after each fetch, it puts the bitmap that thread
 * stored on the browser into browser.bannerView. It touches only that view, and does nothing at
 * all when browser.bannerView is null.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.view.View;

final class ShowBannerRunnable implements Runnable {
	
	final BannerRefreshThread refreshThread;

	ShowBannerRunnable(BannerRefreshThread thread) {
		refreshThread = thread;
	}

	public final void run() {
		// A null banner hides the view; otherwise the view is shown. View exceptions are ignored.
		if (refreshThread.browser.banner != null) {
			if (refreshThread.browser.bannerView != null) {
				try {
					refreshThread.browser.bannerView.setImageBitmap(refreshThread.browser.banner);
					refreshThread.browser.bannerView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}

			}
		} else
		if (refreshThread.browser.bannerView != null)
			try {
				refreshThread.browser.bannerView.setVisibility(View.GONE);
			} catch (Exception e) {
			}
	}

}
