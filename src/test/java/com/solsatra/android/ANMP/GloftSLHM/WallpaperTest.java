/*
 * Robolectric tests that drive the Game wallpaper service and its static helpers, and check each
 * effect through the text the engine calls print into TestSupport's captured output. Every test
 * starts from reset, which clears that output and the renderer's static view size and texture
 * format. Tests that build the service destroy it at the end, so that later checks can show that
 * listeners stop. The download tests start loopback HttpServer instances through serve and pass
 * their address through url. GLES10 is shadowed for the whole class, so a test chooses the
 * extension string the code sees.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES10;
import android.service.wallpaper.WallpaperService;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.ShadowGLES10.class)
public class WallpaperTest {
    /**
     * The file the trophy writer is expected to create under Game's SD folder. Tests delete it
     * before and after use, so its existence and content reflect only the current test.
     */
    static final File TROPHY = new File(Game.getSDFolder(), "androidTrophy.dat");

    @Implements(GLES10.class)
    public static class ShadowGLES10 {
        /**
         * Static, so a value set by one test stays for the next.
         * textureFormatFollowsThePriorityOrder puts it back to null when it finishes.
         */
        static String extensions;

        @Implementation
        public static String glGetString(int name) {
            return name == GLES10.GL_EXTENSIONS ? extensions : null;
        }
    }

    @Before
    public void reset() {
        // Clearing under the buffer's monitor keeps the clear from interleaving with any other
        // code that writes to it while holding the same lock.
        TestSupport.captureOutput();
        synchronized (TestSupport.engineOutput) {
            TestSupport.engineOutput.reset();
        }
        // These fields are static, so without zeroing them a size or format stored by an earlier
        // test would carry into this one.
        GameRenderer.viewWidth = GameRenderer.viewHeight = Game.textureFormat = 0;
    }

    // Saved settings on create, drawing at the surface's size, no frames while hidden, release on destroy.
    @Test
    public void wallpaperDrawsThroughTheEngine() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Game.PREFS_NAME, 0).edit().putInt("shark", 2).putInt("duck", 5).commit();
        WallpaperService.Engine engine = TestSupport.startWallpaper();
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // Frames 1 to 501 are timed to measure how long 500 frames take on this machine. The pause
        // check below is scaled by that time, not by a fixed wait.
        long start = System.currentTimeMillis();
        assertTrue(TestSupport.waitFor(() -> TestSupport.output().contains("nativeRender frame 1\n")));
        assertTrue(TestSupport.waitFor(() -> TestSupport.output().contains("nativeRender frame 501\n")));
        long drawing = System.currentTimeMillis() - start;
        engine.onVisibilityChanged(false);
        // Hidden for 1.5 times the 500-frame time. If drawing went on, about 750 more frames would
        // follow, for roughly 1250 in all.
        Thread.sleep(drawing * 3 / 2);
        // The engine is destroyed first, then the service through its static instance, so that
        // nativeDestroy reports the final frame count.
        engine.onDestroy();
        Game.instance.onDestroy();
        String out = TestSupport.output();
        assertTrue(out.contains("nativeOnChangeSetting 2 = 2\n") && out.contains("nativeOnChangeSetting 1 = 5\n"));
        assertTrue(out.contains("nativeResize " + display.widthPixels + "x" + display.heightPixels + "\n"));
        Matcher destroyed = Pattern.compile("nativeDestroy after (\\d+) frames").matcher(out);
        assertTrue(destroyed.find());
        // With a 500-frame time of D ms, a count under 1001 shows that far fewer than the ~750
        // frames possible in 1.5·D were drawn while hidden. An exact count is not required, since
        // frames already queued may still arrive.
        assertTrue(out, Integer.parseInt(destroyed.group(1)) < 1001);
    }

    // A fresh install sends the first shark and the smallest duck count (3), which the settings screen expects.
    @Test
    public void freshInstallSendsTheDefaultSettings() {
        // With no stored preferences, create alone must send the defaults. The expected text shows
        // setting 2 sent directly before setting 1, with each line of output after the first
        // prefixed by "sharkdash: ".
        Robolectric.buildService(Game.class).create().destroy();
        assertTrue(TestSupport.output().contains("nativeOnChangeSetting 2 = 1\nsharkdash: nativeOnChangeSetting 1 = 3\n"));
    }

    // Accelerometer and orientation reach the engine, unreliable samples do not, none after the service ends.
    @Test
    public void sensorsReachTheEngineWhileTheServiceRuns() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // Both sensors are added before the service is created, so they are present when create
        // runs.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(orientation);
        ServiceController<Game> service = Robolectric.buildService(Game.class).create();
        // High accuracy passes, unreliable is dropped, and low accuracy still passes. Only
        // SENSOR_STATUS_UNRELIABLE is filtered out.
        shadowOf(sensors).sendSensorEventToListeners(event(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 1, 2, 3));
        shadowOf(sensors).sendSensorEventToListeners(event(accelerometer, SensorManager.SENSOR_STATUS_UNRELIABLE, 4, 5, 6));
        shadowOf(sensors).sendSensorEventToListeners(event(orientation, SensorManager.SENSOR_STATUS_ACCURACY_LOW, 7, 8, 9));
        service.destroy();
        String out = TestSupport.output();
        // Values reach the engine printed with two decimals, so 1f appears as 1.00.
        assertTrue(out.contains("nativeAccelerator 1.00 2.00 3.00\n") && out.contains("nativeOrientation 7.00 8.00 9.00\n"));
        assertFalse(out.contains("nativeAccelerator 4.00"));
        // An empty listener list after destroy shows that the service unregistered everything it
        // registered on create.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    // The call state follows the telephony service while the service runs, and not after.
    @Test
    public void callStateFollowsTheTelephonyServiceWhileTheServiceRuns() {
        ServiceController<Game> service = Robolectric.buildService(Game.class).create();
        TelephonyManager telephony = (TelephonyManager) service.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        // Game.callState is static and is updated synchronously by the shadow's listener callback,
        // so it can be read straight after each change.
        assertEquals(TelephonyManager.CALL_STATE_RINGING, Game.callState);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(TelephonyManager.CALL_STATE_IDLE, Game.callState);
        service.destroy();
        // After destroy, OFFHOOK must not reach Game. The value stays at the IDLE set before,
        // which shows the listener was removed.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertEquals(TelephonyManager.CALL_STATE_IDLE, Game.callState);
    }

    // What the engine's calls into Game answer on a running service.
    @Test
    public void engineCallbacksAnswerFromTheDevice() throws Exception {
        // Set before the service is created: the default locale, the build values, and six ducks
        // in the "sharkdashsettings" file. The asserts below read these back as language index 1,
        // manufacturer code 8 and setting 1 equal to 6.
        Locale.setDefault(Locale.FRANCE);
        ShadowBuild.setManufacturer("Motorola");
        ShadowBuild.setModel("MB525");
        RuntimeEnvironment.getApplication().getSharedPreferences("sharkdashsettings", 0).edit().putInt("numberOfDucks", 6).commit();
        ServiceController<Game> service = Robolectric.buildService(Game.class).create();
        // A sized response, so this covers the path where the body length is announced.
        HttpServer server = serve(200, "engine data".getBytes(), true);
        TROPHY.getParentFile().mkdirs();
        // Removed first so the wait below can only succeed through the write that notifyTrophy(0)
        // triggers.
        TROPHY.delete();
        try {
            assertEquals(1, Game.GetPhoneLanguage());
            assertEquals(8, Game.getManufacture());
            assertEquals(6, Game.GetSetting(1));
            assertEquals(0, Game.GetSetting(2));
            assertNull(Game.getBytes("./missing.bin"));
            assertEquals(0, Game.getLength("./missing.bin"));
            assertArrayEquals("engine data".getBytes(), Game.GetDataFromURL(url(server)));
            Game.notifyTrophy(0);
            // The trophy is written asynchronously. read gives "" while the file is missing, so
            // waitFor keeps polling until the content is "1\n".
            assertTrue(TestSupport.waitFor(() -> "1\n".equals(read(TROPHY))));
            // Pause is expected to start the home screen: a MAIN intent with the HOME category.
            Game.Pause();
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_MAIN, home.getAction());
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
            // HideInput has no observable effect here; the call only has to return without
            // throwing.
            Game.HideInput();
        } finally {
            // Runs even when an assert fails, so no server, trophy file or running service leaks
            // into later tests.
            server.stop(0);
            TROPHY.delete();
            service.destroy();
        }
    }

    // Portuguese counts only for Brazil and Chinese only for China.
    @Test
    public void languageIndexNeedsTheCountry() {
        // pt_PT gives -1 and pt_BR gives 5; zh_CN gives 8 and zh_TW gives -1. The language alone
        // is not enough.
        int[] expected = { -1, 5, 8, -1 };
        Locale[] locales = { new Locale("pt", "PT"), new Locale("pt", "BR"), Locale.CHINA, Locale.TAIWAN };
        for (int i = 0; i < locales.length; i++) {
            Locale.setDefault(locales[i]);
            assertEquals(locales[i].toString(), expected[i], Game.GetPhoneLanguage());
        }
    }

    // A Motorola with an inverted touch zone outranks the plain code; Sony Ericsson counts as Sony.
    @Test
    public void manufacturerCodeFollowsTheModel() {
        String[][] devices = { { "motorola", "Droid2" }, { "Sony Ericsson", "LT15i" } };
        int[] expected = { 7, 4 };
        for (int i = 0; i < devices.length; i++) {
            ShadowBuild.setManufacturer(devices[i][0]);
            ShadowBuild.setModel(devices[i][1]);
            // A fresh service is built after each device's values are set, and destroyed before
            // the next device, so each code is computed from the values of its own iteration.
            ServiceController<Game> service = Robolectric.buildService(Game.class).create();
            assertEquals(devices[i][0], expected[i], Game.getManufacture());
            service.destroy();
        }
    }

    // A body without a length is read to its end; any status but 200 gives null.
    @Test
    public void downloadReadsUnsizedBodiesAndRefusesErrors() throws Exception {
        // 10,000 bytes sent without a length. A reader that stopped at an announced size or at a
        // single buffer would return a shorter array.
        byte[] body = "0123456789".repeat(1000).getBytes();
        HttpServer unsized = serve(200, body, false);
        HttpServer missing = serve(404, "not found".getBytes(), true);
        try {
            assertArrayEquals(body, Game.GetDataFromURL(url(unsized)));
            // The 404 still carries a body; the result must be null regardless.
            assertNull(Game.GetDataFromURL(url(missing)));
        } finally {
            unsized.stop(0);
            missing.stop(0);
        }
    }

    // Only trophy 0 exists: other indexes leave no file.
    @Test
    public void trophyWriterIgnoresOtherIndexes() {
        ServiceController<Game> service = Robolectric.buildService(Game.class).create();
        TROPHY.getParentFile().mkdirs();
        TROPHY.delete();
        // run() executes the writer on the test thread, so the file check right after needs no
        // wait.
        new TrophyWriter(service.get(), 1).run();
        new TrophyWriter(service.get(), -1).run();
        assertFalse(TROPHY.exists());
        service.destroy();
    }

    // A rotated size is sent with the stored sides swapped; one of the same total replaces the stored size.
    @Test
    public void resetViewportFollowsRotationsAndTotals() {
        // 480x800 is sent and stored. 800x440 is treated as a rotation and sent with the stored
        // sides swapped, as 800x480. 520x760 has the stored total of 1280 (480+800), so it
        // replaces the stored size and is sent as given.
        GameRenderer.resetViewport(480, 800);
        GameRenderer.resetViewport(800, 440);
        GameRenderer.resetViewport(520, 760);
        assertTrue(TestSupport.output(), TestSupport.output().endsWith("480x800\nsharkdash: nativeResize 800x480\nsharkdash: nativeResize 520x760\n"));
    }

    // PVR wins over every other format, and ATC over ETC1.
    @Test
    public void textureFormatFollowsThePriorityOrder() {
        // ETC1 and ATC are present, and ATC wins with 2. The second string adds PVRTC beside DXT1
        // and ATC, and PVRTC wins with 1.
        ShadowGLES10.extensions = "GL_OES_compressed_ETC1_RGB8_texture GL_AMD_compressed_ATC_texture";
        // GetPhoneInfo reads the extension string and sets the format that GetTextureFormat
        // returns. It must run again after each change of the string.
        Game.GetPhoneInfo();
        assertEquals(2, Game.GetTextureFormat());
        ShadowGLES10.extensions = "GL_EXT_texture_compression_dxt1 GL_AMD_compressed_ATC_texture GL_IMG_texture_compression_pvrtc";
        Game.GetPhoneInfo();
        assertEquals(1, Game.GetTextureFormat());
        ShadowGLES10.extensions = null;
    }

    private static android.hardware.SensorEvent event(Sensor sensor, int accuracy, float... values) {
        // The timestamp is fixed at 1 because only the sensor, accuracy and values matter to these
        // tests.
        return SensorEventBuilder.newBuilder().setSensor(sensor).setAccuracy(accuracy).setValues(values).setTimestamp(1).build();
    }

    private static HttpServer serve(int status, byte[] body, boolean sized) throws Exception {
        // Port 0 lets the system choose a free port, so tests never clash over a fixed one. The
        // real port is read back in url.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Length 0 tells HttpServer to use chunked encoding, so the client gets no
            // Content-Length. The body is written for any status, including 404.
            exchange.sendResponseHeaders(status, sized ? body.length : 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        // The context is "/", so the "/data" path is matched like any other path.
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/data";
    }

    /**
     * Returns "" for a missing or unreadable file instead of throwing, so a polling wait simply
     * tries again.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return "";
        }
    }
}
