/*
 * Fans incoming IPC events out to one static global listener and to per-instance listeners keyed
 * by getCmdClassName and held through weak references. Broadcasts go to the global listener and
 * then to every live registered one. Results and handled commands are routed by class name, and
 * results for the global's own name go to the global listener. A volatile flag tracks the
 * connection, so listeners added after connect get onCmdConnectorInit at once, while
 * dispatchCmdConnectInit notifies all of them on connect.
 */
package com.obbetia.framework.skysdk.ipc.internal;

import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.ipc.SkyApplication;
import com.obbetia.framework.skysdk.ipc.SkyCmdProcessInstance;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SkyIpcReceiver {
    /**
     * Keyed by command class name, so a second listener with the same name replaces the first.
     * Weak references let a listener be collected without removal; its entry stays and is skipped
     * once get returns null.
     */
    private ConcurrentMap<String, WeakReference<SkyApplication.SkyCmdConnectorListener>> listenerMap = new ConcurrentHashMap<>();
    /**
     * Volatile so a connect recorded on one thread is seen by registration calls on another.
     */
    private volatile boolean isIpcConnected = false;

    /**
     * Only sets the flag; unlike dispatchCmdConnectInit it notifies no listener.
     */
    public void onIpcBind() {
        isIpcConnected = true;
    }

    public void onIpcUnBind() {
        isIpcConnected = false;
    }


    /**
     * Static, so it is shared by every receiver instance. It is never null, since it starts as a
     * no-op listener and setGlobalListener ignores null; onResult and onHandler rely on that by
     * calling it without a check.
     */
    private static SkyApplication.SkyCmdConnectorListener globalListener = getDefaultGlobalIpcListener();
    private static final String globalCmdClassName = "global-ipc-receiver";

    /**
     * Throws IllegalArgumentException when the class name is empty, replaces the global listener
     * for all instances, and initializes the new one at once if already connected.
     */
    public void setGlobalListener(SkyApplication.SkyCmdConnectorListener listener) {
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(listener.getCmdClassName())) {
            throw new IllegalArgumentException(
                    "setGlobalListener param SkyCmdConnectorListener, method getCmdClassName cannot return empty.");
        }

        globalListener = listener;

        if (isIpcConnected) {
            globalListener.onCmdConnectorInit();
        }
    }

    public static SkyApplication.SkyCmdConnectorListener getGlobalListener(){
        return globalListener;
    }

    public void addCmdListener(SkyApplication.SkyCmdConnectorListener listener) {
        // The current global listener and null are ignored, so the global never sits in the map.
        if (globalListener == listener || listener == null) {
            return;
        }

        if (TextUtils.isEmpty(listener.getCmdClassName())) {
            throw new IllegalArgumentException(
                    "addCmdListener param SkyCmdConnectorListener, method getCmdClassName cannot return empty.");
        }

        listenerMap.put(listener.getCmdClassName(), new WeakReference<>(listener));

        // Late registrations are initialized immediately, so they do not miss a connect that
        // already happened.
        if (isIpcConnected) {
            listener.onCmdConnectorInit();
        }
    }

    /**
     * Removes by class name, so it also drops a different listener registered under the same name;
     * keys are unique, so the loop stops at the first match.
     */
    public void removeCmdListener(SkyApplication.SkyCmdConnectorListener listener) {
        if (listener == null) {
            return;
        }

        for (String classname : listenerMap.keySet()) {
            if (classname.equals(listener.getCmdClassName())) {
                listenerMap.remove(classname);
                break;
            }
        }
    }

    /**
     * Marks the connection first, then initializes the global listener followed by each live
     * registered listener.
     */
    public void dispatchCmdConnectInit() {
        isIpcConnected = true;

        if (globalListener != null) {
            globalListener.onCmdConnectorInit();
        }

        for (String classname : listenerMap.keySet()) {
            WeakReference<SkyApplication.SkyCmdConnectorListener> mapListener = listenerMap.get(classname);
            if (mapListener != null) {
                SkyApplication.SkyCmdConnectorListener listener = mapListener.get();
                if (listener != null) {
                    listener.onCmdConnectorInit();
                }
            }
        }
    }

    /**
     * Every live listener sees every broadcast regardless of class name, and all onHandler return
     * values are ignored.
     */
    public void onBroadcast(String fromTarget, String cmd, byte[] bytesParam){
        if(SkyCmdProcessInstance.DEBUG) {
            ProxyLog.debug("CCIPC", "onBroadcast, fromtarget=" + fromTarget + ", cmd=" + cmd);
        }
        if (globalListener != null) {
            globalListener.onHandler(fromTarget, cmd, bytesParam);
        }

        for (String classname : listenerMap.keySet()) {
            WeakReference<SkyApplication.SkyCmdConnectorListener> mapListener = listenerMap.get(classname);
            if (mapListener != null) {
                SkyApplication.SkyCmdConnectorListener listener = mapListener.get();
                if (listener != null) {
                    listener.onHandler(fromTarget, cmd, bytesParam);
                }
            }
        }
    }

    /**
     * A result for the global's name goes only to the global listener. Otherwise it goes to the
     * first live listener with a matching name, e.g. classname "player" reaches the listener
     * registered as "player"; with no match it is dropped.
     */
    public void onResult(String classname, String fromtarget, String cmd, byte[] bytesParam) {
        if (!globalListener.getCmdClassName().equals(classname)) {
            for (String key : listenerMap.keySet()) {
                WeakReference<SkyApplication.SkyCmdConnectorListener> mapListener = listenerMap.get(key);
                if (mapListener != null) {
                    SkyApplication.SkyCmdConnectorListener listener = mapListener.get();
                    if (listener != null && listener.getCmdClassName().equals(classname)) {
                        if(SkyCmdProcessInstance.DEBUG){
                            ProxyLog.debug("onResult", "onHandler "+ fromtarget +"; cmd = " + cmd + ", callback to:" + listener);
                        }
                        listener.onResult(fromtarget, cmd, bytesParam);
                        break;
                    }
                }
            }
        } else {
            if(SkyCmdProcessInstance.DEBUG) {
                ProxyLog.debug("CCIPC", "onResult " + fromtarget +"; cmd = " + cmd + ", callback to:" + globalListener);
            }
            globalListener.onResult(fromtarget, cmd, bytesParam);
        }
    }

    /**
     * The global listener always sees the command first and its reply is discarded. The method
     * returns the matching listener's reply, or null when the classname is the global's own name
     * or no live listener matches.
     */
    public byte[] onHandler(String classname, String fromtarget, String cmd, byte[] bytesParam) {
        if(SkyCmdProcessInstance.DEBUG) {
            ProxyLog.debug("CCIPC","onHandler, from=" + fromtarget + "; cmd = " + cmd +", classname="+ classname);
        }

        // 先处理全局下的逻辑
        globalListener.onHandler(fromtarget, cmd, bytesParam);

        // 寻找其他业务下的逻辑处理
        if (!globalListener.getCmdClassName().equals(classname)) {
            for (String key : listenerMap.keySet()) {
                WeakReference<SkyApplication.SkyCmdConnectorListener> mapListener = listenerMap.get(key);
                if (mapListener != null) {
                    SkyApplication.SkyCmdConnectorListener listener = mapListener.get();
                    if (listener != null && listener.getCmdClassName().equals(classname)) {
                        if(SkyCmdProcessInstance.DEBUG) {
                            ProxyLog.debug("CCIPC","onHandler "+ fromtarget +"; cmd = " + cmd +", callback to:" + listener);
                        }

                        return listener.onHandler(fromtarget, cmd, bytesParam);
                    }
                }
            }
        }

        return null;

    }

    /**
     * Ignores results and init, answers every command with an empty array and reports the fixed
     * name "global-ipc-receiver".
     */
    private static SkyApplication.SkyCmdConnectorListener getDefaultGlobalIpcListener() {
        return new SkyApplication.SkyCmdConnectorListener() {
            @Override
            public void onResult(String s, String cmd, byte[] bytes) {

            }

            @Override
            public byte[] onHandler(String source, String cmd, byte[] bytes) {
                return new byte[0];
            }

            @Override
            public void onCmdConnectorInit() {

            }

            @Override
            public String getCmdClassName() {
                return globalCmdClassName;
            }
        };
    }

}
