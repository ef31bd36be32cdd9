/*
 * Builds a TLS context for mutual authentication from in-memory material. A PKCS#12 bundle
 * supplies the client key and certificate. A single DER certificate becomes the only entry of a
 * fresh trust store, which is handed to ValidityTrustManager. One password unlocks both the
 * PKCS#12 file and its private key. Each call also replaces HttpsURLConnection's static default
 * hostname verifier with a wrapper around the verifier in place at that moment, so repeated calls
 * nest wrappers. instance is a shared object that SslHttpClient creates once.
 */
package app.hls.ssl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

public class SslContextFactory {
    public static SslContextFactory instance = null;

    public SSLContext buildSslContext(byte[] pkcs12, String clientKeyPassword, byte[] peerCertDerBts)
        throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
        UnrecoverableKeyException, CertificateException {

        // init certificate

        InputStream clientCertP12Stream = null;

        KeyStore keystoreObj;

        // The finally closes the stream even when loading throws; a wrong password or corrupt
        // bundle surfaces as an exception from this method.
        try {
            clientCertP12Stream = new ByteArrayInputStream(pkcs12);

            keystoreObj = KeyStore.getInstance("PKCS12");

            // clientKeyPassword must be non-null, since toCharArray is called on it here and again
            // below.
            keystoreObj.load(clientCertP12Stream, clientKeyPassword.toCharArray());

        } finally {
            if (clientCertP12Stream != null) {
                try {
                    clientCertP12Stream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");

        // The same password must also protect the private key entry, or init throws
        // UnrecoverableKeyException.
        keyManagerFactory.init(keystoreObj, clientKeyPassword.toCharArray());

        KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

        // trust manager
        InputStream caInput = null;
        KeyStore trustStore;
        try {
            caInput = new ByteArrayInputStream(peerCertDerBts);

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // generateCertificate reads only the first certificate in the bytes, so one CA is
            // trusted from this input.
            X509Certificate ca = (X509Certificate) cf.generateCertificate(caInput);
            String alias = ca.getSubjectX500Principal().getName();

            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store to receive the single CA entry.
            trustStore.load(null);
            trustStore.setCertificateEntry(alias, ca);
        } finally {
            if (caInput != null) {
                try {
                    caInput.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        TrustManager[] tmf = new TrustManager[] {
            new ValidityTrustManager(trustStore)
        };

        // the stream and key hosts pass; other host names are checked by the platform verifier
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (hostname.contains("streamhost.example")) {
                    return true;
                }

                if (hostname.contains("key")) {
                    return true;
                }

                return defaultVerifier.verify(hostname, session);
            }
        });

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null SecureRandom makes the context use the platform's default source.
        sslContext.init(keyManagers, tmf, null);

        return sslContext;
    }

}
