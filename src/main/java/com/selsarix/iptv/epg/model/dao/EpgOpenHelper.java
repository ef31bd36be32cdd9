/*
 * Manages the EPG database schema. Creation makes all three tables, an upgrade drops and recreates
 * only the two schedule tables so often-watch rows are kept, and a downgrade drops and recreates
 * all three.
 */
package com.selsarix.iptv.epg.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selsarix.base.utils.log.Logger;

import org.greenrobot.greendao.database.Database;

public class EpgOpenHelper extends DaoMaster.DevOpenHelper {

    public EpgOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        Logger.debug("greenDAO", "Creating tables for schema version 9");
        // Uses ifNotExists true so an upgrade, which keeps this table, does not fail; the schedule
        // tables pass false because at this point they have either just been dropped or never
        // existed.
        OftenWatchDBDataDao.createTable(db, true);
        ScheduleInfoDao.createTable(db, false);
        ScheduleUpdateInfoDao.createTable(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Logger.debug("greenDAO","Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        ScheduleInfoDao.dropTable(db, true);
        ScheduleUpdateInfoDao.dropTable(db, true);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("greenDAO", "onDowngrade schema from version " + oldVersion + " to " + newVersion
                + " by dropping all tables");
        // Wraps the platform database in greenDAO's Database type so the DAO drop and create calls
        // can use it.
        Database database = wrap(db);
        OftenWatchDBDataDao.dropTable(database, true);
        ScheduleInfoDao.dropTable(database, true);
        ScheduleUpdateInfoDao.dropTable(database, true);

        onCreate(database);
    }

}
