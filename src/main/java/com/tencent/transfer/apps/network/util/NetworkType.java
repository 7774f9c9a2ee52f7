package com.tencent.transfer.apps.network.util;

/**
 * Kind of the active network connection.
 */
public enum NetworkType {
    NONE, WIFI, MOBILE, OTHER
}
