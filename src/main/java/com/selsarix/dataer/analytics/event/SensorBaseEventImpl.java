/*
 * Collects one analytics event's name and properties in a NewBaseEventData through chained with*
 * calls. It then hands that object to the callback from SkyDataer.onCore().getInitCallback() for
 * submitting, timing, login, view tagging and super-property registration. The with* setters only
 * write into the shared data field, so they must run before submit, submitSync or the timer calls
 * that read it. Most actions first check that the core is created, and log an error and return if
 * it is not. Every delegation is skipped when the callback is null, and exceptions inside the try
 * blocks are printed rather than rethrown.
 */
package com.selsarix.dataer.analytics.event;

import android.text.TextUtils;
import android.view.View;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;
import com.selsarix.dataer.analytics.sensor.RefPageInfoManager;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.dataer.api.event.base.IEventLevel;
import com.selsarix.dataer.api.event.base.IKeepProguard;
import com.selsarix.dataer.api.event.base.NewBaseEventData;
import com.selsarix.dataer.tools.Json;
import com.sensorsdata.analytics.android.sdk.EventLevel;

import java.util.Map;

public class SensorBaseEventImpl implements SensorBaseEvent, IEventLevel {

    /**
     * Single mutable event record for this instance. Every with* call adds to it and each
     * delegating method passes this same object, and nothing here clears it, so reusing an
     * instance carries earlier names and extras into later calls.
     */
    NewBaseEventData data = new NewBaseEventData();

    public SensorBaseEventImpl() {
        super();
    }

    private static String toJson(Object event) {
        return Json.toString(event);
    }

    @Override
    public String toString() {
        // Serializes the same data object that submit hands to the callback, which makes it useful
        // for logging the pending event.
        return toJson(data);
    }

    @Override
    public SensorBaseEvent addRefPageParams() {
        try {
            Map<String, Object> map = RefPageInfoManager.getInstance().getMap();
            // A null or empty map is skipped. Any exception from the manager is printed and this
            // is still returned, so a builder chain keeps going.
            if (map != null && map.size() > 0) {
                data._putExtras(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void clearTrackTimer() {
        try {
            // Without a created core, this logs and returns, so the callback's clearTrackTimer is
            // never reached.
            if (!SkyDataer.onCore().isCreated()) {
                ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not clearTrackTimer now!!!!!");
                return;
            }
            if (SkyDataer.onCore().getInitCallback() != null) {
                SkyDataer.onCore().getInitCallback().clearTrackTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Map<String, Object> getRefPageParams() {
        // Stays null if the manager throws, so callers must handle a null result as well as
        // whatever map the manager returns.
        Map<String, Object> map = null;
        try {
            map = RefPageInfoManager.getInstance().getMap();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void ignoreView(View view) {
        try {
            // Unlike the submit and timer methods, ignoreView, login, loginOut and
            // setViewProperties skip the isCreated check and rely only on the null-callback test.
            if (SkyDataer.onCore().getInitCallback() != null) {
                SkyDataer.onCore().getInitCallback().ignoreView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void login(String id) {
        try {
            if (SkyDataer.onCore().getInitCallback() != null) {
                SkyDataer.onCore().getInitCallback().login(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loginOut() {
        try {
            if (SkyDataer.onCore().getInitCallback() != null) {
                SkyDataer.onCore().getInitCallback().loginOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void registerDynamicSuperProperties() {
        try {
            if (!SkyDataer.onCore().isCreated()) {
                ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not clearTrackTimer now!!!!!");
                return;
            }
            if (SkyDataer.onCore().getInitCallback() != null) {
                // Passes the whole event data, including any extras from earlier with* calls, as
                // the source of the properties to register.
                SkyDataer.onCore().getInitCallback().registerDynamicSuperProperties(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerSuperProperties() {
        try {
            if (!SkyDataer.onCore().isCreated()) {
                ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not clearTrackTimer now!!!!!");
                return;
            }
            if (SkyDataer.onCore().getInitCallback() != null) {
                SkyDataer.onCore().getInitCallback().registerSuperProperties(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeTimer() {
        try {
            // The callback receives only data.eventName to pick the timer to remove, so an empty
            // name logs an error and nothing is removed.
            if (TextUtils.isEmpty(data.eventName)) {
                ProxyLog.error("SkyDataer", "please set eventName !!!");
                return;
            }
            if (!SkyDataer.onCore().isCreated()) {
                ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not clearTrackTimer now!!!!!");
                return;
            }
            if (SkyDataer.onCore().getInitCallback() != null) {
                SkyDataer.onCore().getInitCallback().removeTimer(data.eventName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setViewProperties(View view) {
        try {
            if (SkyDataer.onCore().getInitCallback() != null) {
                SkyDataer.onCore().getInitCallback().setViewProperties(view, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submit() {
        // This created check sits outside the try, so an exception thrown by onCore() here reaches
        // the caller, whereas submitSync catches it.
        if (!SkyDataer.onCore().isCreated()) {
            ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not submit now!!!!!");
            return;
        }
        try {
            if (SkyDataer.onCore().getInitCallback() != null) {
                // The name is read at call time and is not checked here, unlike removeTimer and
                // trackInstallation, so an unset name is passed through as it is.
                SkyDataer.onCore().getInitCallback().submit(data.eventName, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitSync() {
        try {
            if (!SkyDataer.onCore().isCreated()) {
                ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not submit now!!!!!");
                return;
            }
            if (SkyDataer.onCore().getInitCallback() != null) {
                // Same delegation as submit, but through the callback's submitSync, with the
                // created check inside the try.
                SkyDataer.onCore().getInitCallback().submitSync(data.eventName, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitWithPolicy(int eventPolicy, int networkPolicy) {

    }

    @Override
    public void trackInstallation(boolean disableCallback) {
        try {
            // Requires an event name just as removeTimer does. disableCallback is passed on
            // unchanged along with the name and the data.
            if (TextUtils.isEmpty(data.eventName)) {
                ProxyLog.error("SkyDataer", "please set eventName !!!");
                return;
            }
            if (!SkyDataer.onCore().isCreated()) {
                ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not clearTrackTimer now!!!!!");
                return;
            }
            if (SkyDataer.onCore().getInitCallback() != null) {
                SkyDataer.onCore().getInitCallback().trackInstallation(data.eventName, data, disableCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackTimerEnd() {
        try {
            if (!SkyDataer.onCore().isCreated()) {
                ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not trackTimerEnd now!!!!!");
                return;
            }
            if (SkyDataer.onCore().getInitCallback() != null) {
                // Neither timer method checks the event name first; both pass whatever
                // data.eventName holds along with the full data.
                SkyDataer.onCore().getInitCallback().trackTimerEnd(data.eventName, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void trackTimerStart() {
        try {
            if (!SkyDataer.onCore().isCreated()) {
                ProxyLog.error("SkyDataer", "SkyDataer.onCore() is not created!!  can not trackTimerStart now!!!!!");
                return;
            }
            if (SkyDataer.onCore().getInitCallback() != null) {
                SkyDataer.onCore().getInitCallback().trackTimerStart(data.eventName, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SensorBaseEvent withProduct(String productId) {
        // Stored as an extra under the key productId rather than in a dedicated field of the data.
        data._putExtra("productId", productId);
        return this;
    }

    @Override
    public SensorBaseEvent withEventID(String eventId) {
        // The event ID becomes data.eventName, the name that submit, the timer methods,
        // removeTimer and trackInstallation pass to the callback.
        data.setEventName(eventId);
        return this;
    }

    @Override
    public SensorBaseEvent withEventLevel(EventLevel eventLevel) {
        // Stores eventLevel.getLevel() under the key level. A null eventLevel throws here, since
        // this setter has no try.
        data._putExtra("level", eventLevel.getLevel());
        return this;
    }

    @Override
    public SensorBaseEvent withEventType(String eventType) {
        data._putExtra("coo_event_type", eventType);
        return this;
    }


    @Override
    public SensorBaseEvent withChain(ChainLogInfoBean object) {
        // Chain info and the kept object go through dedicated setters on the data, not into the
        // extras map.
        data.setChainLogInfoBean(object);
        return this;
    }

    @Override
    public SensorBaseEvent withObject(IKeepProguard keepProguard) {
        data.setKeepProguard(keepProguard);
        return this;
    }

    @Override
    public SensorBaseEvent withParam(String key, Object value) {
        data._putExtra(key, value);
        return this;
    }

    @Override
    public SensorBaseEvent withParams(Map<String, Object> map) {
        // Adds the entries of the map through _putExtras with no null or empty check, unlike
        // addRefPageParams.
        data._putExtras(map);
        return this;
    }
}
