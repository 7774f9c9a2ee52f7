package com.tencent.turingfd.sdk.qps;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Certificate details either parsed from a signing chain or restored from JSON. Defaults of -1, ""
 * and null mean nothing was parsed.
 */
public class Teazle {
    public static final String certsKey = StringTable.decode(StringTable.CERTS_KEY);
    public static final String extraKey = StringTable.decode(StringTable.EXTRA_KEY);
    public static final String flagsKey = StringTable.decode(StringTable.FLAGS_KEY);
    public static final String hashKey = StringTable.decode(StringTable.HASH_KEY);
    public static final String timestampKey = StringTable.decode(StringTable.TIMESTAMP_KEY);
    public ArrayList<String> certs = null;
    public int flags = -1;
    public String hash = "";
    public long timestamp = -1;

    public Teazle(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A certs array means the JSON holds raw certificates. Only the first one is parsed,
            // and an empty array throws, which leaves the default fields.
            if (jSONObject.has(certsKey)) {
                JSONArray optJSONArray = jSONObject.optJSONArray(certsKey);
                int length = optJSONArray.length();
                this.certs = new ArrayList<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String string = optJSONArray.getString(i);
                    this.certs.add(string);
                }
                parseCertificate((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(this.certs.get(0).getBytes())));
                jSONObject.put(hashKey, this.hash);
                jSONObject.put(flagsKey, this.flags);
                jSONObject.put(timestampKey, this.timestamp);
                return;
            }
            // Without certs, stored values are read. Missing keys give 0 and "" rather than the -1
            // defaults.
            this.timestamp = jSONObject.optLong(timestampKey);
            this.flags = jSONObject.optInt(flagsKey);
            this.hash = jSONObject.optString(hashKey);
            String optString = jSONObject.optString(extraKey);
        } catch (Exception unused) {
        }
    }

    /**
     * Parse errors are swallowed, and fields keep the values they had before.
     */
    public final void parseCertificate(X509Certificate x509Certificate) {
        try {
            Strawberry.parseInto(x509Certificate, this);
        } catch (Exception unused) {
        }
    }

    public Teazle(Certificate[] certificateArr) {
        if (certificateArr != null) {
            try {
                int i = 0;
                ArrayList<String> arrayList = new ArrayList<>();
                JSONArray jSONArray = new JSONArray();
                // Only the first certificate fills hash, flags and timestamp. certs is assigned
                // only after every certificate has encoded, so a failure part way leaves it null.
                while (i < certificateArr.length) {
                    Certificate certificate = certificateArr[i];
                    Base64.encodeToString(certificate.getEncoded(), 2);
                    String encoded = Strawberry.encode(certificate);
                    if (i == 0) {
                        parseCertificate((X509Certificate) certificate);
                    }
                    jSONArray.put(encoded);
                    arrayList.add(encoded);
                    i++;
                }
                this.certs = arrayList;
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(certsKey, jSONArray);
                jSONObject.put(hashKey, this.hash);
                jSONObject.put(flagsKey, this.flags);
                jSONObject.put(timestampKey, this.timestamp);
            } catch (Exception unused) {
            }
        }
    }
}
