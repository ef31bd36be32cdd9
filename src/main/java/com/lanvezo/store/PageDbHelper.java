/*
 * Opens the page database named from LogAgent's name prefix followed directly by "app_page.db".
 * Its pagedb table uses app_session_id as the primary key, so saveEvent's replace collapses
 * repeats into one row. A version change drops and recreates the table. getInstance lazily creates
 * one shared helper.
 */
package com.lanvezo.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvezo.blog.LogAgent;

class PageDbHelper
  extends SQLiteOpenHelper
{
  private static PageDbHelper instance;
  
  public PageDbHelper()
  {
    super(LogAgent.context, LogAgent.namePrefix + "app_page.db", null, LogAgent.DbConfig.version);
  }
  
  public static PageDbHelper getInstance()
  {
    if (instance == null) {
      instance = new PageDbHelper();
    }
    return instance;
  }
  
  @Override
  public void onCreate(SQLiteDatabase database)
  {
    database.execSQL("create table pagedb (logkey text not null, data text not null,app_session_id text not null primary key)");
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    database.execSQL("drop table if exists pagedb");
    onCreate(database);
  }
}
