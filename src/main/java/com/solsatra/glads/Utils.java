/*
 * Static helpers for the ad code. They wrap the device, encryption and system utility classes,
 * return fixed game code and version values, and read and write text files under the app's files
 * directory. getContext prefers the parent view's context and otherwise falls back to SUtils; both
 * file methods depend on it.
 */
package com.solsatra.glads;

import android.content.Context;

import com.solsatra.android.ANMP.GloftSLHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftSLHM.GLUtils.Encrypter;
import com.solsatra.android.ANMP.GloftSLHM.GLUtils.SUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

class Utils
{
  public static String crypt(String s)
  {
    return Encrypter.crypt(s);
  }

  public static String getAndroidId()
  {
    return Device.getAndroidId();
  }

  public static String getConnectionType()
  {
    // Only connection type 1 maps to wifi; every other value is reported as cellular.
    return SUtils.CheckConnectionType() == 1 ? "wifi" : "cellular";
  }

  public static Context getContext()
  {
    if (GLAds.getParentView() != null)
      return GLAds.getParentView().getContext();
    return SUtils.getContext();
  }

  public static String getDeviceId()
  {
    return Device.getDeviceId();
  }

  public static String getGameCode()
  {
    return "SLHM";
  }

  public static String getGameVersion()
  {
    return "1.0.3";
  }

  public static String getGoogleAdId()
  {
    return Device.getGoogleAdId();
  }

  public static int getGoogleAdIdStatus()
  {
    return Device.getGoogleAdIdStatus();
  }

  public static String getHDIDFV()
  {
    return Device.getHDIDFV();
  }

  public static String getNetworkCountryIso()
  {
    return Device.getNetworkCountryIso();
  }

  public static String getNetworkOperator()
  {
    return Device.getNetworkOperator();
  }

  // Reads a file below the app's files directory; returns null on any failure.
  public static String readFile(String path, String fileName)
  {
    String content;
    try
    {
      // path is appended directly to the files directory, so it needs a leading separator; for
      // example, /ads gives filesDir/ads.
      File dir = new File(getContext().getFilesDir().getAbsolutePath() + path);
      // Creates the directory if needed; a missing file still ends as null through
      // FileNotFoundException.
      dir.mkdirs();
      FileReader reader = new FileReader(new File(dir, fileName));
      try
      {
        content = "";
        // Reads in chunks of 1024000 chars. A full buffer is appended whole, and a partial read
        // appends only its first read chars; for example, a 300-char file appends substring(0,
        // 300) once.
        char[] buffer = new char[1024000];
        while (true)
        {
          int read = reader.read(buffer);
          if (read == -1)
            break;
          if (read == 1024000)
          {
            content = content + new String(buffer);
            continue;
          }
          content = content + new String(buffer).substring(0, read);
        }
      }
      finally
      {
        // Closes the reader even when reading throws.
        reader.close();
      }
    }
    catch (FileNotFoundException e)
    {
      content = null;
    }
    catch (IOException e)
    {
      content = null;
    }
    catch (Exception e)
    {
      content = null;
    }
    return content;
  }

  // Writes data to a file below the app's files directory; a null data deletes the file.
  public static void writeFile(String path, String fileName, String data)
  {
    try
    {
      // Same path rule as readFile: path is appended directly to the files directory.
      File dir = new File(getContext().getFilesDir().getAbsolutePath() + path);
      dir.mkdirs();
      File file = new File(dir, fileName);
      if (data == null)
      {
        file.delete();
        return;
      }
      // false opens the file for overwriting, so earlier content is replaced.
      FileWriter writer = new FileWriter(file, false);
      try
      {
        writer.write(data);
        writer.flush();
      }
      finally
      {
        writer.close();
      }
      return;
    }
    catch (IOException e)
    {
    }
  }
}
