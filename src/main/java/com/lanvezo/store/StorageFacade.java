/*
 * Gives one entry point to the preference store and the log table, forwarding each call unchanged.
 * Uploads are routed to LogSender's debug or regular send, depending on Config.debugMode.
 */
package com.lanvezo.store;

import com.lanvezo.report.LogSender;

import java.util.List;
import java.util.Map;

class StorageFacade
{
  public static String getValue(String key)
  {
    return Prefs.getValue(key);
  }
  
  public static List<Map<String, String>> getLogs()
  {
    return LogDataStore.queryAll();
  }
  
  public static void setValue(String key, String value)
  {
    Prefs.setValue(key, value);
  }
  
  public static void saveLogs(List<Map<String, String>> logs)
  {
    LogDataStore.insertAll(logs);
  }
  
  public static void clearLogs()
  {
    LogDataStore.deleteAll();
  }
  
  public static void uploadLogs(List<Map<String, String>> logs)
  {
    // The early return means exactly one of the two sends runs.
    if (Config.debugMode)
    {
      LogSender.sendDebug(logs);
      return;
    }
    LogSender.send(logs);
  }
}
