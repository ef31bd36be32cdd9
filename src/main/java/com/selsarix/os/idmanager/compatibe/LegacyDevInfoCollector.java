/*
 * Builds the single device-id record that is uploaded when ids live in older storage. The udid,
 * cudid and service id come from persistent system properties, the aaid from shared preferences,
 * and the vaid from a property keyed by this package's signature hash. It returns null when there
 * is no udid, or when both aaid and vaid are empty, and the uploader treats that as nothing to
 * send. The device fields are copied from the statics that UploadIdManager's constructor fills, so
 * that constructor must have run first.
 */
package com.selsarix.os.idmanager.compatibe;

import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsarix.os.idmanager.core.UploadInfoProvider;
import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.data.UploadDevInfoBean;
import com.selsarix.os.idmanager.service.util.IdLogger;
import com.selsarix.os.idmanager.service.util.IdUtils;
import com.selsarix.os.idmanager.service.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 对低版本的app或者设备进行变更信息的采集
 */
public class LegacyDevInfoCollector implements UploadInfoProvider {

    private static String TAG = "LowUploadId";

    @Override
    public List<UploadDevInfoBean> getUploadDevInfos() {
        // Without a udid there is no identity to report, so the method returns null rather than an
        // empty list.
        String udid = SystemProperties.get("persist.sys.id.udid");
        if(TextUtils.isEmpty(udid)){
            IdLogger.logDebug(TAG, "getAllAppIds: udid is null,return");
            return null;
        }
        String appId = IdApplication.context.getPackageName();
        String sign = IdUtils.getSignatureHashCode(IdApplication.context, appId);
        IdLogger.logDebug(TAG, "getAllAppIds: " + appId + " , " + sign);

        // 低版本从sp里面读aaid, 从properties里面读vaid
        String aaid = SpUtils.getString2(IdApplication.context, "key_id_aaid");
        // The property name ends with the signature hash: a hash "abc" reads
        // persist.sys.id.vaid_abc.
        String vaid = SystemProperties.get("persist.sys.id.vaid_" + sign);
        if(TextUtils.isEmpty(aaid) && TextUtils.isEmpty(vaid)){
            IdLogger.logDebug(TAG, "getAllAppIds: aaid vaid both ids are null\uff0creturn");
            return null;
        }

        String cudid = SystemProperties.get("persist.sys.id.cudid");
        String sid = SystemProperties.get("persist.sys.id.sid");
        String oaid = null;
        // The setting defaults to 1, so a missing entry counts as enabled, and only an explicit 0
        // skips reading the oaid.
        boolean oaidEnable = Settings.System.getInt(IdApplication.context.getContentResolver(),
                "allow_oaid_used", 1) != 0;
        if (oaidEnable) {
            oaid = SystemProperties.get("persist.sys.id.oaid");
        }

        // This branch is also reached when the switch is on but the property is unset; either way
        // the bean gets "" and never null.
        if(TextUtils.isEmpty(oaid)){
            IdLogger.logDebug(TAG, "getAllAppIds: User disables the oaid switch");
            oaid = "";
        }

        List<UploadDevInfoBean> lowSystemIdList = new ArrayList<>();
        UploadDevInfoBean lowSystemIdBean = new UploadDevInfoBean();
        lowSystemIdBean.udId = udid;
        lowSystemIdBean.cudId = cudid;
        lowSystemIdBean.serviceId = sid;
        lowSystemIdBean.oaId = oaid;
        lowSystemIdBean.aaId = aaid;
        lowSystemIdBean.vaId = vaid;
        lowSystemIdBean.devType = UploadIdManager.deviceType;
        lowSystemIdBean.chip = UploadIdManager.chip;
        lowSystemIdBean.model = UploadIdManager.model;
        lowSystemIdBean.screenSize = UploadIdManager.screenSize;
        // 1 when the system reports CCOS, 2 otherwise.
        lowSystemIdBean.sourceType = UploadIdManager.ccos ? 1 : 2;
        lowSystemIdBean.appId = appId;
        lowSystemIdList.add(lowSystemIdBean);

        IdLogger.logDebug(TAG, "getAllAppIds: " + JSON.toJSONString(lowSystemIdList));
        return lowSystemIdList;
    }

}
