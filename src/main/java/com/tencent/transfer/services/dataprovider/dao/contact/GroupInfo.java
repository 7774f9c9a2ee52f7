/*
 * Plain holder for one contact group's title, account name, account type and numeric id.
 */
package com.tencent.transfer.services.dataprovider.dao.contact;

public final class GroupInfo {

    public String title = "";

    public String accountName = "";

    public int groupId = 0;

    public String accountType = null;

}
