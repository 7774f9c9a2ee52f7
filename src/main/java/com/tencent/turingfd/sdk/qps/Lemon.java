/*
 * Wraps a device-id result and exposes its fields through ITuringDID. Each field getter casts the
 * stored result to Mangosteen on every call, so the result must be a Mangosteen or those getters
 * throw ClassCastException.
 */
package com.tencent.turingfd.sdk.qps;

import android.text.TextUtils;

public class Lemon
implements ITuringDID {
    public final DeviceIdResult result;

    public Lemon(DeviceIdResult result) {
        this.result = result;
    }

    public String getAIDCode() {
        return ((Mangosteen)this.result).aidCode;
    }

    public String getAIDTicket() {
        return ((Mangosteen)this.result).aidTicket;
    }

    public int getErrorCode() {
        return ((Mangosteen)this.result).errorCode;
    }

    public long getExpiredTimestamp() {
        return ((Mangosteen)this.result).expiredTimestamp;
    }

    public ITuringNewDevice getNewDeviceInfo() {
        // The adapter reads through this wrapper, so it reflects the same result.
        return new NewDeviceAdapter(this);
    }

    /**
     * Returns the decoded OAID only when the ticket is non-empty and its leading two hex digits
     * parse to 1. A short ticket, bad hex, another version or any decoding error falls through to
     * the empty string.
     */
    public String getOAID() {
        String aidTicket = ((Mangosteen)this.result).aidTicket;
        String tag = OaidDecoder.tag;
        if (!TextUtils.isEmpty(aidTicket)) {
            try {
                // the first two hex digits hold the format version, the rest is the payload
                String version = aidTicket.substring(0, 2);
                String payload = aidTicket.substring(2);
                if (Integer.parseInt(version, 16) == 1) {
                    return OaidDecoder.decode(payload);
                }
            } catch (Throwable e) {
            }
        }
        return "";
    }

    public String getOpenIdTicket() {
        return ((Mangosteen)this.result).openIdTicket;
    }

    public String getTAIDTicket() {
        return ((Mangosteen)this.result).taidTicket;
    }
}
