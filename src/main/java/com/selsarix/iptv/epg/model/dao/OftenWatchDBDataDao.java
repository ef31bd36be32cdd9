/*
 * Maps OftenWatchDBData to the often_watch SQLite table through greenDAO. createTable and
 * dropTable manage the schema, and the two bindValues overloads write an entity into an insert or
 * update statement by column position. The readKey and readEntity methods rebuild entities from a
 * cursor. Column positions 0 to 3 (_id, channel_id, begin_time, end_time) must agree across the
 * schema, Properties, binding and reading.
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
 * DAO for table {@link OftenWatchDBData}.
*/ 
 public class OftenWatchDBDataDao extends AbstractDao<OftenWatchDBData, Long> {

    public static final String TABLENAME = "often_watch";

    /**
     * Properties of entity OftenWatchDBData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the cursor offsets used below;
         * Id is the only property marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "ccChannelId", false, "channel_id");
        public final static Property BeginTimeMs = new Property(2, long.class, "beginTimeMs", false, "begin_time");
        public final static Property EndTimeMs = new Property(3, long.class, "endTimeMs", false, "end_time");
    }


    public OftenWatchDBDataDao(DaoConfig config, EpgDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing database does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"often_watch\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"channel_id\" TEXT," + // 1: ccChannelId
                "\"begin_time\" INTEGER NOT NULL ," + // 2: beginTimeMs
                "\"end_time\" INTEGER NOT NULL );"); // 3: endTimeMs
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_often_watch_channel_id ON \"often_watch\"" +
                " (\"channel_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"often_watch\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OftenWatchDBData entity) {
        // Statements are reused, so clearing matters. A null _id or channel ID is simply not
        // bound, and without clearing the slot would keep the previous entity's value instead of
        // NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // Leaving _id unbound lets AUTOINCREMENT assign the key on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String ccChannelId = entity.getCcChannelId();
        if (ccChannelId != null) {
            stmt.bindString(2, ccChannelId);
        }
        stmt.bindLong(3, entity.getBeginTimeMs());
        stmt.bindLong(4, entity.getEndTimeMs());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OftenWatchDBData entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String ccChannelId = entity.getCcChannelId();
        if (ccChannelId != null) {
            stmt.bindString(2, ccChannelId);
        }
        stmt.bindLong(3, entity.getBeginTimeMs());
        stmt.bindLong(4, entity.getEndTimeMs());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OftenWatchDBData readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. The two time columns
        // are NOT NULL, so they are read without null checks.
        return new OftenWatchDBData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ccChannelId
            cursor.getLong(offset + 2), // beginTimeMs
            cursor.getLong(offset + 3) // endTimeMs
        );
    }
     
    @Override
    public void readEntity(Cursor cursor, OftenWatchDBData entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCcChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBeginTimeMs(cursor.getLong(offset + 2));
        entity.setEndTimeMs(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OftenWatchDBData entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OftenWatchDBData entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OftenWatchDBData entity) {
        return entity.get_id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
