/*
 * Runs the app end to end under Robolectric with native graphics. It starts the live-wallpaper
 * engine, opens the launcher and then opens the settings screen, printing what each shows.
 * System.out is captured first, so waits can search what the engine printed, and the ad server is
 * started for the launcher's banner requests. For each screen it writes a PNG of the decor view
 * into target/. At the end the engine is hidden and destroyed and the server is stopped.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.Button;

import com.solsatra.adserver.AdServer;
import com.solsatra.glads.GLAds;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * The README's start command: runs the program as its user would, with the stand-ins, prints what
 * each part shows and writes a PNG of each screen into target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Capture comes first so that the nativeRender line from the engine is kept for the wait
        // below.
        TestSupport.captureOutput();
        AdServer server = TestSupport.startAdServer();

        System.out.println("== Live wallpaper");
        WallpaperService.Engine engine = TestSupport.startWallpaper();
        assertTrue(TestSupport.waitFor(() -> TestSupport.output().contains("nativeRender")));
        // Gives the engine 300 ms more running time before the launcher opens.
        Thread.sleep(300);

        System.out.println("== Launcher screen");
        ActivityController<SharkDashShortcut> launcher = TestSupport.openLauncher(server);
        // The banner is requested on window focus, so focus is given by hand.
        launcher.windowFocusChanged(true);
        SharkDashShortcut shortcut = launcher.get();
        assertTrue(TestSupport.waitFor(() -> GLAds.getParentView().getChildCount() > 1));
        View banner = GLAds.getParentView().getChildAt(1);
        ShadowWebView page = shadowOf((android.webkit.WebView) banner);
        // The page-finished callback is invoked by hand to complete the banner's load before its
        // state is printed.
        page.getWebViewClient().onPageFinished((android.webkit.WebView) banner, server.baseUrl());
        for (Button button : new Button[] { shortcut.spareButton, shortcut.wallpaperButton, shortcut.moreButton, shortcut.adsButton })
            System.out.println("button at y=" + button.getTop() + (button.getVisibility() == View.VISIBLE ? ": " + button.getText() : ": (kept for the banner)"));
        System.out.println("banner: " + page.getLastLoadDataWithBaseURL().data.trim());
        System.out.println("banner state: " + GLAds.getBannerState());
        screenshot(shortcut.getWindow().getDecorView(), "target/launcher.png");

        System.out.println("== Settings screen");
        SharkDashSetting settings = Robolectric.buildActivity(SharkDashSetting.class).setup().get();
        for (String key : new String[] { "models", "duckNumber" }) {
            ListPreference list = (ListPreference) settings.findPreference(key);
            System.out.println(list.getTitle() + ": " + list.getEntry());
        }
        screenshot(settings.getWindow().getDecorView(), "target/settings.png");

        engine.onVisibilityChanged(false);
        engine.onDestroy();
        // nativeDestroy in the captured output shows the engine shut down.
        assertTrue(TestSupport.output().contains("nativeDestroy"));
        server.stop();
    }

    private static void screenshot(View view, String path) throws Exception {
        // Math.max keeps the bitmap at least 1 by 1, because createBitmap rejects a zero size from
        // a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
