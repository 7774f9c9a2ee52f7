/*
 * Plain holder of one contact's name, email and number, used as entries in SyncParams.
 */
package com.tencent.transfer.services.dataprovider.access;

/**
 * 联系人同步的附带参数。
 */
public final class ContactEntry {
    public String name;
    public String email;
    public String number;
}
