/*
 * Robolectric tests for InGameBrowser that serve its page and banner from a local HttpServer and
 * drive its sensor listener with linear-acceleration events. Each test opens the activity through
 * open(), whose intent carries the page URL as data and a banner URL prefix as the banner extra.
 * The /banner context answers with a PNG from the app's drawables, while /none holds its 404 until
 * the answerNone latch is released. The @After step releases that latch before it destroys the
 * activity and stops the server.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class InGameBrowserTest {
    HttpServer server;
    /**
     * It is written on the server's handler thread and read on the test thread, hence volatile.
     */
    volatile String bannerPath;
    /**
     * Holds the /none answer back so a test can set the banner view's state before the fetch
     * completes.
     */
    final CountDownLatch answerNone = new CountDownLatch(1);
    /**
     * start() adds this sensor to the shadow SensorManager before any test opens the activity.
     */
    final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
    SensorManager sensors;
    ActivityController<InGameBrowser> controller;

    @Before
    public void start() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/button_normal.png"));
        // Port 0 lets the system pick a free port, and url() reads the chosen one back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/banner", exchange -> {
            bannerPath = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.createContext("/none", exchange -> {
            try {
                answerNone.await();
            } catch (InterruptedException e) {
            }
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor");
        shadowOf(sensors).addSensor(sensor);
    }

    @After
    public void stop() {
        // Counted down first so that a handler still waiting on /none can return before the server
        // stops.
        answerNone.countDown();
        if (controller != null)
            controller.destroy();
        server.stop(0);
    }

    // Opens the page from its intent, shows the fetched banner, scrolls with the device's movement and stops its helpers on close.
    @Test
    public void opensPageShowsBannerScrollsAndStops() throws Exception {
        InGameBrowser browser = open("/banner");
        assertEquals(url("/page"), shadowOf(browser.webView).getLastLoadedUrl());
        // The banner is fetched off the main thread, so waitFor idles the looper until the view
        // turns visible.
        assertTrue(TestSupport.waitFor(() -> browser.bannerView.getVisibility() == View.VISIBLE));
        // Only the path is recorded, so this checks what the browser appended to the prefix,
        // whatever the host.
        assertEquals("/banner16777232", bannerPath);
        // The decoded width must be 8 pixels, which ties the shown bitmap to the served file.
        assertEquals(8, ((BitmapDrawable) browser.bannerView.getDrawable()).getBitmap().getWidth());
        // A move of x 5 and y 7 ends with scrollX -5 and scrollY 7. The x movement scrolls the
        // opposite way and the y movement the same way.
        move(5, 7);
        assertTrue(TestSupport.waitFor(() -> browser.webView.getScrollY() == 7));
        assertEquals(-5, browser.webView.getScrollX());
        // The four deltas must sum to exactly 0 after the scroll, with no tolerance.
        assertEquals(0, browser.deltaX1 + browser.deltaY1 + browser.deltaX2 + browser.deltaY2, 0);
        controller.destroy();
        // Cleared so that stop() does not destroy the activity a second time.
        controller = null;
        assertFalse(InGameBrowser.running);
        assertFalse(shadowOf(sensors).hasListener(browser));
    }

    // A banner view left showing hides when the fetch finds no banner.
    @Test
    public void bannerHidesWhenNoneFetched() throws Exception {
        InGameBrowser browser = open("/none");
        browser.bannerView.setVisibility(View.VISIBLE); // as an earlier banner left it
        // The 404 is released only now, after the view was made visible.
        answerNone.countDown();
        assertTrue(TestSupport.waitFor(() -> browser.bannerView.getVisibility() == View.GONE));
        assertNull(browser.banner);
    }

    // Movement below 0.3 leaves the deltas alone; a change of 0.3 or more, either way, updates and clears them.
    @Test
    public void onlyMovementOfAtLeastThreeTenthsUpdates() throws Exception {
        InGameBrowser browser = open("/banner");
        move(0.2f, 0.2f);
        // The wait and the idle make sure that a late update would have been seen before the
        // deltas are checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Both 0.2 values are under the 0.3 step, so the first event's raw x and y stay in deltaX1
        // and deltaY2.
        assertEquals(0.2f, browser.deltaX1, 0);
        assertEquals(0.2f, browser.deltaY2, 0);
        // From x 0.2 to -0.2 is a change of 0.4, which reaches the 0.3 step, so this event clears
        // the deltas even though both readings are small.
        move(-0.2f, 0.2f);
        assertTrue(TestSupport.waitFor(() -> browser.deltaX1 == 0 && browser.deltaY1 == 0 && browser.deltaX2 == 0));
    }

    // The controls hide while the soft keyboard takes the window and come back after.
    @Test
    public void controlsHideWhileKeyboardShows() {
        InGameBrowser browser = open("/banner");
        View content = browser.findViewById(android.R.id.content);
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // The original height is kept so the full frame can be restored afterwards.
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        display.setHeight(content.getHeight() / 2); // Robolectric's visible frame is the display: the keyboard takes half
        // The test fires the global-layout callback itself so the browser measures the new visible
        // frame right away.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(browser.keyboardVisible);
        assertEquals(View.INVISIBLE, browser.controlsView.getVisibility());
        display.setHeight(height);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(browser.keyboardVisible);
        assertEquals(View.VISIBLE, browser.controlsView.getVisibility());
    }

    private InGameBrowser open(String bannerPrefix) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InGameBrowser.class).setData(Uri.parse(url("/page"))).putExtra("banner", url(bannerPrefix));
        controller = Robolectric.buildActivity(InGameBrowser.class, intent).setup();
        return controller.get();
    }

    private String url(String path) {
        // URLs use the loopback address and the port the server actually bound.
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    private void move(float x, float y) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { x, y, 0 }).build());
    }
}
