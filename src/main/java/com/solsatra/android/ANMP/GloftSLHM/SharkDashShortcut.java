package com.solsatra.android.ANMP.GloftSLHM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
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

    private static Context activityContext = null;
    public static int bannerHeight = 0;
    public Button wallpaperButton;
    public Button adsButton;
    public Button spareButton;
    public Button moreButton;
    public boolean enabled;
    public String deviceId = null;
    public int bannerX = 0;
    public int bannerY = 0;
    RelativeLayout adLayout;
    public Game game;
    public WallpaperEngine engine;

    private void openAdsPage()
    {
        if (enabled)
        {
            String s = "http://ads.publisher.example/redir/?from=SLHM&op=ANMP&game=SRHM&UDID=" + deviceId;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(s));
            startActivity(intent);
            return;
        } else
        {
            return;
        }
    }

    private void handleTouchEvent(MotionEvent motionevent)
    {
        // Action 0 is DOWN, 1 is UP and 2 is MOVE; DOWN and MOVE only update highlights, UP
        // triggers the button under the finger.
        if (motionevent.getAction() != 2 && motionevent.getAction() != 0)
        {
            if (motionevent.getAction() == 1)
            {
                if (isOverTheButton(motionevent.getX(), motionevent.getY(), wallpaperButton))
                {
                    openWallpaperChooser();
                }
                if (isOverTheButton(motionevent.getX(), motionevent.getY(), adsButton))
                {
                    openAdsLink();
                }
                // The spare button is hit-tested but has no action on release.
                isOverTheButton(motionevent.getX(), motionevent.getY(), spareButton);
                if (isOverTheButton(motionevent.getX(), motionevent.getY(), moreButton))
                {
                    openStoreLink();
                }
                // Release resets the backgrounds only; text colours set during a press stay as
                // they were.
                wallpaperButton.setBackgroundResource(0x7f020001);
                adsButton.setBackgroundResource(0x7f020001);
                moreButton.setBackgroundResource(0x7f020001);
            }
        } else
        {
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(0x7f020002);
                wallpaperButton.setTextColor(-1);
            } else
            {
                wallpaperButton.setBackgroundResource(0x7f020001);
                wallpaperButton.setTextColor(0xff000000);
            }
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), adsButton))
            {
                adsButton.setBackgroundResource(0x7f020002);
                adsButton.setTextColor(-1);
            } else
            {
                adsButton.setBackgroundResource(0x7f020001);
                adsButton.setTextColor(0xff000000);
            }
            boolean flag = enabled;
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), moreButton))
            {
                moreButton.setBackgroundResource(0x7f020002);
                moreButton.setTextColor(-1);
                return;
            } else
            {
                moreButton.setBackgroundResource(0x7f020001);
                moreButton.setTextColor(0xff000000);
                return;
            }
        }
    }

    final void openWallpaperChooser()
    {
        Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        intent.addFlags(0x280000);
        startActivity(Intent.createChooser(intent, getString(0x7f060050)));
        Toast.makeText(getApplicationContext(), getString(0x7f060053), 1).show();
    }

    final void openStoreLink()
    {
        String s = Locale.getDefault().getCountry();
        String s1 = (new StringBuilder()).append(Build.MANUFACTURER).append("_").append(Build.MODEL).toString();
        String s2 = android.os.Build.VERSION.RELEASE;
        String s3 = Locale.getDefault().getLanguage().toUpperCase();
        // Placeholder names are replaced in this order; IMEI is replaced before DEVICE, so a
        // device id containing a later token such as "DEVICE" would be rewritten too.
        String s4 = "https://ads.publisher.example/redir/?from=GAME_CODE&op=OPERATOR&udid=IMEI&d=DEVICE&f=FIRMWARE&game_ver=GAME_VERSION&country=COUNTRY_DETECTED&game=DESGAME&igp_rev=1005&os=android&lg=LANG&ingamebrowser=1".replace("GAME_CODE", "SLHM").replace("OPERATOR", "ANMP").replace("GAME_VERSION", "1.0.3h").replace("IMEI", deviceId).replace("DEVICE", s1).replace("FIRMWARE", s2).replace("COUNTRY_DETECTED", s).replace("LANG", s3).replace("DESGAME", "SDAD");
        // The built URL has neither "ctg=PLAY" nor "t=bundle", so this rewrite only applies if the
        // template changes.
        if (s4.contains("ads.publisher.example/redir/") && s4.contains("ctg=PLAY"))
        {
            s4 = s4.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(s4));
        startActivity(intent);
    }

    final void openAdsLink()
    {
        String s = Locale.getDefault().getCountry();
        String s1 = (new StringBuilder()).append(Build.MANUFACTURER).append("_").append(Build.MODEL).toString();
        String s2 = android.os.Build.VERSION.RELEASE;
        String s3 = Locale.getDefault().getLanguage().toUpperCase();
        // Same template as openStoreLink but without the game parameter, so no DESGAME
        // replacement.
        String s4 = "https://ads.publisher.example/redir/?from=GAME_CODE&op=OPERATOR&udid=IMEI&d=DEVICE&f=FIRMWARE&game_ver=GAME_VERSION&country=COUNTRY_DETECTED&igp_rev=1005&os=android&lg=LANG&ingamebrowser=1".replace("GAME_CODE", "SLHM").replace("OPERATOR", "ANMP").replace("GAME_VERSION", "1.0.3h").replace("IMEI", deviceId).replace("DEVICE", s1).replace("FIRMWARE", s2).replace("COUNTRY_DETECTED", s).replace("LANG", s3);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(s4));
        startActivity(intent);
    }

    // Uses the IMEI, falling back to the serial number and then ANDROID_ID
    public static synchronized String getDeviceId2()
    {
        String s = ((TelephonyManager)activityContext.getSystemService("phone")).getDeviceId();
        if (s == null)
        {
            if (android.os.Build.VERSION.SDK_INT >= 9)
            {
                // Build.SERIAL is read only from API level 9; a value of "unknown" counts as
                // absent and falls through.
                s = Build.SERIAL;
                if (s != null && !"unknown".equals(s))
                {
                    return s;
                }
            }
            try
            {
                // SystemProperties is not public API, so it is reached by reflection; any failure
                // is swallowed and the ANDROID_ID fallback runs.
                Class propsClass = Class.forName("android.os.SystemProperties");
                s = (String)propsClass.getMethod("get", new Class[] {
                    String.class
                }).invoke(propsClass, new Object[] {
                    "ro.serialno"
                });
                if (s != null && s.length() > 0 && !"unknown".equals(s))
                {
                    return s;
                }
            }
            catch (Exception exception) { }
            s = Settings.Secure.getString(activityContext.getContentResolver(), "android_id");
            if (s != null && s.length() > 0)
            {
            }
        }
        // Returns null only if the IMEI, both serial sources and ANDROID_ID are all unavailable;
        // openStoreLink and openAdsLink then call replace with null.
        return s;
    }

    /**
     * Coordinates are in the parent's space, compared against the button's layout bounds, edges
     * inclusive.
     */
    private static boolean isOverTheButton(float f, float f1, Button button)
    {
        return f >= (float)button.getLeft() && f <= (float)button.getRight() && f1 >= (float)button.getTop() && f1 <= (float)button.getBottom();
    }

    /**
     * Coordinates are local to the button, so the range is zero to its width and height, edges
     * inclusive.
     */
    private static boolean isOverTheButton2(float f, float f1, Button button)
    {
        return f >= 0.0F && f <= (float)button.getWidth() && f1 >= 0.0F && f1 <= (float)button.getHeight();
    }

    private static boolean isSupported()
    {
        boolean flag = false;
        try
        {
            DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet("http://ads.publisher.example/redir/?from=TESA&game=SRHM&op=ANMP&pp=1");
            // Blocks on the network, so it must not be called on the UI thread; any failure
            // returns false.
            String s = EntityUtils.toString(defaulthttpclient.execute(httpget).getEntity());
            Log.d("Connection", (new StringBuilder()).append("checkAvailablity return ").append(s).toString());
            // Availability holds only when the server replies with exactly this store link, case
            // ignored.
            if (s.equalsIgnoreCase("market://details?id=com.solsatra.android.ANMP.GloftSRHM"))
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
        if (motionevent.getAction() != 2 && motionevent.getAction() != 0)
        {
            if (motionevent.getAction() == 1)
            {
                if (button.equals(wallpaperButton))
                {
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY(), wallpaperButton))
                    {
                        openWallpaperChooser();
                    }
                    // Offsets assume stacked buttons of equal height; for example, with 100px
                    // buttons, y=250 on the wallpaper button becomes y=50 on the ads button.
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY() - adsButton.getHeight() * 2, adsButton))
                    {
                        openAdsLink();
                    }
                    isOverTheButton2(motionevent.getX(), motionevent.getY() + spareButton.getHeight(), spareButton);
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY() - moreButton.getHeight(), moreButton))
                    {
                        openStoreLink();
                    }
                } else
                if (button.equals(adsButton))
                {
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY() + wallpaperButton.getHeight() * 2, wallpaperButton))
                    {
                        openWallpaperChooser();
                    }
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY(), adsButton))
                    {
                        openAdsLink();
                    }
                    isOverTheButton2(motionevent.getX(), motionevent.getY() + spareButton.getHeight() * 3, spareButton);
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY() + moreButton.getHeight(), moreButton))
                    {
                        openStoreLink();
                    }
                } else
                if (button.equals(spareButton))
                {
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY() - wallpaperButton.getHeight(), wallpaperButton))
                    {
                        openWallpaperChooser();
                    }
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY() - adsButton.getHeight() * 3, adsButton))
                    {
                        openAdsLink();
                    }
                    isOverTheButton2(motionevent.getX(), motionevent.getY(), spareButton);
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY() - moreButton.getHeight() * 2, moreButton))
                    {
                        openStoreLink();
                    }
                } else
                if (button.equals(moreButton))
                {
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY() + wallpaperButton.getHeight(), wallpaperButton))
                    {
                        openWallpaperChooser();
                    }
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY() - adsButton.getHeight(), adsButton))
                    {
                        openAdsLink();
                    }
                    isOverTheButton2(motionevent.getX(), motionevent.getY() + spareButton.getHeight() * 2, spareButton);
                    if (isOverTheButton2(motionevent.getX(), motionevent.getY(), moreButton))
                    {
                        openStoreLink();
                    }
                }
                // Unlike the activity-level handler, release here also resets text colours.
                wallpaperButton.setBackgroundResource(0x7f020001);
                wallpaperButton.setTextColor(0xff000000);
                adsButton.setBackgroundResource(0x7f020001);
                adsButton.setTextColor(0xff000000);
                moreButton.setBackgroundResource(0x7f020001);
                moreButton.setTextColor(0xff000000);
            }
        } else
        if (button.equals(wallpaperButton))
        {
            if (isOverTheButton2(motionevent.getX(), motionevent.getY(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(0x7f020002);
                wallpaperButton.setTextColor(-1);
            } else
            {
                wallpaperButton.setBackgroundResource(0x7f020001);
                wallpaperButton.setTextColor(0xff000000);
            }
            if (isOverTheButton2(motionevent.getX(), motionevent.getY() - adsButton.getHeight() * 2, adsButton))
            {
                adsButton.setBackgroundResource(0x7f020002);
                adsButton.setTextColor(-1);
            } else
            {
                adsButton.setBackgroundResource(0x7f020001);
                adsButton.setTextColor(0xff000000);
            }
            boolean flag = enabled;
            if (isOverTheButton2(motionevent.getX(), motionevent.getY() - moreButton.getHeight(), moreButton))
            {
                moreButton.setBackgroundResource(0x7f020002);
                moreButton.setTextColor(-1);
            } else
            {
                moreButton.setBackgroundResource(0x7f020001);
                moreButton.setTextColor(0xff000000);
            }
            Log.d("buton", "1");
        } else
        if (button.equals(adsButton))
        {
            if (isOverTheButton2(motionevent.getX(), motionevent.getY() + wallpaperButton.getHeight() * 2, wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(0x7f020002);
                wallpaperButton.setTextColor(-1);
            } else
            {
                wallpaperButton.setBackgroundResource(0x7f020001);
                wallpaperButton.setTextColor(0xff000000);
            }
            if (isOverTheButton2(motionevent.getX(), motionevent.getY(), adsButton))
            {
                adsButton.setBackgroundResource(0x7f020002);
                adsButton.setTextColor(-1);
            } else
            {
                adsButton.setBackgroundResource(0x7f020001);
                adsButton.setTextColor(0xff000000);
            }
            boolean flag1 = enabled;
            if (isOverTheButton2(motionevent.getX(), motionevent.getY() + moreButton.getHeight(), moreButton))
            {
                moreButton.setBackgroundResource(0x7f020002);
                moreButton.setTextColor(-1);
            } else
            {
                moreButton.setBackgroundResource(0x7f020001);
                moreButton.setTextColor(0xff000000);
            }
            Log.d("buton", "2");
        } else
        if (button.equals(spareButton))
        {
            if (isOverTheButton2(motionevent.getX(), motionevent.getY() - wallpaperButton.getHeight(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(0x7f020002);
                wallpaperButton.setTextColor(-1);
            } else
            {
                wallpaperButton.setBackgroundResource(0x7f020001);
                wallpaperButton.setTextColor(0xff000000);
            }
            if (isOverTheButton2(motionevent.getX(), motionevent.getY() - adsButton.getHeight() * 3, adsButton))
            {
                adsButton.setBackgroundResource(0x7f020002);
                adsButton.setTextColor(-1);
            } else
            {
                adsButton.setBackgroundResource(0x7f020001);
                adsButton.setTextColor(0xff000000);
            }
            boolean flag2 = enabled;
            if (isOverTheButton2(motionevent.getX(), motionevent.getY() - moreButton.getHeight() * 2, moreButton))
            {
                moreButton.setBackgroundResource(0x7f020002);
                moreButton.setTextColor(-1);
            } else
            {
                moreButton.setBackgroundResource(0x7f020001);
                moreButton.setTextColor(0xff000000);
            }
            Log.d("buton", "3");
        } else
        if (button.equals(moreButton))
        {
            if (isOverTheButton2(motionevent.getX(), motionevent.getY() + wallpaperButton.getHeight(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(0x7f020002);
                wallpaperButton.setTextColor(-1);
            } else
            {
                wallpaperButton.setBackgroundResource(0x7f020001);
                wallpaperButton.setTextColor(0xff000000);
            }
            if (isOverTheButton2(motionevent.getX(), motionevent.getY() - adsButton.getHeight(), adsButton))
            {
                adsButton.setBackgroundResource(0x7f020002);
                adsButton.setTextColor(-1);
            } else
            {
                adsButton.setBackgroundResource(0x7f020001);
                adsButton.setTextColor(0xff000000);
            }
            boolean flag3 = enabled;
            if (isOverTheButton2(motionevent.getX(), motionevent.getY(), moreButton))
            {
                moreButton.setBackgroundResource(0x7f020002);
                moreButton.setTextColor(-1);
            } else
            {
                moreButton.setBackgroundResource(0x7f020001);
                moreButton.setTextColor(0xff000000);
            }
            Log.d("buton", "4");
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Set first because getDeviceId2 reads this static context.
        activityContext = this;
        System.loadLibrary("sharkdash");
        SUtils.setContext(this);
        deviceId = getDeviceId2();
        requestWindowFeature(1);
        enabled = true;
        setContentView(0x7f030002);
        String s = Locale.getDefault().getLanguage().toLowerCase();
        adLayout = (RelativeLayout)findViewById(0x7f08001a);
        // Screen size classes below 3 (small and normal) are locked to portrait; large and bigger
        // may rotate.
        if ((0xf & getResources().getConfiguration().screenLayout) < 3)
        {
            setRequestedOrientation(1);
        }
        wallpaperButton = (Button)findViewById(0x7f08001d);
        wallpaperButton.setOnTouchListener(new WallpaperButtonTouchListener(this));
        wallpaperButton.setOnFocusChangeListener(new WallpaperButtonFocusListener(this));
        wallpaperButton.setOnKeyListener(new WallpaperButtonKeyListener(this));
        adsButton = (Button)findViewById(0x7f08001f);
        adsButton.setOnTouchListener(new AdsButtonTouchListener(this));
        adsButton.setOnFocusChangeListener(new AdsButtonFocusListener(this));
        adsButton.setOnKeyListener(new AdsButtonKeyListener(this));
        // The spare button gets no listeners; it serves only as the banner anchor.
        spareButton = (Button)findViewById(0x7f08001c);
        moreButton = (Button)findViewById(0x7f08001e);
        moreButton.setOnTouchListener(new MoreButtonTouchListener(this));
        moreButton.setOnFocusChangeListener(new MoreButtonFocusListener(this));
        moreButton.setOnKeyListener(new MoreButtonKeyListener(this));
        GLAds.setGameVersion("1.0.3");
        GLAds.setGameLanguage(s);
        GLAds.setIgpCode("SLHM");
        GLAds.setGLAdsBaseURL("https://ads.publisher.example/ads/adserver/index.php");
        GLAds.setClientID("YOUR_CLIENT_ID");
        GLAds.setDataCenter("mdc");
        GLAds.setAllowAdultContent(true);
        GLAds.setParentView(adLayout);
        // All GLAds settings must be applied before initGLAds.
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
        // The parent view is set again on every resume before the ads resume.
        GLAds.setParentView(adLayout);
        GLAds.resume();
        if (android.os.Build.VERSION.SDK_INT >= 19)
        {
            GLWallpaperService.isKitKatOrLater = true;
        }
    }

    protected void onStart()
    {
        super.onStart();
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        if (motionevent.getAction() != 2 && motionevent.getAction() != 0)
        {
            if (motionevent.getAction() == 1)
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
                wallpaperButton.setBackgroundResource(0x7f020001);
                adsButton.setBackgroundResource(0x7f020001);
                moreButton.setBackgroundResource(0x7f020001);
            }
        } else
        {
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), wallpaperButton))
            {
                wallpaperButton.setBackgroundResource(0x7f020002);
                wallpaperButton.setTextColor(-1);
            } else
            {
                wallpaperButton.setBackgroundResource(0x7f020001);
                wallpaperButton.setTextColor(0xff000000);
            }
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), adsButton))
            {
                adsButton.setBackgroundResource(0x7f020002);
                adsButton.setTextColor(-1);
            } else
            {
                adsButton.setBackgroundResource(0x7f020001);
                adsButton.setTextColor(0xff000000);
            }
            boolean flag = enabled;
            if (isOverTheButton(motionevent.getX(), motionevent.getY(), moreButton))
            {
                moreButton.setBackgroundResource(0x7f020002);
                moreButton.setTextColor(-1);
            } else
            {
                moreButton.setBackgroundResource(0x7f020001);
                moreButton.setTextColor(0xff000000);
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

    public void onWindowFocusChanged(boolean flag)
    {
        super.onWindowFocusChanged(flag);
        if (flag)
        {
            // Runs only when focus is gained, once layout has given the spare button real bounds;
            // the x position is twice its left edge.
            bannerX = spareButton.getLeft() * 2;
            bannerY = spareButton.getTop();
            bannerHeight = spareButton.getHeight();
            GLAds.showBanner("MainMenu", bannerX, bannerY, 2);
        }
    }
}
