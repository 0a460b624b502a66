package com.solsatra.android.ANMP.GloftSLHM.GLUtils;

import android.util.Base64;

/**
 * The form the ad request's parameters travel in: URL-safe Base64 without padding, so the text
 * holds no '&' or '=' that the form encoding would split on.
 */
public class Encrypter
{
  public static String crypt(String s)
  {
    // Uses the platform's default charset; "ab?" becomes "YWI_", where plain Base64 would give
    // "YWI/".
    return Base64.encodeToString(s.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
