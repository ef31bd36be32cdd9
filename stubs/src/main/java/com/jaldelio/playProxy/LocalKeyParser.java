/*
 * Stand-in, not part of the product: the play proxy's key and certificate store lives in its native
 * library (absent here, device code). Without that library there is no key material: every getter
 * answers an empty Base64 text, so encrypted playlists, key XOR and mutual TLS fail as they would
 * on a device whose library did not load.
 */
package com.jaldelio.playProxy;

public class LocalKeyParser {

    public String getKeyHttp() {
        return "";
    }

    public String getKeyHttps() {
        return "";
    }

    public String getCertificateCA() {
        return "";
    }

    public String getCertificateP12() {
        return "";
    }

    public String getKeyP12() {
        return "";
    }
}
