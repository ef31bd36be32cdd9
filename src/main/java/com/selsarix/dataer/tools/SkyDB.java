/*
 * Wraps SkyDBUtil with the default database name "DB_FILE" and a shared instance that getDB
 * creates on its first call.
 */
package com.selsarix.dataer.tools;

public class SkyDB extends SkyDBUtil {

    private static SkyDB db = null;

    public SkyDB(){
        super("DB_FILE");
    }

    public SkyDB(String dbName){
        super(dbName);
    }

    public static SkyDB getDB(){
        if(db == null){
            db = new SkyDB();
        }
        return db;
    }
}
