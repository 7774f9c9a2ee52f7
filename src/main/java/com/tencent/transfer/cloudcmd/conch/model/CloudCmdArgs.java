/*
 * Plain holder of the values a cloud-command request identifies the client with. Every field
 * except productVer starts as an empty string or 0, so only productVer can be null when it is
 * copied.
 */
package com.tencent.transfer.cloudcmd.conch.model;

import QQPIM.ProductVer;

/**
 * The client header of a cloud-command request, copied field by field into PushArgs.
 */
public final class CloudCmdArgs {
    public String account = "";
    public String apiLevel = "";
    public int buildNo = 0;
    public String channelId = "";
    public String imei = "";
    public String imsi = "";
    public String lc = "";
    public String loginkey = "";
    public String model = "";
    public int platform = 0;
    public int versionCode = 0;
    public int reqType = 0;
    public String openId = "";
    public String loginkeyForOpenId = "";
    /**
     * The one field with no default; it stays null until set.
     */
    public ProductVer productVer;
    public String pushExtra = "";
    public String pushInfo = "";
}
