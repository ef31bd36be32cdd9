package com.selsarix.dataer.tools;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A SQLite database file and the few statements the log store runs on it. Values go in as bound
 * arguments.
 */
public class SkyDBUtil {
    private final SQLiteDatabase db;

    public interface QueryHandler {
        Object onResult(Cursor cursor, Object arg);
    }

    public SkyDBUtil(String dbPath) {
        db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
    }

    public boolean isTableExist(String table) {
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** columnsAndTypes: {name, type} pairs, e.g. {"id", "INTEGER PRIMARY KEY AUTOINCREMENT"}. */
    public void createTable(String table, String[][] columnsAndTypes) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < columnsAndTypes.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columnsAndTypes[i][0]).append(' ').append(columnsAndTypes[i][1]);
        }
        db.execSQL(sql.append(')').toString());
    }

    public int deleteDb(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void exec(String sql) {
        db.execSQL(sql);
    }

    /** One row, the values in column order. */
    public void insert(String table, Object[] values) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" VALUES (");
        for (int i = 0; i < values.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        db.execSQL(sql.append(')').toString(), values);
    }

    /** Runs the query and returns what the handler makes of its cursor. */
    public Object query(String sql, String[] args, QueryHandler handler) {
        Cursor cursor = db.rawQuery(sql, args);
        return handler.onResult(cursor, null);
    }
}
