package com.tencent.transfer.services.dataprovider.dao.contract;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import java.util.List;

/**
 * 用于数据操作
 */
public interface DataDao {

    /**
     * 添加列表数据
     *
     * @param data 要添加的数据
     * @param outIdList id列表
     * @param errCodeList 错误码列表
     * @return 数据是否添加成功
     */
    public boolean add(List<ContactEntity> data, List<String> outIdList, int[] errCodeList);

    /**
     * 更新数据
     *
     * @param data 要更新的数据
     * @param errorCodeList 错误码列表
     */
    public boolean update(List<ContactEntity> data, int[] errorCodeList);


    List<String> getAllEntityId(List<String> groupList, boolean localOnlyData);


    int deleteAll();


    String queryNameById(String id);

    int queryNumber();

    public ContactEntity[] queryBatch(String[] id);



}
