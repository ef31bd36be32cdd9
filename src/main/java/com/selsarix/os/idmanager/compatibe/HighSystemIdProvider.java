/*
 * Supplies the device-wide OAID and per-package aaid/vaid pairs, keeping each value encrypted in
 * IdStore as data plus key plus IV. getUdid honours the "allow_oaid_used" setting, then returns a
 * static cached OAID or has loadOaid decrypt the stored record or generate, encrypt and save a new
 * one. getValues returns [aaid, vaid] for a package and caches pairs in the static idCache, which
 * all instances share. getVaid checks a system property named by signature hash code, then a
 * record by package, then a record by signature hash, so packages with the same signature can
 * share one vaid. Each newly saved id schedules an upload through UploadIdManager.
 */
package com.selsarix.os.idmanager.compatibe;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import com.selsarix.os.idmanager.core.IdInfoSource;
import com.selsarix.os.idmanager.service.IdApplication;
import com.selsarix.os.idmanager.service.crypto.Decryptor;
import com.selsarix.os.idmanager.service.crypto.Encryptor;
import com.selsarix.os.idmanager.service.db.IdRecord;
import com.selsarix.os.idmanager.service.db.IdStore;
import com.selsarix.os.idmanager.service.util.IdLogger;
import com.selsarix.os.idmanager.service.util.IdUtils;
import com.selsarix.os.idmanager.service.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HighSystemIdProvider implements IdInfoSource {
    /**
     * Static, so every instance shares it; null or empty makes the next getUdid call loadOaid, and
     * clearCache resets it.
     */
    private static String cachedOaid;
    /**
     * Static list that getValues refills and returns on a cache miss, so a list returned earlier
     * has its contents replaced by the next miss.
     */
    private final static List<String> pairBuffer = new ArrayList<>();
    /**
     * Maps a package name to its own two-element copy [aaid, vaid]; access locks on the map itself
     * because removePkgData and clearAllData do not hold the instance lock.
     */
    private final static Map<String, List<String>> idCache = new HashMap<>();

    @Override
    public synchronized String getUdid() {
        // The setting defaults to 1 when absent, so only an explicit 0 disables the OAID; the
        // check runs before the cache, so a cached value is hidden too.
        if (Settings.System.getInt(IdApplication.context.getContentResolver(),
                "allow_oaid_used", 1) == 0) {
            IdLogger.logDebug("HighSystemTool", "getOAID: allow_oaid_used is 0.");
            return null;
        }
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        }
        cachedOaid = loadOaid(IdApplication.context);
        return cachedOaid;
    }

    @Override
    public synchronized void clearCache() {
        cachedOaid = null;
        // Deleting the stored record makes the next loadOaid generate a new OAID instead of
        // decrypting the old one.
        if (IdStore.getInstance(IdApplication.context).getOaidRecord() != null) {
            IdStore.getInstance(IdApplication.context).deleteOaid();
        }

    }

    @Override
    public synchronized List<String> getValues(String targetPackage) {
        synchronized (idCache) {
            // A hit returns the cached list object itself; the log line only runs when it holds
            // exactly two entries.
            if (idCache.containsKey(targetPackage)) {
                List<String> list = idCache.get(targetPackage);
                if (list != null && list.size() == 2) {
                    IdLogger.logDebug("HighSystemTool", "getAppId: aaid:" + list.get(0) + ", vaid:" + list.get(1) + ", pkg:"
                            + targetPackage);
                }
                return list;
            }
        }
        // Order matters: callers read index 0 as aaid and index 1 as vaid.
        pairBuffer.clear();
        String aaid = getAaid(targetPackage);
        String vaid = getVaid(targetPackage);
        pairBuffer.add(aaid);
        pairBuffer.add(vaid);
        // A null or empty aaid or vaid leaves the package uncached, so the next call looks both up
        // again.
        if (!TextUtils.isEmpty(aaid) && !TextUtils.isEmpty(vaid)) {
            List<String> list = new ArrayList<>();
            // The copy keeps the cached entry intact when pairBuffer is cleared on a later miss.
            list.addAll(pairBuffer);
            idCache.put(targetPackage, list);
        }
        return pairBuffer;
    }

    @Override
    public synchronized String getCudid() {
        // Reads SharedPreferences key "key_udid"; getSid reads "key_cudid" and getMac reads
        // "key_sid".
        return SpUtils.getString2(IdApplication.context, "key_udid");
    }

    @Override
    public synchronized String getSid() {
        return SpUtils.getString2(IdApplication.context, "key_cudid");
    }

    @Override
    public synchronized String getMac() {
        return SpUtils.getString2(IdApplication.context, "key_sid");
    }

    /**
     * OAID 生成
     *
     * @return oaid
     */
    private String loadOaid(Context context) {
        IdRecord idRecord = IdStore.getInstance(context).getOaidRecord();
        if (idRecord != null) {
            try {
                // A decrypt failure returns null and leaves the record, so getUdid tries again on
                // its next call.
                String oaid = Decryptor.getInstance().decrypt(idRecord.getEncryptedData(), idRecord.getKey(),
                        idRecord.getIv());
                return oaid;
            } catch (Exception e) {
                IdLogger.logError("HighSystemTool", "decryptData() called with: " + e.getMessage(), e);
                return null;
            }
        }
        String oaid = IdUtils.generateRandomUdid();
        Encryptor encryptor = new Encryptor();
        try {
            encryptor.encrypt(oaid);
        } catch (Exception e) {
            IdLogger.logError("HighSystemTool", "encryptText called with: " + e.getMessage(), e);
        }
        // If encryption failed, the new OAID is returned unsaved; getUdid still caches it, but
        // once the cache is cleared or the process restarts a different random value is generated.
        if (encryptor.getEncryptedData() == null || encryptor.getKey() == null || encryptor.getIv() == null) {
            return oaid;
        }
        IdStore.getInstance(context).saveOaid(
                new IdRecord(encryptor.getEncryptedData(), encryptor.getKey(), encryptor.getIv()));
        IdLogger.logDebug("HighSystemTool", "getOAID: start upload app id");
        // An upload is scheduled only after the record is saved.
        UploadIdManager.getInstance().scheduleUpload();
        return oaid;
    }

    private synchronized String getVaid(String pkgName) {
        if (pkgName == null) {
            return null;
        }
        // Both are needed: signHash keys the database lookups and salts a new vaid, while
        // signHashCode names the system property.
        String signHash = IdUtils.getSignatureHash(IdApplication.context, pkgName);
        String signHashCode = IdUtils.getSignatureHashCode(IdApplication.context, pkgName);
        if (signHash == null || TextUtils.isEmpty(signHashCode)) {
            IdLogger.logInfo("HighSystemTool", "Can not get sign info for " + pkgName);
            return null;
        }
        // A non-empty property wins outright; the database is not read or written on this path.
        String vaidProp = SystemProperties.get("persist.sys.id.vaid_" + signHashCode);
        if (!TextUtils.isEmpty(vaidProp)) {
            IdLogger.logDebug("HighSystemTool", "getVAID: exist: " + pkgName + " ,prop exist.");

            return vaidProp;
        }
        IdStore db = IdStore.getInstance(IdApplication.context);
        // One lookup by package and one by signature hash, so a package without its own record can
        // take a vaid already made for another package with the same signature.
        IdRecord idRecordByPkg = db.getVaidRecord("", pkgName);
        IdRecord idRecordBySignHash = db.getVaidRecordBySign(signHash);
        String vaid = null;
        if (idRecordByPkg != null) {
            // exist
            IdLogger.logDebug("HighSystemTool", "getVAID: exist: " + pkgName);
            // On decrypt failure vaid stays null and null is returned.
            try {
                vaid = Decryptor.getInstance().decrypt(idRecordByPkg.getEncryptedData(),
                        idRecordByPkg.getKey(), idRecordByPkg.getIv());
            } catch (Exception e) {
                IdLogger.logError("HighSystemTool", "decryptData() called with: " + e.getMessage(), e);
            }
        } else {
            if (idRecordBySignHash == null) {
                // 不存在,生成
                IdLogger.logDebug("HighSystemTool", "getVAID: not exist, create... " + pkgName);
                vaid = IdUtils.generateUdidWithSalt(signHash);
                Encryptor encryptor = new Encryptor();
                try {
                    encryptor.encrypt(vaid);
                } catch (Exception e) {
                    IdLogger.logError("HighSystemTool", "encryptText called with: " + e.getMessage(), e);
                }
                // Encryption failure returns the generated vaid without saving it, so a later call
                // generates and tries to store again.
                if (encryptor.getEncryptedData() == null || encryptor.getKey() == null || encryptor.getIv() == null) {
                    return vaid;
                }

                db.saveVaid(new IdRecord(signHash, pkgName, encryptor.getEncryptedData(),
                        encryptor.getKey(), encryptor.getIv()));
                UploadIdManager.getInstance().scheduleUpload();
            } else {
                IdLogger.logDebug("HighSystemTool", "getVAID: is generated by other apps: " + pkgName);

                try {
                    vaid = Decryptor.getInstance().decrypt(idRecordBySignHash.getEncryptedData(),
                            idRecordBySignHash.getKey(), idRecordBySignHash.getIv());
                } catch (Exception e) {
                    IdLogger.logError("HighSystemTool", "decryptData() called with: " + e.getMessage(), e);
                }
                // The other package's record is re-saved with this package name and an upload
                // scheduled, even if decryption above left vaid null.
                idRecordBySignHash.setPkgName(pkgName);
                db.saveVaid(idRecordBySignHash);
                UploadIdManager.getInstance().scheduleUpload();
            }
        }

        return vaid;
    }

    private synchronized String getAaid(String pkgName) {
        if (pkgName == null) {
            return null;
        }
        // Starts as "" but every path below either replaces it or returns.
        String aaid = "";
        IdStore db = IdStore.getInstance(IdApplication.context);
        IdRecord idRecord = db.getAaidRecord(pkgName);
        if (idRecord != null) {
            IdLogger.logDebug("HighSystemTool", "getAAID: exist: " + pkgName);
            try {
                aaid = Decryptor.getInstance().decrypt(idRecord.getEncryptedData(),
                        idRecord.getKey(), idRecord.getIv());
            } catch (Exception e) {
                IdLogger.logError("HighSystemTool", "decryptData() called with: " + e.getMessage(), e);
                // Unlike getVaid, a decrypt failure returns at once, so no upload is scheduled.
                return null;
            }
        } else {
            // 不存在,生成
            IdLogger.logDebug("HighSystemTool", "getAAID: not exist, create... " + pkgName);
            // The new aaid is derived from the package name and its app uid.
            aaid = IdUtils.generateUdidWithExtras(pkgName, IdUtils.getAppUid(IdApplication.context, pkgName));
            Encryptor encryptor = new Encryptor();
            try {
                encryptor.encrypt(aaid);
            } catch (Exception e) {
                IdLogger.logError("HighSystemTool", "encryptText called with: " + e.getMessage(), e);
            }
            if (encryptor.getEncryptedData() == null || encryptor.getKey() == null || encryptor.getIv() == null) {
                // Encryption failure returns the aaid unsaved; no upload is scheduled for it.
                return aaid;
            }

            db.saveAaid(new IdRecord(pkgName, encryptor.getEncryptedData(),
                    encryptor.getKey(), encryptor.getIv()));
            UploadIdManager.getInstance().scheduleUpload();
        }
        return aaid;
    }


    /**
     * Forgets one package: drops its cached pair, then deletes its stored vaid and aaid records
     * when they exist.
     */
    public void removePkgData(String pkg) {
        synchronized (idCache) {
            if (idCache.containsKey(pkg)) {
                IdLogger.logDebug("HighSystemTool", "pkgRemoveDeleteData: idmaps remove pkg: " + pkg);
                idCache.remove(pkg);
            }
        }
        IdStore db = IdStore.getInstance(IdApplication.context);
        IdRecord idRecordByPkg = db.getVaidRecord("", pkg);
        if (idRecordByPkg != null) {
            db.deleteVaid(pkg);
        }
        IdRecord idRecord = db.getAaidRecord(pkg);
        if (idRecord != null) {
            db.deleteAaid(pkg);
        }
    }

    /**
     * Resets everything: the pair cache, the OAID cache and record through clearCache, then all
     * stored aaids and vaids.
     */
    public void clearAllData() {
        synchronized (idCache) {
            IdLogger.logDebug("HighSystemTool", "recoveryDeleteData: clear idmaps");
            idCache.clear();
        }
        clearCache();
        IdStore.getInstance(IdApplication.context).clearAaids();
        IdStore.getInstance(IdApplication.context).clearVaids();
    }

    public synchronized void copyVaidToDb(String packageName, String signId, String vaid) {
        IdLogger.logDebug("HighSystemTool", "vaidCopyToDb: signId: " + signId + ", vaid: " + vaid);
        IdStore db = IdStore.getInstance(IdApplication.context);
        // All vaids are cleared before any checks, so an empty vaid or a missing signature leaves
        // the table empty.
        db.clearVaids();
        if (TextUtils.isEmpty(vaid)) {
            return;
        }
        String signHash = IdUtils.getSignatureHash(IdApplication.context, packageName);
        if (signHash == null) {
            IdLogger.logInfo("HighSystemTool", "Can not get sign info for ccos.");
            return;
        }
        Encryptor encryptor = new Encryptor();
        try {
            encryptor.encrypt(vaid);
        } catch (Exception e) {
            IdLogger.logError("HighSystemTool", "encryptText called with: " + e.getMessage(), e);
        }
        // If encryption failed, nothing is saved and the table stays empty.
        if (encryptor.getEncryptedData() == null || encryptor.getKey() == null || encryptor.getIv() == null) {
            return;
        }
        db.saveVaid(new IdRecord(signHash, packageName, encryptor.getEncryptedData(),
                encryptor.getKey(), encryptor.getIv()));
    }

    public synchronized void copyOaidToDb(String oaid) {

        IdLogger.logDebug("HighSystemTool", "oaidCopyToDb: " + oaid);
        IdStore db = IdStore.getInstance(IdApplication.context);
        // The old record is deleted first, so an empty oaid leaves no stored OAID; cachedOaid is
        // not changed, so getUdid returns any value it already holds until clearCache runs.
        db.deleteOaid();
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        Encryptor encryptor = new Encryptor();
        try {
            encryptor.encrypt(oaid);
        } catch (Exception e) {
            IdLogger.logError("HighSystemTool", "encryptText called with: " + e.getMessage(), e);
        }
        if (encryptor.getEncryptedData() == null || encryptor.getKey() == null || encryptor.getIv() == null) {
            return;
        }

        db.saveOaid(new IdRecord(encryptor.getEncryptedData(), encryptor.getKey(),
                encryptor.getIv()));
        // Clearing the property LowSystemIdProvider reads makes its getUdid generate a new OAID on
        // its next call.
        SystemProperties.set("persist.sys.id.oaid", "");
    }

}
