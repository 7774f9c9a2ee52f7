package com.tencent.transfer.cloudcmd.businessbridge.base.model;

import java.io.Serializable;

/**
 * The tips that a pushed command carries: what the server sent (title, content, icon, button,
 * jump url, show type) and how it is shown (type, data, code, mode, show count, interval).
 */
public final class PushTips implements Serializable {
    public String title;
    public String content;
    public String iconUrl;
    public String buttonText;
    public String jumpUrl;
    public int showType;

    public String type;
    public String data;
    public int code;
    public int mode;
    public int showCount;
    public int interval;
}
