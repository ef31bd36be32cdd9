package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Sensors Analytics SDK (an analytics service, not served on Maven Central): the
 * calls the app makes. An event gets the super properties, then the dynamic ones, then its own;
 * the track callback may drop it; kept events wait in memory until flush posts them as a JSON
 * array to the collector URL of the start options (flushScheduled: now and every 15 s, the SDK's
 * default flush interval). Profiles are kept in memory.
 */
public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static SensorsDataAPI instance;

    private final SAConfigOptions options;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> pending = new ArrayList<>();
    private final Map<String, Long> timers = new HashMap<>();
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SensorsDataTrackEventCallBack trackEventCallBack;
    private String loginId;
    private boolean logEnabled;

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
        this.logEnabled = options != null && options.log;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        instance = new SensorsDataAPI(options);
    }

    /** Before start, an instance with no collector that keeps nothing. */
    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI(null);
        }
        return instance;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance();
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (options == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            merge(event, superProperties);
            if (dynamicSuperProperties != null) {
                merge(event, dynamicSuperProperties.getDynamicSuperProperties());
            }
            merge(event, properties);
            if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, event)) {
                return;
            }
            JSONObject record = new JSONObject();
            record.put("event", eventName);
            record.put("time", System.currentTimeMillis());
            record.put("distinct_id", loginId == null ? "" : loginId);
            record.put("properties", event);
            pending.add(record);
            if (logEnabled) {
                Log.d(TAG, "track " + record);
            }
        } catch (JSONException e) {
            Log.w(TAG, "track " + eventName, e);
        }
    }

    public synchronized List<JSONObject> getPendingEvents() {
        return new ArrayList<>(pending);
    }

    /** Posts the waiting events to the collector; they are dropped from memory once accepted. */
    public synchronized void flush() {
        if (options == null || options.serverUrl == null || pending.isEmpty()) {
            return;
        }
        final List<JSONObject> batch = new ArrayList<>(pending);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (post(new JSONArray(batch).toString())) {
                    synchronized (SensorsDataAPI.this) {
                        pending.removeAll(batch);
                    }
                }
            }
        });
    }

    public void flushScheduled() {
        sender.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        }, 0, 15, TimeUnit.SECONDS);
    }

    private boolean post(String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(options.serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Log.w(TAG, "flush failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public synchronized void trackTimerStart(String eventName, JSONObject properties) {
        timers.put(eventName, SystemClock.elapsedRealtime());
    }

    /** Tracks the event with event_duration, the seconds since trackTimerStart. */
    public void trackTimerEnd(String eventName, JSONObject properties) {
        Long start;
        synchronized (this) {
            start = timers.remove(eventName);
        }
        JSONObject props = properties == null ? new JSONObject() : properties;
        if (start != null) {
            try {
                props.put("event_duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            } catch (JSONException ignored) {
            }
        }
        track(eventName, props);
    }

    public synchronized void removeTimer(String eventName) {
        timers.remove(eventName);
    }

    public synchronized void clearTrackTimer() {
        timers.clear();
    }

    public void trackInstallation(String eventName, JSONObject properties, boolean disableCallback) {
        track(eventName, properties);
    }

    public void trackFragmentAppViewScreen() {
    }

    public void enableHeatMap() {
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void ignoreView(View view) {
        if (view != null) {
            view.setTag(R_ID_IGNORED, Boolean.TRUE);
        }
    }

    public void setViewProperties(View view, JSONObject properties) {
        if (view != null) {
            view.setTag(R_ID_PROPERTIES, properties);
        }
    }

    // Keys for the view tags above; ids in the framework's range are not used by the app.
    private static final int R_ID_IGNORED = 0x01ff0001;
    private static final int R_ID_PROPERTIES = 0x01ff0002;

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            merge(superProperties, properties);
        } catch (JSONException e) {
            Log.w(TAG, "registerSuperProperties", e);
        }
    }

    public synchronized void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public synchronized void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        trackEventCallBack = callBack;
    }

    public boolean isDataManagerServiceEnable() {
        return options != null && options.dataManagerService;
    }

    public synchronized void login(String loginId, JSONObject properties) {
        this.loginId = loginId;
    }

    public synchronized void profileSet(JSONObject properties) {
        try {
            merge(profile, properties);
        } catch (JSONException e) {
            Log.w(TAG, "profileSet", e);
        }
    }

    public synchronized void profileSet(String key, Object value) {
        try {
            profile.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "profileSet", e);
        }
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        if (properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            profileSetOnce(key, properties.opt(key));
        }
    }

    public synchronized void profileSetOnce(String key, Object value) {
        if (!profile.has(key)) {
            profileSet(key, value);
        }
    }

    public synchronized void profileUnset(String key) {
        profile.remove(key);
    }

    public synchronized void profileDelete() {
        Iterator<String> keys = profile.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    public synchronized JSONObject getProfile() {
        return profile;
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }
}
