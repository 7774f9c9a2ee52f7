/*
 * Simple message that carries an event code, an optional extra argument and a result. Nested
 * annotations serve as holders for the event, return and status code constants.
 */
package com.tencent.transfer.connect.logic.connect.access;

public class ConnectMessage {
    public int result;
    public int code;
    public int extra;

    public ConnectMessage(int code) {
        this.code = code;
    }

    /**
     * The result field is set by neither constructor, so it starts at 0, which is the value of
     * RET_HANDLE_SUCCESS.
     */
    public ConnectMessage(int code, int arg) {
        this.code = code;
        this.extra = arg;
    }

    @Override
    public String toString() {
        // Prints only code and result, leaving out extra; for example, code 2 with result 1 gives
        // "2 1".
        return code + " " + result;
    }

    public @interface EVENT_CODE {
        int EVENT_OPEN_WIFI = 1;
        int EVENT_OPEN_AP = 2;
    }

    public @interface RET_CODE {
        int RET_HANDLE_SUCCESS = 0;
        int RET_HANDLE_FAIL = 1;
    }

    public @interface STATUS_CODE {
        int STATUS_ON_READY = 1;
        int STATUS_RESULT_SUCCESS = 2;
        int STATUS_RESULT_FAIL = 3;
        int STATUS_RESULT_WIFI_UNAVAILABLE = 4;
        int STATUS_RESULT_INCORRECT_AP_CONNECT = 5;
        int STATUS_RESULT_MESSAGE_NULL = 6;
        int STATUS_RESULT_SOCKET_ERROR = 7;
    }


}
