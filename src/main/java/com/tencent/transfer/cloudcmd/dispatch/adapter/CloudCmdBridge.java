package com.tencent.transfer.cloudcmd.dispatch.adapter;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;

import java.util.List;

/**
 * 对外的云控请求接口
 */
public interface CloudCmdBridge
{
    /**
     * 注册Push类型云控的cmdId和结果回调
     * @param cmdId 云控cmdId
     * @param listener 云控的返回结果回调
     */
    void registerPush(int cmdId, BusinessCallback listener);
    
    /**
     * 注册Pull类型云控的cmdId和结果回调，这些cmd由SDK发起请求
     * @param cmdId 云控cmdId
     * @param listener 云控的返回结果回调
     */
    void registerPull(int cmdId, BusinessCallback listener);
    
    /**
     * 请求所有已注册的Pull类型云控
     */
    void requestAllCmds();
    
    /**
     * 请求指定的云控
     * @param cmdIds 云控cmdId列表
     */
    void requestCmds(List<Integer> cmdIds);
    
    /**
     * 监听通用云控信息
     */
    void listenCommonCmd();
    
    /**
     * 得到需要主动要去请求的云控的个数
     * @return 个数
     */
    int getPendingCmdCount();
}
