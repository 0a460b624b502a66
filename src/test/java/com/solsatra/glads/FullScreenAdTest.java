/*
 * Robolectric tests of GLAds full-screen ads, run against a local AdServer and a launcher opened
 * against it. GLAds starts its screens from the launcher. nextStarted idles the main looper until
 * an intent appears, and the test then builds that activity itself with Robolectric.buildActivity.
 * HTML ads go through GLAdFullScreen, MRAID ads through MRAIDFullScreen's view holder in the
 * parent view, and VAST ads through VASTActivity. Each test checks the ad state and the "GLAds
 * Tracking" log. cancel clears the callbacks, cancels the ad and tears down any screen the test
 * built, in that order.
 */
package com.solsatra.glads;

import static android.os.Looper.getMainLooper;
import static com.solsatra.android.ANMP.GloftSLHM.TestSupport.ad;
import static com.solsatra.android.ANMP.GloftSLHM.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import com.solsatra.adserver.AdServer;
import com.solsatra.android.ANMP.GloftSLHM.SharkDashShortcut;
import com.solsatra.android.ANMP.GloftSLHM.TestSupport;
import com.solsatra.glads.vast.VASTActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

/** The full-screen ad that GLAds shows over the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {
    private AdServer server;
    private SharkDashShortcut launcher;
    /**
     * Set only by showHtmlAd. Tests that build no GLAdFullScreen leave it null, and cancel then
     * skips the teardown.
     */
    private ActivityController<GLAdFullScreen> screen;

    @Before
    public void joinGLAds() throws Exception {
        server = TestSupport.startAdServer();
        launcher = TestSupport.openLauncher(server).get();
    }

    @After
    public void cancel() {
        // Callbacks are cleared before cancelling, so a finished test's lists do not hear the
        // cancel.
        GLAds.SetFullscreenAdChangeCallback(null);
        GLAds.SetCheckRewardCallback(null);
        GLAds.cancelFullScreenAd();
        shadowOf(getMainLooper()).idle();
        // The built activity is taken through pause, stop and destroy, so no GLAdFullScreen stays
        // alive into the next test.
        if (screen != null)
            screen.pause().stop().destroy();
        server.stop();
    }

    // An HTML answer opens GLAdFullScreen with that HTML, visible once loaded; its page's track: and exit: work.
    // The registered callback hears each state.
    @Test
    public void htmlAdShownAndClosedByExit() throws Exception {
        List<Integer> states = new CopyOnWriteArrayList<>();
        GLAds.SetFullscreenAdChangeCallback(states::add);
        WebView view = showHtmlAd();
        assertEquals(ad("fullscreen-Interstitial.html"), shadowOf(view).getLastLoadDataWithBaseURL().data);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // URL-encoded JSON with creative 13, campaign 23 and location 33. The event names ad_type
        // interstitial, where the banner's names banner.
        assertTrue(client.shouldOverrideUrlLoading(view, "track:%7B%22creative_id%22%3A13%2C%22campaign_id%22%3A23%2C%22location_id%22%3A33%7D"));
        assertEquals("campaignID:23; eventID:165062; interaction:165063; interrupt_reason:0; creative_id:13; location_id:33; time_spent:0; ad_type:interstitial; additional_params:; ", last());
        assertTrue(client.shouldOverrideUrlLoading(view, "exit:"));
        assertTrue(last().startsWith("campaignID:23; eventID:165062; interaction:165065; interrupt_reason:0; creative_id:13;"));
        // exit: finishes the activity asynchronously, so the test waits before reading the hidden
        // state.
        assertTrue(waitFor(() -> screen.get().isFinishing()));
        assertEquals(GLAds.AD_STATE_HIDDEN, GLAds.getFullScreenAdState());
        assertEquals(List.of(GLAds.AD_STATE_LOADING, GLAds.AD_STATE_VISIBLE, GLAds.AD_STATE_HIDDEN), states);
    }

    // The page's playVideo plays over it; back stops it and calls the page back; back then closes the ad unless the page takes it.
    @Test
    public void pageVideoAndBackKey() throws Exception {
        WebView view = showHtmlAd();
        // The page's bridge is found under the JavaScript name "Android".
        GLAdFullScreen.JSInterface page = (GLAdFullScreen.JSInterface) shadowOf(view).getJavascriptInterface("Android");
        // Arguments: media URL, MIME type, the page function to call when playback ends, and an
        // empty fourth value.
        page.playVideo("http://media.example/trailer.mp4", "video/mp4", "videoDone", "");
        VideoView video = GLAdFullScreen.videoView;
        assertEquals("http://media.example/trailer.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The video sits two levels below the activity's content view, so it is drawn over the web
        // page.
        assertSame(screen.get().findViewById(android.R.id.content), ((View) video.getParent().getParent()).getParent());

        // Back while the video plays stops and detaches it and calls the page's videoDone(). The
        // ad itself stays visible.
        screen.get().onBackPressed();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        assertNull(video.getParent());
        assertEquals("javascript:videoDone()", shadowOf(view).getLastLoadedUrl());
        assertEquals(GLAds.AD_STATE_VISIBLE, GLAds.getFullScreenAdState());

        // "true" means the page takes the back key: back is passed on as
        // javascript:onBackPressed() and the ad stays.
        page.checkBackPressed("true");
        screen.get().onBackPressed();
        assertEquals("javascript:onBackPressed()", shadowOf(view).getLastLoadedUrl());
        assertEquals(GLAds.AD_STATE_VISIBLE, GLAds.getFullScreenAdState());
        // "false" returns the back key to the activity, so the next back closes the ad.
        page.checkBackPressed("false");
        screen.get().onBackPressed();
        assertTrue(waitFor(() -> screen.get().isFinishing()));
        assertEquals(GLAds.AD_STATE_HIDDEN, GLAds.getFullScreenAdState());
    }

    // An MRAID answer shows its view once loaded; the creative's close cancels the ad; a late load then shows nothing.
    @Test
    public void mraidAdShownOnceLoadedAndClosedByCreative() throws Exception {
        GLAds.showFullScreenAd("Mraid");
        assertTrue(waitFor(() -> MRAIDFullScreen.mraidViewHolder != null));
        WebView view = MRAIDFullScreen.mraidViewHolder.getMraidView();
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.endsWith(ad("fullscreen-Mraid.mraid.html")));
        // The MRAID view is not attached until its page finishes loading.
        assertNull(view.getParent());
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, "about:blank");
        // Once loaded, the MRAID view is attached to GLAds' parent view rather than shown in a
        // separate activity.
        assertSame(GLAds.getParentView(), view.getParent());
        assertEquals(View.VISIBLE, view.getVisibility());
        // Supplies ids 14, 24 and 34 for the close event checked below.
        client.shouldOverrideUrlLoading(view, "mraid://trackingData?creative_id=14&campaign_id=24&location_id=34");
        assertTrue(client.shouldOverrideUrlLoading(view, "mraid://close"));
        assertEquals(GLAds.AD_STATE_HIDDEN, GLAds.getFullScreenAdState());
        assertNull(view.getParent());
        assertTrue(last().startsWith("campaignID:24; eventID:165062; interaction:165064; interrupt_reason:165089; creative_id:14;"));
        // A late load after close must not attach the view again.
        client.onPageFinished(view, "about:blank");
        assertNull(view.getParent());
    }

    // A VAST answer plays its media file; completed then closed, it reports completion and checks the reward.
    @Test
    public void vastVideoCompletedThenClosed() throws Exception {
        List<String> rewards = new CopyOnWriteArrayList<>();
        // Records each reward check as "profile delivered", so the result can be compared as one
        // string.
        GLAds.SetCheckRewardCallback((profile, delivered) -> rewards.add(profile + " " + delivered));
        GLAds.showFullScreenAd("Video");
        Intent intent = nextStarted();
        assertEquals(VASTActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its video view exists
        // before the checks.
        VASTActivity activity = Robolectric.buildActivity(VASTActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The video is the first child of the first child of the content view.
        VideoView video = (VideoView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("http://media.example/ad.mp4", shadowOf(video).getVideoURIString());
        assertTrue(last().startsWith("campaignID:25; eventID:165062; interaction:165063; interrupt_reason:0; creative_id:15; location_id:35;"));
        // Completion is fired by hand with no player. The back press that follows then closes an
        // ad that was played to the end.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        activity.onBackPressed();
        assertTrue(last().startsWith("campaignID:25; eventID:165062; interaction:165065; interrupt_reason:0; creative_id:15; location_id:35;"));
        assertTrue(VASTFullScreen.rewardEnabled);
        // The reward is checked exactly once, for profile "gems" with delivery true.
        assertEquals(List.of("gems true"), rewards);
        assertTrue(activity.isFinishing());
        // The state reaches hidden asynchronously after the activity finishes.
        assertTrue(waitFor(() -> GLAds.getFullScreenAdState() == GLAds.AD_STATE_HIDDEN));
    }

    // Answers without an ad show nothing, even with an ad downloaded at init; with no server that ad is shown.
    @Test
    public void fallbacks() throws Exception {
        GLAds.initGLAds();
        // initGLAds downloads the offline full-screen ad in the background. The wait ends once
        // slot 0 has content.
        assertTrue(waitFor(() -> GLOfflineAdFullScreenManager.getContentForFullScreenAd(0).length() > 0));

        // An answer without playable media ends hidden and logs the VAST error. The offline ad
        // must not be used while the server answers.
        GLAds.showFullScreenAd("NoMedia");
        assertTrue(waitFor(() -> GLAds.getFullScreenAdState() == GLAds.AD_STATE_HIDDEN));
        assertEquals("Unable to play VAST Document: Error: 2", ShadowLog.getLogsForTag("GLAds VAST").get(0).msg);
        GLAds.showFullScreenAd("Broken");
        assertTrue(waitFor(() -> GLAds.getFullScreenAdState() == GLAds.AD_STATE_HIDDEN));
        // Idling one second covers the 200 ms launch delay, so a late launch would show up in the
        // check below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(launcher).peekNextStartedActivity());

        // Only with the server stopped does GLAds fall back to the downloaded ad, which is left in
        // pendingHtml for the screen it starts.
        server.stop();
        GLAds.showFullScreenAd("Interstitial");
        assertEquals(GLAdFullScreen.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(ad("offline-fullscreen-1.html"), GLAdFullScreen.pendingHtml);
    }

    /**
     * Drives an HTML ad to visible: starts it, builds the started activity with its intent, and
     * checks that the state moves from loading to visible after onPageFinished.
     */
    private WebView showHtmlAd() throws Exception {
        GLAds.showFullScreenAd("Interstitial");
        Intent intent = nextStarted();
        assertEquals(GLAdFullScreen.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(GLAdFullScreen.class, intent).setup();
        WebView view = GLAdFullScreen.webView;
        assertEquals(GLAds.AD_STATE_LOADING, GLAds.getFullScreenAdState());
        shadowOf(view).getWebViewClient().onPageFinished(view, server.baseUrl());
        assertEquals(GLAds.AD_STATE_VISIBLE, GLAds.getFullScreenAdState());
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }

    // The activity GLAds starts from the launcher (the HTML ad is launched 200 ms after the answer).
    private Intent nextStarted() throws Exception {
        // Each poll advances the main looper by 100 ms, so the delayed launch runs after about two
        // polls. peek does not consume the intent; getNextStartedActivity below then takes it.
        assertTrue(waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(launcher).peekNextStartedActivity() != null;
        }));
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Returns "" when nothing was logged, so the startsWith checks fail as asserts instead of
     * throwing.
     */
    private static String last() {
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("GLAds Tracking");
        return events.isEmpty() ? "" : events.get(events.size() - 1).msg;
    }
}
