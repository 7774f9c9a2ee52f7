package com.tencent.transfer.services.dataprovider.dao.contract;

/**
 * 检索指定电话号码的联系人信息的接口
 */
public interface ContactLookup {

    /**
     * 根据指定电话号码查找联系人姓名
     *
     * @param phoneNumber 要查询的电话号码
     * @return 第一个联系人的姓名
     */
    public String lookupFirstContactNameByPhone(final String phoneNumber);

    /**
     * 根据指定电话号码查找联系人id
     *
     * @param phoneNumber 要查询的电话号码
     * @return 返回联系人id
     */
    public String lookupFirstContactIDByPhone(final String phoneNumber);
}
