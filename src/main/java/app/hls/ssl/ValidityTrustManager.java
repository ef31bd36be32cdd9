/*
 * Validates server certificate chains against two trust sources: the platform's default trust
 * managers and one built from the key store passed in. When ProxyConfig.autoSwitch is set,
 * checkServerTrusted first requires a non-empty chain and auth type and a leaf certificate inside
 * its validity period. It then tries the default manager and falls back to the bundled-CA manager
 * only if the first rejects the chain.
 */
package app.hls.ssl;

import app.m3u8.ProxyConfig;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ValidityTrustManager implements X509TrustManager {
    private X509TrustManager trustManager;
    private X509TrustManager caTrustManager;

    public ValidityTrustManager(KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException {
        super();

        TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
        // A null key store makes the factory load the system's default trust anchors.
        factory.init((KeyStore) null);

        // Only the first manager from each factory is used, cast to X509TrustManager.
        this.trustManager = (X509TrustManager) factory.getTrustManagers()[0];

        // trust manager of the bundled CA
        TrustManagerFactory caFactory = TrustManagerFactory.getInstance("X509");
        caFactory.init(keyStore);

        this.caTrustManager = (X509TrustManager) caFactory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    // 处理服务器证书
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (ProxyConfig.autoSwitch) {
            if (chain == null || chain.length == 0)
                throw new IllegalArgumentException("parameter is not used");
            if (authType == null || authType.length() == 0)
                throw new IllegalArgumentException("parameter is not used");

            try {
                // chain[0] is the server's own certificate; checkValidity compares its dates with
                // the current time.
                chain[0].checkValidity();// checks validity
            } catch (Exception e) {
                throw new CertificateException("Certificate not valid or trusted: " + e.toString());
            }
        }

        // the chain must lead to a system CA or to the bundled CA
        if (chain != null && chain.length > 0 && authType != null && authType.length() > 0) {
            try {
                trustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // If the bundled CA also rejects the chain, its CertificateException propagates to
                // the TLS handshake.
                caTrustManager.checkServerTrusted(chain, authType);
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
