/*
 * Holds certificate-derived data (encoded certificate list, hash, flags and timestamp), built
 * either from a JSON text or from a certificate chain. In both constructors the first certificate
 * is passed to Strawberry.parseInto together with this object. Any exception is swallowed, leaving
 * the fields as far as they got.
 */
package com.tencent.turingfd.sdk.qps;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Teazle {
    public static final String certsKey = StringTable.decode(StringTable.CERTS_KEY);
    public static final String extraKey = StringTable.decode(StringTable.EXTRA_KEY);
    public static final String flagsKey = StringTable.decode(StringTable.FLAGS_KEY);
    public static final String hashKey = StringTable.decode(StringTable.HASH_KEY);
    public static final String timestampKey = StringTable.decode(StringTable.TIMESTAMP_KEY);
    /**
     * The -1 and empty defaults remain when parsing fails or finds nothing.
     */
    public ArrayList<String> certs = null;
    public int flags = -1;
    public String hash = "";
    public long timestamp = -1;

    public Teazle(String jsonText, String extra) {
        try {
            JSONObject json = new JSONObject(jsonText);
            // With a certificate array, the first string is parsed as an X.509 certificate from
            // its raw bytes. An empty array throws on get(0), which leaves certs empty and hash,
            // flags and timestamp at their defaults.
            if (json.has(certsKey)) {
                JSONArray certArray = json.optJSONArray(certsKey);
                int length = certArray.length();
                this.certs = new ArrayList<>();
                for (int i = 0; i < certArray.length(); i++) {
                    String cert = certArray.getString(i);
                    this.certs.add(cert);
                }
                parseCertificate((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(this.certs.get(0).getBytes())));
                json.put(hashKey, this.hash);
                json.put(flagsKey, this.flags);
                json.put(timestampKey, this.timestamp);
                return;
            }
            // Without certificates, values are read with opt calls, which give 0 or an empty
            // string for missing keys and so replace the -1 defaults.
            this.timestamp = json.optLong(timestampKey);
            this.flags = json.optInt(flagsKey);
            this.hash = json.optString(hashKey);
            String extraValue = json.optString(extraKey);
        } catch (Exception unused) {
        }
    }

    public final void parseCertificate(X509Certificate certificate) {
        try {
            Strawberry.parseInto(certificate, this);
        } catch (Exception unused) {
        }
    }

    public Teazle(Certificate[] certificates) {
        // Each certificate is encoded with Strawberry.encode, and only the first is parsed. certs
        // is assigned after the loop, so a failure midway leaves it null, while an empty array
        // gives an empty list.
        if (certificates != null) {
            try {
                int i = 0;
                ArrayList<String> encodedCerts = new ArrayList<>();
                JSONArray certArray = new JSONArray();
                while (i < certificates.length) {
                    Certificate certificate = certificates[i];
                    Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
                    String encoded = Strawberry.encode(certificate);
                    if (i == 0) {
                        parseCertificate((X509Certificate) certificate);
                    }
                    certArray.put(encoded);
                    encodedCerts.add(encoded);
                    i++;
                }
                this.certs = encodedCerts;
                JSONObject json = new JSONObject();
                json.put(certsKey, certArray);
                json.put(hashKey, this.hash);
                json.put(flagsKey, this.flags);
                json.put(timestampKey, this.timestamp);
            } catch (Exception unused) {
            }
        }
    }
}
