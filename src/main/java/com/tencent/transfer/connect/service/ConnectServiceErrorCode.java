/*
 * Holds the error codes for access point connection messages, numbered 100 to 103, in a nested
 * annotation.
 */
package com.tencent.transfer.connect.service;

public class ConnectServiceErrorCode {

    public @interface APErrorCode {
        int ERORR_AP_MESSAGE_CONNECT_SUCCESS = 100;
        int ERORR_AP_MESSAGE_NULL = 101;
        int ERORR_AP_MESSAGE_INCORRECT_AP_CONNECT = 102;
        int ERORR_AP_MESSAGE_WIFI_UNAVAILABLE = 103;
    }


}
