/*
 * Gives access to one InstalledAppScanner built from the SDK's global application context. Both
 * listing methods return the same cached user-app list: getUserSoftware asks for icons and
 * getAllSoftwareEntityIdBase does not.
 */
package com.tencent.transfer.services.dataprovider.media.dao;

import android.content.Context;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;

import java.util.List;

/**
 * 手机本地的app应用程序管理接口，提供了获取带图标的用户应用列表（getUserSoftware）和不带图标的应用列表（getAllSoftwareEntityIdBase）
 */
public class SYSSoftwareDAO
{
    /**
     * 手机本地的app应用程序管理类实例
     */
    private InstalledAppScanner mApplicationManager =
            new InstalledAppScanner(SdkGlobals.appContext);
    
    /**
     * 无图标获取app应用程序列表
     */
    public List<SoftwareInfo> getAllSoftwareEntityIdBase()
    {
        return mApplicationManager.getInstalledApps(false);
    }
    
    public List<SoftwareInfo> getUserSoftware()
    {
        return mApplicationManager.getInstalledApps(true);
    }
    
    /**
     * 获取数据Dao
     */
    public static SYSSoftwareDAO getIDao(Context context)
    {
        // SoftwareDaoFactory reaches this method by reflection, using the name getIDao.
        return new SYSSoftwareDAO();
    }
}
