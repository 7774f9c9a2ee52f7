/*
 * Thread-pool task started by loadContacts. It fetches contact stats through getTotalStats, caches
 * them on the fragment, pushes them into both contact items, then calls updateSelection to publish
 * the selection and refresh the list.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

final class ContactsLoadTask implements Runnable {

    final OtherDataFragment fragment;

    ContactsLoadTask(OtherDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.contactsStats = fragment.collector.getTotalStats();
        fragment.contactsItem.updateTotal(fragment.contactsStats);
        fragment.contactsDataItem.mergeData(fragment.contactsStats);
        fragment.updateSelection();
    }

}
