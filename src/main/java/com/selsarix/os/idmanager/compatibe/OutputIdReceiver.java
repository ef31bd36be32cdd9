/*
 * Both branches only build values and write them to the debug log; nothing is returned or sent. On
 * a high system the log lists every package in the stored aaid map with the device OAID. Otherwise
 * it logs one JSON object for this service's own package from a fresh LowSystemIdProvider.
 */
package com.selsarix.os.idmanager.compatibe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.os.idmanager.core.IdManager;
import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.data.UploadDevInfoBean;
import com.selsarix.os.idmanager.service.db.IdStore;
import com.selsarix.os.idmanager.service.util.IdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the oneid output broadcast by logging the ID set for this app, choosing the high or low
 * system provider by IdManager.isHighSelsarixVersion.
 */
public class OutputIdReceiver extends BroadcastReceiver {
    private static String TAG = "testoneid";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.selsarix.broadcast.oneid.output")) {
            ProxyLog.debug(TAG, "onReceive: " + intent.getAction());
            // Without the application context the providers and IdStore cannot be reached, so the
            // broadcast is ignored.
            if (IdApplication.context == null) {
                return;
            }
            String targetPackage = IdApplication.context.getPackageName();
            if (IdManager.isHighSelsarixVersion) {
                reportAppIds(targetPackage);
            } else {
                reportAppIdsJson(targetPackage);
            }
        }
    }

    /**
     * Iterates every stored aaid, not just targetPackage, and applies the same vaid lookup and
     * skip rule as HighUploadIdProvider.
     */
    private void reportAppIds(String targetPackage) {
        HighSystemIdProvider idProvider = new HighSystemIdProvider();
        String oaid = idProvider.getUdid();
        // Null means the OAID is disabled by setting; "" keeps the field non-null.
        if (oaid == null) {
            oaid = "";
        }
        List<UploadDevInfoBean> list = new ArrayList<>();
        Map<String, String> aaidList = IdStore.getInstance(IdApplication.context).getAllAaids();
        Map<String, String> vaidList = IdStore.getInstance(IdApplication.context).getAllVaids();
        // With no stored aaids nothing is logged.
        if (aaidList == null || aaidList.size() <= 0) {
            return;
        }
        for (Map.Entry<String, String> entry : aaidList.entrySet()) {
            UploadDevInfoBean devInfoBean = new UploadDevInfoBean();
            devInfoBean.appId = entry.getKey();
            devInfoBean.oaId = oaid;
            devInfoBean.aaId = entry.getValue();
            //vaid
            String valId = "";
            if (vaidList != null) {
                valId = vaidList.get(entry.getKey());
            }
            // Falls back to the per-signature property; packages with no vaid from either source
            // are left out of the log.
            if (TextUtils.isEmpty(valId)) {
                String signHashCode = IdUtils.getSignatureHashCode(IdApplication.context, entry.getKey());
                valId = SystemProperties.get("persist.sys.id.vaid_" + signHashCode);
            }
            if (TextUtils.isEmpty(valId)) {
                continue;
            }
            devInfoBean.vaId = valId;
            list.add(devInfoBean);
        }
        ProxyLog.debug(TAG, "onReceive: " + JSON.toJSON(list));
    }

    private void reportAppIdsJson(String targetPackage) {
        // A new instance has empty caches, so getValues reads the aaid preference and vaid
        // property afresh and may create them.
        LowSystemIdProvider idProvider = new LowSystemIdProvider();
        String oaid = idProvider.getUdid();
        if (oaid == null) {
            oaid = "";
        }
        List<String> ids = idProvider.getValues(targetPackage);
        // getValues puts aaid at index 0 and vaid at index 1, so anything other than two entries
        // is not used.
        if (ids == null || ids.size() != 2) {
            return;
        }
        String aaid = ids.get(0);
        String vaid = ids.get(1);
        JSONObject object = new JSONObject();
        try {
            object.put("pkgName", targetPackage);
            object.put("aaid", aaid);
            object.put("vaid", vaid);
            object.put("oaid", oaid);
            ProxyLog.debug(TAG, "onReceive: " + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
