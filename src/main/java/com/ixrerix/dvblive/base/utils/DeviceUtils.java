/*
 * Collects device facts used in requests and reports: build fields, screen size, app version, a
 * MAC address and a product device name. The MAC is tried first from the eth0 sysfs file, then
 * from the wlan0 sysfs file, then from the wlan0 NetworkInterface; whatever results, even an empty
 * string, is kept in a static field. The product device name is likewise cached after one lookup.
 * It comes either from a vendor content provider or from a system property read through
 * reflection.
 */
package com.ixrerix.dvblive.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.ixrerix.dvblive.base.SdkInitManager;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {

	/**
	 * Vendor content provider that queryDeviceModel reads the devicemodel column from.
	 */
	private static final Uri DEVICE_TOKEN_URI = Uri
			.parse("content://com.tcl.xian.StartandroidService.MyContentProvider/devicetoken");
  /**
   * Filled on the first getProductDevice call and then returned as is; it holds "unknown" when no
   * model was found.
   */
  private static String productDevice;

  /**
   * After the first getMacAddress call this is non-null (possibly empty), so the sysfs files and
   * interfaces are not read again.
   */
  private static String macAddress;

  /**
   * Last fallback for the MAC. It scans all network interfaces for one named wlan0, ignoring case,
   * and returns "" when none matches, when it has no hardware address, or when enumeration throws.
   */
  private static String readWlan0HardwareAddress() {
    try {
      List<NetworkInterface> nis = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface ni : nis) {
        if (ni.getName().equalsIgnoreCase("wlan0")) {
          byte[] macBytes = ni.getHardwareAddress();
          if (macBytes == null) {
            return "";
          }

          StringBuilder sb = new StringBuilder();
          for (byte b : macBytes) {
            // Each byte becomes two upper-case hex digits plus a colon, so bytes 0x0A, 0x1B give
            // "0A:1B:" before the trailing colon is removed.
            sb.append(String.format("%02X:", b));
          }

          if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
          }
          return sb.toString();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return "";
  }

  public static String getAndroidId(Context context) {
    // Reads ANDROID_ID through Settings.System; the result can be null if the setting is absent.
    return Settings.System.getString(context.getContentResolver(),
            Settings.System.ANDROID_ID);
  }

  public static int getDeviceAndroidApiLevel() {
    return Build.VERSION.SDK_INT;
  }

  public static String getDeviceAndroidVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getDeviceID() {
    return Build.ID;
  }

  public static String getDeviceModel() {
		return Build.MODEL;
  }
  
  public static String getMacAddress() {
    if (macAddress != null) {
      return macAddress;
    } 
    
    InputStreamReader fileReader = null;
    StringBuilder tempSb = new StringBuilder();
    try {
      // The file is read in 20-char chunks. A chunk is kept only when it is shorter than 20 chars
      // or its last char is '\r', and '\r' characters are dropped. A typical 18-char line such as
      // "aa:bb:cc:dd:ee:ff\n" comes back in one short read and is kept whole.
      char[] chars = new char[20];
      fileReader = new InputStreamReader(new FileInputStream("/sys/class/net/eth0/address"));
      while (true) {
        int length = fileReader.read(chars);
        if (length == -1) {
          break;
        }
        if (length != 20 || chars[19] == '\r') {
            for (int i = 0; i < length; ++i) {
                if (chars[i] != '\r') {
                	tempSb.append(chars[i]);
                }
            }
        }
      }
    } catch (Exception e) {
    } finally {
      if (fileReader != null) {
        try {
          fileReader.close();
        } catch (Exception ex) {
        }
      }
    }

    // trim() strips the trailing newline that the sysfs file ends with.
    macAddress = tempSb.toString().trim();
    if (TextUtils.isEmpty(macAddress)) {
        macAddress = getWlanMac();

    }
    if(TextUtils.isEmpty(macAddress)){
      // Reached only when both sysfs files gave nothing; this still returns a non-null string, so
      // the empty result is cached too.
      macAddress = readWlan0HardwareAddress();
    }
    return macAddress;
    
  }
  
  /**
   * Same chunked reading as the eth0 case, but for the wlan0 sysfs file. Nothing is cached here,
   * and it returns "" on any read failure.
   */
  public static String getWlanMac() {
      InputStreamReader fileReader = null;
      StringBuilder tempSb = new StringBuilder();
      try {
        char[] chars = new char[20];
        fileReader = new InputStreamReader(new FileInputStream("/sys/class/net/wlan0/address"));
        while (true) {
          int length = fileReader.read(chars);
          if (length == -1) {
            break;
          }
          if (length != 20 || chars[19] == '\r') {
              for (int i = 0; i < length; ++i) {
                  if (chars[i] != '\r') {
                	  tempSb.append(chars[i]);
                  }
              }
          }
        }
      } catch (Exception e) {
      } finally {
        if (fileReader != null) {
          try {
            fileReader.close();
          } catch (Exception ex) {
          }
        }
      }

      return tempSb.toString().trim();
      
    }
  
  

  public static String getManufacturer() {
    return Build.MANUFACTURER;
  }

  public static String getOSVersionInfo() {
    return Build.VERSION.RELEASE;
  }

  public static String getProductDevice(Context context) {
      if(productDevice != null){
          return productDevice;
      }
      String model = null;
      String channel = SdkInitManager.getInstance().getChannelName();
      // Only this exact channel name uses the vendor content provider; every other channel reads
      // the ro.product.device system property.
      if("TCL".equals(channel)){
          model = queryDeviceModel(context);
      } else{
          model = getProperty("ro.product.device", "");
      }
      if(!TextUtils.isEmpty(model)){
          // URL-encodes the model so it can be put into a query string; for example "AB C" becomes
          // "AB+C".
          productDevice = URLEncoder.encode(model);
          PLog.d("DeviceUtils", "getProductDevice :"+productDevice);
          if(TextUtils.isEmpty(productDevice)){
              productDevice =  "unknown";
          }
      } else{
          productDevice =  "unknown";
      }
      return productDevice;
  }
  
 
  
  public static String getProperty(String key, String defaultValue){
      try{
          Class cls = Class.forName("android.os.SystemProperties");
          Method get = cls.getMethod("get", String.class, String.class);
          // The lookup passes "unknown" as the property's own default, so an unset property yields
          // "unknown". defaultValue is returned only when the reflective call throws.
          return (String)get.invoke(cls, key, "unknown");
      } catch (Exception e){
          e.printStackTrace();
          return defaultValue;
      } catch (Throwable e){
          return defaultValue;
      }
  }
  
  /**
  * 从TCL内容提供者查询设备型号
  */
  private static String queryDeviceModel(Context context){
      String model = null;
      String columnDevicemodel = "devicemodel";
      // A null cursor, an empty result or a thrown exception leaves model as null, which
      // getProductDevice turns into "unknown".
      Cursor cursor = context.getContentResolver().query(DEVICE_TOKEN_URI,
              new String[] { columnDevicemodel }, null, null, null);
      try {
          if (cursor != null ) {
              if(cursor.moveToFirst()){
                  do{
                      // Every row is visited and each overwrites model, so the last row's value is
                      // returned.
                      model = cursor.getString(cursor.getColumnIndex(columnDevicemodel));
                  } while (cursor.moveToNext());
              }
          }
      } catch (Exception e) {
          e.printStackTrace();
      }finally {
          if(cursor != null){
              try {
                  cursor.close();
              }catch (Exception e){
                  e.printStackTrace();
              }
          }
      }

      PLog.d("DeviceUtils", "getClientType = " + model);
      return model;
  }

  public static int getScreenHeight(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(
            Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    // Uses the default display's dimensions in pixels, as reported by the Display object.
    return display.getHeight();
  }

  public static int getScreenWidth(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(
            Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    return display.getWidth();
  }
  
  public static String getSerialNumber() {
		return android.os.Build.SERIAL;
	  }
  
  public static int getVersionCode(Context context) {
    // Any failure, including a missing package, returns 0 here and "" in getVersionName.
    int code = 0;
    try {
      code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Throwable e) {
    }

    return code;
  }
  public static String getVersionName(Context context) {
    String versionName = "";
    try {
       versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Throwable e) {
    }

    return versionName;
  }

}
