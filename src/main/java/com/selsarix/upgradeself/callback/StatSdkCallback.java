/*
 * Turns upgrade lifecycle callbacks into named stat events. Each reporting method writes the
 * event's url, reason or click id onto the stat DTO from the UpgradeSelfManager singleton. It then
 * builds a parameter map from that DTO with StatParamsBuilder and hands the map to the manager's
 * updateDispatcher.onStatEvent. Check-result, dialog-show and dialog-click events are sent without
 * a gate, while download and install events go out only when UpgradeControl.logStat approves them.
 * Dismiss, download-dialog, floating-view and progress callbacks only write a debug log.
 */
package com.selsarix.upgradeself.callback;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.upgradeself.sdk.UpgradeSelfManager;
import com.selsarix.upgradeself.util.StatParamsBuilder;
import com.selsarix.upgradeself.util.UpgradeControl;

import java.util.Map;

public class StatSdkCallback implements AppUpgradeCallback {
    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onCheckResult(boolean checkSuccess, boolean hasUpgrade, String reason) {
        ProxyLog.debug("StatSdkCallback", "onUgradeInfo...   hasUpgrade = " + hasUpgrade + " , appUpgradeInfo = " + reason);
        // The reason is put on the stat DTO before the build so the params can carry it. If
        // StatParamsBuilder.build throws IllegalAccessException, the stack trace is printed and no
        // event is sent.
        try {
            UpgradeSelfManager.getInstance().getStatDto().reason = reason;
            UpgradeSelfManager.getInstance().updateDispatcher.onStatEvent("UpSdkCheckUpgradeInfo", StatParamsBuilder.build(UpgradeSelfManager.getInstance().getStatDto()));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onUpgradeDialogShow() {
        ProxyLog.debug("StatSdkCallback", "onUgradeDialogShow...");
        try {
            // No field is set here, so the params hold whatever values the DTO returned by
            // getStatDto already has.
            UpgradeSelfManager.getInstance().updateDispatcher.onStatEvent("UpSdkUpgradeDialogShow", StatParamsBuilder.build(UpgradeSelfManager.getInstance().getStatDto()));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onUpgradeDialogClick(int btnId) {
        ProxyLog.debug("StatSdkCallback", "onUgradeDialogClick... btnId = " + btnId);
        try {
            // click_id is written before the build so the button id is part of this event's
            // params.
            UpgradeSelfManager.getInstance().getStatDto().click_id = btnId;
            UpgradeSelfManager.getInstance().updateDispatcher.onStatEvent("UpSdkUpgradeDialogClick", StatParamsBuilder.build(UpgradeSelfManager.getInstance().getStatDto()));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onUpgradeDialogDismiss() {
        // Dismiss is logged but produces no stat event.
        ProxyLog.debug("StatSdkCallback", "onUgradeDialogDismiss...");
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onDownloadDialogShow() {
        ProxyLog.debug("StatSdkCallback", "onDownloadDialogShow...");
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onDownloadDialogDismiss() {
        ProxyLog.debug("StatSdkCallback", "onDownloadDiglogDismiss...");
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onFloatDownloadViewAdd() {
        ProxyLog.debug("StatSdkCallback", "onFloatDownloadViewAdd...");
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onFloatDownloadViewRemove() {
        ProxyLog.debug("StatSdkCallback", "onFloatDownloadViewRemove...");
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onDownloadStart(String url) {
        ProxyLog.debug("StatSdkCallback", "onDownloadStart... path =" + url);
        try {
            UpgradeSelfManager.getInstance().getStatDto().url = url;
            // The map is built once and used for both the UpgradeControl.logStat check and the
            // dispatch, so both see the same params. A false result from logStat drops the event
            // without any log.
            Map<String, Object> parmMap = StatParamsBuilder.build(UpgradeSelfManager.getInstance().getStatDto());
            if (UpgradeControl.logStat("UpSdkUpgradeDownloadStart", parmMap)) {
                UpgradeSelfManager.getInstance().updateDispatcher.onStatEvent("UpSdkUpgradeDownloadStart", parmMap);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onDownloadProcess(int percent) {
        // Progress is only logged and never reported, so per-percent updates produce no stat
        // events.
        ProxyLog.debug("StatSdkCallback", "onDownloadProcess... percent =" + percent);
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onDownloadFinish(boolean downloadSuccess, String url, String reason) {
        ProxyLog.debug("StatSdkCallback", "onDownloadFinish... isSuccess =" + downloadSuccess + " , path = " + url + " ,reason = " + reason);
        try {
            // Both url and reason are overwritten from the arguments, replacing any reason that
            // onCheckResult left on the DTO.
            UpgradeSelfManager.getInstance().getStatDto().url = url;
            UpgradeSelfManager.getInstance().getStatDto().reason = reason;
            Map<String, Object> parmMap = StatParamsBuilder.build(UpgradeSelfManager.getInstance().getStatDto());
            if (UpgradeControl.logStat("UpSdkUpgradeDownloadFinish", parmMap)) {
                UpgradeSelfManager.getInstance().updateDispatcher.onStatEvent("UpSdkUpgradeDownloadFinish", parmMap);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onInstallStart(String url) {
        ProxyLog.debug("StatSdkCallback", "onInstallStart... path =" + url);
        try {
            // Install start uses the same gate as download start, under its own event name.
            UpgradeSelfManager.getInstance().getStatDto().url = url;
            Map<String, Object> parmMap = StatParamsBuilder.build(UpgradeSelfManager.getInstance().getStatDto());
            if (UpgradeControl.logStat("UpSdkUpgradeInstallStart", parmMap)) {
                UpgradeSelfManager.getInstance().updateDispatcher.onStatEvent("UpSdkUpgradeInstallStart", parmMap);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override // com.selsarix.upgradeself.callback.AppUpgradeCallback
    public void onInstallFinish(boolean installSuccess, String url, String reason) {
        ProxyLog.debug("StatSdkCallback", "onInstallFinish... isSuccess =" + installSuccess + " , path = " + url + " ,reason = " + reason);
        try {
            // Install finish follows the onDownloadFinish pattern: url and reason overwrite the
            // DTO before the gated report.
            UpgradeSelfManager.getInstance().getStatDto().url = url;
            UpgradeSelfManager.getInstance().getStatDto().reason = reason;
            Map<String, Object> parmMap = StatParamsBuilder.build(UpgradeSelfManager.getInstance().getStatDto());
            if (UpgradeControl.logStat("UpSdkUpgradeInstallFinish", parmMap)) {
                UpgradeSelfManager.getInstance().updateDispatcher.onStatEvent("UpSdkUpgradeInstallFinish", parmMap);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
