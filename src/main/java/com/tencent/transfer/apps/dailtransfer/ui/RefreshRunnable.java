/*
 * Runnable that reloads the software fragment's list by calling its loadSoftwareList.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

final class RefreshRunnable
    implements Runnable
{
    final SoftwareFragment fragment;

    RefreshRunnable(SoftwareFragment softwarefragment)
    {
        fragment = softwarefragment;
    }

    @Override
    public final void run()
    {
        fragment.loadSoftwareList();
    }
}
