/*
 * Opens a clicked ad link in the browser, following a redirect when GetRedirectUrl resolves one.
 * It then records the click for the client's ad type; for a full-screen ad it also runs the
 * back-key handling.
 */
package com.solsatra.glads;

final class LinkClickRunnable
  implements Runnable
{
  final GLWebViewClient client;
  final String url;

  LinkClickRunnable(GLWebViewClient client, String url)
  {
    this.client = client;
    this.url = url;
  }

  @Override
  public final void run()
  {
    String resolved = GLWebViewClient.GetRedirectUrl(this.url);
    // When no redirect is found, the original url is used.
    String link = resolved == null ? this.url : resolved;
    // Every occurrence of the link: prefix is removed; for example, link:page.html becomes
    // page.html.
    GLWebViewClient.OpenBrowser(link.replace("link:", ""));
    if (this.client.adType == GLWebViewClient.TYPE_BANNER)
      GLAdBanner.sendClickEvent();
    if (this.client.adType == GLWebViewClient.TYPE_FULLSCREEN)
    {
      GLAdFullScreen.sendClickEvent();
      GLAdFullScreen.handleBackKey();
    }
  }
}
