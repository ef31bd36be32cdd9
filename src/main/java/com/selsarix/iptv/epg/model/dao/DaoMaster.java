/*
 * Describes schema version 9 for the three tables and builds EpgDaoSession objects over an open
 * Database. The constructor registers each DAO class so its config is stored in daoConfigMap,
 * which every session created here receives. createAllTables issues the CREATE statements, and
 * DevOpenHelper calls it when the database file is first created.
 */
package com.selsarix.iptv.epg.model.dao;

import android.content.Context;

import com.selsarix.common.log.logger.ProxyLog;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables already present are skipped, so this can run against an
        // existing database without failing.
        ScheduleUpdateInfoDao.createTable(db, ifNotExists);
        ScheduleInfoDao.createTable(db, ifNotExists);
        OftenWatchDBDataDao.createTable(db, ifNotExists);
    }
    
    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            // Passes schema version 9, the same number the DaoMaster constructor gives
            // AbstractDaoMaster.
            super(context, name, 9);
        }

        @Override
        public void onCreate(Database db) {
            ProxyLog.info("greenDAO", "Creating tables for schema version 9");
            // false means a table that already exists makes its CREATE fail; onCreate runs only
            // for a new database file.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(Database db) {
        super(db, 9);
        registerDaoClass(ScheduleUpdateInfoDao.class);
        registerDaoClass(ScheduleInfoDao.class);
        registerDaoClass(OftenWatchDBDataDao.class);
    }
    
    public com.selsarix.iptv.epg.model.dao.EpgDaoSession createSession() {
        // IdentityScopeType.Session keeps loaded entities cached per session, so loading the same
        // key twice in one session returns the same object.
        return new com.selsarix.iptv.epg.model.dao.EpgDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public com.selsarix.iptv.epg.model.dao.EpgDaoSession createSession(IdentityScopeType type) {
        return new com.selsarix.iptv.epg.model.dao.EpgDaoSession(db, type, daoConfigMap);
    }

}
