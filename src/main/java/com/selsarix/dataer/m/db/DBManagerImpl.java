/*
 * Stores BaseData log records in a per-process SQLite database through SkyDBUtil, in tables named
 * by the caller that all share one eight-column layout. getInstance makes the single instance,
 * which opens or creates the database file named by the MD5 of the process name and creates the
 * first table. Every data operation then runs two guards before its SQL: it reruns init if the
 * file has vanished and creates the table if it is missing. Exceptions are printed and swallowed,
 * and the method returns a default. The four user identifiers travel in one JSON column,
 * basicInfo, which insert packs and each query unpacks.
 */
package com.selsarix.dataer.m.db;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.dataer.m.data.BaseData;
import com.selsarix.dataer.tools.Json;
import com.selsarix.server.v2.crypto.Md5Util;
import com.selsarix.dataer.tools.SkyDBUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DBManagerImpl implements IDBManager {
    /**
     * Column layout for every table this class creates. insert passes values in exactly this
     * order, with null first for the autoincrement id. Adding or reordering a column means
     * updating that array and the row readers in each query.
     */
    private final String[][] baseDataColumnsAndTypes = {
            {"id","INTEGER PRIMARY KEY AUTOINCREMENT"},
            {"logid","TEXT"},
            {"name","TEXT"},
            {"basicInfo","TEXT"},
            {"time","TEXT"},
            {"device","TEXT"},
            {"pkg","TEXT"},
            {"data","TEXT"}
    };

    /**
     * Named tables callers may pass; any other name gets the same layout.
     */
    public static final String CUSTOM_TABLE = "base_data_custom";
    public static final String TIMELY_TABLE = "base_data_timely";
    public static final String PRE_CALCULATE_TABLE = "base_data_pre_calculate";
    public static final String DEFAULT_TABLE = "base_data";

    /**
     * Starts as the folder name; getFilePathDBName overwrites it with the full directory path, so
     * it only holds that path after that call.
     */
    private String dbPath = "skyDataDb";
    private SkyDBUtil skyDBUtil;

    /**
     * Reruns init only when the file is missing both at the app's database path and in the files
     * directory. init opens a new SkyDBUtil and creates the given table, while an existing file
     * leaves skyDBUtil untouched.
     */
    private void createDBFileIfNotExist(Context context, String table) {
        File dbFile = getDBFile(context, getDBName(context));
        File file = getFile(context);
        if (!dbFile.exists() && !file.exists()) {
            init(context, table);  //文件不存在时，创建数据库文件
        }
    }

    /**
     * Asks SkyDBUtil whether the table exists and creates it with the shared layout if not, so
     * callers can name a table that was never set up.
     */
    private void createDBTableIfNotExist(String table) {
        boolean tableExist = skyDBUtil.isTableExist(table);
        if (!tableExist) {
            skyDBUtil.createTable(table, baseDataColumnsAndTypes);
        }
    }

    private static File getDBFile(Context context, String name) {
        return context.getDatabasePath(name);
    }

    /**
     * MD5 of the current process name, so each process of the app writes its own database file. If
     * the name cannot be found, the empty fallback is hashed, and all such processes share that
     * one file name.
     */
    private static String getDBName(Context context) {
        String dbName = getMyProcessName(context);
        dbName = Md5Util.md5(dbName);
        return dbName;
    }

    private String getDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Builds the files-directory location from a fixed /data/data prefix and the package name, in
     * the same skyDataDb/<hash> layout that getFilePathDBName derives from getFilesDir.
     */
    private File getFile(Context context) {
        String dbPath = "/data/data/" + context.getPackageName() + "/files/skyDataDb/" + getDBName(context);
        return new File(dbPath);
    }

    /**
     * Creates the skyDataDb folder under getFilesDir when it is absent, then returns the folder
     * plus the hashed name; for example, files dir /a/files gives /a/files/skyDataDb/<hash>.
     */
    private String getFilePathDBName(Context context) {
        dbPath = "skyDataDb";
        dbPath = getDirPath(context) + File.separator + dbPath + File.separator;
        if (!new File(dbPath).exists()) {
            new File(dbPath).mkdir();
        }
        return dbPath + getDBName(context);
    }

    /**
     * Lazily builds the one instance under the class lock; a null context returns null without
     * creating anything. The table argument only matters on the first call, where init creates
     * that table. Later calls return the existing instance, ignore both arguments, and rely on
     * each operation's own table check.
     */
    public static synchronized DBManagerImpl getInstance(String table, Context context) {
        if (context == null) {
            return null;
        }
        if (singletonHolder.instance == null) {
            singletonHolder.instance = new DBManagerImpl();
            singletonHolder.instance.init(context, table);
        }
        return singletonHolder.instance;
    }

    /**
     * A found name is cached in processName and returned on every later call. A null context, a
     * missing ActivityManager or no pid match returns an empty name without caching it, so the
     * next call searches again.
     */
    private static synchronized String getMyProcessName(Context context) {
        if (context == null) {
            return "";
        }
        String dbName = processName;
        if (dbName != null) {
            return dbName;
        }
        //通过ActivityManager获得
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                return processName;
            }
        }
        return "";
    }

    /**
     * Prefers an existing file at the standard database path and otherwise opens the one in
     * files/skyDataDb. Exceptions from either step are printed and swallowed; if the SkyDBUtil
     * constructor throws, skyDBUtil keeps its previous value.
     */
    private synchronized void init(Context context, String table) {
        this.mContext = context;
        try {
            File dbFile = getDBFile(mContext, getDBName(mContext));
            if (dbFile.exists()) {
                skyDBUtil = new SkyDBUtil(dbFile.getAbsolutePath());
            } else {
                skyDBUtil = new SkyDBUtil(getFilePathDBName(mContext));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            skyDBUtil.createTable(table, baseDataColumnsAndTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points the current thread's context class loader at BasicInfo's loader before fastjson
     * parses into BasicInfo; the change stays on the thread after return.
     */
    private BasicInfo parseBaseInfo(String jsonString) {
        Thread.currentThread().setContextClassLoader(BasicInfo.class.getClassLoader());
        return JSONObject.parseObject(jsonString, BasicInfo.class);
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubles each quote, so a value like O'Brien becomes O''Brien inside the quoted literal.
        // A null value comes back null, and string concatenation then writes it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    private static String processName;
    private Context mContext;
    /**
     * Hold the latest COUNT(*) result. The query callbacks in getCount and queryCountByName write
     * these fields, and the methods return the field, not the query's return value. On an
     * exception they reset it to 0.
     */
    private int size = 0;
    private int count = 0;

    /**
     * Guards the file and table like every operation here, then calls deleteDb on the given table
     * with no where clause and no arguments.
     */
    @Override
    public void deleteAll(Context context, String table) {
        if (context == null) {
            return;
        }
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            skyDBUtil.deleteDb(table, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteById(String id, Context context, String table) {
        if (id == null) {
            return;
        }
        if (id.equals("")) {
            return;
        }
        if (context == null) {
            return;
        }
        // Matches logid, the text log ID, not the autoincrement id column; for example,
        // deleteById("42") removes rows whose logid is '42', not row 42.
        String sql = "delete from " + table + " where logid = '" + escapeSql(id) + "'";
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            skyDBUtil.exec(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteByName(String name, Context context, String table) {
        if (name == null) {
            return;
        }
        if (name.equals("")) {
            return;
        }
        if (context == null) {
            return;
        }
        // Removes every row with that name, so a name shared by many records deletes them all.
        String sql = "delete from " + table + " where name = '" + escapeSql(name) + "'";
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            skyDBUtil.exec(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteByTime(String time, Context context, String table) {
        if (time == null) {
            return;
        }
        if (time.equals("")) {
            return;
        }
        if (context == null) {
            return;
        }
        // time is a TEXT column, so < compares strings character by character: '09' sorts before
        // '10', but '9' sorts after '10'. The cut-off has to use the same fixed-width format as
        // the stored times.
        String sql = "delete from " + table + " where time < '" + escapeSql(time) + "'";
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            skyDBUtil.exec(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount(Context context, String table) {
        if (context == null) {
            return 0;
        }
        String sql = "SELECT COUNT(*) FROM " + table;
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            skyDBUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
                @Override
                public Object onResult(Cursor cursor, Object arg) {
                    // COUNT(*) always yields exactly one row, so moving to the first row is
                    // enough.
                    cursor.moveToFirst();
                    size = cursor.getInt(0);
                    cursor.close();
                    return size;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }
        return size;
    }

    /**
     * Returns true when SkyDBUtil.insert does not throw; null data, a null context or any
     * exception gives false.
     */
    @Override
    public boolean insert(BaseData data, Context context, String table) {
        if (data == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        BasicInfo basicInfo = new BasicInfo();
        basicInfo.uid = data.uid;
        basicInfo.did = data.did;
        basicInfo.mac = data.mac;
        basicInfo.sid = data.sid;

        // Positional values in baseDataColumnsAndTypes order: null for the autoincrement id
        // column, and the four identifiers as one JSON string for basicInfo.
        Object param[] = new Object[]{null, data.logid, data.name, Json.toString(basicInfo), data.time, data.device, data.pkg, data.data};

        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            skyDBUtil.insert(table, param);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean insertList(List<BaseData> list, Context context, String table) {
        if (list == null) {
            return false;
        }
        if (list.isEmpty()) {
            return false;
        }
        if (context == null) {
            return false;
        }
        // Per-item results are ignored, so true only means the list was non-empty and a context
        // was given, not that every row was stored.
        for (BaseData item : list) {
            insert(item, context, table);
        }
        return true;
    }

    public List<BaseData> queryBaseDataList(Context context, String table) {
        if (context == null) {
            return null;
        }
        // Newest rows first, by descending autoincrement id.
        String sql = "SELECT * FROM " + table + " ORDER BY id DESC";
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            return (List<BaseData>) skyDBUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
                @Override
                public Object onResult(Cursor cursor, Object arg) {
                    List<BaseData> list = new ArrayList<>();
                    boolean moveToFirst = cursor.moveToFirst();
                    while (moveToFirst) {
                        BaseData data = new BaseData();
                        data.id = Long.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                        // Each read wraps the column text in String.valueOf, so a SQL NULL comes
                        // back as the text "null" rather than as null.
                        data.logid = String.valueOf(cursor.getString(cursor.getColumnIndex("logid")));
                        data.name = String.valueOf(cursor.getString(cursor.getColumnIndex("name")));

                        // Unpacks the basicInfo JSON written by insert back into the four
                        // identifier fields.
                        String baseInfo = String.valueOf(cursor.getString(cursor.getColumnIndex("basicInfo")));
                        BasicInfo basicInfo = parseBaseInfo(baseInfo);

                        data.uid = basicInfo.uid;
                        data.did = basicInfo.did;
                        data.mac = basicInfo.mac;
                        data.sid = basicInfo.sid;

                        data.time = String.valueOf(cursor.getString(cursor.getColumnIndex("time")));
                        data.device = String.valueOf(cursor.getString(cursor.getColumnIndex("device")));
                        data.pkg = String.valueOf(cursor.getString(cursor.getColumnIndex("pkg")));
                        data.data = String.valueOf(cursor.getString(cursor.getColumnIndex("data")));
                        list.add(data);
                        moveToFirst = cursor.moveToNext();
                    }
                    return list;
                }
            });
        } catch (Exception e) {
            // Failure returns null, while an empty table returns an empty list, so callers can
            // tell the two apart.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseData queryById(String id, Context context, String table) {
        if (id == null) {
            return null;
        }
        if (id.equals("")) {
            return null;
        }
        if (context == null) {
            return null;
        }
        // Selects by logid; only the first matching row is returned.
        String sql = "SELECT * FROM " + table + " WHERE logid = " + "'" + escapeSql(id) + "'";
        List<BaseData> baseDataList = null;
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            baseDataList = (List<BaseData>) skyDBUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
                @Override
                public Object onResult(Cursor cursor, Object arg) {
                    List<BaseData> list = new ArrayList<>();
                    boolean moveToFirst = cursor.moveToFirst();
                    while (moveToFirst) {
                        BaseData data = new BaseData();
                        data.id = Long.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                        data.logid = String.valueOf(cursor.getString(cursor.getColumnIndex("logid")));
                        data.name = String.valueOf(cursor.getString(cursor.getColumnIndex("name")));
                        String baseInfo = String.valueOf(cursor.getString(cursor.getColumnIndex("basicInfo")));
                        BasicInfo basicInfo = parseBaseInfo(baseInfo);
                        data.uid = basicInfo.uid;
                        data.did = basicInfo.did;
                        data.mac = basicInfo.mac;
                        data.sid = basicInfo.sid;

                        data.time = String.valueOf(cursor.getString(cursor.getColumnIndex("time")));
                        data.device = String.valueOf(cursor.getString(cursor.getColumnIndex("device")));
                        data.pkg = String.valueOf(cursor.getString(cursor.getColumnIndex("pkg")));
                        data.data = String.valueOf(cursor.getString(cursor.getColumnIndex("data")));
                        list.add(data);
                        moveToFirst = cursor.moveToNext();
                    }
                    return list;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the query failed or found nothing, so a missing record and an error look the
        // same to the caller.
        if (baseDataList == null || baseDataList.size() == 0) {
            return null;
        }
        return baseDataList.get(0);
    }

    @Override
    public int queryCountByName(String name, Context context, String table) {
        if (context == null) {
            return 0;
        }
        // A null name is written as the literal text null, so this counts rows named 'null', not
        // rows without a name.
        String sql = "SELECT COUNT(*) FROM " + table + " WHERE name = " + "'" + escapeSql(name) + "'";
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            skyDBUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
                @Override
                public Object onResult(Cursor cursor, Object arg) {
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                    cursor.close();
                    return count;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        }
        return count;
    }

    public List<BaseData> queryListByName(String name, Context context, String table) {
        if (context == null) {
            return null;
        }
        // No ORDER BY here, so rows come in whatever order SQLite returns, unlike the
        // id-descending order of queryBaseDataList and queryTop.
        String sql = "SELECT * FROM " + table + " WHERE name = " + "'" + escapeSql(name) + "'";
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            return (List<BaseData>) skyDBUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
                @Override
                public Object onResult(Cursor cursor, Object arg) {
                    List<BaseData> list = new ArrayList<>();
                    boolean moveToFirst = cursor.moveToFirst();
                    while (moveToFirst) {
                        BaseData data = new BaseData();
                        data.id = Long.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                        data.logid = String.valueOf(cursor.getString(cursor.getColumnIndex("logid")));
                        data.name = String.valueOf(cursor.getString(cursor.getColumnIndex("name")));

                        String baseInfo = String.valueOf(cursor.getString(cursor.getColumnIndex("basicInfo")));
                        BasicInfo basicInfo = parseBaseInfo(baseInfo);

                        data.uid = basicInfo.uid;
                        data.did = basicInfo.did;
                        data.mac = basicInfo.mac;
                        data.sid = basicInfo.sid;

                        data.time = String.valueOf(cursor.getString(cursor.getColumnIndex("time")));
                        data.device = String.valueOf(cursor.getString(cursor.getColumnIndex("device")));
                        data.pkg = String.valueOf(cursor.getString(cursor.getColumnIndex("pkg")));
                        data.data = String.valueOf(cursor.getString(cursor.getColumnIndex("data")));
                        list.add(data);
                        moveToFirst = cursor.moveToNext();
                    }
                    return list;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<BaseData> queryTop(int top, Context context, String table) {
        // Zero returns null. A negative value reaches LIMIT unchanged, and SQLite treats a
        // negative limit as no limit, so every row is returned. For example, top 3 gives the three
        // highest ids, newest first.
        if (top == 0) {
            return null;
        }
        if (context == null) {
            return null;
        }
        String sql = "SELECT * FROM " + table + " ORDER BY id DESC LIMIT " + top;
        try {
            createDBFileIfNotExist(context, table);
            createDBTableIfNotExist(table);
            return (List<BaseData>) skyDBUtil.query(sql, null, new SkyDBUtil.QueryHandler() {
                @Override
                public Object onResult(Cursor cursor, Object arg) {
                    List<BaseData> list = new ArrayList<>();
                    boolean moveToFirst = cursor.moveToFirst();
                    while (moveToFirst) {
                        BaseData data = new BaseData();
                        data.id = Long.valueOf(cursor.getString(cursor.getColumnIndex("id")));
                        data.logid = String.valueOf(cursor.getString(cursor.getColumnIndex("logid")));
                        data.name = String.valueOf(cursor.getString(cursor.getColumnIndex("name")));

                        String baseInfo = String.valueOf(cursor.getString(cursor.getColumnIndex("basicInfo")));
                        BasicInfo basicInfo = parseBaseInfo(baseInfo);

                        data.uid = basicInfo.uid;
                        data.did = basicInfo.did;
                        data.mac = basicInfo.mac;
                        data.sid = basicInfo.sid;

                        data.time = String.valueOf(cursor.getString(cursor.getColumnIndex("time")));
                        data.device = String.valueOf(cursor.getString(cursor.getColumnIndex("device")));
                        data.pkg = String.valueOf(cursor.getString(cursor.getColumnIndex("pkg")));
                        data.data = String.valueOf(cursor.getString(cursor.getColumnIndex("data")));
                        list.add(data);
                        moveToFirst = cursor.moveToNext();
                    }
                    return list;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holds the singleton, which getInstance fills lazily under its lock rather than at class
     * load.
     */
    private static class singletonHolder {
        public static DBManagerImpl instance;
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private DBManagerImpl() {
    }

    /**
     * JSON shape of the basicInfo column: the four identifier fields that insert serialises and
     * parseBaseInfo reads back.
     */
    public static class BasicInfo {
        public String uid;
        public String did;
        public String mac;
        public String sid;
    }
}
