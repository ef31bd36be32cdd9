/*
 * Holds an AES key and uses it in two ways. getDecryptedMac and getDecryptedActiveId pass the
 * device MAC or the activation id through AesCipher with that key, and getPublicKey encrypts the
 * key itself with an RSA public key read from the app's assets. readPemBody turns a PEM asset into
 * its key body without the header and footer lines, which is what RsaCipher receives.
 */
package com.selsarix.iptv.epg.uitls;

import android.content.res.AssetManager;
import android.support.annotation.Nullable;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.crypto.aes.AesCipher;
import com.selsarix.crypto.rsa.RsaCipher;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Mac地址加解密的工具类
 */
public class MacUtils {
    //AES Key 长度为16
    private final String key = "YOUR_AES_KEY_16B";

    public String getDecryptedMac() {
        return decrypt(DeviceInfoImpl.getInstance().getMac());
    }

    public String getDecryptedActiveId() {
        return decrypt(DeviceInfoImpl.getInstance().getActiveId());
    }

    @Nullable
    public String getPublicKey() {
        String encryptedKey = null;
        try {
            ProxyLog.debug("MacUtils", "getcMMKey");
            // Returns null if reading the key or the RSA step throws, so callers must handle a
            // null result.
            encryptedKey = RsaCipher.encrypt(key, readPemBody("rsa_public_key.pem"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedKey;
    }

    @Nullable
    private String decrypt(String rawContent) {
        String decryptedContent = null;
        try {
            decryptedContent = AesCipher.encrypt(rawContent, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedContent;
    }

    public static String readPemBody(String pemPath) {
        BufferedReader br;
        String line;
        StringBuilder pemBuilder = new StringBuilder();
        try {
            InputStream in = SkyContext.getContext().getAssets().open(pemPath, AssetManager.ACCESS_BUFFER);
            br = new BufferedReader(new InputStreamReader(in));
            while ((line = br.readLine()) != null) {
                // Header and footer lines for public and private keys are dropped, and the other
                // lines are trimmed and joined without line breaks, so a three-line body becomes
                // one string.
                if (!line.contains("BEGIN PUBLIC KEY") && !line.contains("END PUBLIC KEY")
                        && !line.contains("BEGIN PRIVATE KEY") && !line.contains("END PRIVATE KEY")) {
                    pemBuilder.append(line.trim());
                }
            }
            // On a read failure the exception is printed and whatever was collected so far is
            // returned, which is an empty string if the asset could not be opened.
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pemBuilder.toString().trim();
    }
}
