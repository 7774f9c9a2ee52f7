/*
 * Plain holder for one app's details. Its fields are public and set directly, and each getter
 * returns the field as stored, with no check or conversion. So the fields and the getters always
 * agree, and any field not filled keeps its default of null, zero or false.
 */
package com.tencent.transfer.services.dataprovider.object;

/**
 * One installed app as the data provider records it: what the softbox pages copy into an AppInfo.
 */
public class DataRecord {
    public String packageName;
    public String appName;
    public String versionName;
    public int versionCode;
    public boolean systemApp;
    public long installTime;
    public String certMd5;
    public long apkSize;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public long getInstallTime() {
        return installTime;
    }

    public String getCertMd5() {
        return certMd5;
    }

    public long getApkSize() {
        return apkSize;
    }
}
