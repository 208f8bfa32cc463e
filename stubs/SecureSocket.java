package unnamed;

import java.security.cert.Certificate;

/** Stand-in for the host's secure (TLS) socket: it holds the certificates it is given. */
class SecureSocket {

    Certificate[] localCertificates;

    Certificate[] getLocalCertificates() {
        return localCertificates;
    }
}
