package com.tencent.transfer.services.dataprovider.dao.contract;

import com.tencent.transfer.services.dataprovider.dao.vcard.AccountInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactGroup;

import java.util.List;

/**
 * 用于操作实体数据存储的接口类
 */
public interface EntityStore {

    /**
     * 保存实体列表
     *
     * @param dataList 要保存的实体列表
     *
     * @return 返回是否保存成功
     */
    public boolean saveEntities(List<ContactGroup> dataList);

    /**
     * 根据列表更新实体id
     */
    public boolean updateEntityIds(List<String> oldList, List<String> newList);

    /**
     * 删除所有分组
     *
     * @return 删除的分组个数
     */
    public int deleteAllGroups();

    /**
     * 获得所有实体列表
     *
     * @return 返回AccountInfo列表
     */
    public List<AccountInfo> getEntities();

    /**
     * 将实体转化成帐户明细
     *
     * @param elist 要转化的实体列表
     *
     * @return 返回ContactGroup列表
     */
    public List<ContactGroup> convertEntities(List<AccountInfo> elist);

}
