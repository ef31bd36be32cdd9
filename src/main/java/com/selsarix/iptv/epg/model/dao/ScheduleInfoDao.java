/*
 * Maps ScheduleInfo entities to rows of the schedule_info table for greenDAO. Properties fixes
 * each column's ordinal; bindValues binds ordinal plus one as the statement parameter and
 * readEntity reads cursor column offset plus ordinal, so Properties, the CREATE statement, the
 * bind calls and the entity constructor must stay in the same order. Start and end times are
 * strings on the entity but INTEGER columns, converted through DateStringConverter, and the image
 * and play-info lists are stored as TEXT through their own converters. The _id key comes from
 * SQLite AUTOINCREMENT and is written back into the entity after insert.
 */
package com.selsarix.iptv.epg.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "schedule_info".
 */
public class ScheduleInfoDao extends AbstractDao<ScheduleInfo, Long> {

    public static final String TABLENAME = "schedule_info";
    /**
     * One converter instance per converted column; bindValues and both readEntity overloads use
     * the same instance for that column in each direction.
     */
    private final DateStringConverter startTimeConverter = new DateStringConverter();
    private final DateStringConverter endTimeConverter = new DateStringConverter();
    private final ScheduleImageConverter imagesConverter = new ScheduleImageConverter();
    private final SchedulePlayInfoConverter playInfosConverter = new SchedulePlayInfoConverter();

    /**
     * Properties of entity ScheduleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: startTime, ordinal 9, is bound as parameter 10 and
         * read from column offset+9.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property thirdScheduleTitle = new Property(1, String.class, "thirdScheduleTitle", false, "third_schedule_title");
        public final static Property thirdScheduleId = new Property(2, String.class, "thirdScheduleId", false, "third_schedule_id");
        public final static Property thirdChannelId = new Property(3, String.class, "thirdChannelId", false, "third_channel_id");
        public final static Property channelId = new Property(4, String.class, "channelId", false, "channel_id");
        public final static Property scheduleDesc = new Property(5, String.class, "scheduleDesc", false, "schedule_desc");
        public final static Property scheduleDescHead = new Property(6, String.class, "scheduleDescHead", false, "schedule_desc_head");
        public final static Property firstLanguage = new Property(7, String.class, "firstLanguage", false, "first_language");
        /**
         * Integer.TYPE marks a primitive backed by a NOT NULL column; nullable columns use the
         * boxed Long.class or String.class.
         */
        public final static Property duration = new Property(8, Integer.TYPE, "duration", false, "schedule_duration");
        /**
         * Declared Long because the column holds the converted number, even though the entity
         * field is a string.
         */
        public final static Property startTime = new Property(9, Long.class, "startTime", false, "start_time");
        public final static Property endTime = new Property(10, Long.class, "endTime", false, "end_time");
        public final static Property images = new Property(11, String.class, "images", false, "schedule_images");
        public final static Property urlType = new Property(12, String.class, "urlType", false, "url_type");
        public final static Property playInfos = new Property(13, String.class, "playInfos", false, "schedule_play_infos");
        /**
         * Primitive long backed by the NOT NULL create_at column.
         */
        public final static Property createAt = new Property(14, Long.TYPE, "createAt", false, "create_at");
        public final static Property syncBeginTimeCondition = new Property(15, String.class, "syncBeginTimeCondition", false, "sync_begin_time");
        public final static Property syncEndTimeCondition = new Property(16, String.class, "syncEndTimeCondition", false, "sync_end_time");
    }


    public ScheduleInfoDao(DaoConfig config, com.selsarix.iptv.epg.model.dao.EpgDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, which does nothing when the table exists; false
        // makes the statement fail in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"schedule_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"third_schedule_title\" TEXT," + // 1: thirdScheduleTitle
                "\"third_schedule_id\" TEXT," + // 2: thirdScheduleId
                "\"third_channel_id\" TEXT," + // 3: thirdChannelId
                "\"channel_id\" TEXT," + // 4: channelId
                "\"schedule_desc\" TEXT," + // 5: scheduleDesc
                "\"schedule_desc_head\" TEXT," + // 6: scheduleDescHead
                "\"first_language\" TEXT," + // 7: firstLanguage
                "\"schedule_duration\" INTEGER NOT NULL ," + // 8: duration
                "\"start_time\" INTEGER," + // 9: startTime
                "\"end_time\" INTEGER," + // 10: endTime
                "\"schedule_images\" TEXT," + // 11: images
                "\"url_type\" TEXT," + // 12: urlType
                "\"schedule_play_infos\" TEXT," + // 13: playInfos
                "\"create_at\" INTEGER NOT NULL ," + // 14: createAt
                "\"sync_begin_time\" TEXT," + // 15: syncBeginTimeCondition
                "\"sync_end_time\" TEXT);"); // 16: syncEndTimeCondition
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // true yields DROP TABLE IF EXISTS, which does nothing when the table is missing; false
        // makes the statement fail in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"schedule_info\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleInfo entity) {
        // Cleared first so that each field skipped below for being null is stored as SQL NULL
        // rather than a value left from an earlier bind.
        stmt.clearBindings();

        Long id = entity.get_id();
        // A null id leaves parameter 1 NULL, so SQLite AUTOINCREMENT assigns the next key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String thirdScheduleTitle = entity.getThirdScheduleTitle();
        if (thirdScheduleTitle != null) {
            stmt.bindString(2, thirdScheduleTitle);
        }

        String thirdScheduleId = entity.getThirdScheduleId();
        if (thirdScheduleId != null) {
            stmt.bindString(3, thirdScheduleId);
        }

        String thirdChannelId = entity.getThirdChannelId();
        if (thirdChannelId != null) {
            stmt.bindString(4, thirdChannelId);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(5, channelId);
        }

        String scheduleDesc = entity.getScheduleDesc();
        if (scheduleDesc != null) {
            stmt.bindString(6, scheduleDesc);
        }

        String scheduleDescHead = entity.getScheduleDescHead();
        if (scheduleDescHead != null) {
            stmt.bindString(7, scheduleDescHead);
        }

        String firstLanguage = entity.getFirstLanguage();
        if (firstLanguage != null) {
            stmt.bindString(8, firstLanguage);
        }
        // Bound without a null check because schedule_duration is NOT NULL.
        stmt.bindLong(9, entity.getDuration());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            // The string start time is turned into a long by stringToTime before binding, matching
            // the INTEGER start_time column.
            stmt.bindLong(10, startTimeConverter.stringToTime(startTime));
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTimeConverter.stringToTime(endTime));
        }

        // The whole list becomes a single TEXT value; only a null list gives a NULL column, while
        // an empty list still goes through imagesToJson.
        List<ScheduleImage> images = entity.getImages();
        if (images != null) {
            stmt.bindString(12, imagesConverter.imagesToJson(images));
        }

        String urlType = entity.getUrlType();
        if (urlType != null) {
            stmt.bindString(13, urlType);
        }

        List<SchedulePlayInfo> playInfos = entity.getPlayInfos();
        if (playInfos != null) {
            stmt.bindString(14, playInfosConverter.playInfosToJson(playInfos));
        }
        // createAt is bound unconditionally because create_at is NOT NULL.
        stmt.bindLong(15, entity.getCreateAt());

        String syncBeginTimeCondition = entity.getSyncBeginTimeCondition();
        if (syncBeginTimeCondition != null) {
            stmt.bindString(16, syncBeginTimeCondition);
        }

        String syncEndTimeCondition = entity.getSyncEndTimeCondition();
        if (syncEndTimeCondition != null) {
            stmt.bindString(17, syncEndTimeCondition);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleInfo entity) {
        // Same mapping as the DatabaseStatement overload but for Android's SQLiteStatement; a
        // change to any column binding must be made in both.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String thirdScheduleTitle = entity.getThirdScheduleTitle();
        if (thirdScheduleTitle != null) {
            stmt.bindString(2, thirdScheduleTitle);
        }

        String thirdScheduleId = entity.getThirdScheduleId();
        if (thirdScheduleId != null) {
            stmt.bindString(3, thirdScheduleId);
        }

        String thirdChannelId = entity.getThirdChannelId();
        if (thirdChannelId != null) {
            stmt.bindString(4, thirdChannelId);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(5, channelId);
        }

        String scheduleDesc = entity.getScheduleDesc();
        if (scheduleDesc != null) {
            stmt.bindString(6, scheduleDesc);
        }

        String scheduleDescHead = entity.getScheduleDescHead();
        if (scheduleDescHead != null) {
            stmt.bindString(7, scheduleDescHead);
        }

        String firstLanguage = entity.getFirstLanguage();
        if (firstLanguage != null) {
            stmt.bindString(8, firstLanguage);
        }
        stmt.bindLong(9, entity.getDuration());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(10, startTimeConverter.stringToTime(startTime));
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTimeConverter.stringToTime(endTime));
        }

        List<ScheduleImage> images = entity.getImages();
        if (images != null) {
            stmt.bindString(12, imagesConverter.imagesToJson(images));
        }

        String urlType = entity.getUrlType();
        if (urlType != null) {
            stmt.bindString(13, urlType);
        }

        List<SchedulePlayInfo> playInfos = entity.getPlayInfos();
        if (playInfos != null) {
            stmt.bindString(14, playInfosConverter.playInfosToJson(playInfos));
        }
        stmt.bindLong(15, entity.getCreateAt());

        String syncBeginTimeCondition = entity.getSyncBeginTimeCondition();
        if (syncBeginTimeCondition != null) {
            stmt.bindString(16, syncBeginTimeCondition);
        }

        String syncEndTimeCondition = entity.getSyncEndTimeCondition();
        if (syncEndTimeCondition != null) {
            stmt.bindString(17, syncEndTimeCondition);
        }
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
    public ScheduleInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow column ordinals 0 to 16 in the ScheduleInfo constructor's order; with
        // offset 5, start_time is read from column 14. Columns 8 and 14 are NOT NULL and read
        // without an isNull check, and converted columns map NULL straight to null without calling
        // the converter.
        return new ScheduleInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // thirdScheduleTitle
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thirdScheduleId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thirdChannelId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // channelId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // scheduleDesc
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // scheduleDescHead
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // firstLanguage
                cursor.getInt(offset + 8), // duration
                cursor.isNull(offset + 9) ? null : startTimeConverter.timeToString(cursor.getLong(offset + 9)), // startTime
                cursor.isNull(offset + 10) ? null : endTimeConverter.timeToString(cursor.getLong(offset + 10)), // endTime
                cursor.isNull(offset + 11) ? null : imagesConverter.jsonToImages(cursor.getString(offset + 11)), // images
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // urlType
                cursor.isNull(offset + 13) ? null : playInfosConverter.jsonToPlayInfos(cursor.getString(offset + 13)), // playInfos
                cursor.getLong(offset + 14), // createAt
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // syncBeginTimeCondition
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // syncEndTimeCondition
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ScheduleInfo entity, int offset) {
        // Uses the same column mapping as the constructor form but overwrites every field of an
        // existing entity, setting to null any field whose column is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setThirdScheduleTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThirdScheduleId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThirdChannelId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChannelId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScheduleDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScheduleDescHead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFirstLanguage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.getInt(offset + 8));
        entity.setStartTime(cursor.isNull(offset + 9) ? null : startTimeConverter.timeToString(cursor.getLong(offset + 9)));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : endTimeConverter.timeToString(cursor.getLong(offset + 10)));
        entity.setImages(cursor.isNull(offset + 11) ? null : imagesConverter.jsonToImages(cursor.getString(offset + 11)));
        entity.setUrlType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPlayInfos(cursor.isNull(offset + 13) ? null : playInfosConverter.jsonToPlayInfos(cursor.getString(offset + 13)));
        entity.setCreateAt(cursor.getLong(offset + 14));
        entity.setSyncBeginTimeCondition(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSyncEndTimeCondition(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ScheduleInfo entity, long rowId) {
        // The row id from the insert becomes the key, so the caller's object carries its generated
        // id afterwards.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ScheduleInfo entity) {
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
    public boolean hasKey(ScheduleInfo entity) {
        // False for an entity not yet inserted with a null id; unlike getKey this requires a
        // non-null entity.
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
