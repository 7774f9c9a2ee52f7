package com.tencent.transfer.apps.apprecommend.bo;

/**
 * Where a recommended app stands on its way from the list to the phone.
 */
public enum AppStatus {
    NORMAL, WAITING, DOWNLOADING, PAUSED, FAILED, DOWNLOADED, INSTALLING, INSTALLED
}
