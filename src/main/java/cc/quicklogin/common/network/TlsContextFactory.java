/*
 * Builds one SSLContext at construction and hands it out unchanged. Any setup error is thrown from
 * the constructor as a GeneralSecurityException.
 */
package cc.quicklogin.common.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A TLS context whose client keys come from the given key store; servers are checked against the
 * platform's trusted CAs.
 */
public class TlsContextFactory {
    private final SSLContext sslContext;

    public TlsContextFactory(KeyStore keyStore) throws GeneralSecurityException {
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // A null password means the store's keys must be readable without one.
        keyManagers.init(keyStore, null);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the platform's default trusted certificates.
        trustManagers.init((KeyStore) null);
        sslContext = SSLContext.getInstance("TLS");
        // Null randomness leaves the choice of random source to the platform default.
        sslContext.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
    }

    public SSLContext getSslContext() {
        return sslContext;
    }
}
