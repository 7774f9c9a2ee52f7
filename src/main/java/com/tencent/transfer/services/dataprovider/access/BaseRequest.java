/*
 * Serializable base type for the request objects handed to IDataProvider.init.
 */
package com.tencent.transfer.services.dataprovider.access;

import java.io.Serializable;

/**
 * 服务提供的请求对象的基类
 */
public class BaseRequest implements Serializable
{
    public BaseRequest(){}

}
