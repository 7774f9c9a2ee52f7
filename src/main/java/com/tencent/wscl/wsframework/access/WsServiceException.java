/*
 * Unchecked, so callers of start() need not catch or declare it.
 */
package com.tencent.wscl.wsframework.access;

/**
 * 服务注册, 配置或启动失败.
 */
public class WsServiceException extends RuntimeException {

    public WsServiceException(String message) {
        super(message);
    }
}
