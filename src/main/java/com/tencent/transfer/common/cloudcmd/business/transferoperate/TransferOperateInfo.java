package com.tencent.transfer.common.cloudcmd.business.transferoperate;

/**
 * One operation slot sent by the cloud command: the picture shown, the button text and where a
 * tap leads (a web page, an app market page or an app link).
 */
public final class TransferOperateInfo {
    public String slot = "";
    public String imageUrl = "";
    public String buttonText = "";
    public String jumpUrl = "";

    /** "slot;imageUrl;buttonText;jumpUrl", the form it is stored in. */
    final String encode() {
        return slot + ";" + imageUrl + ";" + buttonText + ";" + jumpUrl;
    }

    static TransferOperateInfo decode(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        String[] parts = value.split(";", -1);
        if (parts.length < 4) {
            return null;
        }
        TransferOperateInfo info = new TransferOperateInfo();
        info.slot = parts[0];
        info.imageUrl = parts[1];
        info.buttonText = parts[2];
        info.jumpUrl = parts[3];
        return info;
    }
}
