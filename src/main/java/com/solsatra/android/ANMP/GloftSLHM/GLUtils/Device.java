package com.solsatra.android.ANMP.GloftSLHM.GLUtils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers read from the device's own services; "" where a service has none.
 */
public class Device
{
  /**
   * Looked up on every call through SUtils' context, so setContext must have run first.
   */
  private static TelephonyManager telephony()
  {
    return (TelephonyManager)SUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
  }

  private static String orEmpty(String s)
  {
    return s == null ? "" : s;
  }

  // The IMEI where the telephony service gives one, else the Android id.
  public static String getDeviceId()
  {
    String id = null;
    // Any exception from the telephony service, such as a refused permission, counts as no IMEI.
    try
    {
      id = telephony().getDeviceId();
    }
    catch (Exception e)
    {
    }
    return id != null ? id : getAndroidId();
  }

  public static String getAndroidId()
  {
    return orEmpty(Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
  }

  // The Android id is already scoped to the app's vendor (its signing key).
  public static String getHDIDFV()
  {
    return getAndroidId();
  }

  // The advertising id comes from Google Play services, which this build does not carry.
  public static String getGoogleAdId()
  {
    return "";
  }

  public static int getGoogleAdIdStatus()
  {
    return 0;
  }

  public static String getNetworkCountryIso()
  {
    return orEmpty(telephony().getNetworkCountryIso());
  }

  public static String getNetworkOperator()
  {
    return orEmpty(telephony().getNetworkOperator());
  }
}
