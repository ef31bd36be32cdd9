/*
 * Keeps identifiers in system properties and SharedPreferences instead of encrypted database
 * records. The OAID lives in persist.sys.id.oaid and is generated when empty. The aaid is stored
 * under the single preference key "key_id_aaid", so it is one value for all packages. The vaid is
 * stored per signature hash code in "persist.sys.id.vaid_" plus that code. The cached fields
 * belong to each instance. A newly created aaid or vaid schedules an upload only while
 * persist.sys.id.udid is non-empty.
 */
package com.selsarix.os.idmanager.compatibe;

import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import com.selsarix.os.idmanager.core.IdInfoSource;
import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.util.IdLogger;
import com.selsarix.os.idmanager.service.util.IdUtils;
import com.selsarix.os.idmanager.service.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class LowSystemIdProvider implements IdInfoSource {
    private String cachedAaid;
    private String cachedVaid;
    /**
     * The signature hash code whose vaid cachedVaid holds; getVaid reuses cachedVaid only when the
     * codes match.
     */
    private String cachedVaidSign;
    private List<String> ids = new ArrayList<>();

    @Override
    public synchronized String getUdid() {
        if (Settings.System.getInt(IdApplication.context.getContentResolver(),
                "allow_oaid_used", 1) == 0) {
            IdLogger.logDebug("LowSystemTool", "getOAID: allow_oaid_used is 0.");
            return null;
        }
        // An empty property means no OAID yet; the generated value is written back, so later calls
        // and new instances read the same one.
        String oaid = SystemProperties.get("persist.sys.id.oaid");
        if (TextUtils.isEmpty(oaid)) {
            oaid = IdUtils.generateRandomUdid();
            SystemProperties.set("persist.sys.id.oaid", oaid);
        }

        return oaid;
    }

    @Override
    public void clearCache() {
        // Clears only the OAID property; the aaid preference and vaid properties stay.
        SystemProperties.set("persist.sys.id.oaid", "");
    }

    /**
     * The cached values are reused across packages; once set, the same aaid comes back for any
     * target, and the same vaid for any target with the same signature. The returned list is the
     * shared field, so it is overwritten on the next call.
     */
    @Override
    public List<String> getValues(String targetPackage) {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.clear();
        // Results are stored in the cache fields, so later calls on this instance see them through
        // getAaid and getVaid.
        cachedAaid = getAaid(targetPackage);
        cachedVaid = getVaid(targetPackage);

        ids.add(cachedAaid);
        ids.add(cachedVaid);
        return ids;
    }

    @Override
    public String getCudid() {
        // getCudid reads persist.sys.id.udid, getSid reads persist.sys.id.cudid and getMac reads
        // persist.sys.id.sid.
        return SystemProperties.get("persist.sys.id.udid");
    }

    @Override
    public String getSid() {
        return SystemProperties.get("persist.sys.id.cudid");
    }

    @Override
    public String getMac() {
        return SystemProperties.get("persist.sys.id.sid");
    }

    private String getAaid(String pkgName) {
        if (pkgName == null) {
            return null;
        }
        if (!TextUtils.isEmpty(cachedAaid)) {
            return cachedAaid;
        }
        // The preference key has no package part, so the aaid generated for the first package is
        // returned for every later package, even on new instances.
        String aaid = SpUtils.getString2(IdApplication.context, "key_id_aaid");
        if (TextUtils.isEmpty(aaid)) {
            IdLogger.logDebug("LowSystemTool", "getAAID: not exist, create... " + pkgName);
            aaid = IdUtils.generateUdidWithExtras(pkgName, IdUtils.getAppUid(IdApplication.context, pkgName));
            SpUtils.putString(IdApplication.context, "key_id_aaid", aaid);
            // When persist.sys.id.udid is still empty, no upload is scheduled here.
            if (!TextUtils.isEmpty(SystemProperties.get("persist.sys.id.udid"))) {
                UploadIdManager.getInstance().scheduleUpload();
            }
        }
        return aaid;
    }

    private String getVaid(String targetPackage) {
        if (targetPackage == null) {
            return null;
        }
        String signHashCode = IdUtils.getSignatureHashCode(IdApplication.context, targetPackage);
        IdLogger.logDebug("LowSystemTool", "getVAID: " + targetPackage + " , " + signHashCode);
        if (TextUtils.isEmpty(signHashCode)) {
            IdLogger.logInfo("LowSystemTool", "Can not get sign info for " + targetPackage);
            return null;
        }
        if (!TextUtils.isEmpty(cachedVaid) && signHashCode.equals(cachedVaidSign)) {
            return cachedVaid;
        }
        // The code is recorded before the lookup; getValues then stores the returned vaid in
        // cachedVaid, so the pair stays consistent.
        cachedVaidSign = signHashCode;
        String vaidProp = SystemProperties.get("persist.sys.id.vaid_" + signHashCode);
        String vaid = "";
        if (!TextUtils.isEmpty(vaidProp)) {
            IdLogger.logDebug("LowSystemTool", "getVAID: exist: " + targetPackage);
            return vaidProp;
        } else {
            IdLogger.logDebug("LowSystemTool", "getVAID: not exist, create... " + targetPackage);
            // The vaid is salted with the full signature hash but stored under the shorter hash
            // code, so all packages with that signature share it.
            vaid = IdUtils.generateUdidWithSalt(IdUtils.getSignatureHash(IdApplication.context, targetPackage));
            SystemProperties.set("persist.sys.id.vaid_" + signHashCode, vaid);
            if (!TextUtils.isEmpty(SystemProperties.get("persist.sys.id.udid"))) {
                UploadIdManager.getInstance().scheduleUpload();
            }
        }

        return vaid;
    }

}
