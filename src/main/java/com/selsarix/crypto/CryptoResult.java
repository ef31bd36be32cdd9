/*
 * Holds the two outputs of hybrid encryption: the AES ciphertext as data and the RSA-encrypted AES
 * key string as key.
 */
package com.selsarix.crypto;

public class CryptoResult {
    private String data;
    private String key;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
