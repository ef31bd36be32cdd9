/*
 * Collects one analytics event through chained with* setters, then hands it to a single background
 * HandlerThread that filters it, converts it to a BaseData row and sends it down one of four
 * paths: policy-managed insert, custom-policy insert, direct HTTP post with a database fallback,
 * or daily pre-aggregation. Every submit method first checks that the SkyDataer core exists, and
 * preSubmit fills in missing timestamps before the shared static submitter is called. On the
 * handler thread, two filters run on each path: a user-plan filter keyed on event level and a
 * product blacklist. The LogPolicy is built lazily on that same thread, so its setup and use never
 * overlap. Nested Convert/ConvertImpl and LogPolicyFactory supply the conversion and the policy
 * instance.
 */
package com.selsarix.dataer.api.event.base.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;
import com.selsarix.dataer.analytics.responsibility.ResponsibilityDataManager;
import com.selsarix.dataer.analytics.responsibility.UserPlanHelper;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.event.SkyLogDataSerializable;
import com.selsarix.dataer.api.event.base.BaseEvent;
import com.selsarix.dataer.api.event.base.BaseEventData;
import com.selsarix.dataer.api.event.base.IKeepProguard;
import com.selsarix.dataer.m.data.BaseData;
import com.selsarix.dataer.m.db.DBManagerImpl;
import com.selsarix.dataer.m.db.SPUtils;
import com.selsarix.dataer.m.http.HttpMethods;
import com.selsarix.dataer.policy.LogPolicy;
import com.selsarix.dataer.tools.Json;
import com.selsarix.server.v2.crypto.Md5Util;
import com.sensorsdata.analytics.android.sdk.EventLevel;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseEventImpl implements BaseEvent {
    /**
     * Each builder instance owns one event record; the with* methods mutate it in place, and each
     * submit hands this same object to the handler thread.
     */
    BaseEventData data = new BaseEventData();

    /**
     * Extras key under which preSubmit stores the occurrence time as a decimal string.
     */
    private static final String KEY_VVV = "_occurrence_time";
    /**
     * lastLogID and lastSubmitTime are static, so the one-second duplicate check in submit
     * compares against the last event sent by any instance.
     */
    private static String lastLogID = "";
    private static long lastSubmitTime = 0;

    /**
     * 根据用户/时间段，判断该数据是否被拦截
     *
     * @param data
     * @return
     */
    private static boolean isInterceptByStrategy(BaseEventData data) {
        // A null record counts as intercepted, so callers drop it.
        if (data == null) {
            return true;
        }
        EventLevel level = data.getEventLevel();
        // An event with no level is judged as LEVEL_SIX; UserPlanHelper then decides by the
        // numeric level alone.
        if (level == null) level = EventLevel.LEVEL_SIX;
        return UserPlanHelper.getInstance().isIntercept(level.getLevel());
    }

    /**
     * 根据产品id , 判断该数据是否被拦截
     *
     * @param product
     * @return
     */
    private static boolean isInterceptLog(String product) {
        List<String> blackList = ResponsibilityDataManager.blackList;
        // Match is by exact string equality; an empty or null blacklist intercepts nothing, and a
        // null product never matches.
        if (blackList != null && blackList.size() > 0) {
            for (String str : ResponsibilityDataManager.blackList) {
                if (str.equals(product)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Flattens an object into dotted string keys by reflection. Example: String field a="x" gives
     * a->x; Map<String,String> field m={k:v} gives m.k->v; nested serializable field n with String
     * field b gives n.b; Map<String,Serializable> field s={k:obj} gives s.k.b. Returns null for a
     * null entity or one with no declared fields.
     */
    public static Map<String, String> object2Map(SkyLogDataSerializable entity) {
        if (entity == null)
            return null;

        // getDeclaredFields reads only the class's own fields, so fields inherited from
        // superclasses are not included.
        Field[] fields = entity.getClass().getDeclaredFields();
        if (fields == null || fields.length <= 0)
            return null;

        Map<String, String> map = new HashMap<String,String>();
        for (Field f : fields) {
            f.setAccessible(true);
            Class<?> type = f.getType();
            // Types are matched by lower-cased simple name against STRING_TYPE ("string") rather
            // than by class identity.
            if (type.getSimpleName().toLowerCase().equals(STRING_TYPE)) {
                try {
                    // An exception while reading a field is printed and that field is skipped; the
                    // rest of the map is still built.
                    map.put(f.getName(), (String)f.get(entity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Map.class.isAssignableFrom(type)) {
                Type genericType = f.getGenericType();
                // A raw Map field carries no type arguments, so its key and value types cannot be
                // checked and it is skipped.
                if (genericType == null || !(genericType instanceof ParameterizedType)) {
                    continue;
                }
                ParameterizedType pt = (ParameterizedType) genericType;
                Class keyType = (Class) pt.getActualTypeArguments()[0];
                Class valueType = (Class) pt.getActualTypeArguments()[1];
                // Only maps with String keys are flattened; any other key type is skipped.
                if (!keyType.getSimpleName().toLowerCase().equals(STRING_TYPE)) {
                    continue;
                }
                if (valueType.getSimpleName().toLowerCase().equals(STRING_TYPE)) {
                    try {
                        Map<String, String> subMap = (Map<String, String>) f.get(entity);
                        Set<String> keys = subMap.keySet();
                        for (String key : keys) {
                            String value = subMap.get(key);
                            map.put(f.getName() + "." + key, value);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (SkyLogDataSerializable.class.isAssignableFrom(valueType)) {
                    try {
                        Map<String, SkyLogDataSerializable> subMap = (Map<String, SkyLogDataSerializable>) f.get(entity);
                        Set<String> keys = subMap.keySet();
                        for (String key : keys) {
                            SkyLogDataSerializable value = subMap.get(key);
                            // Recursion yields null for a null or fieldless value; that entry then
                            // contributes nothing.
                            Map<String, String> subMap2 = object2Map(value);
                            if (subMap2 == null) {
                                continue;
                            }
                            Set<String> keys2 = subMap2.keySet();
                            for (String key2 : keys2) {
                                String value2 = subMap2.get(key2);
                                map.put(f.getName() + "." + key + "." + key2, value2);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (SkyLogDataSerializable.class.isAssignableFrom(type)) {
                try {
                    Map<String, String> subMap = object2Map((SkyLogDataSerializable) f.get(entity));
                    if (subMap != null) {
                        Set<String> keys = subMap.keySet();
                        for (String key : keys) {
                            String value = subMap.get(key);
                            map.put(f.getName() + "." + key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 解析json
     *
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    private static <T> T parseJson(String json, Class<T> clazz) {
        return Json.parse(json, clazz);
    }

    /**
     * 发送前操作
     */
    private void preSubmit() {
        // -1 means "not set": the wall-clock time is used only when the caller gave no timestamp.
        this.data._setTimestamp(this.data._getTimestamp() == -1 ? System.currentTimeMillis() : this.data._getTimestamp());
        // The occurrence time falls back to SystemClock.uptimeMillis, which is time since boot and
        // not wall-clock time, so it is only comparable within one boot.
        this.data._putExtra(KEY_VVV, String.valueOf(this.data._getOccurrenceTime() == -1 ? SystemClock.uptimeMillis() : this.data._getOccurrenceTime()));
    }

    /**
     * Java Object 转 json
     *
     * @param obj
     * @return
     */
    private static String toJson(Object obj) {
        return Json.toString(obj);
    }

    /**
     * Evaluated once at class load; object2Map compares lower-cased simple names against it.
     */
    private static final String STRING_TYPE = String.class.getSimpleName().toLowerCase();

    @Override
    public void preCalculateSubmit() {
        // Unlike the other submit methods, this returns without logging, and it does not check the
        // single-key flag.
        if (!SkyDataer.onCore().isCreated()) {
            return;
        }
        preSubmit();
        submitter.preCalculateSubmit(data);
    }
    @Override
    public void submit() {
        if (!SkyDataer.onCore().isCreated()) {
            ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not submit now!!!!!");
            return;
        }
        // With the single-key mode on, every submit path except preCalculateSubmit drops the
        // event.
        if (SkyDataer.onCore().isSingleKey()) {
            ProxyLog.error("SkyDataer", "factory singleKey is open !   data no submit !!!");
            return;
        }

        long currentTime = System.currentTimeMillis();
        long timeDur = currentTime - lastSubmitTime;
        // The hash is taken before preSubmit, so unset timestamps are still -1 and two identical
        // unset events hash alike. Example: a send at t=1000 then the same hash at t=1500 gives
        // timeDur 500 and is dropped; at t=2000 timeDur is 1000, not below 1000, and it goes
        // through. timeDur 0 or negative is never treated as a duplicate.
        String cEventID = Md5Util.md5(toJson(data));
        //1000ms 内相同数据的不重复提交
        if (0 < timeDur && timeDur < 1000 && lastLogID.equals(cEventID)) {
            ProxyLog.error("SkyDataer", "timeDur:" + timeDur + "   cEventID: " + data._getEventID());
            return;
        }

        preSubmit();
        submitter.submit(data);
        // The dedup state is updated only after a successful hand-off, so dropped duplicates do
        // not extend the one-second window.
        lastSubmitTime = currentTime;
        lastLogID = cEventID;
    }

    @Override
    public void submitSync() {
        if (!SkyDataer.onCore().isCreated()) {
            ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not submit now!!!!!");
            return;
        }
        if (SkyDataer.onCore().isSingleKey()) {
            ProxyLog.error("SkyDataer", "factory singleKey is open !   data no submit !!!");
            return;
        }
        // Also skips the duplicate check; despite the name, sending still happens later on the
        // handler thread.
        preSubmit();
        submitter.submitSync(data);
    }

    @Override
    public void submitWithPolicy(int time, int maxLine) {
        if (!SkyDataer.onCore().isCreated()) {
            ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not submit now!!!!!");
            return;
        }
        if (SkyDataer.onCore().isSingleKey()) {
            ProxyLog.error("SkyDataer", "factory singleKey is open !   data no submit !!!");
            return;
        }

        // time and maxLine are passed through unchanged for LogPolicy to interpret.
        preSubmit();
        submitter.submitWithPolicy(data, time, maxLine);
    }

    @Override
    public String toString() {
        return toJson(data);
    }

    /**
     * One static submitter serves all instances, so every event shares one handler thread and one
     * LogPolicy.
     */
    static BaseEventImplSubmitter submitter = new BaseEventImplSubmitterImpl();

    /**
     * Receives records already stamped by preSubmit; implementations run filtering and sending off
     * the caller's thread.
     */
    interface BaseEventImplSubmitter {
        void preCalculateSubmit(BaseEventData data); // 预处理埋点上报
        void submit(BaseEventData data);

        void submitSync(BaseEventData data);

        void submitWithPolicy(BaseEventData data, int time, int maxLine);
    }

    public static class BaseEventImplSubmitterImpl implements BaseEventImplSubmitter {

        private static Convert convert = new ConvertImpl();
        /**
         * Default factory returns LogPolicy.getInstance; create is called at most once per
         * submitter, on the handler thread.
         */
        private static LogPolicyFactory factory = new LogPolicyFactory() {
            @Override
            public LogPolicy create(Context context) {
                return LogPolicy.getInstance(context);
            }
        };

        private HandlerThread ht = null;
        private Handler handler = null;
        /**
         * Synchronized so concurrent first calls start only one thread; afterwards tasks from all
         * submit methods run strictly in posting order.
         */
        private synchronized void initHandler() {
            if (ht == null) {
                ht = new HandlerThread("BaseEventImplSubmitter");
                ht.start();
                handler = new Handler(ht.getLooper());
            }
        }

        /**
         * logPolicy is read and set only inside posted tasks, which all run on the single handler
         * thread.
         */
        private LogPolicy logPolicy = null;
        private boolean isSameDay = true;

        /**
         * Posts one pre-aggregated row to the pre-calculate endpoint; when the post reports
         * failure the row is stored in the base_data_timely table instead of being lost.
         */
        private void submitImmediately(BaseData baseData) {
            List<BaseData> list = new ArrayList<>();
            list.add(baseData);
            if(HttpMethods.getInstance(SkyDataer.onCore().getContext()).postClientLogdata(list, "base_data_pre_calculate")) {
                // 上报成功
            } else {
                // 上报失败
                DBManagerImpl.getInstance("base_data_timely", SkyDataer.onCore().getContext()).
                        insert(baseData, SkyDataer.onCore().getContext(), "base_data_timely");
            }
        }


        @Override
        public void preCalculateSubmit(final BaseEventData data) {
            // This filter runs on the caller's thread, before the day-mark bookkeeping below, so
            // intercepted events never touch the stored timestamp.
            if (isInterceptByStrategy(data)){
                SkyDataer.logger.i("isInterceptByStrategy");
                return;
            }

            final Context context = SkyDataer.onCore().getContext();
            // The last flush time is kept in shared preferences, keyed by the event name; a
            // missing entry reads as 0, so the first event ever is treated as a new day.
            Long lastTime = (Long) SPUtils.get(context, data.logData.name, 0L);
            if(lastTime == null)
                lastTime = 0l;
            // "Same day" means less than 24*60*60*1000 = 86,400,000 ms since the last flush, not a
            // calendar day; crossing it restarts the window from now.
            if((System.currentTimeMillis()- lastTime) > 24*60*60*1000){
                // isSameDay is an instance field. Its value is captured before the task is posted,
                // so a second call cannot change what an earlier task sees.
                isSameDay = false;
                SPUtils.put(context, data.logData.name, System.currentTimeMillis());
            } else {
                isSameDay = true;
            }

            final BaseEventData dataClone = data.create();
            if (isInterceptLog(data._getProductID())) {
                SkyDataer.logger.i("InterceptLog:" + dataClone._getProductID());
                return;
            }

            // Conversion happens on the caller's thread, so the row reflects the record's state at
            // call time.
            final BaseData baseData = convert.convert(dataClone);
            final boolean sameDay = isSameDay;


            initHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The policy is prepared here even though this path writes to the database
                    // directly.
                    if (logPolicy == null) {
                        logPolicy = factory.create(SkyDataer.onCore().getContext());
                        logPolicy.init();
                    }
                    final BaseEventData dataClone = data.create();
                    SkyDataer.logger.d("[[---\n创建预处理日志:\n" + toJson(dataClone) + "\n---]]");
                    // The new row is inserted before counting, so the count and duration sum below
                    // include the current event.
                    DBManagerImpl.getInstance("base_data_pre_calculate", context).insert(baseData, context, "base_data_pre_calculate");
                    if(!sameDay){
                        // Example: three stored rows with dur 10, 20 and 30 plus a new one with
                        // dur 5 give num "4" and dur "65".
                        final int queryCountByName = DBManagerImpl.getInstance("base_data_pre_calculate", context).queryCountByName(baseData.name, context, "base_data_pre_calculate");
                        Map<String, String> params = new HashMap<>();
                        params.put("num", String.valueOf(queryCountByName));
                        // dur is read from the current row only; a missing or non-numeric value is
                        // printed and leaves dur at 0, so no sum is computed.
                        Map dataToMap = parseJson(baseData.data, Map.class);
                        Long dur = 0L;
                        try{
                            dur = Long.parseLong(dataToMap.get("dur").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Durations are summed only when the triggering row has a positive dur;
                        // unparsable stored rows are printed and skipped.
                        if (dataToMap.containsKey("dur")
                                && dur > 0) {
                            List<BaseData> logList = DBManagerImpl.getInstance("base_data_pre_calculate", context).
                                    queryListByName(baseData.name, context, "base_data_pre_calculate");
                            if (logList != null && logList.size() > 0) {
                                Long totalDur = 0l;
                                for (BaseData log : logList) {
                                    Map queryDataToMap= parseJson(log.data, Map.class);
                                    try{
                                        Long tempDur = Long.parseLong(queryDataToMap.get("dur").toString());
                                        totalDur += tempDur;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // A total of 0 omits the dur key, so the payload then holds only
                                // num.
                                if (totalDur > 0) {
                                    params.put("dur", String.valueOf(totalDur));
                                }
                            }
                        }
                        // The row's payload is replaced by the aggregate, so the server receives
                        // counts rather than the raw event data.
                        baseData.data = toJson(params);
                        SkyDataer.logger.d("[[---\n预处理日志提交:size: " + queryCountByName + "---]]");
                        submitImmediately(baseData);
                        // All stored rows for this name are deleted whether or not the post
                        // succeeded; a failed post has already been saved to base_data_timely.
                        DBManagerImpl.getInstance("base_data_pre_calculate", context).deleteByName(baseData.name, context, "base_data_pre_calculate");
                    }
                }
            });
        }

        @Override
        public void submit(final BaseEventData data) {
            initHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Here both filters run on the handler thread, so the level seen is the one
                    // set when the task runs.
                    if (isInterceptByStrategy(data)) {
                        SkyDataer.logger.i("isInterceptByStrategy");
                        return;
                    }

                    if (logPolicy == null) {
                        logPolicy = factory.create(SkyDataer.onCore().getContext());
                        logPolicy.init();
                    }

                    final BaseEventData dataClone = data.create();
                    if (isInterceptLog(data._getProductID())) {
                        SkyDataer.logger.i("InterceptLog:" + dataClone._getProductID());
                        return;
                    }

                    SkyDataer.logger.d("[[---\n创建日志:\n" + toJson(dataClone) + "\n---]]");
                    // LogPolicy owns storage and batching from here; this path does no network
                    // call itself.
                    logPolicy.insertLog(convert.convert(dataClone));
                }
            });
        }

        @Override
        public void submitSync(final BaseEventData data) {
            initHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isInterceptByStrategy(data)) {
                            SkyDataer.logger.i("isInterceptByStrategy");
                            return;
                        }

                        final BaseEventData dataClone = data.create();
                        if (isInterceptLog(data._getProductID())) {
                            SkyDataer.logger.i("InterceptLog:" + dataClone._getProductID());
                            return;
                        }

                        SkyDataer.logger.d("[[---\n同步创建日志:\n" + toJson(dataClone) + "\n---]]");
                        List<BaseData> list = new ArrayList<>();
                        list.add(convert.convert(dataClone));
                        // Sent on its own to the timely endpoint without going through LogPolicy;
                        // a false return stores the row for later.
                        if(HttpMethods.getInstance(SkyDataer.onCore().getContext()).postClientLogdata(list, "base_data_timely")) {
                            // 上报成功
                            return;
                        } else {
                            // 上报失败
                            DBManagerImpl.getInstance("base_data_timely", SkyDataer.onCore().getContext()).
                                    insert(convert.convert(dataClone), SkyDataer.onCore().getContext(), "base_data_timely");
                        }
                    } catch (Exception e) {
                        // Any exception is printed and swallowed, so the event may be lost without
                        // notice to the caller.
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void submitWithPolicy(final BaseEventData data, final int time, final int maxLine) {
            initHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isInterceptByStrategy(data)) {
                        SkyDataer.logger.i("isInterceptByStrategy");
                        return;
                    }

                    if (logPolicy == null) {
                        logPolicy = factory.create(SkyDataer.onCore().getContext());
                        logPolicy.init();
                    }

                    final BaseEventData dataClone = data.create();
                    if (isInterceptLog(data._getProductID())) {
                        SkyDataer.logger.i("InterceptLog:" + dataClone._getProductID());
                        return;
                    }
                    SkyDataer.logger.d("[[---\n创建自定义策略日志:\n" + toJson(dataClone) + "\n---]]");
                    // Same filters as submit, but LogPolicy receives the caller's time and line
                    // limits along with the row.
                    logPolicy.submitWithPolicy(convert.convert(dataClone), time, maxLine);
                }
            });
        }

        /**
         * Lets the LogPolicy source be replaced; the default delegates to LogPolicy.getInstance.
         */
        public interface LogPolicyFactory {
            LogPolicy create(Context context);
        }

        /**
         * BaseEventData -> BaseData
         */
        interface Convert {
            /**
             * Turns an event record into the flat database/network row used by every send path.
             */
            BaseData convert(BaseEventData data);
        }

        /**
         * Json Convert
         */
        static class ConvertImpl implements Convert {
            @Override
            public BaseData convert(BaseEventData data) {
                BaseData baseData = new BaseData();
                // The log id is the MD5 of the record's JSON before the merges below, so merged
                // objects do not change it.
                baseData.setLogid(Md5Util.md5(toJson(data)));
                baseData.setName(data.logData.name);
                baseData.setDid(data.logData.did);
                baseData.setMac(data.logData.mac);
                baseData.setSid(data.logData.sid);
                baseData.setUid(data.logData.uid);
                baseData.setTime(String.valueOf(data.logData.time));
                baseData.setPkg(toJson(data.packageData));
                baseData.setDevice(toJson(data.deviceData));
                //merge object to map if object isn't null
                if (data.getKeepProguardObject() != null) {
                    // The merge writes into the record's own data map, so the converted record
                    // itself is modified.
                    Json.mergeObjectToMap(data.data, data.getKeepProguardObject());
                }
                if (data.getChainLogInfoBean() != null) {
                    Json.mergeObjectToMap(data.data, data.getChainLogInfoBean());
                }

                // Serialized after both merges, so the payload includes the keep-proguard object
                // and chain info.
                baseData.setData(toJson(data.data));
                return baseData;
            }
        }
    }

    /**
     * update EventLevel log
     *
     * @param level
     * @return
     */
    @Override
    public BaseEvent withEventLevel(EventLevel level) {
        // Chooses which user-plan level the strategy filter checks; unset means LEVEL_SIX.
        this.data.setEventLevel(level);
        return this;
    }

    /**
     * update object log
     *
     * @param obj
     * @return
     */
    @Override
    public BaseEvent withObject(IKeepProguard obj) {
        // The object is merged into the data map only at conversion time, not here.
        this.data.setKeepProguardObject(obj);
        return this;
    }

    /**
     * update chain log
     *
     * @param obj
     * @return
     */
    @Override
    public BaseEvent withChain(ChainLogInfoBean obj) {
        this.data.setChainLogInfoBean(obj);
        return this;
    }

    /**
     * update eventID log
     * @param eventID
     * @return
     */
    @Override
    public BaseEvent withEventID(String eventID) {
        // The event ID is shown in the duplicate-drop log message and is part of the hashed JSON.
        this.data._setEventID(eventID);
        return this;
    }

    /**
     * update param log
     *
     * @param key
     * @param value
     * @return
     */
    @Override
    public BaseEvent withParam(String key, String value) {
        // Stored as an extra; the key _occurrence_time is overwritten by preSubmit.
        this.data._putExtra(key, value);
        return this;
    }

    /**
     * update params log
     *
     * @param extras
     * @return
     */
    @Override
    public BaseEvent withParams(Map<String, String> extras) {
        // Adds many extras at once; the same reserved key is overwritten by preSubmit.
        this.data._putExtras(extras);
        return this;
    }

    /**
     * update product id log
     *
     * @param product
     * @return
     */
    @Override
    public BaseEvent withProduct(String product) {
        // Compared against the responsibility blacklist; a match drops the event on every path.
        this.data._setProductID(product);
        return this;
    }

    @Override
    public BaseEvent withLogTimestamp(long timestamp) {
        // Leaving it at -1 lets preSubmit use the wall-clock time at submit.
        this.data._setTimestamp(timestamp);
        return this;
    }

    /**
     *
     * @param occurence 日志发生时机
     * @return
     */
    @Override
    public BaseEvent withLogOccurrenceTime(long occurence) {
        // Leaving it at -1 lets preSubmit use the uptime at submit.
        this.data._setOccurrenceTime(occurence);
        return this;
    }
}
