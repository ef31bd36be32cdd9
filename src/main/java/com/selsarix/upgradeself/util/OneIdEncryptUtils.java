/*
 * Holds a MAC and an active id supplied through init and hands out their encrypted forms, computed
 * lazily with HybridCrypto and cached in static fields so later calls reuse the first result. Each
 * encryption yields a key together with the cipher data. The key is kept in one field shared by
 * all three encrypting getters, so it holds whichever encryption ran most recently. Separately,
 * getVaid fetches an identifier from OneIdClient once and caches it. Every getter returns an empty
 * string rather than null when nothing is available.
 */
package com.selsarix.upgradeself.util;

import android.app.Application;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.crypto.CryptoResult;
import com.selsarix.crypto.HybridCrypto;
import com.selsarix.os.idmanager.client.OneIdClient;

public class OneIdEncryptUtils {

    /**
     * Plain inputs set by init; a getter that runs before init encrypts these initial values
     * instead.
     */
    private static String mac = "", activeId = "";
    private static OneIdClient idManager;
    private static String appName = "com-upgrade-self";
    /**
     * The caches are tested for emptiness, so a failed encryption is retried on the next call;
     * init does not clear them, so a later init leaves already cached results unchanged.
     */
    private static volatile String encryptedMac = "";
    private static volatile String encryptedActiveId = "";
    private static volatile String encryptedKey = "";
    private static String vaid = "";

    public static void init(String cmac, String cactiveId){
        mac = cmac;
        activeId = cactiveId;
        try {
            // Every later encryption gets this fresh random string as its name argument; if
            // generating it fails, the default assigned above stays.
            appName = HybridCrypto.randomString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSecretMac(){
        try {
            if(TextUtils.isEmpty(encryptedMac)){
                // The same fixed third argument is passed unchanged to every HybridCrypto.encrypt
                // call in this class.
                CryptoResult cryptoResult = HybridCrypto.encrypt(mac, appName, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCcMgHl7ao43p6bWzd6X9Udu789IOwthQMDKfAslno0xkqonczpYTxgKbvGXo+u9qG4o8bkZyl3AAtyiIqYvnCcpI6YTgYZ30Eyl19XdkndgVKS353NcypI9+ROFv399gXkO6zZRk7UmMoaRdYKaMPvNEl/TJ/6AzwyxnbPpFY9BwIDAQAB");
                encryptedKey = cryptoResult.getKey();
                encryptedMac = cryptoResult.getData();
            }

            ProxyLog.error("OneidEncryptUtils", "getSecretMac---" + " cipherAseKey = "+ encryptedKey + " , encryptMac = " + encryptedMac + " , mac = " + mac);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(encryptedMac) ? "" : encryptedMac;
    }

    public static String getSecretActiveId(){
        try {
            if(TextUtils.isEmpty(encryptedActiveId)){
                CryptoResult cryptoResult = HybridCrypto.encrypt(activeId, appName, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCcMgHl7ao43p6bWzd6X9Udu789IOwthQMDKfAslno0xkqonczpYTxgKbvGXo+u9qG4o8bkZyl3AAtyiIqYvnCcpI6YTgYZ30Eyl19XdkndgVKS353NcypI9+ROFv399gXkO6zZRk7UmMoaRdYKaMPvNEl/TJ/6AzwyxnbPpFY9BwIDAQAB");
                // When this branch runs it overwrites the shared key, so getSecretKey then returns
                // the key from the active-id encryption.
                encryptedKey = cryptoResult.getKey();
                encryptedActiveId = cryptoResult.getData();
            }

            ProxyLog.error("OneidEncryptUtils", "getSecretActiveID---" + " cipherAseKey = "+ encryptedKey + " , encryptActiveID = " + encryptedActiveId + " , activeID = " + activeId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(encryptedActiveId) ? "" : encryptedActiveId;
    }

    public static String getSecretKey(){
        try {
            if(TextUtils.isEmpty(encryptedKey)){
                // With no key cached yet, the MAC is encrypted and both the key and encryptedMac
                // are filled, so a later getSecretMac reuses this result.
                CryptoResult cryptoResult = HybridCrypto.encrypt(mac, appName, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCcMgHl7ao43p6bWzd6X9Udu789IOwthQMDKfAslno0xkqonczpYTxgKbvGXo+u9qG4o8bkZyl3AAtyiIqYvnCcpI6YTgYZ30Eyl19XdkndgVKS353NcypI9+ROFv399gXkO6zZRk7UmMoaRdYKaMPvNEl/TJ/6AzwyxnbPpFY9BwIDAQAB");
                encryptedKey = cryptoResult.getKey();
                encryptedMac = cryptoResult.getData();
            }

            ProxyLog.error("OneidEncryptUtils", "getSecretKey---" + " cipherAseKey = "+ encryptedKey + " , encryptMac = " + encryptedMac + " , mac = " + mac);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(encryptedKey) ? "" : encryptedKey;
    }

    public static String getVaid() {
        try {
            if (TextUtils.isEmpty(vaid)) {
                // The client is built on first need from the Application held by UpgradeControl
                // and kept for later calls.
                if(idManager == null) {
                    Application application = UpgradeControl.getApplication();
                    idManager = new OneIdClient(application);
                }
                vaid = idManager.getVaid();

            }
            ProxyLog.debug("UpgradeControl", " Vaid = " + vaid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or failed lookup leaves vaid empty, so the next call asks the client again.
        return TextUtils.isEmpty(vaid) ? "" : vaid;

    }
}
