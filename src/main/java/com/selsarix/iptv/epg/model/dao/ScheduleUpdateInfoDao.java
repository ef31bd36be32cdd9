/*
 * Maps ScheduleUpdateInfo entities to the schedule_update table for greenDAO, allowing at most one
 * row per channel and updateFrom pair through a unique index. Properties fixes each column's
 * ordinal; bindValues binds ordinal plus one and readEntity reads offset plus ordinal, so
 * Properties, the CREATE statement and the entity constructor must stay in the same order. The _id
 * key comes from SQLite AUTOINCREMENT and is copied into the entity after insert.
 */
package com.selsarix.iptv.epg.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "schedule_update".
 */
public class ScheduleUpdateInfoDao extends AbstractDao<ScheduleUpdateInfo, Long> {

    public static final String TABLENAME = "schedule_update";

    /**
     * Properties of entity ScheduleUpdateInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property channelId = new Property(1, String.class, "channelId", false, "channel_id");
        /**
         * updateFrom and updateCounts are primitive ints in NOT NULL columns; channelId and
         * lastUpdate may be NULL.
         */
        public final static Property updateFrom = new Property(2, Integer.TYPE, "updateFrom", false, "update_from");
        public final static Property lastUpdate = new Property(3, Long.class, "lastUpdate", false, "last_update");
        public final static Property updateCounts = new Property(4, Integer.TYPE, "updateCounts", false, "update_counts");
    }


    public ScheduleUpdateInfoDao(DaoConfig config, EpgDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same constraint string goes into both the CREATE TABLE and the CREATE UNIQUE INDEX,
        // so a rerun with ifNotExists true skips both.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"schedule_update\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"channel_id\" TEXT," + // 1: channelId
                "\"update_from\" INTEGER NOT NULL ," + // 2: updateFrom
                "\"last_update\" INTEGER," + // 3: lastUpdate
                "\"update_counts\" INTEGER NOT NULL );"); // 4: updateCounts
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_schedule_update_channel_id_update_from ON \"schedule_update\"" +
                " (\"channel_id\" ASC,\"update_from\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"schedule_update\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleUpdateInfo entity) {
        // Cleared first so that a null channelId or lastUpdate skipped below is stored as SQL NULL
        // rather than a value left from an earlier bind.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
        // Bound unconditionally, so a value of 0 is stored as 0 and not as NULL.
        stmt.bindLong(3, entity.getUpdateFrom());

        Long lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindLong(4, lastUpdate);
        }
        stmt.bindLong(5, entity.getUpdateCounts());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleUpdateInfo entity) {
        // Same mapping as the DatabaseStatement overload but for Android's SQLiteStatement; keep
        // both in step.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
        stmt.bindLong(3, entity.getUpdateFrom());

        Long lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindLong(4, lastUpdate);
        }
        stmt.bindLong(5, entity.getUpdateCounts());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset+0; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ScheduleUpdateInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow columns 0 to 4; the two int columns are NOT NULL and read without an
        // isNull check.
        return new ScheduleUpdateInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
                cursor.getInt(offset + 2), // updateFrom
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // lastUpdate
                cursor.getInt(offset + 4) // updateCounts
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ScheduleUpdateInfo entity, int offset) {
        // Uses the same mapping as the constructor form but overwrites every field of an existing
        // entity, setting channelId and lastUpdate to null when their columns are NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateFrom(cursor.getInt(offset + 2));
        entity.setLastUpdate(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUpdateCounts(cursor.getInt(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ScheduleUpdateInfo entity, long rowId) {
        // The row id from the insert becomes the entity's key.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ScheduleUpdateInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ScheduleUpdateInfo entity) {
        // Requires a non-null entity; false means it has not been inserted yet.
        return entity.get_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao the entity is mutable, so it may write the generated key into it
        // after insert.
        return true;
    }

}
