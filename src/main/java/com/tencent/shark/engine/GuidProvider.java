package com.tencent.shark.engine;

import com.tencent.shark.dao.DeviceInfoDao;

/**
 * The ids this client is known by, kept through DeviceInfoDao: the guid the server gave at
 * registration (sent again on the next registration, so it stays the same) and the open id.
 */
public final class GuidProvider {

    public String getGuid() {
        return DeviceInfoDao.getInstance().getGuid();
    }

    public void setGuid(String guid) {
        DeviceInfoDao.getInstance().saveGuid(guid);
    }

    public String getOpenId() {
        return DeviceInfoDao.getInstance().getOpenId();
    }
}
