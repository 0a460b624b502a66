/*
 * Hosts a native game as an Android live wallpaper: the static initializer loads the "sharkdash"
 * library, and a large set of static methods expose device, locale, asset, network and settings
 * data or queue UI requests. onCreate fills the shared static state (the `instance` reference,
 * lower-cased `manufacturer`, `model` and `product`, version, sensors, telephony listener) and
 * pushes two stored settings to native code, so helpers that read `instance` or `model` depend on
 * it having run first. Input and alert requests store their arguments in static fields and then
 * post a message to `messageHandler`; nothing is posted while that handler is null. GetPhoneInfo
 * reads GL strings and CPU/memory files and is called from GameRenderer.onSurfaceCreated, where a
 * GL context is current. Each onCreateEngine call builds a new WallpaperEngine bound to this
 * service.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;

import com.solsatra.android.ANMP.GloftSLHM.GLUtils.Device;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class Game extends GLWallpaperService {
	public static String filesDir;
    /**
     * Assigned in onCreate and cleared by Exit(false); GetSetting, getUserFolder, getInputStream
     * and isGamepadAvailable all dereference it.
     */
    public static Game instance;
    public static final String PREFS_NAME = "SLHM_PREFS";
	/**
	 * Incremented by each onCreateEngine call and not decremented anywhere in this class.
	 */
	public static int engineCount = 0;
	
	public static boolean paused = false;

	// Dialog input
	private static Dialog alertDialog;
	private static InputMethodManager inputMethodManager;
	private static AbsoluteLayout inputLayout;
	private static View inputView;
	/**
	 * Written by OpenInput just before MSG_OPEN_INPUT is posted, so the handler reads the values
	 * of the latest request.
	 */
	private static int inputMaxLength = 0;
	private static boolean inputMultiline = false;
	
	private static boolean surfaceReady = false;
	private static boolean firstLaunch = true;

	public static android.opengl.GLSurfaceView surfaceView = null;
	private static Handler messageHandler;
	private static final int MSG_HIDE_INPUT = 0, MSG_OPEN_INPUT = 1, MSG_ALERT = 3;

	// Alert dialog
	private static String alertTitle, alertText, alertPositiveText, alertNegativeText;

	// Wakelock
	private static PowerManager.WakeLock wakeLock;

	// Sensor manager
	private static GameSensorMgr sensorManager = null;

	// Info
	private static TelephonyManager telephonyManager = null;
	/**
	 * Registered for call-state events in onCreate and unregistered in cleanup.
	 */
	private PhoneStateListener phoneStateListener = new CallStateListener(this);

	/**
	 * Lower-cased in onCreate; getManufacture, DisablePlaylist and the touch-zone checks match
	 * lower-case substrings against these values.
	 */
	private static String manufacturer = "", product = "";
	public static String model = "", version = "";

	public static boolean soundEnabled = false;
	public static boolean vibrationEnabled = false;
	public static boolean hasGamepad = false;
	public static boolean touchEnabled = false;
	public static boolean multitouchSupported = false;
	private static ConnectivityManager connectivityManager;
	public static boolean isDroid2 = false;
	private static WifiManager wifiManager;

	// Game Resolution
	public static int renderWidth = 0;
	public static int renderHeight = 0;
	
	public static boolean callInterrupted = false;
	public static boolean logEnabled = false;

	// Call state
	static int callState = 0;
	/**
	 * 1024 * 1024 = 1,048,576 bytes.
	 */
	static final int BUFFER_SIZE = 1024 * 1024;

	// Texture compression: 1 PVR, 2 ATC, 3 DXT, 4 ETC1, 0 unknown
	public static int textureFormat = 0;
	
	/**
	 * With true, only the surfaceView reference is dropped. With false, cleanup runs, `instance`
	 * and `telephonyManager` are cleared, the thread sleeps 1.5 s and the process is killed, so
	 * nothing after this call runs.
	 */
	public static void Exit(boolean exit_app) 
	{
		Log.i("GAME", "Exit");
		if (exit_app)
		{
			surfaceView = null;
		}
		else
		{
			Game.instance.cleanup();
			telephonyManager = null;
			Game.instance = null;
			try {Thread.sleep(1500);}catch(Exception e){}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public static void PrintDebug(String message) {
		Log.i("GAME", message);
	}

	

	public static long GetCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Like triggerAlert, does nothing while no message handler is set.
	 */
	public static void HideInput() {
		if (messageHandler == null)
			return;
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_HIDE_INPUT));
	}

	/**
	 * type doubles as the maximum input length; zero or negative means no input is opened. Only
	 * multiline == 1 counts as true. Like triggerAlert, does nothing while no message handler is set.
	 */
	public static void OpenInput(int type, int multiline) {
		
		if (type <= 0 || messageHandler == null)
			return;
		
		inputMaxLength = type;
		inputMultiline = multiline == 1;
		// The message is handled on the handler's thread, so the input fields above must be set
		// before sending.
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_OPEN_INPUT));
	}

	public static void SetInputText(String text) {
	}

	public static native void nativeOnEditorEnd(String text);
	
	public static int GetTextureFormat() {
		Log.i("GAME", "GetTextureCompress "+ textureFormat);
		return textureFormat;
	}
	
	/**
	 * Does not suspend the game itself; it starts the home screen. FLAG_ACTIVITY_NEW_TASK is
	 * required because GameRenderer.context is this Service, not an Activity.
	 */
	public static void Pause() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GameRenderer.context.startActivity(startMain);
	}

	static {
		// Runs when the class is first loaded, before any native method here can be invoked.
		System.loadLibrary("sharkdash");
	}
	
	
	private static native int nativeCanInterrupt();
    
	/**
	 * Each call starts a new thread, so several trophy writes can run at once.
	 */
	public static void notifyTrophy(int nID) {
		Thread thread = new Thread(new TrophyWriter(instance, nID));
		thread.start();
	}
	
	/**
	 * Must run on a thread with a current GL context, because every GLES10.glGetString call here
	 * depends on it.
	 */
	public static void GetPhoneInfo() {
		Log.i("GAME", "GetPhoneInfo");
		try {
			String extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);
			Log.i("GAME", extensions);
			// The checks run in a fixed order, and the first match wins; a driver listing both ATC
			// and ETC1 gets 2.
			if (extensions.indexOf("GL_IMG_texture_compression_pvrtc", 0) >= 0) {
				Log.i("GAME", "Using PVR compress");
				textureFormat = 1;
			} else if (extensions.indexOf("GL_AMD_compressed_ATC_texture", 0) >= 0) {
				Log.i("GAME", "Using ATC compress");
				textureFormat = 2;
			} else if (extensions.indexOf("GL_EXT_texture_compression_dxt1", 0) >= 0) {
				Log.i("GAME", "Using DXT compress");
				textureFormat = 3;
			} else if (extensions.indexOf("GL_OES_compressed_ETC1_RGB8_texture", 0) >= 0) {
				Log.i("GAME", "Using EXT compress");
				textureFormat = 4;
			} else {
				Log.i("GAME", "Using Unknown compress");
			}
			
		} catch (Exception e) {
			Log.i("GAME", "GetPhoneTextureCompress Error "+e.getMessage());
		}		
		
		// Stored with the original case, unlike the lower-cased `manufacturer` and `model` fields
		// set in onCreate; both stay "" until this method runs.
		phoneManufacturer = Build.MANUFACTURER;
		Log.i("GAME", "Manufacturer: " + phoneManufacturer);
		phoneModel = Build.MODEL;
		Log.i("GAME", "Model: " + phoneModel);
		String device = Build.DEVICE;
		Log.i("GAME", "Device: " + device);
			
		gpuName = GLES10.glGetString(GLES10.GL_RENDERER);
		Log.i("GAME", "GL_RENDERER: " + gpuName);
		String vend = GLES10.glGetString(GLES10.GL_VENDOR);
		Log.i("GAME", "GL_VENDOR: " + vend);
		String glVersion = GLES10.glGetString(GLES10.GL_VERSION);
		Log.i("GAME", "GL_VERSION: " + glVersion);
		
		// Read cpu info
			try
		    {
		    	File Fileproc = new File("/proc/cpuinfo");
						    	
		    	FileReader fr = new FileReader(Fileproc);
		    	LineNumberReader ln = new LineNumberReader(fr);
		    	String fullText = null;
		    	do 
		        {
		    		fullText = ln.readLine();	            
		            if (fullText != null)
		            {	               
		            	// Takes the text after the first colon and trims it; "Processor : ARMv7
		            	// rev 2" becomes "ARMv7 rev 2".
		            	if (fullText.indexOf("Processor")==0)
		    	    	{
		    	    		String cpu = fullText.substring(fullText.indexOf(":")+1).trim();
		    	    			cpuName = cpu;
		    	    			Log.i("GAME", "CPU: " + cpu);
		    	    	}		    	    
		    	    	else if (fullText.indexOf("BogoMIPS")==0)
		    	    	{
		    	    		String mip = fullText.substring(fullText.indexOf(":")+1).trim();
		    	    		// Float.valueOf throws NumberFormatException on non-numeric text, and
		    	    		// only IOException is caught here, so that exception leaves
		    	    		// GetPhoneInfo.
		    	    		bogoMips = Float.valueOf((mip));
		    	    		Log.i("GAME", "BogoMIPS: " + bogoMips);
		    	    	}	    	    	
		    	    	
		            }
		            else
		            	break;
		        } while(true);
		    	
		    	ln.close();
		    	ln = null;
		    	fr.close();	    	
		    }
		    catch (IOException sde)
		    {
		    	Log.i("GAME", sde.getMessage());
		    }
         	    
		    try
		    {
		    	File Fileproc = new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
						    	
		    	FileReader fr = new FileReader(Fileproc);
		    	LineNumberReader ln = new LineNumberReader(fr);		    	 
		    	Log.i("GAME", "scaling_cur_freq: " + cpuFreq);	    	
		    	ln.close();
		    	ln = null;
		    	fr.close();	    	
		    }
		    catch (IOException sde)
		    {
		    	Log.i("GAME", sde.getMessage());
		    }
		    
		    try
		    {
		    	File Fileproc = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
						    	
		    	FileReader fr = new FileReader(Fileproc);
		    	LineNumberReader ln = new LineNumberReader(fr);		    	 
		    	// The minimum frequency is only logged, not stored.
		    	Log.i("GAME", "cpuinfo_min_freq: " + ln.readLine());	    	
		    	ln.close();
		    	ln = null;
		    	fr.close();	    	
		    }
		    catch (IOException sde)
		    {
		    	Log.i("GAME", sde.getMessage());
		    }
		    
		    try
		    {
		    	File Fileproc = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
						    	
		    	FileReader fr = new FileReader(Fileproc);
		    	LineNumberReader ln = new LineNumberReader(fr);
		    	
		    	String line = ln.readLine();
		    	line = line.trim();
		    	// The file's first line is parsed as is. The kernel reports cpufreq values in kHz,
		    	// so "1000000" becomes 1000000.0f, which is 1 GHz.
		    	cpuFreq = Float.valueOf((line));
		    	 
		    	Log.i("GAME", "cpuinfo_max_freq: " + line);	    	
		    	ln.close();
		    	ln = null;
		    	fr.close();	    	
		    }
		    catch (IOException sde)
		    {
		    	Log.i("GAME", sde.getMessage());
		    }

		    // Get Memory 
		    try
		    {
		    	// Every line of /proc/meminfo is logged; nothing is stored.
		    	File Fileproc = new File("/proc/meminfo");
						    	
		    	FileReader fr = new FileReader(Fileproc);
		    	LineNumberReader ln = new LineNumberReader(fr);
		    	String fullText = null;
		    	do 
		        {
		    		fullText = ln.readLine();	            
		            if (fullText != null)
		            {
		            	Log.i("GAME", fullText);
		            	
		            }
		            else
		            	break;
		        } while(true);
		    	
		    	ln.close();
		    	ln = null;
		    	fr.close();	    	
		    }
		    catch (IOException sde)
		    {
		    	Log.i("GAME", sde.getMessage());
		    }
	}
	
	public static void launchGLLive(int nSupportedVersion) {
	};
	
	public static void launchIGP(int nSupportedVersion) {};
	
	/**
	 * The value comes from cpuinfo_max_freq in GetPhoneInfo, or is 0 if that method has not run or
	 * the read failed.
	 */
	public static float GetPhoneCPUFreq() {
		return cpuFreq;
	}

	public static String GetPhoneCPUName() {
		return cpuName;
	}

	public static String GetPhoneGPUName() {
		return gpuName;
	}
	
	public static native void nativeOnSlideScreen();

	private static void surfaceChanged() {};
	private static void surfaceCreated() {};
	private static void surfaceDestroyed() {};
	private static void setProcessToucpadAsPointer() {};

	// Language detection
	public static int GetPhoneLanguage() {
		Log.i("GAME", "------- GetPhoneLanguage");

		int langIdx = -1;

		Locale locale = Locale.getDefault();
		String currentLang = locale.getISO3Language();
		String country = locale.getISO3Country();
		country = country.toLowerCase();
		// LANGUAGE
		Log.i("GAME", "------- GetPhoneLanguage currentLang=" + currentLang
				+ " country :" + country);
		
		if (currentLang.equals("eng"))
			langIdx = 0;

		else if (currentLang.equals("fra"))
			langIdx = 1;

		else if (currentLang.equals("spa"))
			langIdx = 2;

		else if (currentLang.equals("ita"))
			langIdx = 3;

		else if (currentLang.equals("deu"))
			langIdx = 4;

		else if (currentLang.equals("por") && country.equals("bra"))
			langIdx = 5;

		else if (currentLang.equals("jpn"))
			langIdx = 6;
		
		else if (currentLang.equals("kor"))
			langIdx = 7;
		
		else if ((currentLang.equals("cmn") || currentLang.equals("zho")) && country.equals("chn"))
			langIdx = 8; 
		
		else if (currentLang.equals("rus"))
			langIdx = 9;
		else
			langIdx = -1;

		Log.i("GAME", "------- GetPhoneLanguage langIdx=" + langIdx);
		return langIdx;
	}

	/**
	 * Only setting 1 is known: it reads "numberOfDucks" from "sharkdashsettings", default 0. Any
	 * other number returns 0. That file is separate from PREFS_NAME, which onCreate reads.
	 */
	public static int GetSetting(int setting) {
		int value = 0;
		SharedPreferences settings = instance.getSharedPreferences("sharkdashsettings", 0);
		if (settings != null) {
			switch (setting) {
			case 1:
				value = settings.getInt("numberOfDucks", 0);
				break;
			default:
				break;
			}
		}
		return value;
	}
	
	/**
	 * The app's internal files directory. The exception from a null `instance` is caught, so the
	 * result is then null.
	 */
	public static String getUserFolder (){
		String userFolder = null;
		try{
			userFolder = instance.getFilesDir().getAbsolutePath();
		} catch(Exception e) {
			Log.i("GAME", "------------------ what the fuck is it");
		}
		
		return userFolder;
	}

	// Check multitouch support
	public static int checkMultitouchSupport() {
		return multitouchSupported ? 1 : 0;
	}

	// Phone info methods
	public static String GetPhoneManufacturer() {
		return phoneManufacturer;
	}

	private static String phoneManufacturer = "";

	public static String GetPhoneModel() {
		return phoneModel;
	}

	public static String phoneModel = "";
	private static String cpuName = "";
	private static float bogoMips = 0.0f;
	private static float cpuFreq = 0.0f;

	private static String gpuName = "";

	// Connectivity
	public static int HasConnectivity() {
		return 0;
	}
	
	public static void sendAppToBackground()
	{
		
	}

	// File methods
	public static byte[] getBytes(String fileName) {

		InputStream inputStream = getInputStream(fileName);
		byte[] bytes = null;
		int length = 0;
		try {

			if (inputStream != null) {
				length = inputStream.available();
				bytes = new byte[length];
				new DataInputStream(inputStream).readFully(bytes);
				inputStream.close();
			}
		} catch (Exception e) {
		}
		return bytes;
	}

	// GLLive
	public static String getGLLiveUserName() {
		return "";
	}

	public static String getGLLivePassword() {
		return "";
	}

	public static String getUniqueId() {
		return Device.getDeviceId();
	}

	/**
	 * Any exception, or a null address, yields "00:00:00:00:00:00".
	 */
	public static String getMac() {
		String ret = null;
		try {
			WifiInfo info = wifiManager.getConnectionInfo();
			ret = info.getMacAddress();
		} catch (Exception e) {
		}
		if (ret == null)
			return "00:00:00:00:00:00";

		return ret;
	}

	/**
	 * ".//" is tested before "./" because "./" is its prefix; otherwise ".//a" would become "/a".
	 * For example, "./data/a.bin " becomes "data/a.bin".
	 */
	private static String trimName(String spath) {
		if (spath.startsWith(".//"))
			spath = spath.substring(3);
		else if (spath.startsWith("./"))
			spath = spath.substring(2);

		return spath.trim();
	}

	/**
	 * Computed in long, then cast to int: 1,000,000 free blocks of 4096 bytes give 4,000,000 KB.
	 * Results above Integer.MAX_VALUE KB wrap when cast.
	 */
	public static int getFreeSpaceInKBytes() {
		File path = new File(Game.getUserFolder());
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return (int) (availableBlocks * blockSize / 1024);
	}

	/**
	 * Returns 0 when the asset cannot be opened.
	 */
	public static int getLength(String fileName) {
		InputStream inputStream = getInputStream(fileName);
		int length = 0;

		try {
			if (inputStream != null) {
				length = inputStream.available();
				inputStream.close();
			}
		} catch (Exception e) {
		}
		return length;
	}

	/**
	 * Reads from the APK assets, not the files directory. It logs the exception and returns null
	 * when the path cannot be opened.
	 */
	private static InputStream getInputStream(String fileName) {
		InputStream input = null;
		String spath = trimName(fileName);
		try {
			if ((input = instance.getAssets().open(spath)) != null)
				return input;

		} catch (Exception e) {
			Log.i("GAME", e.toString());
		}

		return null;
	}

	// Run on UI Thread
	public static Game getActivityContext() {
		return instance;
	}

	public static boolean keepScreenOn(boolean keepon) {
		return false;
	}

	public static void enableWifi(int enable) {

	}

	public static int isWifiEnabled() {
		return 0;
	}

	public static boolean isNeedGcOnFrame() {
		return false;
	}

	public static boolean isNeedInvertTouchZone() {
		return model.indexOf("droid2") != -1
				|| model.indexOf("milestone2") != -1 || model
				.indexOf("motoa953") != -1;
	}

	public static boolean isNeedUsedTouchZone() {
		return isNeedInvertTouchZone() || model.indexOf("mb525") != -1;
	}

	/**
	 * Returns a device code: Motorola 7 (invert-zone models), 8 (mb525) or 1; Samsung 2; HTC 6
	 * (T-Mobile G2 with htc_vision) or 3; Sony 4; Sharp 5; otherwise 0. "sony ericsson" contains
	 * "sony", so those devices get 4. The result goes to GameRenderer's nativeInit.
	 */
	public static int getManufacture() {
		Log.i("GAME", "getManufacture() m_sModel " + model);
		if (manufacturer.indexOf("motorola") != -1) {
			if (isNeedInvertTouchZone())
				return 7;
			if (model.indexOf("mb525") != -1)
				return 8;
			return 1;
		}
		if (manufacturer.indexOf("samsung") != -1)
			return 2;
		if (manufacturer.indexOf("htc") != -1) {
			if (model.indexOf("t-mobile g2") != -1 && product.indexOf("htc_vision") != -1)
				return 6;
			return 3;
		}
		if (manufacturer.indexOf("sony") != -1)
			return 4;
		if (manufacturer.indexOf("sharp") != -1)
			return 5;
		return 0;
	}

	/**
	 * True only when onCreate flagged an R800 or SO-01D and the configuration reports navigation
	 * as not hidden.
	 */
	public static boolean isGamepadAvailable() {
		Configuration cfg = instance.getResources()
				.getConfiguration();
		return hasGamepad
				&& cfg.navigationHidden == Configuration.NAVIGATIONHIDDEN_NO;

	}

	/**
	 * Sends a GET that follows redirects; any status other than 200 returns null. An unknown
	 * Content-Length (-1) is read in 4 KB chunks until read returns 0 or less.
	 */
	public static byte[] GetDataFromURL(String url) {
		byte[] buffer = null;

		try {
			Log.d("GAME", "Downloading data from url: " + url);

			URLConnection connection = new URL(url).openConnection();
			if (connection instanceof HttpURLConnection) {
				InputStream inputStream = null;
				int buffer_length;
				try {
					HttpURLConnection httpConnection = (HttpURLConnection) connection;
					httpConnection.setAllowUserInteraction(false);
					httpConnection.setInstanceFollowRedirects(true);
					httpConnection.setRequestMethod("GET");
					httpConnection.connect();

					int httpStatus = httpConnection.getResponseCode();
					if (httpStatus != 200) {
						Log.d("GAME",
								"response code diff than ok: " + httpStatus);
						throw new Exception();
					}

					inputStream = httpConnection.getInputStream();
					buffer_length = httpConnection.getContentLength();
				} catch (Exception e) {
					Log.e("GAME", "Unable to get input stream from URL");
					return null;
				}

				try {
					if (buffer_length < 0) {
						int b;
						byte[] data = new byte[4096];
						ByteArrayOutputStream baos = new ByteArrayOutputStream();

						while (true) {
							b = inputStream.read(data);
							if (b <= 0)
								break;
							baos.write(data, 0, b);
						}

						// Returning here still runs the finally block, which closes the stream and
						// disconnects.
						return baos.toByteArray();
					}

					int offset = 0;

					// A stream that ends early still returns the full-length array. For
					// Content-Length 10000 with 6000 bytes received, the last 4000 bytes stay
					// zero.
					buffer = new byte[buffer_length];

					do {
						int read_length = inputStream.read(buffer, offset,
								buffer_length - offset);
						if (read_length <= 0) {
							break;
						}
						offset += read_length;
					} while (offset < buffer_length);
				} finally {
					inputStream.close();
					((HttpURLConnection) connection).disconnect();
				}
			} else {
				Log.e("GAME", "Unable to open connection");
				return null;
			}

		} catch (Exception e) {
			buffer = null;
		}
		return buffer;
	}

	public static void trackGameLaunch() {
	}

	// Cleanup
	private void cleanup() {
		Log.i("GAME", "Cleanup");
		if (sensorManager != null)
			sensorManager.stopListening();
		sensorManager = null;

		wifiManager = null;

		try {
			if (telephonyManager != null)
				telephonyManager.listen(phoneStateListener,
						PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {
			// Do nothing
		}
	}

	private void runTrophyTask(int nTrophyID) {
		Thread thread = new Thread(new TrophyWriter(this, nTrophyID));
		thread.start();
	}

	/**
	 * Returns 1 for the listed model substrings, matched against the lower-cased `model`.
	 */
	public static int DisablePlaylist(){
		if(model.indexOf("sgh-t959") != -1 || model.indexOf("gt-i9000") != -1 ||
		   model.indexOf("sc-02b") != -1  || model.indexOf("shw-m110s") != -1)
			return 1;
		
		return 0;
	}

	/**
	 * The texts are stored in static fields and read when MSG_ALERT is handled. A second call
	 * before that overwrites them, so both messages show the later texts.
	 */
	public static void triggerAlert(String titleText, String alertText,
			String positiveText, String negativeText) {
		Log.d("GAME", "------- Game::triggerAlert() ------- ");
		if (instance == null || messageHandler == null) {
			Log.d("GAME", "------- Game::triggerAlert() ------- NO context or activity");
			return;
		}
		alertTitle = titleText;
		Game.alertText = alertText;
		alertPositiveText = positiveText;
		alertNegativeText = negativeText;
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ALERT));

	}

	/**
	 * Returns 1 when the storage state is neither mounted nor mounted read-only, and 0 otherwise.
	 */
	static private int hasSDCard() {
		File root = Environment.getExternalStorageDirectory();
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)
				&& !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return 1;
		}
		return 0;
	}

	public static String getSDFolder() {
		return "/sdcard/examplestudio/games/SRHM";
	}

	private static void onGlobalLayout() {
	}

	public static native int nativeGetSettingsValue(int setting);

	public static native void nativeInit();

	public static native int nativeIsLoaded();

	public static native void nativeContextDestroyed();

	public static native void nativeContextRecreated();

	public static native void nativeGetInfo(String Manufacturer, String Model,
			String product, String s);

	public static native void nativeOnChangeSetting(int setting, int value);

	private static native void nativeOnKeyDown(int keyCode);
	
	private static native void nativeOnKeyUp(int keyCode);	
	
	public static void openBrowser(String url) {
	}

	/**
	 * Returns the versionName of the package that owns cls, or null if the package is not found.
	 */
	public static String getVersionName(Context context,
			Class<?> cls) {
		String versionName = null;
		try {
			ComponentName componentName = new ComponentName(context, cls);
			versionName = context.getPackageManager().getPackageInfo(
					componentName.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	@Override
	public void onCreate(){
		Log.i("GAME", "onCreate for the game");
		super.onCreate();
		
		filesDir = getFilesDir().getAbsolutePath();
		manufacturer = Build.MANUFACTURER.toLowerCase();
		model = Build.MODEL.toLowerCase();
		product = Build.PRODUCT.toLowerCase();
		// Must precede getVersionName(instance, ...) below and any static helper that reads
		// `instance`.
		instance = this;
		GameRenderer.context = this;

		// Check droid2 or not
		if (model.indexOf("droid2") != -1)
			isDroid2 = true;
		else
			isDroid2 = false;

		// Check if screen multitouch is supported
		multitouchSupported = getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);

		Game.version = getVersionName(instance,
				getClass());
		Log.i("GAME", "version " + Game.version);
		if (sensorManager == null)
			sensorManager = new GameSensorMgr();

		if (Build.MANUFACTURER.toLowerCase().indexOf("sony ericsson") != -1) {
			if ((Build.MODEL.toLowerCase().indexOf("r800") != -1) || (Build.MODEL.toLowerCase().indexOf("so-01d") != -1))
				hasGamepad = true;
		}

		// Registration is undone in cleanup.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Input manager
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Access wakelock
		wakeLock = ((PowerManager) instance.getSystemService(POWER_SERVICE))
				.newWakeLock(
						PowerManager.FULL_WAKE_LOCK
								| PowerManager.ON_AFTER_RELEASE, "Game");
		// Pushes native setting 2 from "shark" (default 1) and setting 1 from "duck" (default 3).
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

		/*
		 * -------------------------------------- Send settings to native
		 * --------------------------------------
		 */
		nativeOnChangeSetting(2, settings.getInt("shark", 1));
		nativeOnChangeSetting(1, settings.getInt("duck", 3));
	}

	@Override
	public void onDestroy() {
		// Releases sensors and the phone listener before the service itself is torn down.
		cleanup();
		super.onDestroy();
	}

	 /*
	 * Wallpaper
	 */

	@Override
	public Engine onCreateEngine() {
		engineCount++ ;
		return new WallpaperEngine(this);
	}
	
}
