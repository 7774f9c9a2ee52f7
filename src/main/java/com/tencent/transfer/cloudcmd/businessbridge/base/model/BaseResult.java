/*
 * Serializable holder of a cloud command's result code, task id, flag, expiry in seconds and the
 * tips shown with it.
 */
package com.tencent.transfer.cloudcmd.businessbridge.base.model;

import java.io.Serializable;

/**
 * 基础结果
 */
public final class BaseResult implements Serializable
{
    /**
     * 返回结果码
     */
    public int retCode;
    /**
     * 消息识别号
     */
    public long taskId;

    /**
     * 执行标识
     */
    public int flag;

    /**
     * 有效期截止时间，秒
     */
    public int validEndTime;

    public PushTips tips;
}
