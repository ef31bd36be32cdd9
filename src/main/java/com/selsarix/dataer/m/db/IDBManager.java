/*
 * Contract for storing BaseData records in a database chosen by name: look up one record by id,
 * read the first count records, count or delete records by name, delete by id, by time or all,
 * insert one record or a list, and get the total count.
 */
package com.selsarix.dataer.m.db;

import android.content.Context;

import com.selsarix.dataer.m.data.BaseData;

import java.util.List;

public interface IDBManager {
    
    BaseData queryById(String id, Context context, String dbname);
    
    List<BaseData> queryTop(int count, Context context, String dbname);
    
    int queryCountByName(String dataName, Context context, String dbname);
    
    void deleteById(String id, Context context, String dbname);
    
    void deleteAll(Context context, String dbname);
    
    void deleteByName(String dataName, Context context, String dbname);
    
    void deleteByTime(String time, Context context, String dbname);
    
    boolean insert(BaseData baseData, Context context, String dbname);
    
    boolean insertList(List<BaseData> logdatas, Context context, String dbname);
    
    int getCount(Context context, String dbname);
    
}
