package com.solsatra.android.ANMP.GloftSLHM;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solsatra.adserver.AdServer;
import com.solsatra.glads.GLAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the system's part of a live wallpaper, waits, and the engine's output. */
public class TestSupport {
    static final ByteArrayOutputStream engineOutput = new ByteArrayOutputStream();
    private static boolean captured = false;

    /** Keeps what is printed (the engine stand-in prints there) while still printing it. */
    static void captureOutput() {
        // Installs the wrapper only once. Wrapping twice would copy each line into the capture
        // twice.
        if (captured)
            return;
        captured = true;
        PrintStream console = System.out;
        // Only println(String) is copied. Other print calls reach the console but not the capture.
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                // Locked together with output(), so a read never sees a half-written line.
                synchronized (engineOutput) {
                    engineOutput.writeBytes((line + "\n").getBytes());
                }
                super.println(line);
            }
        });
    }

    static String output() {
        synchronized (engineOutput) {
            return engineOutput.toString();
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 tries, 10 ms apart. The condition is checked after each drain, so a true one
        // returns without sleeping.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Resolved against the directory the tests run in.
     */
    static final File ADS = new File("stubs/adserver/ads");

    public static AdServer startAdServer() throws IOException {
        return new AdServer(ADS);
    }

    /** The text of one of the ad server's files. */
    public static String ad(String name) throws IOException {
        return new String(Files.readAllBytes(new File(ADS, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Opens the launcher on a device with an id, as GLAds' host, and points GLAds at the ad server. */
    public static ActivityController<SharkDashShortcut> openLauncher(AdServer server) {
        // A device id is set, so the launcher's links carry a udid.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        ActivityController<SharkDashShortcut> launcher = Robolectric.buildActivity(SharkDashShortcut.class).setup();
        GLAds.setGLAdsBaseURL(server.baseUrl());
        return launcher;
    }

    /** Creates the wallpaper service and one engine, and gives it a visible surface the display's size. */
    static WallpaperService.Engine startWallpaper() {
        Game game = Robolectric.buildService(Game.class).create().get();
        WallpaperService.Engine engine = game.onCreateEngine();
        SurfaceHolder holder = new SurfaceView(game).getHolder();
        // Follows the system's order: create, surface created, surface changed, then visible.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        DisplayMetrics display = game.getResources().getDisplayMetrics();
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, display.widthPixels, display.heightPixels);
        engine.onVisibilityChanged(true);
        return engine;
    }
}
