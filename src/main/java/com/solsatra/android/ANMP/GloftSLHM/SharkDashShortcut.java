/*
 * Activity for a menu screen whose buttons open the live-wallpaper chooser, an ad link or a store
 * link, with an ad banner placed at a fourth, spare button. onCreate loads the native library,
 * reads the device id the links need, wires touch, focus and key listeners and configures GLAds;
 * the lifecycle methods pause, resume and hide the ads. Touches are tested two ways: onTouchEvent
 * checks activity coordinates against each button's bounds, while handleButtonTouch maps a touch
 * local to one button onto the others. In both, DOWN and MOVE only highlight, and UP fires the
 * action under the finger.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftSLHM.GLUtils.SUtils;
import com.solsatra.glads.GLAds;

import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SharkDashShortcut extends Activity
{

    /**
     * Set in onCreate; getDeviceId2 reads it to reach system services, so getDeviceId2 must not
     * run before onCreate has stored this activity.
     */
    private static Context activityContext = null;
    /**
     * Height of the spare button, refreshed on each window focus gain; because it is static, the
     * latest value is shared by every instance.
     */
    public static int bannerHeight = 0;
    public Button wallpaperButton;
    public Button adsButton;
    public Button spareButton;
    public Button moreButton;
    /**
     * Set to true in onCreate; openAdsPage does nothing while it is false.
     */
    public boolean enabled;
    /**
     * Filled by getDeviceId2 in onCreate and substituted into the link URLs. openStoreLink and
     * openAdsLink need it to be non-null, because String.replace throws NullPointerException on a
     * null replacement.
     */
    public String deviceId = null;
    /**
     * Banner origin, computed in onWindowFocusChanged from the spare button's position.
     */
    public int bannerX = 0;
    public int bannerY = 0;
    /**
     * Container the ad banner is drawn into; it is handed to GLAds on create and again on every
     * resume.
     */
    RelativeLayout adLayout;
    public Game game;
    public WallpaperEngine engine;

    /**
     * Opens the redirect link, with deviceId appended as the UDID parameter, through ACTION_VIEW,
     * and only when enabled is true.
     */
    private void openAdsPage()
    {
        if (enabled)
        {
            String url = "http://ads.publisher.example/redir/?from=SLHM&op=ANMP&game=SRHM&UDID=" + deviceId;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Uses the same touch rules as onTouchEvent, with coordinates tested against each button's
     * bounds in its parent, but returns nothing.
     */
    private void handleTouchEvent(MotionEvent motionevent)
    {
        // DOWN and MOVE only update highlights; UP triggers the button under the finger.
        if (motionevent.getAction() != MotionEvent.ACTION_MOVE && motionevent.getAction() != MotionEvent.ACTION_DOWN)
        {
            if (motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                if (isOverTheButton(motionevent.getX(), motionevent.getY(), wallpaperButton))
                {
                    openWallpaperChooser();
                }
                if (isOverTheButton(motionevent.getX(), motionevent.getY(), adsButton))
                {
                    openAdsLink();
                }
                isOverTheButton(motionevent.getX(), motionevent.getY(), spareButton);
                if (isOverTheButton(motionevent.getX(), motionevent.getY(), moreButton))
                {
                    openStoreLink();
                }
                // Any release, over a button or not, returns all three active buttons to the
                // normal background.
                wallpaperButton.setBackgroundResource(R.drawable.button_normal);
                adsButton.setBackgroundResource(R.drawable.button_normal);
                moreButton.setBackgroundResource(R.drawable.button_normal);
            }
        } else
        {
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_pressed);
                wallpaperButton.setTextColor(Color.WHITE);
            } else
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_normal);
                wallpaperButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), adsButton))
            {
                adsButton.setBackgroundResource(R.drawable.button_pressed);
                adsButton.setTextColor(Color.WHITE);
            } else
            {
                adsButton.setBackgroundResource(R.drawable.button_normal);
                adsButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), moreButton))
            {
                moreButton.setBackgroundResource(R.drawable.button_pressed);
                moreButton.setTextColor(Color.WHITE);
                return;
            } else
            {
                moreButton.setBackgroundResource(R.drawable.button_normal);
                moreButton.setTextColor(Color.BLACK);
                return;
            }
        }
    }

    /**
     * Starts the system live-wallpaper chooser, wrapped in a titled chooser dialog, then shows a
     * long toast hint on top of it.
     */
    final void openWallpaperChooser()
    {
        Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        // These flags mark the activity this intent starts to be cleared when the task is next
        // reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(Intent.createChooser(intent, getString(R.string.chooser_title)));
        Toast.makeText(getApplicationContext(), getString(R.string.chooser_hint), Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the store link by filling the URL template's placeholders and opens it with
     * ACTION_VIEW. Example: a default locale of en_US gives country US and language EN, and the
     * device field is Build.MANUFACTURER and Build.MODEL joined by an underscore.
     */
    final void openStoreLink()
    {
        String country = Locale.getDefault().getCountry();
        String device = Build.MANUFACTURER + "_" + Build.MODEL;
        String firmware = Build.VERSION.RELEASE;
        String language = Locale.getDefault().getLanguage().toUpperCase();
        // Each replace runs on the previous result, so a substituted value that itself contains a
        // later placeholder's text is rewritten as well.
        String url = "https://ads.publisher.example/redir/?from=GAME_CODE&op=OPERATOR&udid=IMEI&d=DEVICE&f=FIRMWARE&game_ver=GAME_VERSION&country=COUNTRY_DETECTED&game=DESGAME&igp_rev=1005&os=android&lg=LANG&ingamebrowser=1".replace("GAME_CODE", "SLHM").replace("OPERATOR", "ANMP").replace("GAME_VERSION", "1.0.3h").replace("IMEI", deviceId).replace("DEVICE", device).replace("FIRMWARE", firmware).replace("COUNTRY_DETECTED", country).replace("LANG", language).replace("DESGAME", "SDAD");
        if (url.contains("ads.publisher.example/redir/") && url.contains("ctg=PLAY"))
        {
            url = url.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Built the same way as openStoreLink, but the template has no DESGAME field and no ctg
     * rewrite is applied.
     */
    final void openAdsLink()
    {
        String country = Locale.getDefault().getCountry();
        String device = Build.MANUFACTURER + "_" + Build.MODEL;
        String firmware = Build.VERSION.RELEASE;
        String language = Locale.getDefault().getLanguage().toUpperCase();
        String url = "https://ads.publisher.example/redir/?from=GAME_CODE&op=OPERATOR&udid=IMEI&d=DEVICE&f=FIRMWARE&game_ver=GAME_VERSION&country=COUNTRY_DETECTED&igp_rev=1005&os=android&lg=LANG&ingamebrowser=1".replace("GAME_CODE", "SLHM").replace("OPERATOR", "ANMP").replace("GAME_VERSION", "1.0.3h").replace("IMEI", deviceId).replace("DEVICE", device).replace("FIRMWARE", firmware).replace("COUNTRY_DETECTED", country).replace("LANG", language);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    // Uses the IMEI, falling back to the serial number and then ANDROID_ID
    public static synchronized String getDeviceId2()
    {
        // Reads the IMEI through the telephony service obtained from activityContext; the
        // fallbacks are tried only when it is null.
        String id = ((TelephonyManager)activityContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (id == null)
        {
            // Build.SERIAL exists only from API 9 on; the literal value unknown counts as no
            // value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            {
                id = Build.SERIAL;
                if (id != null && !"unknown".equals(id))
                {
                    return id;
                }
            }
            try
            {
                // Reflection reaches the hidden SystemProperties.get for ro.serialno. The method
                // is static, so the receiver passed to invoke is ignored, and any failure is
                // swallowed so control falls through to ANDROID_ID.
                Class propsClass = Class.forName("android.os.SystemProperties");
                id = (String)propsClass.getMethod("get", new Class[] {
                    String.class
                }).invoke(propsClass, new Object[] {
                    "ro.serialno"
                });
                if (id != null && id.length() > 0 && !"unknown".equals(id))
                {
                    return id;
                }
            }
            catch (Exception exception) { }
            // Last resort; its result is returned as it is, even when null or empty.
            id = Settings.Secure.getString(activityContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id != null && id.length() > 0)
            {
            }
        }
        return id;
    }

    /**
     * Inclusive test in the button's parent coordinates: with left 0, right 200, top 100 and
     * bottom 180, the point (200, 180) counts as inside.
     */
    private static boolean isOverTheButton(float x, float y, Button button)
    {
        return x >= button.getLeft() && x <= button.getRight() && y >= button.getTop() && y <= button.getBottom();
    }

    /**
     * Inclusive test in the button's own coordinates: for a 200 by 80 button, any point from (0,
     * 0) to (200, 80) counts.
     */
    private static boolean isOverTheButtonLocal(float x, float y, Button button)
    {
        return x >= 0.0F && x <= button.getWidth() && y >= 0.0F && y <= button.getHeight();
    }

    /**
     * Performs a blocking HTTP GET and returns true only when the response body equals a fixed
     * store-details link, ignoring case; any exception is logged and yields false.
     */
    private static boolean isSupported()
    {
        boolean flag = false;
        try
        {
            DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet("http://ads.publisher.example/redir/?from=TESA&game=SRHM&op=ANMP&pp=1");
            String answer = EntityUtils.toString(defaulthttpclient.execute(httpget).getEntity());
            Log.d("Connection", "checkAvailablity return " + answer);
            if (answer.equalsIgnoreCase("market://details?id=com.solsatra.android.ANMP.GloftSRHM"))
            {
                flag = true;
            }
        }
        catch (Exception exception)
        {
            Log.d("checkAvailablity", "Failed");
        }
        return flag;
    }

    // Touch coordinates are relative to the touched button; the height offsets map them onto the other stacked buttons
    public final void handleButtonTouch(MotionEvent motionevent, Button button)
    {
        // The offsets assume equal heights, no gaps and a stack of, from top to bottom, spare,
        // wallpaper, more, ads. Example: with buttons 80 high and a touch on the wallpaper button
        // at local y 100, the more test uses 100 - 80 = 20, which is inside, while the ads test
        // uses 100 - 160 = -60, which is outside, so the more button is the one hit.
        if (motionevent.getAction() != MotionEvent.ACTION_MOVE && motionevent.getAction() != MotionEvent.ACTION_DOWN)
        {
            if (motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                // The tests are separate ifs with inclusive edges, so a point exactly on a shared
                // edge, such as local y 80 on the wallpaper button, matches both wallpaper and
                // more.
                if (button.equals(wallpaperButton))
                {
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY(), wallpaperButton))
                    {
                        openWallpaperChooser();
                    }
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - adsButton.getHeight() * 2, adsButton))
                    {
                        openAdsLink();
                    }
                    isOverTheButtonLocal(motionevent.getX(), motionevent.getY() + spareButton.getHeight(), spareButton);
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - moreButton.getHeight(), moreButton))
                    {
                        openStoreLink();
                    }
                } else
                if (button.equals(adsButton))
                {
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() + wallpaperButton.getHeight() * 2, wallpaperButton))
                    {
                        openWallpaperChooser();
                    }
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY(), adsButton))
                    {
                        openAdsLink();
                    }
                    isOverTheButtonLocal(motionevent.getX(), motionevent.getY() + spareButton.getHeight() * 3, spareButton);
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() + moreButton.getHeight(), moreButton))
                    {
                        openStoreLink();
                    }
                } else
                if (button.equals(spareButton))
                {
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - wallpaperButton.getHeight(), wallpaperButton))
                    {
                        openWallpaperChooser();
                    }
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - adsButton.getHeight() * 3, adsButton))
                    {
                        openAdsLink();
                    }
                    isOverTheButtonLocal(motionevent.getX(), motionevent.getY(), spareButton);
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - moreButton.getHeight() * 2, moreButton))
                    {
                        openStoreLink();
                    }
                } else
                if (button.equals(moreButton))
                {
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() + wallpaperButton.getHeight(), wallpaperButton))
                    {
                        openWallpaperChooser();
                    }
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - adsButton.getHeight(), adsButton))
                    {
                        openAdsLink();
                    }
                    isOverTheButtonLocal(motionevent.getX(), motionevent.getY() + spareButton.getHeight() * 2, spareButton);
                    if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY(), moreButton))
                    {
                        openStoreLink();
                    }
                }
                // Every release resets the three active buttons to their normal background and
                // black text, wherever the finger lifted.
                wallpaperButton.setBackgroundResource(R.drawable.button_normal);
                wallpaperButton.setTextColor(Color.BLACK);
                adsButton.setBackgroundResource(R.drawable.button_normal);
                adsButton.setTextColor(Color.BLACK);
                moreButton.setBackgroundResource(R.drawable.button_normal);
                moreButton.setTextColor(Color.BLACK);
            }
        } else
        if (button.equals(wallpaperButton))
        {
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_pressed);
                wallpaperButton.setTextColor(Color.WHITE);
            } else
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_normal);
                wallpaperButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - adsButton.getHeight() * 2, adsButton))
            {
                adsButton.setBackgroundResource(R.drawable.button_pressed);
                adsButton.setTextColor(Color.WHITE);
            } else
            {
                adsButton.setBackgroundResource(R.drawable.button_normal);
                adsButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - moreButton.getHeight(), moreButton))
            {
                moreButton.setBackgroundResource(R.drawable.button_pressed);
                moreButton.setTextColor(Color.WHITE);
            } else
            {
                moreButton.setBackgroundResource(R.drawable.button_normal);
                moreButton.setTextColor(Color.BLACK);
            }
            Log.d("buton", "1");
        } else
        if (button.equals(adsButton))
        {
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() + wallpaperButton.getHeight() * 2, wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_pressed);
                wallpaperButton.setTextColor(Color.WHITE);
            } else
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_normal);
                wallpaperButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY(), adsButton))
            {
                adsButton.setBackgroundResource(R.drawable.button_pressed);
                adsButton.setTextColor(Color.WHITE);
            } else
            {
                adsButton.setBackgroundResource(R.drawable.button_normal);
                adsButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() + moreButton.getHeight(), moreButton))
            {
                moreButton.setBackgroundResource(R.drawable.button_pressed);
                moreButton.setTextColor(Color.WHITE);
            } else
            {
                moreButton.setBackgroundResource(R.drawable.button_normal);
                moreButton.setTextColor(Color.BLACK);
            }
            Log.d("buton", "2");
        } else
        if (button.equals(spareButton))
        {
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - wallpaperButton.getHeight(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_pressed);
                wallpaperButton.setTextColor(Color.WHITE);
            } else
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_normal);
                wallpaperButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - adsButton.getHeight() * 3, adsButton))
            {
                adsButton.setBackgroundResource(R.drawable.button_pressed);
                adsButton.setTextColor(Color.WHITE);
            } else
            {
                adsButton.setBackgroundResource(R.drawable.button_normal);
                adsButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - moreButton.getHeight() * 2, moreButton))
            {
                moreButton.setBackgroundResource(R.drawable.button_pressed);
                moreButton.setTextColor(Color.WHITE);
            } else
            {
                moreButton.setBackgroundResource(R.drawable.button_normal);
                moreButton.setTextColor(Color.BLACK);
            }
            Log.d("buton", "3");
        } else
        if (button.equals(moreButton))
        {
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() + wallpaperButton.getHeight(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_pressed);
                wallpaperButton.setTextColor(Color.WHITE);
            } else
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_normal);
                wallpaperButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY() - adsButton.getHeight(), adsButton))
            {
                adsButton.setBackgroundResource(R.drawable.button_pressed);
                adsButton.setTextColor(Color.WHITE);
            } else
            {
                adsButton.setBackgroundResource(R.drawable.button_normal);
                adsButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButtonLocal(motionevent.getX(), motionevent.getY(), moreButton))
            {
                moreButton.setBackgroundResource(R.drawable.button_pressed);
                moreButton.setTextColor(Color.WHITE);
            } else
            {
                moreButton.setBackgroundResource(R.drawable.button_normal);
                moreButton.setTextColor(Color.BLACK);
            }
            Log.d("buton", "4");
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must come before the getDeviceId2 call below, which reads this static context.
        activityContext = this;
        System.loadLibrary("sharkdash");
        SUtils.setContext(this);
        deviceId = getDeviceId2();
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        enabled = true;
        setContentView(R.layout.shortcut);
        // Lowercase for the ad settings, unlike the uppercase language put into the links.
        String language = Locale.getDefault().getLanguage().toLowerCase();
        adLayout = (RelativeLayout)findViewById(R.id.ad_layout);
        // Masking screenLayout yields the size class; small and normal screens are locked to
        // portrait, while large and larger screens keep their default orientation.
        if ((Configuration.SCREENLAYOUT_SIZE_MASK & getResources().getConfiguration().screenLayout) < Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        wallpaperButton = (Button)findViewById(R.id.wallpaper_button);
        wallpaperButton.setOnTouchListener(new WallpaperButtonTouchListener(this));
        wallpaperButton.setOnFocusChangeListener(new WallpaperButtonFocusListener(this));
        wallpaperButton.setOnKeyListener(new WallpaperButtonKeyListener(this));
        adsButton = (Button)findViewById(R.id.ads_button);
        adsButton.setOnTouchListener(new AdsButtonTouchListener(this));
        adsButton.setOnFocusChangeListener(new AdsButtonFocusListener(this));
        adsButton.setOnKeyListener(new AdsButtonKeyListener(this));
        // The spare button gets no listeners; onWindowFocusChanged only uses its position to place
        // the banner.
        spareButton = (Button)findViewById(R.id.spare_button);
        moreButton = (Button)findViewById(R.id.more_button);
        moreButton.setOnTouchListener(new MoreButtonTouchListener(this));
        moreButton.setOnFocusChangeListener(new MoreButtonFocusListener(this));
        moreButton.setOnKeyListener(new MoreButtonKeyListener(this));
        // GLAds receives its version, language, code, server, client, data center, content and
        // parent-view settings before initGLAds runs.
        GLAds.setGameVersion("1.0.3");
        GLAds.setGameLanguage(language);
        GLAds.setIgpCode("SLHM");
        GLAds.setGLAdsBaseURL("https://ads.publisher.example/ads/adserver/index.php");
        GLAds.setClientID("YOUR_CLIENT_ID");
        GLAds.setDataCenter("mdc");
        GLAds.setAllowAdultContent(true);
        GLAds.setParentView(adLayout);
        GLAds.initGLAds();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        GLAds.hideBanner();
    }

    protected void onPause()
    {
        GLAds.pause();
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
        // Each resume hands adLayout back to GLAds before resuming it, so the banner has this
        // activity's view as its parent.
        GLAds.setParentView(adLayout);
        GLAds.resume();
        // Sets the shared GLWallpaperService flag on API 19 and later; it is never cleared here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            GLWallpaperService.isKitKatOrLater = true;
        }
    }

    protected void onStart()
    {
        super.onStart();
    }

    /**
     * Android delivers touches here only when no view consumes them. Coordinates are tested
     * against each button's bounds in its parent, and false is always returned, so the event
     * counts as unhandled.
     */
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if (motionevent.getAction() != MotionEvent.ACTION_MOVE && motionevent.getAction() != MotionEvent.ACTION_DOWN)
        {
            // Actions other than DOWN, MOVE and UP, such as CANCEL, change nothing, so a highlight
            // set by DOWN stays.
            if (motionevent.getAction() == MotionEvent.ACTION_UP)
            {
                if (isOverTheButton(motionevent.getX(), motionevent.getY(), wallpaperButton))
                {
                    openWallpaperChooser();
                }
                if (isOverTheButton(motionevent.getX(), motionevent.getY(), adsButton))
                {
                    openAdsLink();
                }
                isOverTheButton(motionevent.getX(), motionevent.getY(), spareButton);
                if (isOverTheButton(motionevent.getX(), motionevent.getY(), moreButton))
                {
                    openStoreLink();
                }
                wallpaperButton.setBackgroundResource(R.drawable.button_normal);
                adsButton.setBackgroundResource(R.drawable.button_normal);
                moreButton.setBackgroundResource(R.drawable.button_normal);
            }
        } else
        {
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_pressed);
                wallpaperButton.setTextColor(Color.WHITE);
            } else
            {
                wallpaperButton.setBackgroundResource(R.drawable.button_normal);
                wallpaperButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), adsButton))
            {
                adsButton.setBackgroundResource(R.drawable.button_pressed);
                adsButton.setTextColor(Color.WHITE);
            } else
            {
                adsButton.setBackgroundResource(R.drawable.button_normal);
                adsButton.setTextColor(Color.BLACK);
            }
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), moreButton))
            {
                moreButton.setBackgroundResource(R.drawable.button_pressed);
                moreButton.setTextColor(Color.WHITE);
            } else
            {
                moreButton.setBackgroundResource(R.drawable.button_normal);
                moreButton.setTextColor(Color.BLACK);
            }
        }
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // By the time the window gains focus the layout has been measured, so the spare button's
        // bounds are real. Example: left 40, top 600 and height 80 put the banner at (80, 600) and
        // store 80 in bannerHeight; this repeats on every focus gain.
        if (hasFocus)
        {
            bannerX = spareButton.getLeft() * 2;
            bannerY = spareButton.getTop();
            bannerHeight = spareButton.getHeight();
            GLAds.showBanner("MainMenu", bannerX, bannerY, 2);
        }
    }
}
