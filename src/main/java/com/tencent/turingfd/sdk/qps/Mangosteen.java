/*
 * Holds one device-id response: ticket strings, an expiry timestamp, an error code, a device key
 * and the new-device state. It is built either from an IdentityResponseBuilder, copying each field
 * through its static accessors, or as an error result with empty values. Lemon and
 * NewDeviceAdapter read these fields by casting.
 */
package com.tencent.turingfd.sdk.qps;

public class Mangosteen
implements DeviceIdResult {
    /**
     * Shared empty array that ofError passes to the error constructor.
     */
    public static final byte[] EMPTY = new byte[0];
    public final String openIdTicket;
    public final long expiredTimestamp;
    public final int errorCode;
    public final String deviceKey;
    public final String taidTicket;
    public final String aidTicket;
    public final String aidCode;
    /**
     * Unlike the other response fields this is not final, so it can be replaced after
     * construction.
     */
    public Peanut newDeviceState;
    /**
     * Only the error constructor sets auxCode and auxFlag; a builder-based result leaves both at
     * 0.
     */
    public int auxCode;
    public int auxFlag;

    /**
     * In an error result every string is "", the timestamp is 0 and the new-device state is the
     * default. data is ignored, and auxCode and auxFlag are zeroed, then overwritten by the
     * arguments.
     */
    public Mangosteen(int errorCode, byte[] data, int auxCode, int auxFlag) {
        this.openIdTicket = "";
        this.expiredTimestamp = 0L;
        this.auxCode = 0;
        this.auxFlag = 0;
        this.errorCode = errorCode;
        this.deviceKey = "";
        this.taidTicket = "";
        this.aidTicket = "";
        this.aidCode = "";
        this.newDeviceState = Peanut.defaultState();
        this.auxCode = auxCode;
        this.auxFlag = auxFlag;
    }

    /**
     * Copies each field from the builder as it stands, so any field never assigned there stays
     * null or 0 here.
     */
    public Mangosteen(IdentityResponseBuilder identityResponseBuilder) {
        this.openIdTicket = IdentityResponseBuilder.openIdTicketOf(identityResponseBuilder);
        this.expiredTimestamp = IdentityResponseBuilder.timestampOf(identityResponseBuilder);
        this.errorCode = IdentityResponseBuilder.errorCodeOf(identityResponseBuilder);
        IdentityResponseBuilder.bytesOf(identityResponseBuilder);
        this.deviceKey = IdentityResponseBuilder.deviceKeyOf(identityResponseBuilder);
        this.taidTicket = IdentityResponseBuilder.taidTicketOf(identityResponseBuilder);
        this.aidTicket = IdentityResponseBuilder.aidTicketOf(identityResponseBuilder);
        this.aidCode = IdentityResponseBuilder.aidCodeOf(identityResponseBuilder);
        this.newDeviceState = IdentityResponseBuilder.newDeviceStateOf(identityResponseBuilder);
    }

    /**
     * Shorthand for an error result whose auxiliary values are zero.
     */
    public static Mangosteen ofError(int errorCode) {
        return new Mangosteen(errorCode, EMPTY, 0, 0);
    }

    /**
     * Mutable holder filled before constructing a Mangosteen. Its constructor sets only errorCode;
     * the other fields are assigned directly.
     */
    public static final class IdentityResponseBuilder {
        public String aidCode;
        public String aidTicket;
        public String deviceKey;
        public int errorCode;
        public Peanut newDeviceState;
        public String openIdTicket;
        public String taidTicket;
        public long timestamp;

        public IdentityResponseBuilder(int errorCode) {
            this.errorCode = errorCode;
        }

        public static String openIdTicketOf(IdentityResponseBuilder builder) {
            return builder.openIdTicket;
        }

        public static long timestampOf(IdentityResponseBuilder builder) {
            return builder.timestamp;
        }

        public static int errorCodeOf(IdentityResponseBuilder builder) {
            return builder.errorCode;
        }

        public static byte[] bytesOf(IdentityResponseBuilder builder) {
            return null;
        }

        public static String deviceKeyOf(IdentityResponseBuilder builder) {
            return builder.deviceKey;
        }

        public static String taidTicketOf(IdentityResponseBuilder builder) {
            return builder.taidTicket;
        }

        public static String aidTicketOf(IdentityResponseBuilder builder) {
            return builder.aidTicket;
        }

        public static String aidCodeOf(IdentityResponseBuilder builder) {
            return builder.aidCode;
        }

        public static Peanut newDeviceStateOf(IdentityResponseBuilder builder) {
            return builder.newDeviceState;
        }
    }
}
