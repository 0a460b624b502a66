/*
 * Drives one ad WebView by turning the custom URLs that the ad page navigates to into calls on
 * GLAds, GLAdBanner and GLAdFullScreen. The adType given at construction picks which of the banner
 * or full-screen calls run. onPageFinished shows the view and marks the ad visible.
 * shouldOverrideUrlLoading parses the exit:, track:, link:, play: and goto: prefixes and store
 * URLs, reporting clicks and closing the ad. Load and SSL errors either close the ad or cancel the
 * load.
 */
package com.solsatra.glads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

class GLWebViewClient extends WebViewClient {

	public static int TYPE_NONE = 0;
	public static int TYPE_BANNER = 1;
	public static int TYPE_FULLSCREEN = 2;

	/**
	 * Chooses which static ad class gets close, visibility, track and click calls; any value other
	 * than TYPE_BANNER or TYPE_FULLSCREEN skips those type-specific calls.
	 */
	int adType = TYPE_NONE;

	GLWebViewClient(int type) {
		adType = type;
	}

	/**
	 * Makes one GET with redirects turned off and returns the Location header, so a redirect URL
	 * resolves to its target without following it. Returns null on a malformed URL, on any
	 * exception (including network use on Android's main thread), or when the reply has no
	 * Location; the connection is disconnected in finally either way.
	 */
	static String GetRedirectUrl(String urlStr) {
		String rv = null;
        
        HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr); // Throws MalformedURLException

			conn = (HttpURLConnection) url.openConnection(); // Throws
																// IOException
			conn.setAllowUserInteraction(false);
			// If redirects were followed, the final response would be returned and its Location
			// header would normally be absent.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("GET");
			conn.connect(); // Throws IOException
			rv = conn.getHeaderField("Location");
		} catch (MalformedURLException e1) {
		} catch (Exception e) {
        } finally {

            if (conn != null)
                conn.disconnect();
        }

        System.gc();
		return rv;
	}

	/**
	 * getLaunchIntentForPackage returns null for a package that is not installed, so the next line
	 * throws and the exception is swallowed; nothing is launched.
	 */
	private static void LaunchPackage(String pkg) {
		try {
			Intent i = new Intent(Intent.ACTION_MAIN);
			PackageManager manager = GLAds.getParentView().getContext().getPackageManager();
			i = manager.getLaunchIntentForPackage(pkg);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			GLAds.getParentView().getContext().startActivity(i);
		} catch (Exception e) {
		}
	}

	/**
	 * Hands url to the system with ACTION_VIEW; any failure, such as no app handling the URI, is
	 * swallowed.
	 */
	static void OpenBrowser(String url) {

		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			GLAds.getParentView().getContext().startActivity(i);
		} catch (Exception exp) {
		}
	}

	/**
	 * The flag is passed only to full-screen cancellation and tells GLAds whether a reward check
	 * follows.
	 */
	private void closeAd(boolean goingToBackGroundNeedToCheckReward) {
		if (adType == TYPE_BANNER) {
			GLAds.hideBanner();
		} else if (adType == TYPE_FULLSCREEN) {
			GLAds.cancelFullScreenAd(goingToBackGroundNeedToCheckReward);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The view stays hidden until loading completes; then the matching load timer is stopped
		// so it no longer runs for this ad.
		view.setVisibility(View.VISIBLE);
		if (adType == TYPE_BANNER) {
			GLAds.stopBannerTimer();
			GLAds.setBannerState(GLAds.AD_STATE_VISIBLE);
		}

		if (adType == TYPE_FULLSCREEN) {
			GLAds.stopFullscreenAdTimer();
			GLAds.setFullScreenAdState(GLAds.AD_STATE_VISIBLE, false);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True tells the WebView not to load the URL itself; only the final else returns false and
		// lets normal navigation proceed.
		boolean retval = true;
		// Must be tested before the plain "exit:" prefix, which also matches. After the prefix:
		// "id" gives checkProfileForReward(id, true), "id:delivered:1" gives true,
		// "id:delivered:0" gives false, and any other shape, e.g. "id:x", checks nothing but still
		// closes the ad.
		if (url.startsWith("exit:checkreward:")) {
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendFinishEvent();
			}
			url = url.replace("exit:checkreward:", "");
			String[] split = url.split("[:]");
			if (split.length == 1) {
				GLAds.checkProfileForReward(split[0], true);
			}
			if (split.length == 3 && split[1].equals("delivered")) {
				if (split[2].equals("1")) {
					GLAds.checkProfileForReward(split[0], true);
				} else {
					GLAds.checkProfileForReward(split[0], false);
				}

			}
			view.stopLoading();
			closeAd(true);
		}

		else if (url.startsWith("exit:")) {
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendFinishEvent();
			}
			view.stopLoading();
			closeAd(false);
		}
		else if (url.startsWith("unavailable:")) {
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendFinishEvent();
			}
			view.stopLoading();
			closeAd(false);
		} else if (url.startsWith("track:")) {
			String su = url.replace("track:", "");
			// Both ad types get the decoded text.
			su = URLDecoder.decode(su);
			if (adType == TYPE_BANNER) {
				GLAdBanner.handleTrackEvent(su);
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.handleTrackEvent(su);
			}
		} else if (url.startsWith("link:")) {
			// Open the link into a browser
			OpenBrowser(url.replace("link:", ""));
			if (adType == TYPE_BANNER) {
				GLAdBanner.sendClickEvent();
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendClickEvent();
				// After the click is reported, full-screen ads also get handleBackKey.
				GLAdFullScreen.handleBackKey();
			}
		} else if (url.startsWith("play:")) {
			// Launch the installed app with the given package name
			String market_url = url.replace("play:", "");
			// For "play:com.x.y?ref=1" the package name is "com.x.y", the text before the first
			// '?'; the click is reported even if launching fails.
			String[] split = market_url.split("[?]");
			String package_name = split[0];
			try {
				Intent i = new Intent(Intent.ACTION_MAIN);
				PackageManager manager = GLAds.getParentView().getContext().getPackageManager();
				i = manager.getLaunchIntentForPackage(package_name);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				GLAds.getParentView().getContext().startActivity(i);
			} catch (Exception e) {
			}
			if (adType == TYPE_BANNER) {
				GLAdBanner.sendClickEvent();
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.handleBackKey();
			}
		} else if (url.startsWith("goto:")) {
			// Redirect in-game
			GLAds.ingameRedirectTo(url.replace("goto:", ""));
			// Passes true, so a full-screen ad is cancelled with the reward check.
			closeAd(true);
		}

		else if (url.startsWith("market://") || url.startsWith("amzn://") || url.contains("www.amazon.com") || url.contains("play.google.com")) {
			// Store URLs go to the system via an ACTION_VIEW intent instead of loading in the ad
			// view.
			OpenBrowser(url);
			if (adType == TYPE_BANNER) {
				GLAdBanner.sendClickEvent();
			}
			if (adType == TYPE_FULLSCREEN) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.handleBackKey();
			}
		} else if (url.contains("promo-host.example/redir/?from") && !url.contains("ctg=PLAY")) {
			// Matching redirect links, except those with ctg=PLAY, go to LinkClickRunnable on a
			// new thread, and the WebView does not load them.
			new Thread(new LinkClickRunnable(this, url)).start();
		}

		else {
			retval = false;
		}

		return retval;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Every SSL error cancels the load rather than proceeding.
		handler.cancel();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Hide ad if the url requested is invalid
		closeAd(false);
	}
}
