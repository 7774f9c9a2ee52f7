package com.tencent.wscl.wsframework.services.sys;

/**
 * 封装消息的实体.<br>
 */
public final class ServiceMessage {
    /** 消息名称 */
    public int what = -1;

    /** 消息参数1 */
    public int arg1 = -1;

    /** 消息参数2 */
    public int arg2 = -1;

    /** 消息编号 */
    public int tag = -1;

    /** 消息对象 */
    public Object obj = null;

    /** 消息结果 */
    public Object result = null;

    /**
     * 用于构造消息对象的工厂方法
     * @param what int
     * @param arg1 int
     * @param arg2 int
     * @param obj Object
     * @return ServiceMessage 新建的消息对象
     */
    public static ServiceMessage obtain(int what, int arg1, int arg2, Object obj) {

        // Always a new instance, with no pooling. Tag and result are reset so that every message
        // starts as unset (-1, null).
        ServiceMessage message = new ServiceMessage();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.tag = -1;
        message.obj = obj;
        message.result = null;

        return message;
    }
}
