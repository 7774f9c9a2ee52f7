/*
 * Refreshes the software list on the UI thread and notifies the selection. It then sets
 * allSelected when selectedItems and softwareItems are the same size, e.g. 4 and 4, and shows the
 * matching select-all icon.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.transfer.R;

final class UpdateSelectStateRunnable
    implements Runnable
{
    final SoftwareFragment fragment;

    UpdateSelectStateRunnable(SoftwareFragment softwarefragment)
    {
        fragment = softwarefragment;
    }

    @Override
    public final void run()
    {
        fragment.adapter.notifyDataSetChanged();
        SoftwareFragment.notifySelectionChanged(fragment);
        boolean flag;
        if (fragment.selectedItems != null && fragment.selectedItems.size() == fragment.softwareItems.size())
        {
            flag = true;
        } else
        {
            flag = false;
        }
        fragment.allSelected = flag;
        if (fragment.allSelected)
        {
            // Unlike the video runnables, the icon is set without checking whether the fragment is
            // added.
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
            return;
        } else
        {
            fragment.selectAllView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
            return;
        }
    }
}
