/*
 * Keeps, per cmdId, the callback for pushed commands and the callback for pulled commands, plus
 * the set of pulled ids that a request-all pass walks through. Each put replaces any callback
 * already stored for that id, and each collection is recreated if it is found null. The push
 * methods lock on the registry itself, while the pull methods take no lock here; in the shown code
 * the manager wraps every pull call in its own lock.
 */
package com.tencent.transfer.cloudcmd.dispatch;

import android.util.SparseArray;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.util.Logger;

import java.util.HashSet;
import java.util.Set;

final class BusinessRegistry
{
    /**
     * Push callbacks keyed by cmdId; SparseArray.get returns null for an id that was never put,
     * and the has/get methods rely on that.
     */
    private SparseArray<BusinessCallback> pushObservers = new SparseArray<BusinessCallback>();
    
    private SparseArray<BusinessCallback> pullObservers = new SparseArray<BusinessCallback>();
    
    /**
     * Ids registered for pull, kept beside pullObservers so a request-all pass can iterate them
     * and getPullCmdCount can count them; adding the same id twice leaves one entry.
     */
    private Set<Integer> pullCmdIds = new HashSet<Integer>();
    
    final synchronized void putPushObserver(int cmdId, BusinessCallback observer)
    {
        Logger.log("registerPushBusinessObsv cmdId = " + cmdId);
        if (pushObservers == null) {
            pushObservers = new SparseArray<BusinessCallback>();
        }
        pushObservers.put(cmdId, observer);
    }
    
    final void putPullObserver(int cmdId, BusinessCallback observer)
    {
        Logger.log("registerPullBusinessObsv cmdId = " + cmdId);
        if (pullObservers == null) {
            pullObservers = new SparseArray<BusinessCallback>();
        }
        pullObservers.put(cmdId, observer);
        if (pullCmdIds == null) {
            pullCmdIds = new HashSet<Integer>();
        }
        pullCmdIds.add(cmdId);
    }
    
    final boolean hasPushObserver(int cmdId)
    {
        synchronized (this)
        {
            return (pushObservers != null) && (pushObservers.get(cmdId) != null);
        }
    }
    
    final boolean hasPullObserver(int cmdId)
    {
        return (pullObservers != null) && (pullObservers.get(cmdId) != null);
    }
    
    /**
     * Drops the id from both the callback map and the id set, so it is neither requested by a
     * request-all pass nor counted afterwards.
     */
    final void removePullObserver(int cmdId)
    {
        if (pullObservers != null) {
            pullObservers.remove(cmdId);
        }
        if (pullCmdIds != null) {
            pullCmdIds.remove(cmdId);
        }
    }
    
    final synchronized BusinessCallback getPushObserver(int cmdId)
    {
        Logger.log("getPushBusinessObsv() cmdId = " + cmdId);
        return pushObservers != null ? pushObservers.get(cmdId) : null;
    }
    
    final BusinessCallback getPullObserver(int cmdId)
    {
        Logger.log("getPullBusinessObsv() cmdId = " + cmdId);
        return pullObservers != null ? pullObservers.get(cmdId) : null;
    }
    
    final Set<Integer> getPullCmdIds()
    {
        // Returns the live set itself, so later registrations and removals show through to whoever
        // holds it.
        return pullCmdIds;
    }
    
    final int getPullCmdCount()
    {
        return pullCmdIds == null ? 0 : pullCmdIds.size();
    }
}
