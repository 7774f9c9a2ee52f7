/*
 * Contract for registering the MessageHandler that receives network change messages; the result
 * tells whether registration succeeded.
 */
package com.tencent.transfer.background.networkchange;

import com.tencent.wscl.wsframework.services.sys.dispatch.MessageHandler;

public interface NetworkChangeCallback {

    /**
     * 注册接收网络变化消息的处理器
     */
    boolean accept(MessageHandler listener);

}
