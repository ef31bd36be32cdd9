package com.selsarix.os.idmanager.service.db;

/**
 * One encrypted id in the id store: the oaid (data only), an aaid (per package) or a vaid (per
 * signature hash and package).
 */
public class IdRecord {
    private String signHash;
    private String pkgName;
    private final String encryptedData;
    private final String key;
    private final String iv;

    public IdRecord(String encryptedData, String key, String iv) {
        this(null, null, encryptedData, key, iv);
    }

    public IdRecord(String pkgName, String encryptedData, String key, String iv) {
        this(null, pkgName, encryptedData, key, iv);
    }

    public IdRecord(String signHash, String pkgName, String encryptedData, String key, String iv) {
        this.signHash = signHash;
        this.pkgName = pkgName;
        this.encryptedData = encryptedData;
        this.key = key;
        this.iv = iv;
    }

    public String getSignHash() {
        return signHash;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public String getKey() {
        return key;
    }

    public String getIv() {
        return iv;
    }
}
