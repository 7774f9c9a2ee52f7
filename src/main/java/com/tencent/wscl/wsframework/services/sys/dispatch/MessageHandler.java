package com.tencent.wscl.wsframework.services.sys.dispatch;

import android.os.Message;

/**
 * 消息处理者.<br>
 */
public interface MessageHandler {
    /**
     * 处理Message对象
     * @param message Message
     */
    public void handleMessage(Message message);
}
