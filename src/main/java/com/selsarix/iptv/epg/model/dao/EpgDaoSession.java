/*
 * Holds one greenDAO DAO for each of the three EPG entities, built from the shared per-DAO
 * configuration map. The constructor clones each configuration and gives the clone the requested
 * identity scope. It then wraps each clone in its DAO and registers the DAO under its entity
 * class, so the inherited generic session methods can find the DAO for an entity. The getters
 * return these same instances.
 */
package com.selsarix.iptv.epg.model.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAOs of the EPG database.
*/
public class EpgDaoSession extends AbstractDaoSession {

    private final DaoConfig scheduleUpdateInfoDaoConfig;
    private final DaoConfig scheduleInfoDaoConfig;
    private final DaoConfig oftenWatchDBDataDaoConfig;

    private final ScheduleUpdateInfoDao scheduleUpdateInfoDao;
    private final ScheduleInfoDao scheduleInfoDao;
    private final OftenWatchDBDataDao oftenWatchDBDataDao;

    public EpgDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each DAO class or this throws; cloning lets this session
        // set its own identity scope without changing the shared configs in the map.
        scheduleUpdateInfoDaoConfig = daoConfigMap.get(ScheduleUpdateInfoDao.class).clone();
        scheduleUpdateInfoDaoConfig.initIdentityScope(type);

        scheduleInfoDaoConfig = daoConfigMap.get(ScheduleInfoDao.class).clone();
        scheduleInfoDaoConfig.initIdentityScope(type);

        oftenWatchDBDataDaoConfig = daoConfigMap.get(OftenWatchDBDataDao.class).clone();
        oftenWatchDBDataDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs have an identity scope, because each DAO takes
        // its config at construction.
        scheduleUpdateInfoDao = new ScheduleUpdateInfoDao(scheduleUpdateInfoDaoConfig, this);
        scheduleInfoDao = new ScheduleInfoDao(scheduleInfoDaoConfig, this);
        oftenWatchDBDataDao = new OftenWatchDBDataDao(oftenWatchDBDataDaoConfig, this);

        registerDao(ScheduleUpdateInfo.class, scheduleUpdateInfoDao);
        registerDao(ScheduleInfo.class, scheduleInfoDao);
        registerDao(OftenWatchDBData.class, oftenWatchDBDataDao);
    }

    public ScheduleUpdateInfoDao getScheduleUpdateInfoDao() {
        return scheduleUpdateInfoDao;
    }

    public ScheduleInfoDao getScheduleInfoDao() {
        return scheduleInfoDao;
    }

    public OftenWatchDBDataDao getOftenWatchDBDataDao() {
        return oftenWatchDBDataDao;
    }

}
