/*
 * Wraps one SharedPreferences file for string key/value storage. initPrefs must run first, because
 * until then prefs is null. Before that, getValue returns its empty default and setValue only logs
 * an error, since their catch blocks take the resulting exception.
 */
package com.lanvezo.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvezo.blog.LogAgent;
import com.lanvezo.util.LogUtil;

class Prefs
{
  private static SharedPreferences prefs;
  
  protected static String getValue(String key)
  {
    try
    {
      // A key that was never set returns the empty default.
      return prefs.getString(key, "");
    }
    catch (Exception exception)
    {
      LogUtil.error("getValue error");
      return "";
    }
  }
  
  public static void initPrefs(Context context)
  {
    try
    {
      // The file is named by LogAgent.namePrefix and opened in private mode; a failure is
      // silently ignored.
      prefs = context.getSharedPreferences(LogAgent.namePrefix, Context.MODE_PRIVATE);
      return;
    }
    catch (Exception exception) {}
  }
  
  protected static void setValue(String key, String value)
  {
    try
    {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(key, value);
      // commit writes synchronously and blocks until the value is stored.
      editor.commit();
      return;
    }
    catch (Exception exception)
    {
      LogUtil.error("setValue error");
    }
  }
}
