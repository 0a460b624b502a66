package com.solsatra.glads;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GLAds {
    public static final int AD_STATE_HIDDEN = 2;
    public static final int AD_STATE_LOADING = 0;
    public static final int AD_STATE_VISIBLE = 1;
    public static final int ANCHOR_TOP_CENTER = 1;
    public static final int ANCHOR_TOP_LEFT = 0;
    public static final int ANCHOR_TOP_RIGHT = 2;
    public static final int LAYOUT_CENTER = 2;
    public static final int LAYOUT_FILL = 4;
    public static final int LAYOUT_LEFT = 1;
    public static final int LAYOUT_NONE = 0;
    public static final int LAYOUT_RIGHT = 3;
    public static final int ORIENTATION_AUTO = 3;
    public static final int ORIENTATION_FIXED = 4;
    public static final int ORIENTATION_LANDSCAPE = 2;
    public static final int ORIENTATION_NONE = 0;
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_USER = 5;
    private static String anonymousAccount = "";
    private static boolean allowAdultContent = false;
    static String initQuery = "?event=init";
    static String bannerQuery = "?ad=banner&location=LOCATION";
    static int bannerState = AD_STATE_HIDDEN;
    private static BannerChangeStateCallback bannerStateListener = null;
    private static String clientId = "";
    private static int defaultBannerTimeout = 10;
    private static int defaultInterstitialTimeout = 8;
    private static int defaultTimeoutUnused = 15;
    static int bannerTimeoutValue = getBannerTimeoutValue();
    private static String deviceParamsTemplate = "game=FROM&os=android&device_country=COUNTRY&device_lang=DV_LG&game_lang=LANG&udid=UDIDPHONE&game_ver=VERSION&device_model=DEVICE_MDL&firmware=FIRMWARE_D&jb=JAILBRAKE&anonymous=ANONYMOUS_ACCOUNT&fbid=FACEBOOK_ID" +
            "&facebook_access_token=FACEBOOK_ACCESS_TOKEN_GAME&gliveusername=GLIVE_USERNAME&gcid=GAMECENTER_UID&clientid=CLIENT_ID&data_center=DATA_CENTER_GAME&width=DVC_PIXEL_WIDTH&height=DVC_PIXEL_HEIGHT&google_adid=GOOGLE_AD_ID&google_optout=GOOGLE_OPT_OUT" +
            "&hdidfv=D_HDIDFV&androidid=D_ANDROIDID" + "&device_date=DEV_DATE&adult_content=USER_ADULT_CONTENT&user_age=CURRENT_USER_AGE&vast=1&mraid=1&nt=NETWORK_TYPE";
    private static String deviceParamsUrl = "";
    private static boolean deviceRooted = isRooted();
    private static String facebookAccessToken = "";
    private static String facebookId = "";
    static int fullScreenAdState = 2;
    private static FullscreenAdChangeCallback fullScreenAdChangeListener = null;
    private static String gameCenterUid = "";
    private static String gameVersion = Utils.getGameVersion();
    private static String gliveAccount = "";
    static String glAdsBaseUrl = null;
    static String[] languageCodesUnused = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    static String[] languageNamesUnused = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    private static int languageIndex = 0;
    static String[] languages = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    static boolean offlineDownloadPending = false;
    private static String offlineBannerQuery = "?ad=banner&offline=1&timeoutvalue=1";
    private static String offlineFullScreenAdQuery = "?ad=fullscreen&offline=1&timeoutvalue=1";
    private static ViewGroup parentView = null;
    private static CheckRewardCallback rewardCheckListener = null;
    static String fullScreenAdQuery = "?ad=fullscreen&location=LOCATION&notifyrd=1";
    static int interstitialTimeoutValue = getInterstitialTimeoutValue();
    private static String dataCenter = "";
    private static int userAge = 0;
    private static boolean bannerOfflineCancelled = false;
    private static boolean fullScreenOfflineCancelled = false;
    private static String igpCode = Utils.getGameCode();
    static boolean bannerHidden = false;
    static boolean fullScreenAdHidden = false;
    static boolean bannerTimerStopped = false;
    static boolean fullScreenAdTimerStopped = false;

    public static int getBannerState() {
        return bannerState;
    }

    public static void setBannerState(int b) {
        bannerState = b;
        if (bannerStateListener != null) {
            BannerChangeStateCallback listener = bannerStateListener;
            listener.onBannerChangeState(b);
        }
        try {
            nativeBannerChangeStateCallback(b);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public static void SetBannerChangeStateCallback(BannerChangeStateCallback delegate) {
        bannerStateListener = delegate;
    }

    public static void SetFullscreenAdChangeCallback(FullscreenAdChangeCallback delegate) {
        fullScreenAdChangeListener = delegate;
    }

    public static void SetCheckRewardCallback(CheckRewardCallback delegate) {
        rewardCheckListener = delegate;
    }

    public static String getGLAdsBaseURL() {
        return glAdsBaseUrl != null ? glAdsBaseUrl : "";
    }

    public static void setGLAdsBaseURL(String b) {
        glAdsBaseUrl = b;
    }

    public static void setIgpCode(String b) {
        igpCode = b;
    }

    public static void setAnonymousAccount(String b) {
        anonymousAccount = b;
    }

    public static void setFacebookID(String b) {
        facebookId = b;
    }

    public static void setFacebookAccessToken(String b) {
        facebookAccessToken = b;
    }

    public static void setGliveAccount(String b) {
        gliveAccount = b;
    }

    public static void setClientID(String b) {
        clientId = b;
    }

    public static void setGameVersion(String b) {
        gameVersion = b;
    }

    public static void setDataCenter(String b) {
        dataCenter = b;
    }

    public static void setGameCenterUID(String b) {
        gameCenterUid = b;
    }

    public static void setGameLanguage(String b) {
        int i;

        for (i = 0; i < languages.length; i += AD_STATE_VISIBLE) {
            if (languages[i].equals(b)) {
                break;
            }
        }
        if (i >= languages.length) {
            i = 0;
        }
        GLOfflineAdBannerManager.setLangIndex(i);
        GLOfflineAdFullScreenManager.setLangIndex(i);
        if (i != languageIndex) {
            cancelCurrentOfflineContentDownload();
            languageIndex = i;
            OfflineConnectionThread offlineConnectionThread = new OfflineConnectionThread();
            offlineConnectionThread.start();
        }
    }

    public static void setAllowAdultContent(boolean b) {
        allowAdultContent = b;
    }

    public static void setUserAge(int b) {
        userAge = b;
    }

    private static void saveTimeoutValueForBanner(int b) {
        Utils.writeFile("glads", "banner.to", String.valueOf(b));
    }

    private static int getBannerTimeoutValue() {
        String tmp = Utils.readFile("glads", "banner.to");
        if (tmp != null) {
            try {
                return Integer.parseInt(tmp);
            } catch (Exception e) {
            }
        }
        return defaultBannerTimeout;
    }

    private static void saveTimeoutValueForInterstitial(int b) {
        Utils.writeFile("glads", "interstitial.to", String.valueOf(b));
    }

    private static int getInterstitialTimeoutValue() {
        String tmp = Utils.readFile("glads", "interstitial.to");
        if (tmp != null) {
            try {
                return Integer.parseInt(tmp);
            } catch (Exception e) {
            }
        }
        return defaultInterstitialTimeout;
    }

    public static void showBanner(String b, int x, int y, int orientation) {
        setBannerPositionAndAnchor(x, y, orientation);
        showBanner(b);
    }

    public static void showBanner(String b) {
        if (bannerState == AD_STATE_HIDDEN) {
            bannerHidden = false;
            setBannerState(AD_STATE_LOADING);
            BannerAdThread adThread = new BannerAdThread(b);
            adThread.start();
        }
    }

    public static void hideBanner() {
        if (bannerState != AD_STATE_HIDDEN) {
            bannerHidden = true;
        }
        stopBannerTimer();
        GLAdBanner.hideBanner();
        MRAIDBanner.hideBanner();
        setBannerState(AD_STATE_HIDDEN);
    }

    public static boolean isBannerVisible() {
        return GLAdBanner.isBannerVisible();
    }

    public static void setFullScreenAdState(int b, boolean notifyHide) {
        int previousState = fullScreenAdState;
        fullScreenAdState = b;
        if (fullScreenAdChangeListener != null) {
            FullscreenAdChangeCallback listener = fullScreenAdChangeListener;
            listener.onFullscreenAdChangeState(b);
        }
        try {
            nativeFullScreenAdChangeStateCallback(b);
            if (b == AD_STATE_HIDDEN && previousState == AD_STATE_VISIBLE) {
                nativeFullScreenAdWillHideCallback(notifyHide);
            }
            if (b == AD_STATE_VISIBLE) {
                nativeFullScreenAdWillDisplayCallback();
            }
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public static int getFullScreenAdState() {
        return fullScreenAdState;
    }

    public static void showFullScreenAd(String b) {
        showFullScreenAd(b, false);
    }

    public static void showFullScreenAd(String b, boolean notifyRd) {
        if (fullScreenAdState == AD_STATE_HIDDEN) {
            fullScreenAdHidden = false;
            setFullScreenAdState(AD_STATE_LOADING, false);
            FullScreenAdFetcher adFetcher = new FullScreenAdFetcher(b, notifyRd);
            adFetcher.start();
        }
    }

    public static void cancelFullScreenAd() {
        cancelFullScreenAd(false);
    }

    public static void cancelFullScreenAd(boolean notifyHide) {
        if (fullScreenAdState != AD_STATE_HIDDEN) {
            fullScreenAdHidden = true;
        }
        stopFullscreenAdTimer();
        GLAdFullScreen.closeFullScreenAd();
        MRAIDFullScreen.closeFullScreenAd();
        MRAIDBanner.closeExpandedBanner();
        setFullScreenAdState(AD_STATE_HIDDEN, notifyHide);
        try {
            nativeFullScreenAdWillNotDisplayCallback(AD_STATE_HIDDEN);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    private static void cancelCurrentOfflineContentDownload() {
        bannerOfflineCancelled = true;
        fullScreenOfflineCancelled = true;
        GLOfflineAdBannerManager.cancelCurrentDownloads();
        GLOfflineAdFullScreenManager.cancelCurrentDownloads();
    }

    public static void setParentView(ViewGroup b) {
        parentView = b;
        parentView.post(new ParentViewLayoutRunnable());
    }

    public static ViewGroup getParentView() {
        return parentView;
    }

    public static void setBannerPositionAndAnchor(int x, int y, int orientation) {
        GLAdBanner.setPositionAndAnchor(x, y, orientation);
        MRAIDBanner.setPositionAndAnchor(x, y, orientation);
    }

    public static void pause() {
        GLAdBanner.pause();
        GLAdFullScreen.pause();
        MRAIDBanner.pause();
        MRAIDFullScreen.pause();
    }

    public static void resume() {
        GLAdBanner.resume();
        GLAdFullScreen.resume();
        VASTFullScreen.resume();
        if (offlineDownloadPending) {
            cancelCurrentOfflineContentDownload();
            OfflineConnectionStarter connectionStarter = new OfflineConnectionStarter();
            connectionStarter.start();
        }
        MRAIDBanner.resume();
        MRAIDFullScreen.resume();
    }

    public static void handleBackKey() {
        MRAIDBanner.handleBackKey();
        MRAIDFullScreen.handleBackKey();
    }

    static void startBannerTimer(String b, int timeout) {
        bannerTimerStopped = false;
        new Thread(new BannerTimeoutTask(timeout, b)).start();
    }

    synchronized static void stopBannerTimer() {
        bannerTimerStopped = true;
    }

    static void startFullscreenAdTimer(String a, int timeout) {
        fullScreenAdTimerStopped = false;
        new Thread(new FullScreenTimeoutTask(timeout, a)).start();
    }

    synchronized static void stopFullscreenAdTimer() {
        fullScreenAdTimerStopped = true;
    }

    static String getGameDeviceIdentifiers() {
        String b = deviceParamsTemplate;
        String params;
        if (isBigScreen()) {
            params = b + "&tablet=1";
        } else {
            params = b + "";
        }
        if (isHD()) {
            params = params + "";
        } else {
            params = params + "";
        }
        b = params.replace("VERSION", gameVersion).replace("FROM", igpCode);
        String countryCode = Locale.getDefault().getCountry();
        String languageCode = Locale.getDefault().getLanguage();
        b = b.replace("LANG", languages[languageIndex]);
        b = b.replace("", languageCode);

        b = b.replace("COUNTRY", countryCode);
        if (deviceRooted) {
            b = b.replace("JAILBRAKE", "1");
        } else {
            b = b.replace("JAILBRAKE", "0");
        }
        b = b.replace("", Utils.getHDIDFV()).replace("D_ANDROIDID", Utils.getAndroidId());
        if (parentView != null) {
            Display display = ((WindowManager) Utils.getContext().getSystemService("window")).getDefaultDisplay();
            b = b.replace("DVC_PIXEL_WIDTH", String.valueOf(display.getWidth())).replace("DVC_PIXEL_HEIGHT", String.valueOf(display.getHeight()));
        }
        b = b.replace("ANONYMOUS_ACCOUNT", anonymousAccount).replace("FACEBOOK_ID", facebookId).replace("FACEBOOK_ACCESS_TOKEN_GAME", facebookAccessToken).replace("GLIVE_USERNAME", gliveAccount).replace("GAMECENTER_UID", gameCenterUid).replace("CLIENT_ID", clientId).replace("DATA_CENTER_GAME", dataCenter).replace("DEVICE_MDL", (Build.MANUFACTURER + "_" + Build.MODEL).replaceAll(" ", "")).replace("FIRMWARE_D", Build.VERSION.RELEASE).replace("UDIDPHONE", Utils.getDeviceId());
        b = b.replace("GOOGLE_AD_ID", Utils.getGoogleAdId()).replace("GOOGLE_OPT_OUT", String.valueOf(Utils.getGoogleAdIdStatus()));
        b = b + "&op_country=" + Utils.getNetworkCountryIso();
        b = b + "" + Utils.getNetworkOperator();
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        b = b.replace("DEV_DATE", now.format(""));
        b = b.replace("USER_ADULT_CONTENT", allowAdultContent ? "1" : "0").replace("CURRENT_USER_AGE", String.valueOf(userAge)).replace("NETWORK_TYPE", Utils.getConnectionType());

        return deviceParamsUrl.replace("", Utils.crypt(b));
    }

    static void startFullScreenAdOfflineConnection() {
        fullScreenOfflineCancelled = false;
        String content = postData(glAdsBaseUrl + offlineFullScreenAdQuery, getGameDeviceIdentifiers(), AD_STATE_LOADING);
        if (fullScreenOfflineCancelled) {
            return;
        }
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                int timeout = json.optInt("timeout", -1);
                if (timeout != -1) {
                    saveTimeoutValueForInterstitial(timeout);
                }
                GLOfflineAdFullScreenManager.downloadAdFullscreenWithIdArray(json.getJSONArray("assets"), languageIndex);
            } catch (JSONException e) {
            }
        }
    }

    static void startBannerOfflineConnection() {
        bannerOfflineCancelled = false;
        String content = postData(glAdsBaseUrl + offlineBannerQuery, getGameDeviceIdentifiers(), AD_STATE_LOADING);
        if (bannerOfflineCancelled) {
            return;
        }
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                int timeout = json.optInt("timeout", -1);
                if (timeout != -1) {
                    saveTimeoutValueForBanner(timeout);
                }
                GLOfflineAdBannerManager.downloadBannersWithIdArray(json.getJSONArray("assets"), languageIndex);
            } catch (JSONException e) {
            }
        }
    }

    public static void initGLAds() {
        if (glAdsBaseUrl != null) {
            new OfflineConnectionThread().start();
        }
    }

    static boolean hasInternetConnection() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) Utils.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    static boolean isBigScreen() {
        Display display = ((WindowManager) Utils.getContext().getSystemService("window")).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // physical width and height in inches
        float x = ((float) display.getWidth()) / dm.xdpi;
        float y = ((float) display.getHeight()) / dm.ydpi;
        if (((int) Math.sqrt(y * y + x * x)) >= 6) {
            return true;
        }
        return false;
    }

    static boolean isHD() {
        Display display = ((WindowManager) Utils.getContext().getSystemService("window")).getDefaultDisplay();
        if (Math.min((float) display.getWidth(), (float) display.getHeight()) > 800.0f) {
            return true;
        }
        return false;
    }

    public static boolean isInFullScreenAd() {
        return GLAdFullScreen.isInFullScreenAd() || MRAIDFullScreen.isInFullScreenAd() || MRAIDBanner.isExpanded();
    }

    private static boolean isRooted() {
        boolean ret = true;
        String tags = Build.TAGS;
        if (tags == null || !tags.contains("test-keys")) {
            try {
                if (!new File("/system/app/Superuser.apk").exists()) {
                    ret = false;
                }
            } catch (Exception e) {
                ret = false;
            }
        }
        return ret;
    }

    private static boolean canExecuteCommand(String b) {
        boolean ret = false;
        try {
            Runtime.getRuntime().exec(b);
            ret = true;
            return true;
        } catch (Exception e) {
            return ret;
        }
    }

    static void showOfflineOrEmbeddedFullscreenAd(String b) {
        String content = GLOfflineAdFullScreenManager.getContentForFullScreenAd(languageIndex);
        if (content.length() <= 0) {
            content = GLOfflineAdFullScreenManager.getContentForEmbeddedFullScreenAd(languageIndex);
            if (content.length() <= 0) {
                setFullScreenAdState(AD_STATE_HIDDEN, false);
                try {
                    nativeFullScreenAdWillNotDisplayCallback(AD_STATE_HIDDEN);
                } catch (UnsatisfiedLinkError e) {
                }
            } else if (!fullScreenAdHidden) {
                Display display = ((WindowManager) Utils.getContext().getSystemService("window")).getDefaultDisplay();
                GLAdFullScreen.show(content, b, ((float) display.getWidth()) > ((float) display.getHeight()));
            }
        } else if (!fullScreenAdHidden) {
            boolean landscape;
            Display display2 = ((WindowManager) Utils.getContext().getSystemService("window")).getDefaultDisplay();
            if (((float) display2.getWidth()) > ((float) display2.getHeight())) {
                landscape = true;
            } else {
                landscape = false;
            }
            GLAdFullScreen.show(content, b, landscape);
        }
    }

    static void showOfflineOrEmbeddedBanner(String b) {
        String content = null;
        content = GLOfflineAdBannerManager.getContentForBanner(languageIndex);
        if (content.length() <= 0) {
            content = GLOfflineAdBannerManager.getContentForEmbeddedBanner(languageIndex);
            if (content.length() <= 0) {
                setBannerState(AD_STATE_HIDDEN);
            } else if (!bannerHidden) {
                GLAdBanner.show(content, b);
            }
        } else if (!bannerHidden) {
            GLAdBanner.show(content, b);
        }
    }

    static String postData(String b, String c, int timeout) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost(b);
        if (timeout != 0) {
            httpclient.getParams().setParameter("http.connection.timeout", new Integer(timeout * 1000));
            httpclient.getParams().setParameter("http.socket.timeout", new Integer(timeout * 1000));
        }
        String content = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            for (String keyVal : c.split("[&]")) {
                String[] var = keyVal.split("[=]");
                if (var.length == 2) {
                    nameValuePairs.add(new BasicNameValuePair(var[0], var[AD_STATE_VISIBLE]));
                } else if (var.length == AD_STATE_VISIBLE) {
                    nameValuePairs.add(new BasicNameValuePair(var[0], ""));
                }
            }
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(post);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer finalResult = new StringBuffer("");
            char[] buffer = new char[4096];
            while (true) {
                int iRead = reader.read(buffer);
                if (iRead == -1) {
                    break;
                } else if (iRead == 4096) {
                    finalResult.append(new String(buffer));
                } else {
                    finalResult.append(new String(buffer).substring(0, iRead));
                }
            }
            reader.close();
            content = finalResult.toString();
            return content;
        } catch (Exception e) {
            return content;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    public static void trackEvent(TrackingEvent trackingEvent) {
        try {
            Log.d("GLAds Tracking", trackingEvent.toString());
            nativeTrackEvent(trackingEvent.eventId, trackingEvent.interruptReason, trackingEvent.interaction, trackingEvent.creativeId, trackingEvent.campaignId, trackingEvent.locationId, trackingEvent.timeSpent, trackingEvent.additionalParams, trackingEvent.adType);
        } catch (UnsatisfiedLinkError er) {
        } catch (Exception e) {
        }
    }

    public static void ingameRedirectTo(String url) {
        try {
            nativeIngameRedirectTo(url);
        } catch (UnsatisfiedLinkError er) {
        }
    }

    public static void checkProfileForReward(String b, boolean check) {
        if (rewardCheckListener != null) {
            CheckRewardCallback listener = rewardCheckListener;
            listener.onCheckReward(b, check);
        }
        try {
            nativeCheckRewardCallback(b, check);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    static native void nativeCheckGLAdsMethods();

    private static native void nativeBannerChangeStateCallback(int i);

    private static native void nativeCheckRewardCallback(String str, boolean z);

    private static native void nativeFullScreenAdChangeStateCallback(int i);

    private static native void nativeFullScreenAdWillDisplayCallback();

    private static native void nativeFullScreenAdWillHideCallback(boolean z);

    static native void nativeFullScreenAdWillNotDisplayCallback(int i);

    private static native void nativeIngameRedirectTo(String str);

    private static native void nativeTrackEvent(int i, int i2, int i3, int i4, int i5, int i6, int i7, String str, String str2);
}
