/*
 * Indexes certificates by subject name so that an issuer can be found for a given certificate. The
 * constructor groups certificates into insertion-ordered sets keyed by subject; findIssuer looks
 * up the certificate's issuer name among those keys and returns the first candidate whose public
 * key verifies the certificate's signature, or null when none does. Equality and hashing depend on
 * that map alone.
 */
package library;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * An internal index of trusted certificates.
 */
public final class TrustedCertificateIndex implements CertificateIndex {

    private final Map<X500Principal, Set<X509Certificate>> subjectToCertificates;

    public TrustedCertificateIndex(X509Certificate... certificates) {
        subjectToCertificates = new LinkedHashMap<>();
        for (X509Certificate certificate : certificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Set<X509Certificate> subjectCerts = subjectToCertificates.get(subject);
            if (subjectCerts == null) {
                // Initial capacity of one; the set grows when more certificates share a subject,
                // and an equal certificate passed twice is kept once.
                subjectCerts = new LinkedHashSet<>(1);
                subjectToCertificates.put(subject, subjectCerts);
            }
            subjectCerts.add(certificate);
        }
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuerDN = cert.getIssuerX500Principal();
        Set<X509Certificate> subjectCerts = subjectToCertificates.get(issuerDN);
        if (subjectCerts == null) {
            return null;
        }
        for (X509Certificate subjectCert : subjectCerts) {
            PublicKey publicKey = subjectCert.getPublicKey();
            try {
                // verify throws on a wrong key or a bad signature; any exception just moves the
                // loop on to the next candidate with the same subject.
                cert.verify(publicKey);
                return subjectCert;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Returns true if {@code other} has the same certificates as this.
     */
    @Override
    public boolean equals(Object other) {
        return other == this
                || ((other instanceof TrustedCertificateIndex)
                        && ((TrustedCertificateIndex) other).subjectToCertificates.equals(subjectToCertificates));
    }

    @Override
    public int hashCode() {
        return subjectToCertificates.hashCode();
    }
}
