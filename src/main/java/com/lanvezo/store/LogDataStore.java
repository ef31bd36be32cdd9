/*
 * Persists log entries as key/data string rows in one SQLite table, through a writable database
 * opened once when the class loads. queryAll reads every row back as maps keyed by the column
 * names. insertAll and insert write maps with those same keys inside a transaction, and deleteAll
 * empties the table. Errors are logged or printed instead of thrown, so queryAll returns a list on
 * both paths, empty if nothing could be read.
 */
package com.lanvezo.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvezo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LogDataStore
{
  public static String tableName = "bLogdata";
  public static String keyColumn = "logkey";
  public static String dataColumn = "data";
  /**
   * Opened during class initialisation through the helper singleton, which reads LogAgent's
   * context and name prefix at that moment.
   */
  private static final SQLiteDatabase database = LogDbHelper.getInstance().getWritableDatabase();
  
  public static List<Map<String, String>> queryAll()
  {
    ArrayList<Map<String, String>> logs = new ArrayList<>();
    try
    {
      Cursor cursor = database.query(tableName, null, null, null, null, null, null);
      if (cursor != null)
      {
        while (cursor.moveToNext())
        {
          // A TreeMap sorts its keys, so each row map iterates "data" before "logkey".
          Map<String, String> row = new TreeMap<>();
          String key = cursor.getString(cursor.getColumnIndex(keyColumn));
          String data = cursor.getString(cursor.getColumnIndex(dataColumn));
          row.put(keyColumn, key);
          row.put(dataColumn, data);
          logs.add(row);
        }
        cursor.close();
      }
      return logs;
    }
    catch (Exception exception)
    {
      LogUtil.error(exception.toString());
      return logs;
    }
  }
  
  public static void insertAll(List<Map<String, String>> logs)
  {
    database.beginTransaction();
    try
    {
      // After copying, the caller's list is cleared before any row is written, so it is empty on
      // return even if a later insert fails.
      ArrayList<Map<String, String>> copy = new ArrayList<>();
      for (Map<String, String> log : logs) {
        copy.add(log);
      }
      logs.clear();
      for (Map<String, String> log : copy)
      {
        ContentValues values = new ContentValues();
        // A map without one of the two keys yields null here, and the table's not-null columns
        // reject that row.
        values.put(keyColumn, log.get(keyColumn));
        values.put(dataColumn, log.get(dataColumn));
        database.insert(tableName, null, values);
      }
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
  
  public static void insert(Map<String, String> log)
  {
    database.beginTransaction();
    try
    {
      ContentValues values = new ContentValues();
      values.put(keyColumn, log.get(keyColumn));
      values.put(dataColumn, log.get(dataColumn));
      database.insert(tableName, null, values);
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
  
  public static void deleteAll()
  {
    try
    {
      // A null where clause removes every row in the table.
      database.delete(tableName, null, null);
      return;
    }
    catch (Exception exception)
    {
      LogUtil.error(exception.toString());
    }
  }
}
