/*
 * Fans upgrade lifecycle and stat events out to registered listeners. Two static LinkedHashMaps,
 * keyed by each listener's hashCode, hold the lifecycle listeners and the stat listeners. Each
 * AppUpgradeCallback method returns early when the lifecycle map is empty and otherwise calls the
 * same method on each listener in turn. onStatEvent does the same with the stat map. Because the
 * maps are static, all instances share them, and constructing a dispatcher swaps both for empty
 * maps. Any listeners added through an earlier instance are therefore lost.
 */
package com.selsarix.upgradeself.callback;

import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.util.UpgradeControl;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpgradeCallbackDispatcher implements AppUpgradeCallback, AppUpgradeStatCallback {
    /**
     * This map is keyed by hashCode, so two distinct listeners whose hashCodes collide count as
     * one, and only the first one added is kept.
     */
    protected static Map<Integer, AppUpgradeCallback> upgradeCallbacks;
    /**
     * Uses the same keying and sharing as upgradeCallbacks, for analytics listeners.
     */
    protected static Map<Integer, AppUpgradeStatCallback> statCallbacks;

    public void addUpgradeCallback(AppUpgradeCallback appUpgradeCallback) {
        ProxyLog.debug("DefaultCallback", "addAppUpgradeObserver... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size());
        // Null and already-present keys are ignored, so adding the same listener twice is a no-op
        // and it is still called once per event.
        if (appUpgradeCallback != null && !upgradeCallbacks.containsKey(Integer.valueOf(appUpgradeCallback.hashCode()))) {
            upgradeCallbacks.put(Integer.valueOf(appUpgradeCallback.hashCode()), appUpgradeCallback);
        }
    }

    public void addStatCallback(AppUpgradeStatCallback appUpgradeStatCallback) {
        ProxyLog.debug("DefaultCallback", "addAppUpgradeObserver... mAppUpgradeStatCallbackMapWeak.size = " + statCallbacks.size());
        // The same rule applies here: null, or a listener whose hashCode is already present, is
        // skipped.
        if (appUpgradeStatCallback != null && !statCallbacks.containsKey(Integer.valueOf(appUpgradeStatCallback.hashCode()))) {
            statCallbacks.put(Integer.valueOf(appUpgradeStatCallback.hashCode()), appUpgradeStatCallback);
        }
    }

    /**
     * Drops a listener added by addStatCallback (found by its hashCode, as added), so a closed
     * screen is no longer held or called.
     */
    public void removeStatCallback(AppUpgradeStatCallback appUpgradeStatCallback) {
        if (appUpgradeStatCallback != null) {
            // Removal goes by hashCode alone, so a different object with the same hashCode removes
            // the registered entry too.
            statCallbacks.remove(Integer.valueOf(appUpgradeStatCallback.hashCode()));
        }
    }

    // Every new instance resets the shared callback registries
    public UpgradeCallbackDispatcher() {
        // LinkedHashMap keeps insertion order, which becomes the order in which listeners are
        // called.
        upgradeCallbacks = new LinkedHashMap<>();
        statCallbacks = new LinkedHashMap<>();
    }

    @Override
    public void onCheckResult(boolean checkSuccess, boolean hasUpgrade, String reason) {
        ProxyLog.debug("DefaultCallback", "onUgradeInfo... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size() + " ,hasUpgrade = " + hasUpgrade + " ,appUpgradeInfo = " + reason);
        // The size check only skips the loop; the debug line above is written even when there are
        // no listeners.
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        // Only the check result is throttled. When UpgradeControl.checkCallbackInterval returns
        // false, the result is logged and no listener hears it, while the other events below have
        // no such check.
        if (UpgradeControl.checkCallbackInterval()) {
            // If a listener adds a new callback or removes one from inside this loop, the map
            // changes during iteration and the LinkedHashMap iterator throws
            // ConcurrentModificationException.
            for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    entry.getValue().onCheckResult(checkSuccess, hasUpgrade, reason);
                }
            }
        } else {
            ProxyLog.debug("DefaultCallback", "onUgradeInfo...  checkCallbackIntervalTime is false , so return!!!");
        }
    }

    @Override
    public void onUpgradeDialogShow() {
        ProxyLog.debug("DefaultCallback", "onUgradeDialogShow... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size());
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        // Listeners run one after another on the caller's thread. An exception from one of them
        // ends the loop, so later listeners miss the event.
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onUpgradeDialogShow();
            }
        }
    }

    @Override
    public void onUpgradeDialogClick(int btnId) {
        ProxyLog.debug("DefaultCallback", "onUgradeDialogClick... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size());
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        // btnId is passed through unchanged; the dispatcher does not interpret it.
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onUpgradeDialogClick(btnId);
            }
        }
    }

    @Override
    public void onUpgradeDialogDismiss() {
        ProxyLog.debug("DefaultCallback", "onUgradeDialogDismiss... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size());
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onUpgradeDialogDismiss();
            }
        }
    }

    @Override
    public void onDownloadDialogShow() {
        ProxyLog.debug("DefaultCallback", "onDownloadDialogShow... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size());
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onDownloadDialogShow();
            }
        }
    }

    @Override
    public void onDownloadDialogDismiss() {
        ProxyLog.debug("DefaultCallback", "onDownloadDiglogDismiss... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size());
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onDownloadDialogDismiss();
            }
        }
    }

    @Override
    public void onFloatDownloadViewAdd() {
        ProxyLog.debug("DefaultCallback", "onFloatDownloadViewAdd... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size());
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onFloatDownloadViewAdd();
            }
        }
    }

    @Override
    public void onFloatDownloadViewRemove() {
        ProxyLog.debug("DefaultCallback", "onFloatDownloadViewRemove... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size());
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onFloatDownloadViewRemove();
            }
        }
    }

    @Override
    public void onDownloadStart(String url) {
        ProxyLog.debug("DefaultCallback", "onDownloadStart... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size() + " ,path = " + url);
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        // The url is forwarded as given, even null; only onStatEvent rejects empty input.
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onDownloadStart(url);
            }
        }
    }

    @Override
    public void onDownloadProcess(int percent) {
        ProxyLog.debug("DefaultCallback", "onDownloadProcess... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size() + " percent = " + percent);
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                // Called for each progress value that arrives, with no throttling here, unlike
                // onCheckResult.
                entry.getValue().onDownloadProcess(percent);
            }
        }
    }

    @Override
    public void onDownloadFinish(boolean downloadSuccess, String path, String reason) {
        ProxyLog.debug("DefaultCallback", "onDownloadFinish... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size() + " ,isSuccess = " + downloadSuccess + " ,path = " + path + " ,reason = " + reason);
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onDownloadFinish(downloadSuccess, path, reason);
            }
        }
    }

    @Override
    public void onInstallStart(String url) {
        ProxyLog.debug("DefaultCallback", "onInstallStart... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size() + " , path = " + url);
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        // Install start carries only the url; success and reason arrive later through
        // onInstallFinish.
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onInstallStart(url);
            }
        }
    }

    @Override
    public void onInstallFinish(boolean installSuccess, String url, String reason) {
        ProxyLog.debug("DefaultCallback", "onInstallFinish... mAppUpgradeCallbackMapWeak.size = " + upgradeCallbacks.size() + " ,isSuccess = " + installSuccess + " ,path = " + url + " ,reason = " + reason);
        if (upgradeCallbacks.size() <= 0) {
            return;
        }
        for (Map.Entry<Integer, AppUpgradeCallback> entry : upgradeCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onInstallFinish(installSuccess, url, reason);
            }
        }
    }

    @Override
    public void onStatEvent(String eventName, Map<String, Object> eventParams) {
        ProxyLog.debug("DefaultCallback", "onStatEvent... mAppUpgradeStatCallbackMapWeak.size = " + statCallbacks.size() + " ,eventName = " + eventName + " , eventParams = " + eventParams);
        // An empty or null event name, or a null parameter map, drops the event before any stat
        // listener sees it. The same map instance goes to every listener, so a listener that
        // changes it affects the listeners called after it.
        if (statCallbacks.size() <= 0 || TextUtils.isEmpty(eventName) || eventParams == null) {
            return;
        }
        for (Map.Entry<Integer, AppUpgradeStatCallback> entry : statCallbacks.entrySet()) {
            if (entry != null && entry.getValue() != null) {
                entry.getValue().onStatEvent(eventName, eventParams);
            }
        }
    }

}
