/*
 * Keeps page-lifecycle events in their own SQLite table, one row per event key and session.
 * recordUiHidden builds an "onUIHidden" event from LogAgent's common parameters plus two
 * timestamps and hands it to saveEvent. saveEvent serializes the map and replaces any row with the
 * same session key. popExitEvent later returns the first stored "onUIHidden" row relabelled as
 * "appExit" and deletes every "onUIHidden" row.
 */
package com.lanvezo.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvezo.blog.LogAgent;
import com.lanvezo.util.LogUtil;
import com.lanvezo.util.MapUtil;

import java.util.Map;
import java.util.TreeMap;

class PageDataStore
{
  public static String tableName = "pagedb";
  public static String keyColumn = "logkey";
  public static String dataColumn = "data";
  private static final SQLiteDatabase database = PageDbHelper.getInstance().getWritableDatabase();
  
  public static void recordUiHidden()
  {
    TreeMap params = new TreeMap();
    params.putAll(LogAgent.getCommonParams());
    // Both values are whole seconds, truncated by integer division; for example, 125400 ms since
    // startTime gives app_live_time "125".
    params.put("log_time", "" + System.currentTimeMillis() / 1000L);
    params.put("app_live_time", "" + (System.currentTimeMillis() - LogAgent.startTime) / 1000L);
    saveEvent("onUIHidden", params);
  }
  
  public static void saveEvent(String eventKey, Map<String, String> params)
  {
    database.beginTransaction();
    try
    {
      ContentValues values = new ContentValues();
      values.put(keyColumn, eventKey);
      values.put(dataColumn, MapUtil.serialize(params));
      // one row per event and session; falls back to the start time when no session id is given
      values.put("app_session_id", eventKey + "_" + (params.containsKey("app_session_id")
          ? params.get("app_session_id") : "" + LogAgent.startTime));
      // replace inserts, or overwrites when app_session_id already exists as the primary key, so
      // repeating an event within one session keeps only the latest data.
      database.replace(tableName, null, values);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      database.setTransactionSuccessful();
      database.endTransaction();
    }
  }
  
  public static Map<String, String> popExitEvent()
  {
    TreeMap<String, String> event = new TreeMap<>();
    try
    {
      // Only the first matching row is read; any other matching rows are removed by the delete
      // below without being returned.
      Cursor cursor = database.query(tableName, null, keyColumn + "=?", new String[] { "onUIHidden" }, null, null, null);
      if (cursor != null)
      {
        if (cursor.moveToNext())
        {
          String data = cursor.getString(cursor.getColumnIndex(dataColumn));
          // The key is rewritten as "appExit"; when no row matched, the returned map stays empty.
          event.put(keyColumn, "appExit");
          event.put(dataColumn, data);
        }
        cursor.close();
      }
      database.delete(tableName, keyColumn + "=?", new String[] { "onUIHidden" });
      return event;
    }
    catch (Exception exception)
    {
      LogUtil.error(exception.toString());
      return event;
    }
  }
}
