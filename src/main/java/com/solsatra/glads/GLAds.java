/*
 * Holds the process-wide static state for a banner ad and a full-screen ad, and forwards every
 * state change to an optional Java listener and to native callbacks. A show call works only from
 * the hidden state: it moves the ad to loading and starts a worker thread. Hide and cancel calls
 * set a hidden flag, so content that arrives later is dropped rather than shown. Offline ad assets
 * are fetched by POSTing encoded device parameters to glAdsBaseUrl plus a query. The server's
 * timeout values are saved to files and read back at the next class load. Assets are stored per
 * language index, which setGameLanguage changes.
 */
package com.solsatra.glads;

import android.content.Context;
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
    /**
     * HIDDEN (2) is the only state from which showBanner or showFullScreenAd start a load. LOADING
     * is 0 and VISIBLE is 1, so these values cannot be tested as plain booleans.
     */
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
    /**
     * Computed once when the class loads. The result only chooses "1" or "0" for the JAILBRAKE
     * placeholder in getGameDeviceIdentifiers.
     */
    private static boolean deviceRooted = isRooted();
    private static String facebookAccessToken = "";
    private static String facebookId = "";
    static int fullScreenAdState = AD_STATE_HIDDEN;
    private static FullscreenAdChangeCallback fullScreenAdChangeListener = null;
    private static String gameCenterUid = "";
    private static String gameVersion = Utils.getGameVersion();
    private static String gliveAccount = "";
    static String glAdsBaseUrl = null;
    static String[] languageCodesUnused = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    static String[] languageNamesUnused = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Index into languages, chosen by setGameLanguage. Both offline managers receive it so they
     * can store and look up assets per language, and it stays 0 until a different match is set.
     */
    private static int languageIndex = 0;
    static String[] languages = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Checked by resume, which cancels any running offline fetch and restarts it while this is
     * true. No code here sets it to true.
     */
    static boolean offlineDownloadPending = false;
    private static String offlineBannerQuery = "?ad=banner&offline=1&timeoutvalue=1";
    private static String offlineFullScreenAdQuery = "?ad=fullscreen&offline=1&timeoutvalue=1";
    private static ViewGroup parentView = null;
    private static CheckRewardCallback rewardCheckListener = null;
    static String fullScreenAdQuery = "?ad=fullscreen&location=LOCATION&notifyrd=1";
    static int interstitialTimeoutValue = getInterstitialTimeoutValue();
    private static String dataCenter = "";
    private static int userAge = 0;
    /**
     * Set by cancelCurrentOfflineContentDownload and cleared at the start of each offline fetch. A
     * fetch checks it after its blocking POST and drops a response that arrived after a cancel.
     */
    private static boolean bannerOfflineCancelled = false;
    private static boolean fullScreenOfflineCancelled = false;
    private static String igpCode = Utils.getGameCode();
    /**
     * bannerHidden and fullScreenAdHidden record that a hide or cancel happened during loading,
     * and the show helpers skip display while they are set. The two timer flags only mark a timer
     * as stopped; the timer threads are never interrupted from here.
     */
    static boolean bannerHidden = false;
    static boolean fullScreenAdHidden = false;
    static boolean bannerTimerStopped = false;
    static boolean fullScreenAdTimerStopped = false;

    public static int getBannerState() {
        return bannerState;
    }

    /**
     * The Java listener is called first, then the native callback. UnsatisfiedLinkError is
     * swallowed, so state changes still work when the native library is not loaded.
     */
    public static void setBannerState(int state) {
        bannerState = state;
        if (bannerStateListener != null) {
            bannerStateListener.onBannerChangeState(state);
        }
        try {
            nativeBannerChangeStateCallback(state);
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
        // Returns "" while no base URL has been set, although the field itself stays null. Code
        // that concatenates glAdsBaseUrl directly reads the raw field.
        return glAdsBaseUrl != null ? glAdsBaseUrl : "";
    }

    public static void setGLAdsBaseURL(String url) {
        glAdsBaseUrl = url;
    }

    public static void setIgpCode(String code) {
        igpCode = code;
    }

    public static void setAnonymousAccount(String account) {
        anonymousAccount = account;
    }

    public static void setFacebookID(String id) {
        facebookId = id;
    }

    public static void setFacebookAccessToken(String token) {
        facebookAccessToken = token;
    }

    public static void setGliveAccount(String account) {
        gliveAccount = account;
    }

    public static void setClientID(String id) {
        clientId = id;
    }

    public static void setGameVersion(String version) {
        gameVersion = version;
    }

    public static void setDataCenter(String center) {
        dataCenter = center;
    }

    public static void setGameCenterUID(String uid) {
        gameCenterUid = uid;
    }

    public static void setGameLanguage(String language) {
        int i;

        // Linear search for an exact, case-sensitive match. If nothing matches, i ends at
        // languages.length and falls back to index 0.
        for (i = 0; i < languages.length; i++) {
            if (languages[i].equals(language)) {
                break;
            }
        }
        if (i >= languages.length) {
            i = 0;
        }
        // Both managers get the index even when it is unchanged. A download is cancelled and
        // restarted only when the index actually differs.
        GLOfflineAdBannerManager.setLangIndex(i);
        GLOfflineAdFullScreenManager.setLangIndex(i);
        if (i != languageIndex) {
            // Cancelling before languageIndex changes lets a fetch still running for the old index
            // see its cancelled flag and skip downloading assets. The new OfflineConnectionThread
            // then fetches for the new index.
            cancelCurrentOfflineContentDownload();
            languageIndex = i;
            new OfflineConnectionThread().start();
        }
    }

    public static void setAllowAdultContent(boolean allow) {
        allowAdultContent = allow;
    }

    public static void setUserAge(int age) {
        userAge = age;
    }

    private static void saveTimeoutValueForBanner(int timeout) {
        // The timeout is stored as decimal text, which getBannerTimeoutValue parses with
        // Integer.parseInt. Any other content falls back to the default.
        Utils.writeFile("glads", "banner.to", String.valueOf(timeout));
    }

    private static int getBannerTimeoutValue() {
        String tmp = Utils.readFile("glads", "banner.to");
        if (tmp != null) {
            try {
                // Non-numeric or empty file content throws NumberFormatException. It is caught,
                // and the default of 10 seconds is used instead.
                return Integer.parseInt(tmp);
            } catch (Exception e) {
            }
        }
        return defaultBannerTimeout;
    }

    private static void saveTimeoutValueForInterstitial(int timeout) {
        Utils.writeFile("glads", "interstitial.to", String.valueOf(timeout));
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

    public static void showBanner(String location, int x, int y, int orientation) {
        // Position and anchor go to both banner renderers before showing. They are set even if the
        // banner is already loading or visible, in which case showBanner does nothing.
        setBannerPositionAndAnchor(x, y, orientation);
        showBanner(location);
    }

    public static void showBanner(String location) {
        // The guard makes repeated calls harmless: while LOADING or VISIBLE, a second showBanner
        // starts no extra thread.
        if (bannerState == AD_STATE_HIDDEN) {
            bannerHidden = false;
            setBannerState(AD_STATE_LOADING);
            new BannerAdThread(location).start();
        }
    }

    public static void hideBanner() {
        // bannerHidden is set only when a load or display is in progress. A BannerAdThread that
        // finishes afterwards then finds the flag set and does not call GLAdBanner.show.
        if (bannerState != AD_STATE_HIDDEN) {
            bannerHidden = true;
        }
        stopBannerTimer();
        GLAdBanner.hideBanner();
        MRAIDBanner.hideBanner();
        setBannerState(AD_STATE_HIDDEN);
    }

    public static boolean isBannerVisible() {
        // Reports only GLAdBanner's visibility, not bannerState and not MRAIDBanner.
        return GLAdBanner.isBannerVisible();
    }

    public static void setFullScreenAdState(int state, boolean notifyHide) {
        // The previous state is captured so the will-hide callback fires only on a VISIBLE to
        // HIDDEN transition. For example, LOADING to HIDDEN calls the change-state callback but
        // not will-hide.
        int previousState = fullScreenAdState;
        fullScreenAdState = state;
        if (fullScreenAdChangeListener != null) {
            fullScreenAdChangeListener.onFullscreenAdChangeState(state);
        }
        try {
            // All three native calls share one try block. If the library is missing, the first
            // call throws, and the will-hide and will-display calls are skipped as well.
            nativeFullScreenAdChangeStateCallback(state);
            if (state == AD_STATE_HIDDEN && previousState == AD_STATE_VISIBLE) {
                nativeFullScreenAdWillHideCallback(notifyHide);
            }
            if (state == AD_STATE_VISIBLE) {
                nativeFullScreenAdWillDisplayCallback();
            }
        } catch (UnsatisfiedLinkError e) {
        }
    }

    public static int getFullScreenAdState() {
        return fullScreenAdState;
    }

    public static void showFullScreenAd(String location) {
        // Defaults notifyRd to false.
        showFullScreenAd(location, false);
    }

    public static void showFullScreenAd(String location, boolean notifyRd) {
        if (fullScreenAdState == AD_STATE_HIDDEN) {
            fullScreenAdHidden = false;
            setFullScreenAdState(AD_STATE_LOADING, false);
            new FullScreenAdFetcher(location, notifyRd).start();
        }
    }

    public static void cancelFullScreenAd() {
        cancelFullScreenAd(false);
    }

    public static void cancelFullScreenAd(boolean notifyHide) {
        // As with banners, the flag stops a fetch that is still loading from showing its content
        // once it returns.
        if (fullScreenAdState != AD_STATE_HIDDEN) {
            fullScreenAdHidden = true;
        }
        stopFullscreenAdTimer();
        // Every full-screen renderer is closed, and an expanded MRAID banner too, because
        // isInFullScreenAd also counts an expanded banner as full screen.
        GLAdFullScreen.closeFullScreenAd();
        MRAIDFullScreen.closeFullScreenAd();
        MRAIDBanner.closeExpandedBanner();
        setFullScreenAdState(AD_STATE_HIDDEN, notifyHide);
        try {
            // Also sent when the ad was already hidden, so callers get a not-displayed notice on
            // every cancel. The reason code 2 matches the one showOfflineOrEmbeddedFullscreenAd
            // sends when it has no content.
            nativeFullScreenAdWillNotDisplayCallback(2);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    private static void cancelCurrentOfflineContentDownload() {
        // The flags are set before the managers are told to cancel. A fetch that is between its
        // POST and its download step then returns without starting new downloads.
        bannerOfflineCancelled = true;
        fullScreenOfflineCancelled = true;
        GLOfflineAdBannerManager.cancelCurrentDownloads();
        GLOfflineAdFullScreenManager.cancelCurrentDownloads();
    }

    public static void setParentView(ViewGroup view) {
        parentView = view;
        // The runnable is posted to the view's message queue, so it runs on the UI thread after
        // pending layout work. A null view throws NullPointerException here.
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
        // Pause and resume forward to each renderer. Resume also calls VASTFullScreen.resume and
        // may restart offline fetching.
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
            new OfflineConnectionThread().start();
        }
        MRAIDBanner.resume();
        MRAIDFullScreen.resume();
    }

    public static void handleBackKey() {
        MRAIDBanner.handleBackKey();
        MRAIDFullScreen.handleBackKey();
    }

    static void startBannerTimer(String location, int timeout) {
        bannerTimerStopped = false;
        // Each call starts a new thread. Calling stopBannerTimer only sets the flag, so a stopped
        // timer must check bannerTimerStopped itself before acting.
        new Thread(new BannerTimeoutTask(timeout, location)).start();
    }

    synchronized static void stopBannerTimer() {
        bannerTimerStopped = true;
    }

    static void startFullscreenAdTimer(String location, int timeout) {
        fullScreenAdTimerStopped = false;
        new Thread(new FullScreenTimeoutTask(timeout, location)).start();
    }

    synchronized static void stopFullscreenAdTimer() {
        fullScreenAdTimerStopped = true;
    }

    static String getGameDeviceIdentifiers() {
        // Builds the device parameters by replacing uppercase placeholders in the template.
        // String.replace is case-sensitive and replaces every occurrence, so parameter names such
        // as device_country stay untouched while the COUNTRY value placeholder is replaced.
        String identifiers = deviceParamsTemplate;
        String params;
        if (isBigScreen()) {
            // Devices whose diagonal is 6 inches or more, per isBigScreen, get an extra tablet=1
            // parameter.
            params = identifiers + "&tablet=1";
        } else {
            params = identifiers + "";
        }
        if (isHD()) {
            params = params + "";
        } else {
            params = params + "";
        }
        identifiers = params.replace("VERSION", gameVersion).replace("FROM", igpCode);
        String countryCode = Locale.getDefault().getCountry();
        String languageCode = Locale.getDefault().getLanguage();
        identifiers = identifiers.replace("LANG", languages[languageIndex]);
        identifiers = identifiers.replace("", languageCode);

        identifiers = identifiers.replace("COUNTRY", countryCode);
        if (deviceRooted) {
            identifiers = identifiers.replace("JAILBRAKE", "1");
        } else {
            identifiers = identifiers.replace("JAILBRAKE", "0");
        }
        identifiers = identifiers.replace("", Utils.getHDIDFV()).replace("D_ANDROIDID", Utils.getAndroidId());
        // Screen size is filled in only once a parent view is set. Before setParentView, the
        // DVC_PIXEL_WIDTH and DVC_PIXEL_HEIGHT placeholders stay in the string as literal text.
        if (parentView != null) {
            Display display = ((WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            identifiers = identifiers.replace("DVC_PIXEL_WIDTH", String.valueOf(display.getWidth())).replace("DVC_PIXEL_HEIGHT", String.valueOf(display.getHeight()));
        }
        // Spaces are removed from the manufacturer and model pair, so a device reported as maker
        // "Acme" and model "Phone X" gives "Acme_PhoneX". The account fields keep whatever the
        // setters last stored, which is "" by default.
        identifiers = identifiers.replace("ANONYMOUS_ACCOUNT", anonymousAccount).replace("FACEBOOK_ID", facebookId).replace("FACEBOOK_ACCESS_TOKEN_GAME", facebookAccessToken).replace("GLIVE_USERNAME", gliveAccount).replace("GAMECENTER_UID", gameCenterUid).replace("CLIENT_ID", clientId).replace("DATA_CENTER_GAME", dataCenter).replace("DEVICE_MDL", (Build.MANUFACTURER + "_" + Build.MODEL).replaceAll(" ", "")).replace("FIRMWARE_D", Build.VERSION.RELEASE).replace("UDIDPHONE", Utils.getDeviceId());
        identifiers = identifiers.replace("GOOGLE_AD_ID", Utils.getGoogleAdId()).replace("GOOGLE_OPT_OUT", String.valueOf(Utils.getGoogleAdIdStatus()));
        // These parameters are appended after placeholder replacement, so their values are never
        // scanned for placeholders.
        identifiers = identifiers + "&op_country=" + Utils.getNetworkCountryIso();
        identifiers = identifiers + "" + Utils.getNetworkOperator();
        // A Time set to now in the device's current timezone fills DEV_DATE.
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        identifiers = identifiers.replace("DEV_DATE", now.format(""));
        identifiers = identifiers.replace("USER_ADULT_CONTENT", allowAdultContent ? "1" : "0").replace("CURRENT_USER_AGE", String.valueOf(userAge)).replace("NETWORK_TYPE", Utils.getConnectionType());

        return deviceParamsUrl.replace("", Utils.crypt(identifiers));
    }

    static void startFullScreenAdOfflineConnection() {
        fullScreenOfflineCancelled = false;
        // A timeout of 0 leaves the HTTP client's default timeouts in place. The call blocks and
        // returns null on any failure, which skips all processing below.
        String content = postData(glAdsBaseUrl + offlineFullScreenAdQuery, getGameDeviceIdentifiers(), 0);
        if (fullScreenOfflineCancelled) {
            return;
        }
        if (content != null) {
            try {
                JSONObject json = new JSONObject(content);
                // -1 marks a missing "timeout" key, so a saved value is overwritten only when the
                // server sends one.
                int timeout = json.optInt("timeout", -1);
                if (timeout != -1) {
                    saveTimeoutValueForInterstitial(timeout);
                }
                // If "assets" is missing or not an array, JSONException is swallowed after any
                // timeout has already been saved, and nothing is downloaded.
                GLOfflineAdFullScreenManager.downloadAdFullscreenWithIdArray(json.getJSONArray("assets"), languageIndex);
            } catch (JSONException e) {
            }
        }
    }

    static void startBannerOfflineConnection() {
        bannerOfflineCancelled = false;
        // Same flow as the full-screen fetch, but it writes banner.to and fills the banner
        // manager.
        String content = postData(glAdsBaseUrl + offlineBannerQuery, getGameDeviceIdentifiers(), 0);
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
        // Offline URLs are built by concatenating glAdsBaseUrl, so fetching starts only after
        // setGLAdsBaseURL has provided a base.
        if (glAdsBaseUrl != null) {
            new OfflineConnectionThread().start();
        }
    }

    static boolean hasInternetConnection() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Returns false when there is no active network, when it is not connected, or when the
            // lookup throws, for example before a context is available.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    static boolean isBigScreen() {
        Display display = ((WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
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
        Display display = ((WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Compares the shorter side in pixels. 720x1280 gives 720, so false; 1080x1920 gives 1080,
        // so true; exactly 800 is false.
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
        // Build tags containing "test-keys" return true right away. Otherwise the result is true
        // only if the Superuser.apk file exists, and false if that check throws.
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

    private static boolean canExecuteCommand(String command) {
        boolean ret = false;
        try {
            Runtime.getRuntime().exec(command);
            ret = true;
            return true;
        } catch (Exception e) {
            return ret;
        }
    }

    static void showOfflineOrEmbeddedFullscreenAd(String location) {
        // Prefers downloaded content for the current language, then embedded content. Both calls
        // must return non-null, since length() is called on the result.
        String content = GLOfflineAdFullScreenManager.getContentForFullScreenAd(languageIndex);
        if (content.length() <= 0) {
            content = GLOfflineAdFullScreenManager.getContentForEmbeddedFullScreenAd(languageIndex);
            if (content.length() <= 0) {
                // With no content at all, the state returns to HIDDEN and the native side gets
                // reason 2, the same code cancelFullScreenAd sends.
                setFullScreenAdState(AD_STATE_HIDDEN, false);
                try {
                    nativeFullScreenAdWillNotDisplayCallback(2);
                } catch (UnsatisfiedLinkError e) {
                }
            } else if (!fullScreenAdHidden) {
                Display display = ((WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                GLAdFullScreen.show(content, location, display.getWidth() > display.getHeight());
            }
        } else if (!fullScreenAdHidden) {
            boolean landscape;
            Display display2 = ((WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Landscape means strictly wider than tall, so a square display is treated as
            // portrait.
            if (display2.getWidth() > display2.getHeight()) {
                landscape = true;
            } else {
                landscape = false;
            }
            GLAdFullScreen.show(content, location, landscape);
        }
    }

    static void showOfflineOrEmbeddedBanner(String location) {
        String content = GLOfflineAdBannerManager.getContentForBanner(languageIndex);
        if (content.length() <= 0) {
            content = GLOfflineAdBannerManager.getContentForEmbeddedBanner(languageIndex);
            if (content.length() <= 0) {
                // Unlike the full-screen path, an empty banner sends no not-displayed callback
                // beyond the state change.
                setBannerState(AD_STATE_HIDDEN);
            } else if (!bannerHidden) {
                GLAdBanner.show(content, location);
            }
        } else if (!bannerHidden) {
            GLAdBanner.show(content, location);
        }
    }

    static String postData(String url, String params, int timeout) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        // timeout is in seconds and converted to milliseconds for both connect and socket
        // timeouts. For example, 5 becomes 5000; 0 leaves the client defaults.
        if (timeout != 0) {
            httpclient.getParams().setParameter("http.connection.timeout", timeout * 1000);
            httpclient.getParams().setParameter("http.socket.timeout", timeout * 1000);
        }
        String content = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            // Each &-separated piece becomes one form field. "a=1" gives (a, 1); "b=" and "c" give
            // an empty value, because split drops trailing empty strings. A piece with two or more
            // '=' characters is skipped.
            for (String keyVal : params.split("[&]")) {
                String[] var = keyVal.split("[=]");
                if (var.length == 2) {
                    nameValuePairs.add(new BasicNameValuePair(var[0], var[1]));
                } else if (var.length == 1) {
                    nameValuePairs.add(new BasicNameValuePair(var[0], ""));
                }
            }
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(post);
            // The body is decoded with the platform default charset and read in 4096-char chunks.
            // Only the first iRead chars of a partial read are appended, so stale buffer content
            // from an earlier read is never included.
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
            // content is still null here unless the failure happened after it was assigned, so
            // callers treat null as a failed request.
            return content;
        } finally {
            // Runs on success and failure alike, releasing the connections of this client, which
            // is created anew for each request.
            httpclient.getConnectionManager().shutdown();
        }
    }

    public static void trackEvent(TrackingEvent trackingEvent) {
        try {
            Log.d("GLAds Tracking", trackingEvent.toString());
            // The event is logged before the native call. Both a missing native library and any
            // other exception, such as a null trackingEvent, are swallowed.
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

    public static void checkProfileForReward(String profile, boolean check) {
        // The Java listener and the native callback both receive each result, the listener first.
        if (rewardCheckListener != null) {
            rewardCheckListener.onCheckReward(profile, check);
        }
        try {
            nativeCheckRewardCallback(profile, check);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    static native void nativeCheckGLAdsMethods();

    /**
     * Each native callback below is called only inside a try that catches UnsatisfiedLinkError, so
     * the Java side keeps running without the library.
     */
    private static native void nativeBannerChangeStateCallback(int state);

    private static native void nativeCheckRewardCallback(String profile, boolean check);

    private static native void nativeFullScreenAdChangeStateCallback(int state);

    private static native void nativeFullScreenAdWillDisplayCallback();

    private static native void nativeFullScreenAdWillHideCallback(boolean notifyHide);

    static native void nativeFullScreenAdWillNotDisplayCallback(int reason);

    private static native void nativeIngameRedirectTo(String url);

    private static native void nativeTrackEvent(int eventId, int interruptReason, int interaction, int creativeId, int campaignId, int locationId, int timeSpent, String additionalParams, String adType);
}
