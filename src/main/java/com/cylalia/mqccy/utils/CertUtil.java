/*
 * Parses PEM text as an X.509 certificate and describes its subject and validity period, for
 * logging.
 */
package com.cylalia.mqccy.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertUtil {
    private static final String TAG = "CertUtil";

    /**
     * Returns the certificate's subject and validity, also logged. An empty or unreadable PEM
     * returns null.
     */
    public static String getCertInfo(String pem) {
        try {
            // The text is read as UTF-8 bytes; getInstance and generateCertificate both throw
            // CertificateException, so a missing X.509 provider also ends in null.
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            // getName gives the subject in RFC 2253 form, such as CN=name,O=org.
            String info = "subject: " + cert.getSubjectX500Principal().getName()
                    + ", valid from " + cert.getNotBefore() + " to " + cert.getNotAfter();
            Log.d(TAG, info);
            return info;
        } catch (CertificateException e) {
            Log.w(TAG, "getCertInfo: unreadable certificate");
            return null;
        }
    }
}
