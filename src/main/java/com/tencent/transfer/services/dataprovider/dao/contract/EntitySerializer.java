package com.tencent.transfer.services.dataprovider.dao.contract;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import java.io.IOException;

/**
 * 实体序列化、反序列化接口
 */
public interface EntitySerializer {

    /**
     * 实体序列化为二进制数据
     *
     * @param entity 要进行序列化的实体
     * @return 序列化后的二进制数据
     */
    byte[] serialize(ContactEntity entity);

    /**
     * 二进制数据反序列化为实体
     * @param data 要反序列化的二进制数据
     * @return 反序列化后的实体
     * @throws IOException
     */
    ContactEntity deserialize(byte[] data) throws IOException;
}
