/*
 * Decides when stored log rows are uploaded and when tables are trimmed, as a single shared
 * instance covering base, custom and timely tables. Requests travel as messages to a PolicyHandler
 * on its own HandlerThread. A SUBMIT_LOG message queues a SubmitRunnable on a single-thread
 * executor, which asks LogOperator to upload a batch and then deletes the returned ids. Periodic
 * schedulers only post SUBMIT_LOG messages: one for the base table every SUBMIT_PER_TIME minutes,
 * and one for the custom table at a caller-chosen period saved through SPUtils. init must run
 * before any SUBMIT_LOG message is handled, since it creates the executor that submitLog uses.
 */
package com.selsarix.dataer.policy;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.m.data.BaseData;
import com.selsarix.dataer.m.db.SPUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 策略管理器
 */
public class LogPolicy implements ILogPolicy {

    private static LogPolicy instance = null;
    private Context mContext = null;
    private LogOperator mOperator = null;
    private PolicyHandler mHandler = null;
    /**
     * Static period shared by the class: 1 in debug or timely-submit mode, otherwise 5, then
     * changed by submitFailChangeTime.
     */
    private static int SUBMIT_PER_TIME = 0;              //周期，单位分钟

    /**
     * PolicyHandler dispatches on SUBMIT_LOG and START_CUSTOM_LOOP.
     */
    private static final int SUBMIT_LOG = 10010; //提交 日志
    private static final int START_PER_LOOP = 10086; //开始 loop
    private static final int START_CUSTOM_LOOP = 10088; //开始 自定义次数

    private ExecutorService mSubmitExecutor = null;
    private ScheduledExecutorService mScheduledSubmit = null;

    /**
     * Handle of the current base-table schedule, cancelled whenever startPeriodicSubmit
     * reschedules.
     */
    private ScheduledFuture mScheduledFuture;

    /**
     * submitWithPolicy writes the saved custom period with the same literal, and init reads it
     * back.
     */
    private final String KEY_CUSTOM = "policy_time";

    private LogPolicy(Context context){

        this.mContext = context;

        SUBMIT_PER_TIME = (SkyDataer.onCore().isDebugMode()||SkyDataer.onCore().isTimelySubmitMode()) ? 1 : 5;

        if(mHandler == null){
            try {
                // The dedicated thread gives the handler its own Looper, so messages are handled
                // off the caller's thread; if creation fails, mHandler stays null.
                HandlerThread thread = new HandlerThread("PolicyHandler");
                thread.start();
                mHandler = new PolicyHandler(thread.getLooper(),this);
            }catch (Exception e){
                e.printStackTrace();
                SkyDataer.logger.e("new handler error!"+e);
            }
        }

        if(mOperator == null) {
            mOperator = new LogOperator(this.mContext);
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance; only the first call's
     * Context is kept.
     */
    public static synchronized LogPolicy getInstance(Context context){
        if(instance == null){
            instance = new LogPolicy(context);
        }
        return instance;
    }

    /**
     * The table name travels in obj and arg1 stays 0.
     */
    private void sendMessage(String tableName,int code){
        Message message = Message.obtain();
        message.obj = tableName;
        message.what = code;
        mHandler.sendMessage(message);
    }

    private static class PolicyHandler extends Handler {

        /**
         * A weak reference, so messages arriving after the LogPolicy is collected are dropped.
         */
        WeakReference<LogPolicy> reference = null;

        public PolicyHandler(Looper looper,LogPolicy policy){
            super(looper);
            reference = new WeakReference<>(policy);
        }
        @Override
        public void handleMessage(Message msg) {
            try {
                if (reference.get() != null) {
                    if(msg == null)
                        return;
                    if (msg.what == SUBMIT_LOG) {//提交日志到服务器
                        if (msg.obj == null) {
                            return;
                        }
                        SkyDataer.logger.i("#########################"+"开始提交的表： " + msg.obj);
                        reference.get().submitLog((String) msg.obj);
                    } else if (msg.what == START_CUSTOM_LOOP)  {//开始自定义次数的提交
                        // arg1 carries the period in minutes; 0 is ignored.
                        if (msg.arg1 == 0) {
                            return;
                        }
                        reference.get().startCustomPeriodicSubmit(msg.arg1);
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
                SkyDataer.logger.e("hanldle message error!"+e);
            }
        }
    }

    private ScheduledExecutorService mCustomExecutor = null;

    /**
     * 周期开始提交
     * @param minute time 定时器：多少 分钟    开启自定义提交
     */
    private void startCustomPeriodicSubmit(int minute) {

        // Only the first call schedules; later minute values leave the running period unchanged.
        // For example, periods 3 and then 10 keep a 3-minute cycle.
        if(mCustomExecutor == null) {
            mCustomExecutor = Executors.newScheduledThreadPool(1);
            mCustomExecutor.scheduleWithFixedDelay(new PeriodRunnable(CUSTOM_TABLE), minute, minute, TimeUnit.MINUTES);
            SkyDataer.logger.i("######################### "+"开启自定义 " + minute + "min 提交");
        }
    }

    private void startPeriodicSubmit() {
        // A schedule is made when none exists or after a reported failure; after a success the
        // existing schedule keeps its current period.
        if(mScheduledSubmit == null || isServerFail){
            if(mScheduledSubmit == null) {
                mScheduledSubmit = Executors.newScheduledThreadPool(1);
            }
            if(null != mScheduledFuture){
                // cancel(false) lets a running tick finish but stops later ones, so only one base
                // schedule stays active.
                mScheduledFuture.cancel(false);
            }
            // The first tick waits a full period; immediate uploads come from init or insertLog.
            mScheduledFuture = mScheduledSubmit.scheduleWithFixedDelay(new PeriodRunnable(BASE_TABLE), SUBMIT_PER_TIME, SUBMIT_PER_TIME, TimeUnit.MINUTES);
            SkyDataer.logger.i("######################### "+"开启 几min 提交 " + SUBMIT_PER_TIME);
        }
    }

    /**
     * Posts a message only, so each upload still passes through the handler and the submit
     * executor.
     */
    private class PeriodRunnable implements Runnable {

        String tableName = "";

        PeriodRunnable(String tableName){
            this.tableName = tableName;
        }

        @Override
        public void run() {
           //发送 提交日志 消息
            sendMessage(tableName,SUBMIT_LOG);
        }

    }

    private class SubmitRunnable implements Runnable{

        String tableName = "";

        SubmitRunnable(String tableName){
            this.tableName = tableName;
        }

        @Override
        public void run() {

            try {
                List<String> lists = null;

                SkyDataer.logger.i("######################### "+"Submit Top300 条日志的表"+tableName);
                // Blocks until LogOperator's own executor has finished the upload.
                lists = mOperator.optSubmitLog(tableName);

                SkyDataer.logger.d("start Submit:" + (lists== null?"null":lists.size()));

                if (lists == null || lists.size() <= 0) {
                    return;
                }
                // Only ids that were posted successfully are deleted, so unsent rows stay for the
                // next run.
                mOperator.optDeleteLog(tableName,lists);
                SkyDataer.logger.i("#########################"+" tableName 删除成功的条数 " + tableName+" "+lists.size());
            }catch (Exception e){
                e.printStackTrace();
                SkyDataer.logger.e("submit exception!"+e);
            }
        }
    }

    /**
     * insertLog fills the base table and submitWithPolicy fills the custom table; the timely table
     * is uploaded only from init.
     */
    private static final String BASE_TABLE = "base_data";
    private static final String CUSTOM_TABLE = "base_data_custom";
    private static final String TIMELY_TABLE = "base_data_timely";



    private static final int WARN_BASE_CACHE_COUNT = 40960;
    private static final int WARN_CUSTOM_CACHE_COUNT = 500;


    /**
     * 初始化提交线程，提交各表日志并开启周期提交
     */
    public void init(){
        // The null check makes init run once, sending each table one immediate upload request.
        if(mSubmitExecutor == null) {
            mSubmitExecutor = Executors.newSingleThreadExecutor();
            sendMessage(TIMELY_TABLE, SUBMIT_LOG);
            sendMessage(BASE_TABLE,SUBMIT_LOG);
            sendMessage(CUSTOM_TABLE,SUBMIT_LOG);
            startPeriodicSubmit();

            // 0 means no custom period was saved, so no custom loop starts.
            int time = (int)SPUtils.get(mContext,KEY_CUSTOM,0);
            if(time == 0) return;
            Message message = Message.obtain();
            message.obj = CUSTOM_TABLE;
            message.what = START_CUSTOM_LOOP;
            message.arg1 = time;
            mHandler.sendMessage(message);
        }
    }

    /**
     *策略接口：插入日志
     * @param baseData 插入日志
     */
    @Override
    public void insertLog(BaseData baseData) {

        try {
            mOperator.optInsertLog(BASE_TABLE, baseData);

            // In these modes each insert triggers an upload instead of waiting for the period.
            if(SkyDataer.onCore().isDebugMode()||SkyDataer.onCore().isTimelySubmitMode()) {
                sendMessage(BASE_TABLE, SUBMIT_LOG);
            }

            long count = mOperator.optGetLogCount(BASE_TABLE);
            // For example, at 40960 rows the base table loses up to 500 rows, leaving about 40460.
            if (count < WARN_BASE_CACHE_COUNT) {
                return;
            }
            SkyDataer.logger.e("log count > (" + 400 + " * 1024) so delete");
            mOperator.optDeleteLog(BASE_TABLE,LogOperator.DelReason.OUT_OF_RANGE);

        }catch (Exception e){
            SkyDataer.logger.e("insert failed!"+e);
        }
    }


    /**
     * Set by submitFailChangeTime so that startPeriodicSubmit reschedules the existing executor.
     */
    private boolean isServerFail = false;

    /**
     * isSuccess true 成功，false 失败
     * @param isSuccess
     */
    public void submitFailChangeTime(boolean isSuccess){
        if(!isSuccess){
            // Each failure adds 2 minutes while the period is below 25, then it wraps to 5.
            // Starting at 5 it runs 7, 9, …, 25, then back to 5.
            if(SUBMIT_PER_TIME<25){
                SUBMIT_PER_TIME +=2;
            }else {
                SUBMIT_PER_TIME = 5;
            }
            isServerFail = true;
        }else {
            isServerFail = false;
        }
        startPeriodicSubmit();
    }

    /**
     * 提交 日志
     */
    private void submitLog(String tableName) {
        // Queued on a single thread, so uploads from different tables never run at the same time.
        mSubmitExecutor.execute(new SubmitRunnable(tableName));
    }

    /**
     * time is the custom period in minutes and count a trim threshold; the record always goes into
     * the custom table first.
     */
    @Override
    public void submitWithPolicy(BaseData baseData, int time, int count) {
        try {
            mOperator.optInsertLog(CUSTOM_TABLE, baseData);

            if(SkyDataer.onCore().isDebugMode()||SkyDataer.onCore().isTimelySubmitMode()) {
                sendMessage(CUSTOM_TABLE, SUBMIT_LOG);
            }

            long countLog = mOperator.optGetLogCount(CUSTOM_TABLE);
            // Below 500 rows, every call posts START_CUSTOM_LOOP and saves time, but only the
            // first nonzero period schedules anything. A saved 0 stops init from starting the loop
            // later.
            if (countLog < WARN_CUSTOM_CACHE_COUNT) {
                    Message message = Message.obtain();
                    message.obj = CUSTOM_TABLE;
                    message.what = START_CUSTOM_LOOP;
                    message.arg1 = time;
                    mHandler.sendMessage(message);
                    SPUtils.put(mContext,"policy_time",time);
                SkyDataer.logger.d(" CUSTOM_TABLE log count = " +countLog);
                return;
            }
            // From 500 rows up, the batch trim is skipped only when count exceeds the row count.
            // For example, count 800 with 600 rows keeps them all, while count 300 with 600 rows
            // deletes a batch.
            if (countLog < count) {

                sendMessage(CUSTOM_TABLE, START_CUSTOM_LOOP);
                return;
            }

            SkyDataer.logger.e("log count > " +count + "so delete 1024");
            mOperator.optDeleteLog(CUSTOM_TABLE, LogOperator.DelReason.OUT_OF_RANGE);

        }catch (Exception e){
            SkyDataer.logger.e("insert failed!"+e);
        }
    }

}
