/*
 * Robolectric tests of the SharkDashShortcut launcher: the order of its buttons, the intents each
 * button starts, the pressed look under touch and focus, and where the ad banner is placed. Before
 * every test a device id is set on the shadow TelephonyManager, so links carry it unless a test
 * clears it. next() reads started intents in order and fails when none was started. A final null
 * from getNextStartedActivity shows that no extra activity started. The touch helpers place events
 * at the button's horizontal centre and at a multiple of its height.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solsatra.adserver.AdServer;
import com.solsatra.glads.GLAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * NORMAL and PRESSED are compared with the resource a button's background was created from;
     * WHITE and BLACK are full-alpha text colours.
     */
    static final int NORMAL = 0x7f020001, PRESSED = 0x7f020002, WHITE = 0xffffffff, BLACK = 0xff000000;

    @Before
    public void deviceId() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService("phone")).setDeviceId("356938035643809");
    }

    // The screen opens with its buttons and ad parent; a tap on the wallpaper button opens the chooser.
    @Test
    public void tapOnWallpaperButtonOpensChooser() {
        SharkDashShortcut launcher = Robolectric.buildActivity(SharkDashShortcut.class).setup().get();
        // The ad parent registered with GLAds must be this very view of the launcher.
        assertSame(launcher.findViewById(0x7f08001a), GLAds.getParentView());
        // The tops strictly increase, so from top to bottom the order is spare, wallpaper, more,
        // ads.
        assertTrue(launcher.spareButton.getTop() < launcher.wallpaperButton.getTop() && launcher.wallpaperButton.getTop() < launcher.moreButton.getTop()
                && launcher.moreButton.getTop() < launcher.adsButton.getTop());
        // 0.5 heights puts the tap at the button's vertical middle.
        tap(launcher.wallpaperButton, 0.5f);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the live-wallpaper intent and carries a title, and a toast is shown as
        // well.
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(launcher.getString(0x7f060050), chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
        assertEquals(launcher.getString(0x7f060053), ShadowToast.getTextOfLatestToast());
    }

    // The ads and store links carry the device fields; without an IMEI the Android id stands in.
    @Test
    @Config(qualifiers = "fr-rCA")
    public void linksCarryDeviceFields() {
        // Under the fr-rCA qualifier, country comes out as CA and lg as FR, so the language is
        // upper-cased.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Fin9");
        ShadowBuild.setVersionRelease("4.4.2");
        SharkDashShortcut launcher = Robolectric.buildActivity(SharkDashShortcut.class).setup().get();
        tap(launcher.adsButton, 0.5f);
        Uri ads = next().getData();
        tap(launcher.moreButton, 0.5f);
        Uri store = next().getData();
        for (Uri link : new Uri[] { ads, store }) {
            assertEquals("356938035643809", link.getQueryParameter("udid"));
            // Manufacturer and model are joined with an underscore: Acme and Fin9 give Acme_Fin9.
            assertEquals("Acme_Fin9", link.getQueryParameter("d"));
            assertEquals("4.4.2", link.getQueryParameter("f"));
            assertEquals("CA", link.getQueryParameter("country"));
            assertEquals("FR", link.getQueryParameter("lg"));
        }
        // Only the store link carries a game parameter.
        assertNull(ads.getQueryParameter("game"));
        assertEquals("SDAD", store.getQueryParameter("game"));

        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService("phone")).setDeviceId(null);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "a1b2c3d4");
        // A new launcher is built so the cleared IMEI and the android_id are in place from its
        // start.
        launcher = Robolectric.buildActivity(SharkDashShortcut.class).setup().get();
        tap(launcher.adsButton, 0.5f);
        assertEquals("a1b2c3d4", next().getData().getQueryParameter("udid"));
    }

    // Each touched button's coordinates map onto its neighbours: pressing highlights, releasing restores all and runs the button under the finger.
    @Test
    public void pressHighlightsAndReleaseRestores() {
        SharkDashShortcut launcher = Robolectric.buildActivity(SharkDashShortcut.class).setup().get();
        Button wallpaper = launcher.wallpaperButton, more = launcher.moreButton, ads = launcher.adsButton;
        // The heights are measured from the button the event is sent to. -1.5 heights on ads lands
        // on wallpaper, and 2.5 heights on wallpaper lands on ads, so the buttons sit one height
        // apart with more in between. Each time, only the button under the finger takes the
        // pressed look.
        touch(more, MotionEvent.ACTION_DOWN, 0.5f);
        assertLook(more, PRESSED, WHITE);
        assertLook(wallpaper, NORMAL, BLACK);
        assertLook(ads, NORMAL, BLACK);
        touch(ads, MotionEvent.ACTION_MOVE, -1.5f);
        assertLook(wallpaper, PRESSED, WHITE);
        assertLook(more, NORMAL, BLACK);
        touch(wallpaper, MotionEvent.ACTION_MOVE, 2.5f);
        assertLook(ads, PRESSED, WHITE);
        assertLook(wallpaper, NORMAL, BLACK);
        // Release at 2.5 heights from wallpaper, over ads, runs the ads action: the from parameter
        // shows it, and the null check below shows only one activity started.
        touch(wallpaper, MotionEvent.ACTION_UP, 2.5f);
        for (Button button : new Button[] { wallpaper, more, ads })
            assertLook(button, NORMAL, BLACK);
        assertEquals("SLHM", next().getData().getQueryParameter("from"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // Focus takes the pressed look; a confirming key released on a focused button runs its action, other keys do nothing.
    @Test
    public void keyOnFocusedButtonRunsItsAction() {
        SharkDashShortcut launcher = Robolectric.buildActivity(SharkDashShortcut.class).setup().get();
        // requestFocus must succeed, so the button has to be focusable in this layout.
        assertTrue(launcher.moreButton.requestFocus());
        assertLook(launcher.moreButton, PRESSED, WHITE);
        assertLook(launcher.wallpaperButton, NORMAL, BLACK);
        // press is true only when both the down and the up event were handled.
        assertTrue(press(launcher.moreButton, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("SDAD", next().getData().getQueryParameter("game"));
        assertTrue(press(launcher.adsButton, KeyEvent.KEYCODE_DPAD_CENTER));
        Uri ads = next().getData();
        assertEquals("SLHM", ads.getQueryParameter("from"));
        assertNull(ads.getQueryParameter("game"));
        assertTrue(press(launcher.wallpaperButton, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        // KEYCODE_A is not handled and starts nothing.
        assertFalse(press(launcher.wallpaperButton, KeyEvent.KEYCODE_A));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // The banner is requested at the spare button's place when the window gains focus, not when it loses it.
    @Test
    public void bannerTakesSpareButtonPlaceOnFocus() throws Exception {
        AdServer server = TestSupport.startAdServer();
        try {
            ActivityController<SharkDashShortcut> controller = Robolectric.buildActivity(SharkDashShortcut.class).setup();
            Button spare = controller.get().spareButton;
            ((View) spare.getParent()).setPadding(0, 40, 0, 0); // moves the spare button off the parent's edge
            // Idling runs the layout pass so spare.getTop() reflects the 40-pixel padding.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(40, spare.getTop());
            GLAds.setGLAdsBaseURL(server.baseUrl());
            // Losing focus leaves the banner hidden.
            controller.windowFocusChanged(false);
            assertEquals(GLAds.AD_STATE_HIDDEN, GLAds.getBannerState());
            controller.windowFocusChanged(true);
            // The banner is added as a second child, so a count over 1 means it arrived.
            assertTrue(TestSupport.waitFor(() -> GLAds.getParentView().getChildCount() > 1));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GLAds.getParentView().getChildAt(1).getLayoutParams();
            // topMargin equals the spare button's top, and leftMargin is twice its left; a left of
            // 10 would give 20.
            assertEquals(spare.getTop(), params.topMargin);
            assertEquals(spare.getLeft() * 2, params.leftMargin);
            // A non-zero rule means it is set, so the banner is aligned to the parent's top and
            // centred horizontally.
            assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
            assertNotEquals(0, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    private static void tap(Button button, float heights) {
        touch(button, MotionEvent.ACTION_DOWN, heights);
        touch(button, MotionEvent.ACTION_UP, heights);
    }

    private static void touch(Button button, int action, float heights) {
        // MotionEvent coordinates are relative to the receiving button, so heights outside 0 to 1
        // fall over other buttons.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.getWidth() / 2f, heights * button.getHeight(), 0));
    }

    private static boolean press(Button button, int keyCode) {
        boolean down = button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // The up event is sent even when the down event was not handled, and the result needs
        // both.
        return button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode)) && down;
    }

    private static Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("an activity was started", intent != null);
        return intent;
    }

    private static void assertLook(Button button, int background, int textColor) {
        // getCreatedFromResId tells which drawable resource the current background came from.
        assertEquals(background, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(textColor, button.getCurrentTextColor());
    }
}
