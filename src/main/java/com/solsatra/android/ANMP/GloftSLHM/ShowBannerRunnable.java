package com.solsatra.android.ANMP.GloftSLHM;

final class ShowBannerRunnable implements Runnable {
	
	final BannerRefreshThread refreshThread;

	ShowBannerRunnable(BannerRefreshThread brt) {
		refreshThread = brt;
	}

	public final void run() {
		// A null banner hides the view (8, gone); otherwise the view is shown (0). View exceptions
		// are ignored.
		if (refreshThread.browser.banner != null) {
			if (refreshThread.browser.bannerView != null) {
				try {
					refreshThread.browser.bannerView.setImageBitmap(refreshThread.browser.banner);
					refreshThread.browser.bannerView.setVisibility(0);
				} catch (Exception exception2) {
				}

			}
		} else
		if (refreshThread.browser.bannerView != null)
			try {
				refreshThread.browser.bannerView.setVisibility(8);
			} catch (Exception exception1) {
			}
	}

}
