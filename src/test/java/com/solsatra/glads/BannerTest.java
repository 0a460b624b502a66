/*
 * Robolectric tests of the GLAds banner, run against a local AdServer that answers from ad files
 * and a launcher opened against it. Each test calls showBanner, waits for the static
 * GLAdBanner.webView or MRAIDBanner.mraidView to appear in GLAds' parent view, then calls the
 * view's WebViewClient itself for page loads and page commands. Tracking events are read back from
 * the "GLAds Tracking" log tag, and served content is compared through TestSupport.ad. After each
 * test the callback is cleared, the banner hidden, the main looper drained and the server stopped.
 */
package com.solsatra.glads;

import static android.os.Looper.getMainLooper;
import static com.solsatra.android.ANMP.GloftSLHM.TestSupport.ad;
import static com.solsatra.android.ANMP.GloftSLHM.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.adserver.AdServer;
import com.solsatra.android.ANMP.GloftSLHM.SharkDashShortcut;
import com.solsatra.android.ANMP.GloftSLHM.TestSupport;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad banner that GLAds shows in the launcher's ad parent view. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private AdServer server;
    private SharkDashShortcut launcher;

    /**
     * The launcher is opened against this test's server, so every banner request reaches the
     * served ad files.
     */
    @Before
    public void joinGLAds() throws Exception {
        server = TestSupport.startAdServer();
        launcher = TestSupport.openLauncher(server).get();
    }

    @After
    public void hide() throws Exception {
        // Cleared before hiding, so the test's callback list is not reached by the cleanup. Idling
        // the main looper runs the posted removal before the server goes away.
        GLAds.SetBannerChangeStateCallback(null);
        GLAds.hideBanner();
        shadowOf(getMainLooper()).idle();
        server.stop();
    }

    // An HTML answer is loaded into a web view in the parent view; visible once loaded, its height kept
    // when it moves; hideBanner removes it. The registered callback hears each state.
    @Test
    public void htmlBannerShownAndHidden() throws Exception {
        // A copy-on-write list lets the callback add states from any thread while the test reads
        // the list.
        List<Integer> states = new CopyOnWriteArrayList<>();
        GLAds.SetBannerChangeStateCallback(states::add);
        WebView view = showAndWaitForHtmlBanner("MainMenu");
        assertEquals(ad("banner-MainMenu.html"), shadowOf(view).getLastLoadDataWithBaseURL().data);
        // Loaded data alone leaves the state at loading; only onPageFinished on the next line
        // makes it visible.
        assertEquals(GLAds.AD_STATE_LOADING, GLAds.getBannerState());
        shadowOf(view).getWebViewClient().onPageFinished(view, server.baseUrl());
        assertEquals(GLAds.AD_STATE_VISIBLE, GLAds.getBannerState());
        assertEquals(View.VISIBLE, view.getVisibility());
        GLAds.setBannerPositionAndAnchor(10, 0, 2);
        // The position change is posted to the main looper, so idling applies it before the layout
        // is read.
        shadowOf(getMainLooper()).idle();
        // 50 dp converted with the display density: at density 1.5 the kept height is 75 px.
        assertEquals((int) (50 * launcher.getResources().getDisplayMetrics().density), view.getLayoutParams().height);
        GLAds.hideBanner();
        // The removal happens asynchronously, so the test waits for the view to leave its parent.
        assertTrue(waitFor(() -> view.getParent() == null));
        assertEquals(GLAds.AD_STATE_HIDDEN, GLAds.getBannerState());
        // The exact list shows that each state was reported once and in order.
        assertEquals(List.of(GLAds.AD_STATE_LOADING, GLAds.AD_STATE_VISIBLE, GLAds.AD_STATE_HIDDEN), states);
    }

    // An MRAID answer puts an MRAID view in the parent view; the creative's close hides it; hideBanner removes it, once,
    // even when expanded, and the back key then finds no banner.
    @Test
    public void mraidBannerShownClosedAndRemoved() throws Exception {
        // Location "Mraid" makes the server send banner-Mraid.mraid.html with the mraid flag, so
        // GLAds takes the MRAID path.
        GLAds.showBanner("Mraid", 0, 0, 2);
        assertTrue(waitFor(() -> MRAIDBanner.mraidView != null && MRAIDBanner.mraidView.getParent() == GLAds.getParentView()));
        WebView view = MRAIDBanner.mraidView;
        // endsWith is used because the MRAID view's loaded data has more before the creative.
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.endsWith(ad("banner-Mraid.mraid.html")));
        // The HTML banner view stays null, so only one kind of banner exists at a time.
        assertNull(GLAdBanner.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, "about:blank");
        // trackingData supplies the ids (creative 12, campaign 22) that the close event below
        // carries.
        assertTrue(client.shouldOverrideUrlLoading(view, "mraid://trackingData?creative_id=12&campaign_id=22&location_id=32"));
        assertTrue(client.shouldOverrideUrlLoading(view, "mraid://close"));
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(last().startsWith("campaignID:22; eventID:165062; interaction:165064; interrupt_reason:165090; creative_id:12;"));
        assertTrue(last().endsWith("additional_params:closed; "));
        // Expanded before hiding, so the removal is checked from the expanded state as well.
        assertTrue(client.shouldOverrideUrlLoading(view, "mraid://expand"));
        GLAds.hideBanner();
        assertTrue(waitFor(() -> view.getParent() == null));
        // The log is cleared so that the empty list at the end covers only the back key and the
        // second hideBanner.
        ShadowLog.clear();
        GLAds.handleBackKey();
        GLAds.hideBanner();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(), tracking());
    }

    // No server: the banner downloaded at init is shown; with none downloaded the state returns to hidden.
    @Test
    public void noServerFallsBackToDownloadedBannerElseHidden() throws Exception {
        GLAds.initGLAds();
        // initGLAds downloads the offline banner in the background. The wait ends once slot 0 has
        // content.
        assertTrue(waitFor(() -> GLOfflineAdBannerManager.getContentForBanner(0).length() > 0));
        // With the server stopped, showBanner cannot get an answer, which forces the offline path.
        server.stop();
        WebView view = showAndWaitForHtmlBanner("MainMenu");
        assertEquals(ad("offline-banner-1.html"), shadowOf(view).getLastLoadDataWithBaseURL().data);
        GLAds.hideBanner();
        assertTrue(waitFor(() -> GLAdBanner.webView == null));
        // Deleting the only downloaded banner file leaves nothing to fall back on for the next
        // show.
        assertTrue(new File(launcher.getFilesDir(), "glads/offline/banner_0").delete());
        GLAds.showBanner("MainMenu", 0, 0, 2);
        assertTrue(waitFor(() -> GLAds.getBannerState() == GLAds.AD_STATE_HIDDEN));
        assertNull(GLAdBanner.webView);
    }

    // The page commands exit:, track:, link: and play: as GLWebViewClient handles them.
    @Test
    public void pageCommands() throws Exception {
        WebView view = showAndWaitForHtmlBanner("MainMenu");
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, server.baseUrl());
        // A plain http link returns false, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://store.example/page"));

        // The command carries URL-encoded JSON with creative 11, campaign 21 and location 31.
        // These ids appear in this and every later event of the test.
        assertTrue(client.shouldOverrideUrlLoading(view, "track:%7B%22creative_id%22%3A11%2C%22campaign_id%22%3A21%2C%22location_id%22%3A31%7D"));
        assertEquals("campaignID:21; eventID:165062; interaction:165063; interrupt_reason:0; creative_id:11; location_id:31; time_spent:0; ad_type:banner; additional_params:; ", last());

        assertTrue(client.shouldOverrideUrlLoading(view, "link:http://store.example/sharkdash"));
        Intent browser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://store.example/sharkdash"), browser.getData());
        assertTrue(last().startsWith("campaignID:21; eventID:165062; interaction:165064; interrupt_reason:165090; creative_id:11;"));

        // Cleared so that last() below returns the play: event, not the earlier link: event.
        ShadowLog.clear();
        // A play: target naming this app's own package starts SharkDashShortcut.
        assertTrue(client.shouldOverrideUrlLoading(view, "play:" + launcher.getPackageName() + "?from=banner"));
        assertEquals(SharkDashShortcut.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(last().contains("interaction:165064; interrupt_reason:165090; creative_id:11;"));

        assertTrue(client.shouldOverrideUrlLoading(view, "exit:"));
        // exit: removes the banner asynchronously, so the test waits before checking the hidden
        // state.
        assertTrue(waitFor(() -> view.getParent() == null));
        assertEquals(GLAds.AD_STATE_HIDDEN, GLAds.getBannerState());
        assertTrue(last().startsWith("campaignID:21; eventID:165062; interaction:165064; interrupt_reason:165089; creative_id:11;"));
    }

    /**
     * Waits for both the view and its loaded data, because the view can exist before content is
     * loaded into it.
     */
    private WebView showAndWaitForHtmlBanner(String location) throws Exception {
        GLAds.showBanner(location, 0, 0, 2);
        assertTrue(waitFor(() -> GLAdBanner.webView != null && shadowOf(GLAdBanner.webView).getLastLoadDataWithBaseURL() != null));
        assertTrue(GLAdBanner.webView.getParent() == GLAds.getParentView());
        return GLAdBanner.webView;
    }

    /**
     * Messages under the tracking tag, in logging order.
     */
    private static List<String> tracking() {
        return ShadowLog.getLogsForTag("GLAds Tracking").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Returns "" when nothing was logged, so the startsWith and equals checks fail as asserts
     * instead of throwing.
     */
    private static String last() {
        List<String> events = tracking();
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }
}
