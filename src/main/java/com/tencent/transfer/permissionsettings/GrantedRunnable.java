/*
 * Posted to the UI thread after a grant; it re-checks and redraws every permission row unless the
 * settings activity is finishing.
 */
package com.tencent.transfer.permissionsettings;

final class GrantedRunnable implements Runnable
{

    final PermissionCallback callback;
    GrantedRunnable(PermissionCallback callback)
    {
        this.callback = callback;
    }

    // 刷新各条目的状态
    @Override
    public final void run()
    {
        // Once the activity is finishing, its list is left as it is.
        if (callback.outer.activity.isFinishing())
        {
            return;
        }
        callback.outer.activity.refreshPermissionStates();
    }
}
