/*
 * Builds the common BaseRequest header from fixed values, device details, channel configuration
 * and the SharkManager guid. Each call returns a new header object.
 */
package com.tencent.transfer.ui.module.softdetail;

import QQPIM.BaseRequest;

import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.tool.ChannelConfig;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.StringUtil;

public abstract class CommonRequestFactory {
    private static final String TAG = "e";

    /**
     * Device strings pass through StringUtil.nullToEmpty before being stored. versionName and
     * versionCode carry the same number, once as text and once as an int, so both must change
     * together.
     */
    public static BaseRequest createBaseRequest() {
    	BaseRequest head = new BaseRequest();
        head.type = 2;
        head.imei = StringUtil.nullToEmpty("");
        head.sdkVersion = StringUtil.nullToEmpty(Integer.toString(DeviceInfo.getSdkInt()));
        head.imsi = StringUtil.nullToEmpty("");
        head.androidId = StringUtil.nullToEmpty("");
        head.model = StringUtil.nullToEmpty(DeviceInfo.getModel());
        head.cloudKey = com.tencent.transfer.cloudcmd.util.ChannelConfig.getKey();
        head.guid = SharkManager.getInstance().getGuid();
        head.channel = ChannelConfig.getChannel();
        head.debugEnabled = false;
        head.versionName = StringUtil.nullToEmpty("1430");
        head.versionCode = 1430;
        head.manufacturer = StringUtil.nullToEmpty(DeviceInfo.getManufacturer());
        head.platform = 31;
        return head;
    }
}
