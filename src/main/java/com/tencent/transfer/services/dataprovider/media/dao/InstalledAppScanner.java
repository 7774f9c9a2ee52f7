/*
 * Lists installed applications through the PackageManager and turns each one into a SoftwareInfo,
 * answering repeat requests from the SoftwareCache singleton. loadApps takes a class-wide lock and
 * asks the cache first. Only on a miss does it query the package manager, skip this app's own
 * package and system-flagged apps, and build each entry with or without an icon. It then stores
 * the result back in the cache. convert builds a single entry the same way for other callers, and
 * getAppIcon lets the cache fill in missing icons later.
 */
package com.tencent.transfer.services.dataprovider.media.dao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;

import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * app应用程序管理类，负责扫描本机已安装的应用
 *
 */
public class InstalledAppScanner
{
    /**
     * Taken from the context in the constructor and used by every lookup below.
     */
    private PackageManager packageManager = null;
    
    private Context context = null;
    
    private CertificateFactory certificateFactory = null;
    
    /**
     * 构造方法，初始化
     * 
     * @param context app上下文实例
     */
    public InstalledAppScanner(Context context)
    {
        this.context = context;
        packageManager = context.getPackageManager();
        try
        {
            certificateFactory = CertificateFactory.getInstance("");
        }
        catch (CertificateException e)
        {
            e.getLocalizedMessage();
        }
    }
    
    /**
     * 判断包名的程序是否安装
     * 
     * @param packageName
     * @return
     */
    public final boolean isPackageInstalled(String packageName)
    {
        try
        {
            // getPackageInfo throws for an unknown package name; that exception is caught and the
            // method returns false.
            if (packageManager.getPackageInfo(packageName, 0) != null)
                return true;
        }
        catch (Exception e)
        {
        }
        return false;
    }
    
    /**
     * 获取app应用列表
     *
     */
    final List<SoftwareInfo> getInstalledApps(boolean getSysPackages)
    {
        // The flag chooses the icon-loading builder and tells the cache to fill icons. It does not
        // decide whether system apps are listed, because loadApps always skips them.
        return loadApps(getSysPackages);
    }
    
    /**
     * 加载app应用程序列表
     *
     */
    private List<SoftwareInfo> loadApps(boolean getSysPackages)
    {
        // Locking on the class serialises scans from every instance, and it keeps the cache check
        // and the cache fill together so that two callers don't both scan.
        synchronized (InstalledAppScanner.class)
        {
            // A cache hit returns copies of the cached user-app list. Null means nothing is cached
            // yet.
            List<SoftwareInfo> infos = SoftwareCache.getInstance()
                    .getCachedList(getSysPackages, this);
            if (infos != null)
            {
                return infos;
            }
            List<ApplicationInfo> apps = null;
            try
            {
                // GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept
                // their data.
                apps = packageManager
                        .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            // A failed query returns an empty list and stores nothing, so the next call scans
            // again.
            if (apps == null)
            {
                return new ArrayList<SoftwareInfo>();
            }
            List<SoftwareInfo> appsList = new ArrayList<SoftwareInfo>();
            for (ApplicationInfo app : apps)
            {
                if (app.packageName.equals(context.getPackageName()))
                {
                    continue;
                }
                // Apps with FLAG_SYSTEM set are skipped whatever getSysPackages says.
                boolean isSysApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (!isSysApp)
                {
                    SoftwareInfo appInfo = null;
                    if (getSysPackages)
                    {
                        appInfo = buildAppInfoWithIcon(app);
                    }
                    else
                    {
                        appInfo = buildAppInfo(app);
                    }
                    // The builders return null when the package info can't be read, and such apps
                    // are left out.
                    if (appInfo != null)
                    {
                        // Enabled copies the system flag, which is clear in this branch.
                        // SoftwareCache.setCache sorts entries into its user list by that flag.
                        appInfo.setEnabled(0 != (app.flags & ApplicationInfo.FLAG_SYSTEM));
                        appsList.add(appInfo);
                    }
                }
            }
            // setCache ignores an empty list, so a scan that finds no apps is repeated on the next
            // call.
            SoftwareCache.getInstance().setCache(appsList);
            return appsList;
        }
    }
    
    /**
     * app应用信息类，加载应用的相关自定义参数
     *
     */
    private SoftwareInfo buildAppInfo(ApplicationInfo app)
    {
        PackageInfo packageInfo = null;
        try
        {
            // A failed lookup leaves packageInfo null, and the app is then dropped.
            packageInfo = packageManager.getPackageInfo(app.packageName,
                    PackageManager.GET_ACTIVITIES);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        if (packageInfo == null)
        {
            return null;
        }
        SoftwareInfo appInfo = new SoftwareInfo();
        CharSequence title = null;
        try
        {
            title = packageManager.getApplicationLabel(app);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // A null label, or one whose lookup threw, becomes "".
        if (title != null)
        {
            appInfo.setTitle(title.toString().trim());
        }
        else
        {
            appInfo.setTitle("");
        }
        appInfo.setPackageName(packageInfo.packageName);
        appInfo.setFilePath(app.sourceDir);
        // The url field holds versionName and the status field holds versionCode.
        appInfo.setUrl(packageInfo.versionName);
        appInfo.setStatus(packageInfo.versionCode);
        // Size is the length of the installed package file. It is left unset when the path is
        // empty or the file is missing.
        if (!TextUtils.isEmpty(app.sourceDir))
        {
            File f = new File(app.sourceDir);
            if (f.exists())
            {
                appInfo.setSize(f.length());
            }
        }
        // lastModified holds the first install time and updateTime holds the last update time.
        appInfo.setLastModified(packageInfo.firstInstallTime);
        appInfo.setUpdateTime(packageInfo.lastUpdateTime);
        
        return appInfo;
    }
    
    /**
     * app应用信息类，加载应用的相关自定义参数及app图标
     *
     */
    private SoftwareInfo buildAppInfoWithIcon(ApplicationInfo app)
    {
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = packageManager.getPackageInfo(app.packageName,
                    PackageManager.GET_ACTIVITIES);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        if (packageInfo == null)
        {
            return null;
        }
        SoftwareInfo appInfo = new SoftwareInfo();
        Drawable icon = null;
        
        try
        {
            // Icon failures are ignored, which leaves the entry without an icon.
            icon = packageManager.getApplicationIcon(app);
            appInfo.setIcon(icon);
        }
        catch (Throwable e)
        {
        }
        String title = "";
        CharSequence titleObject = packageManager.getApplicationLabel(app);
        if (titleObject != null)
        {
            // Leading characters that are not letters or digits are removed: "★ Music" becomes
            // "Music". A title with no letter or digit stays as the trimmed label.
            String rawTitle = titleObject.toString().trim();
            title = rawTitle;
            // 去掉标题开头的非字母数字字符
            for (int i = 0; i < rawTitle.length(); i++)
            {
                char c = rawTitle.charAt(i);
                if (Character.isLetterOrDigit(c))
                {
                    if (i != 0)
                    {
                        title = rawTitle.substring(i);
                    }
                    break;
                }
            }
        }
        appInfo.setTitle(title);
        appInfo.setPackageName(packageInfo.packageName);
        appInfo.setFilePath(app.sourceDir);
        appInfo.setUrl(packageInfo.versionName);
        appInfo.setStatus(packageInfo.versionCode);
        if (!TextUtils.isEmpty(app.sourceDir))
        {
            File f = new File(app.sourceDir);
            if (f.exists())
            {
                appInfo.setSize(f.length());
            }
        }
        try
        {
            // firstInstallTime and lastUpdateTime are only filled on Gingerbread and later. On
            // older systems both stay unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            {
                appInfo.setLastModified(packageInfo.firstInstallTime);
                appInfo.setUpdateTime(packageInfo.lastUpdateTime);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        
        return appInfo;
    }
    
    /** One installed app as the scan lists it, or null when its package can't be read. */
    public final SoftwareInfo convert(ApplicationInfo app)
    {
        SoftwareInfo appInfo = buildAppInfoWithIcon(app);
        if (appInfo != null)
        {
            appInfo.setEnabled(0 != (app.flags & ApplicationInfo.FLAG_SYSTEM));
        }
        return appInfo;
    }
    
    final Drawable getAppIcon(final String app)
    {
        try
        {
            // The lookup is by package name, and an unknown package returns null.
            return packageManager.getApplicationIcon(app);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
