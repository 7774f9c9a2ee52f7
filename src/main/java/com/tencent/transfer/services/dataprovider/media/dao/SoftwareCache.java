/*
 * Process-wide store of the last installed-app scan, kept as a lazily created singleton. setCache
 * splits a scan into system and user lists by each entry's enabled flag and sets aside this app's
 * own entry. getCachedList hands out copies of the user list, or null until a non-empty scan is
 * stored. insert and delete keep the lists current between scans, and clearCache forces the next
 * scan. Every method that touches the lists locks on the instance.
 */
package com.tencent.transfer.services.dataprovider.media.dao;

import android.graphics.drawable.Drawable;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SoftwareCache
{
    
    /**
     * volatile makes a fully built instance visible to the unlocked first check in getInstance.
     */
    private static volatile SoftwareCache instance;
    
    private SoftwareCache()
    {
    }
    
    public static SoftwareCache getInstance()
    {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null)
            synchronized (SoftwareCache.class)
            {
                if (instance == null)
                    instance = new SoftwareCache();
                
            }
        return instance;
    }
    
    private List<SoftwareInfo> systemApps = null;
    
    private SoftwareInfo selfEntity;
    
    private List<SoftwareInfo> userApps = null;
    
    private List<SoftwareInfo> cachedApps = null;
    
    final List<SoftwareInfo> getCachedList(boolean showSystem,
            InstalledAppScanner applicationManager)
    {
        // Null means no scan is stored, and the caller then scans the package manager.
        List<SoftwareInfo> result = copyUserApps(showSystem, applicationManager);
        if (result == null)
        {
            return null;
        }
        else
        {
            return result;
        }
    }
    
    /**
     * Setting the lists back to null makes the next getCachedList return null, which triggers a
     * rescan. Until then insert does nothing.
     */
    public final synchronized void clearCache()
    {
        if (this.systemApps != null)
        {
            this.systemApps.clear();
            this.systemApps = null;
        }
        if (this.userApps != null)
        {
            this.userApps.clear();
            this.userApps = null;
        }
        if (this.cachedApps != null)
        {
            this.cachedApps.clear();
            this.cachedApps = null;
        }
    }
    
    /** A newly installed app joins a loaded cache; an unloaded one reads it at the next scan. */
    public final synchronized void insert(SoftwareInfo info)
    {
        // Nothing is added while the lists are unloaded, because the next full scan will include
        // the app.
        if (info == null || this.userApps == null || this.systemApps == null)
        {
            return;
        }
        // Removing the old entry first means a reinstall or update replaces the entry rather than
        // duplicating it.
        delete(info);
        if (info.isEnabled())
        {
            this.systemApps.add(info);
        }
        else
        {
            this.userApps.add(info);
        }
    }
    
    /** Drops every cached entry with the item's package name. */
    public final synchronized void delete(SoftwareInfo info)
    {
        // Lists that are still null are skipped. info must be non-null because its package name is
        // read for every entry compared.
        for (List<SoftwareInfo> list : Arrays.asList(this.systemApps, this.userApps, this.cachedApps))
        {
            if (list == null)
            {
                continue;
            }
            for (Iterator<SoftwareInfo> it = list.iterator(); it.hasNext();)
            {
                SoftwareInfo cached = it.next();
                if (cached != null && info.getPackageName().equals(cached.getPackageName()))
                {
                    it.remove();
                }
            }
        }
    }
    
    final void setCache(List<SoftwareInfo> data)
    {
        synchronized (this)
        {
            // An empty scan returns early and leaves any previously stored lists untouched.
            if (data.size() <= 0)
            {
                return;
            }
            if (this.systemApps == null)
            {
                this.systemApps = Collections
                        .synchronizedList(new ArrayList<SoftwareInfo>());
                
            }
            // Clearing the lists means they hold only this scan.
            this.systemApps.clear();
            if (this.userApps == null)
            {
                this.userApps = Collections
                        .synchronizedList(new ArrayList<SoftwareInfo>());
                
            }
            this.userApps.clear();
            String selfPkg = SdkGlobals.appContext.getPackageName();
            for (SoftwareInfo info : data)
            {
                // The copy is used only for the own-package check and for selfEntity. The lists
                // store the original info objects, and null entries are skipped.
                SoftwareInfo entity = new SoftwareInfo();
                if (info != null)
                {
                    entity.copyFrom(info);
                    if (selfPkg.equals(entity.getPackageName()))
                    {
                        this.selfEntity = entity;
                        continue;
                    }
                    if (info.isEnabled())
                    {
                        this.systemApps.add(info);
                    }
                    else
                    {
                        this.userApps.add(info);
                    }
                }
            }
        }
    }
    
    private List<SoftwareInfo> copyUserApps(boolean showSystem,
            InstalledAppScanner applicationManager)
    {
        synchronized (this)
        {
            if (this.userApps != null)
            {
                // When icons are requested, missing icons are filled into the cached objects
                // themselves, so later copies carry them too.
                if (showSystem)
                {
                    for (SoftwareInfo info : this.userApps)
                    {
                        if (info != null && info.getIcon() == null)
                        {
                            Drawable icon = applicationManager
                                    .getAppIcon(info.getPackageName());
                            info.setIcon(icon);
                        }
                    }
                }
                // Callers get a new list of new SoftwareInfo objects filled by copyFrom, and only
                // the user list is ever returned.
                List<SoftwareInfo> result = new ArrayList<SoftwareInfo>();
                SoftwareInfo entity;
                for (SoftwareInfo info : this.userApps)
                {
                    entity = new SoftwareInfo();
                    if (info != null)
                    {
                        entity.copyFrom(info);
                        
                        result.add(entity);
                    }
                }
                return result;
            }
        }
        return null;
    }
    
}
