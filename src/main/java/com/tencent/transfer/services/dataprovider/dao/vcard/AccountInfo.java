/*
 * Plain mutable holder for an account's id, type, name and a note. It does no validation, so null
 * strings are kept as given.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

/**
 * 账户数据类
 *
 */
public final class AccountInfo
{
    /**
     * Stays 0 until setAccountId is called.
     */
    private int accountId;

    private String accountType;

    private String accountName;

    private String note;

    public AccountInfo()
    {
    }

    public final int getAccountId()
    {
        return accountId;
    }

    public final void setAccountId(int accountId)
    {
        this.accountId = accountId;
    }

    public final String getAccountType()
    {
        return accountType;
    }

    public final void setAccountType(String accountType)
    {
        this.accountType = accountType;
    }

    public final String getAccountName()
    {
        return accountName;
    }

    public final void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public final void setNote(String note)
    {
        this.note = note;
    }
}
