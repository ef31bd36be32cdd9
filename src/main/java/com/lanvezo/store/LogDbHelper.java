/*
 * Opens the log database file named from LogAgent's name prefix plus "_bestv.db". The first open
 * creates the bLogdata table with two not-null text columns. A version change drops and recreates
 * that table, so stored rows are lost. getInstance lazily creates one shared helper.
 */
package com.lanvezo.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvezo.blog.LogAgent;

class LogDbHelper
  extends SQLiteOpenHelper
{
  private static LogDbHelper instance;
  
  public LogDbHelper()
  {
    super(LogAgent.context, LogAgent.namePrefix + "_bestv.db", null, LogAgent.DbConfig.version);
  }
  
  public static LogDbHelper getInstance()
  {
    if (instance == null) {
      instance = new LogDbHelper();
    }
    return instance;
  }
  
  @Override
  public void onCreate(SQLiteDatabase database)
  {
    database.execSQL("create table bLogdata (logkey text not null, data text not null)");
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    database.execSQL("drop table if exists bLogdata");
    onCreate(database);
  }
}
