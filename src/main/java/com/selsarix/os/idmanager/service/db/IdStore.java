package com.selsarix.os.idmanager.service.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.selsarix.os.idmanager.service.crypto.Decryptor;
import com.selsarix.os.idmanager.service.util.IdLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The id service's store: the encrypted oaid, aaids (per package) and vaids (per package, with
 * the signature hash of the package that made it) in one SQLite database.
 */
public class IdStore extends SQLiteOpenHelper {
    private static final String TAG = "IdStore";
    private static final String TABLE_OAID = "oaid";
    private static final String TABLE_AAID = "aaid";
    private static final String TABLE_VAID = "vaid";
    private static IdStore instance;

    public static synchronized IdStore getInstance(Context context) {
        if (instance == null) {
            instance = new IdStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private IdStore(Context context) {
        super(context, "oneid.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_OAID + " (data TEXT, key TEXT, iv TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_AAID + " (pkg TEXT PRIMARY KEY, data TEXT, key TEXT, iv TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_VAID + " (pkg TEXT PRIMARY KEY, sign TEXT, data TEXT, key TEXT, iv TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized IdRecord getOaidRecord() {
        return first(TABLE_OAID, null, null);
    }

    public synchronized void saveOaid(IdRecord record) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_OAID, null, null);
        db.insert(TABLE_OAID, null, values(record));
    }

    public synchronized void deleteOaid() {
        getWritableDatabase().delete(TABLE_OAID, null, null);
    }

    public synchronized IdRecord getAaidRecord(String pkg) {
        return first(TABLE_AAID, "pkg = ?", new String[]{pkg});
    }

    public synchronized void saveAaid(IdRecord record) {
        getWritableDatabase().replace(TABLE_AAID, null, values(record));
    }

    public synchronized void deleteAaid(String pkg) {
        getWritableDatabase().delete(TABLE_AAID, "pkg = ?", new String[]{pkg});
    }

    public synchronized void clearAaids() {
        getWritableDatabase().delete(TABLE_AAID, null, null);
    }

    /** By package when signHash is empty, else by both. */
    public synchronized IdRecord getVaidRecord(String signHash, String pkg) {
        if (TextUtils.isEmpty(signHash)) {
            return first(TABLE_VAID, "pkg = ?", new String[]{pkg});
        }
        return first(TABLE_VAID, "pkg = ? AND sign = ?", new String[]{pkg, signHash});
    }

    public synchronized IdRecord getVaidRecordBySign(String signHash) {
        return first(TABLE_VAID, "sign = ?", new String[]{signHash});
    }

    public synchronized void saveVaid(IdRecord record) {
        getWritableDatabase().replace(TABLE_VAID, null, values(record));
    }

    public synchronized void deleteVaid(String pkg) {
        getWritableDatabase().delete(TABLE_VAID, "pkg = ?", new String[]{pkg});
    }

    public synchronized void clearVaids() {
        getWritableDatabase().delete(TABLE_VAID, null, null);
    }

    /** Package name to plain aaid; records that don't decrypt are left out. */
    public synchronized Map<String, String> getAllAaids() {
        return all(TABLE_AAID);
    }

    /** Package name to plain vaid; records that don't decrypt are left out. */
    public synchronized Map<String, String> getAllVaids() {
        return all(TABLE_VAID);
    }

    private IdRecord first(String table, String where, String[] args) {
        Cursor cursor = getReadableDatabase().query(table, null, where, args, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? record(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private Map<String, String> all(String table) {
        Map<String, String> ids = new HashMap<>();
        Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                IdRecord record = record(cursor);
                try {
                    ids.put(record.getPkgName(), Decryptor.getInstance().decrypt(record.getEncryptedData(), record.getKey(), record.getIv()));
                } catch (Exception e) {
                    IdLogger.logError(TAG, "decrypt " + record.getPkgName() + ": " + e.getMessage(), e);
                }
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private static IdRecord record(Cursor cursor) {
        int pkg = cursor.getColumnIndex("pkg");
        int sign = cursor.getColumnIndex("sign");
        return new IdRecord(sign >= 0 ? cursor.getString(sign) : null, pkg >= 0 ? cursor.getString(pkg) : null,
                cursor.getString(cursor.getColumnIndex("data")), cursor.getString(cursor.getColumnIndex("key")),
                cursor.getString(cursor.getColumnIndex("iv")));
    }

    private static ContentValues values(IdRecord record) {
        ContentValues values = new ContentValues();
        if (record.getPkgName() != null) {
            values.put("pkg", record.getPkgName());
        }
        if (record.getSignHash() != null) {
            values.put("sign", record.getSignHash());
        }
        values.put("data", record.getEncryptedData());
        values.put("key", record.getKey());
        values.put("iv", record.getIv());
        return values;
    }
}
