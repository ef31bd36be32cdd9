/*
 * Builds the upload payload as one UploadDevInfoBean per package in the stored aaid map.
 * Device-wide values come from a lazily created HighSystemIdProvider and SharedPreferences, the
 * per-package vaid comes from the vaid map or a signature-based system property, and device fields
 * come from static values in UploadIdManager.
 */
package com.selsarix.os.idmanager.compatibe;

import android.os.SystemProperties;
import android.text.TextUtils;

import com.selsarix.os.idmanager.core.IdInfoSource;
import com.selsarix.os.idmanager.core.UploadInfoProvider;
import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.data.UploadDevInfoBean;
import com.selsarix.os.idmanager.service.db.IdStore;
import com.selsarix.os.idmanager.service.util.IdLogger;
import com.selsarix.os.idmanager.service.util.IdUtils;
import com.selsarix.os.idmanager.service.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HighUploadIdProvider implements UploadInfoProvider {
    private static String TAG = "HighUploadId";
    private IdInfoSource idProvider;

    @Override
    public List<UploadDevInfoBean> getUploadDevInfos() {
        // Created on first use and reused by later calls on this instance.
        if (idProvider == null) {
            idProvider = new HighSystemIdProvider();
        }
        String udId = idProvider.getCudid();
        // No value under "key_udid" returns null rather than an empty list, so callers can tell
        // that nothing was attempted.
        if (TextUtils.isEmpty(udId)) {
            IdLogger.logDebug(TAG, "getAllAppIds: udid is null,return");
            return null;
        }
        String serviceId = SpUtils.getString2(IdApplication.context, "key_sid");
        String cudId = idProvider.getSid();
        // A disabled OAID gives null; it is replaced with "" so the records are still built.
        String oaid = idProvider.getUdid();
        if (TextUtils.isEmpty(oaid)) {
            IdLogger.logDebug(TAG, "getAllAppIds: User disables the oaid switch");
            oaid = "";
        }

        List<UploadDevInfoBean> list = new ArrayList<>();
        Map<String, String> aaidList = IdStore.getInstance(IdApplication.context).getAllAaids();
        Map<String, String> vaidList = IdStore.getInstance(IdApplication.context).getAllVaids();
        // No stored aaids gives an empty list, not null.
        if (aaidList == null || aaidList.size() <= 0) {
            return list;
        }
        for (Map.Entry<String, String> entry : aaidList.entrySet()) {
            UploadDevInfoBean devInfoBean = new UploadDevInfoBean();
            devInfoBean.udId = udId;
            devInfoBean.cudId = cudId;
            devInfoBean.serviceId = serviceId;
            devInfoBean.oaId = oaid;
            devInfoBean.aaId = entry.getValue();
            //vaid
            String valId = "";
            if (vaidList != null) {
                valId = vaidList.get(entry.getKey());
            }
            // Fallback to the property LowSystemIdProvider writes; a package with neither vaid
            // source is skipped.
            if (TextUtils.isEmpty(valId)) {
                String signHashCode = IdUtils.getSignatureHashCode(IdApplication.context, entry.getKey());
                valId = SystemProperties.get("persist.sys.id.vaid_" + signHashCode);
            }
            if (TextUtils.isEmpty(valId)) {
                continue;
            }
            devInfoBean.vaId = valId;

            devInfoBean.devType = UploadIdManager.deviceType;
            devInfoBean.chip = UploadIdManager.chip;
            devInfoBean.model = UploadIdManager.model;
            devInfoBean.screenSize = UploadIdManager.screenSize;
            // 1 when UploadIdManager.ccos is set, otherwise 2.
            devInfoBean.sourceType = UploadIdManager.ccos ? 1 : 2;
            devInfoBean.appId = entry.getKey();
            list.add(devInfoBean);
        }
        return list;
    }
}
