/*
 * Performs the storage and upload steps for log tables: inserting, counting and deleting rows
 * through per-table DBManagerImpl instances, and posting batches through HttpMethods. Each upload
 * runs as a SubmitCallAble on a private single-thread executor, so uploads never overlap, and
 * optSubmitLog blocks its caller until the result is ready. The callable reads up to PACKAGE_SIZE
 * rows, posts them, and returns their log ids only when the post succeeds. The caller then passes
 * those ids to optDeleteLog so that sent rows leave the table.
 */
package com.selsarix.dataer.policy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.m.data.BaseData;
import com.selsarix.dataer.m.db.DBManagerImpl;
import com.selsarix.dataer.m.http.HttpMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 日志 操作者
 */
public class LogOperator implements ILogOperator {

    private Context mContext = null;
    private DBManagerImpl mDBManager = null;
    private HttpMethods mHttpMethods = null;
    /**
     * Batch size for both uploads and overflow deletion: each takes at most this many rows from
     * queryTop.
     */
    public static final int PACKAGE_SIZE = 500;
    /**
     * SubmitCallAble.call returns null while this is true, and its finally block resets it to
     * false.
     */
    private AtomicBoolean isSubmitting = null;


    /**
     * Single thread, so queued SubmitCallAble tasks run one after another.
     */
    private ExecutorService mSubmitExcutor = null;


    /**
     * 删除原因
     */
    enum DelReason {
        /**
         * optDeleteLog only logs this reason and deletes nothing for it.
         */
        OUT_OF_DAY, //超过一天
        OUT_OF_RANGE //超过数量上限
    }

    public LogOperator(Context context){
        this.mContext = context;
        mHttpMethods = HttpMethods.getInstance(mContext);
        isSubmitting = new AtomicBoolean(false);
        mSubmitExcutor = Executors.newSingleThreadExecutor();
    }

    private boolean isNetConnected(){
        if(mContext == null) return false;

        // An active network must report both isConnected and the CONNECTED state; a missing
        // Context, service or active network yields false.
        ConnectivityManager cmanager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cmanager != null) {
            android.net.NetworkInfo info = cmanager.getActiveNetworkInfo();
            if (info != null && info.isConnected() && info.getState() == android.net.NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }

    /**
     * 删除 日志
     * @param reason 删除原因
     */
    public void optDeleteLog(String table, DelReason reason) {
        ProxyLog.info("SkyDataer"," ：***************** "+" optDeleteLog "+reason);
        // Rows are removed one by one by logid, up to PACKAGE_SIZE per call. For example, a table
        // of 600 rows keeps about 100.
        if(reason.equals(DelReason.OUT_OF_RANGE)){
            if(mContext == null) return;
            List<BaseData> lists = DBManagerImpl.getInstance(table,mContext).queryTop(PACKAGE_SIZE,mContext, table);
            for (BaseData baseData : lists) {
                DBManagerImpl.getInstance(table,mContext).deleteById(baseData.logid,mContext, table);
            }
        }
    }

    /**
     * 删除 日志
     * @param list logid list
     */
    public void optDeleteLog(String table, List<String> list) {

        // A null list is logged and ignored; an empty list deletes nothing.
        if(list == null ){
            SkyDataer.logger.e("list is nulll so return!");
            return;
        }
        if(mContext == null) return;
        for (int i = 0; i < list.size(); i++) {
            DBManagerImpl.getInstance(table,mContext).deleteById(list.get(i),mContext, table);
        }
    }

    /**
     * True only for a non-empty string made entirely of Character.isDigit characters; null and ""
     * give false.
     */
    private static boolean isNumeric(String str) {
        if(str != null) {
            if (str.equals("")) {
                return false;
            } else {
                for (int i = 0; i < str.length(); i++) {
                    System.out.println(str.charAt(i));
                    if (!Character.isDigit(str.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 获取 日志 数量
     */
    public long optGetLogCount(String table) {
        // Returns 0 without a Context, so callers comparing against a threshold skip trimming.
        if(mContext != null) {
            return DBManagerImpl.getInstance(table,mContext).getCount(mContext, table);
        }
        return 0;
    }

    /**
     * 插入 日志
     * @param log 日志
     */
    public void optInsertLog(String table, BaseData log) {

        // Null logs and a missing Context are skipped without any log line.
        if(log != null&&mContext!=null) {
            DBManagerImpl.getInstance(table,mContext).insert(log,mContext, table);
        }
    }

    /**
     * 提交 日志
     */
    public List<String> optSubmitLog(String table) {
        // Offline, nothing is queued and the rows stay stored for a later cycle.
        if(isNetConnected()){
            Future<List<String>> future = mSubmitExcutor.submit(new SubmitCallAble(table));
            try {
                // Blocks until the callable finishes; an interruption or execution failure is
                // printed and falls through to return null, which callers treat as nothing to
                // delete.
                return  future.get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }else {
            SkyDataer.logger.d("network dosn't connect so not submit");
        }
        return null;
    }

    public void setmDBManager(DBManagerImpl mDBManager) {
        this.mDBManager = mDBManager;
    }

    public void setmHttpMethods(HttpMethods mHttpMethods) {
        this.mHttpMethods = mHttpMethods;
    }

    /**
     * Uploads one batch from tableName and returns the uploaded log ids, or null when nothing
     * should be deleted.
     */
    private class SubmitCallAble implements Callable<List<String>>{

        String tableName = "";
        private SubmitCallAble(String tableName){
            this.tableName = tableName;
        }

        @Override
        public List<String> call() {

            if(isSubmitting.get())
                return null;
            List<BaseData> lists = null;
            List<String> deleteLists = null;
            try {
                if(mContext == null) return null;
                // A null or empty result is logged and ends the run with null.
                lists = DBManagerImpl.getInstance(tableName,mContext).queryTop(PACKAGE_SIZE,mContext, tableName);
                if(lists == null || lists.size() <= 0){
                    SkyDataer.logger.e("-SubmitCallAble- queryTop:"+(lists == null ?"null" : ("size="+lists.size())));
                    return null;
                }

                // On a failed post nothing is deleted, so the same rows remain for the next run.
                if(!mHttpMethods.postClientLogdata(lists, tableName)){
                    return null;
                }

                // Ids are collected only after a successful post, in the order queryTop returned
                // the rows.
                deleteLists =  new ArrayList<>();
                for (BaseData base:lists) {
                    deleteLists.add(base.getLogid());
                }
            }catch (Exception e){
                SkyDataer.logger.e("submit failed!" + e.toString());
                return null;
            }finally {
                // Runs on every exit from the try, including its early returns.
                isSubmitting.set(false);
            }

            return deleteLists;
        }

    }
}
