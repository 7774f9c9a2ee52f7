/*
 * Builds a feedback page URL that carries device and app details in encrypted form. A query string
 * is formed from the user id, app version, manufacturer, model, SDK level, a mapped network code
 * and the IMEI. It is URL-encoded, RSA-encrypted with a fixed public key, passed through
 * StringCodec.decode, URL-encoded again and appended after the data parameter. On any failure the
 * prefix is returned with an empty data value.
 */
package com.tencent.transfer.ui.util;

import android.os.Build;

import com.tencent.qqpim.base.AppBuildUtil;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.sdk.crypto.RsaKeyParser;
import com.tencent.transfer.sdk.crypto.StringCodec;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.NetworkType;

import java.net.URLEncoder;
import java.security.PublicKey;

import javax.crypto.Cipher;

public final class H5UrlBuilder {
    public static String buildH5Url() {
        StringBuilder sb = new StringBuilder();
        // The version is the version name followed by a dot and the build number.
        String version = AppBuildUtil.getVersionName(SdkGlobals.appContext) + "." + AppBuildUtil.getBuildNumber();
        String userId = SharkManager.getInstance().getGuid();
        int netType = NetworkType.getNetworkType(SdkGlobals.appContext);
        int net;
        // The NetworkType codes 2 to 5 become 1 to 4. Every other code becomes 0; for example, 4
        // maps to 3.
        switch (netType) {
            case 2:
                net = 1;
                break;
            case 3:
                net = 2;
                break;
            case 4:
                net = 3;
                break;
            case 5:
                net = 4;
                break;
            default:
                net = 0;
        }

        sb.append(String.format("userid=%s&version=%s&brand=%s&hardware=%s&os=%d&net=%d&imei=%s", new Object[] {
                userId, version, DeviceInfo.getManufacturer(), DeviceInfo.getModel(), Integer.valueOf(Build.VERSION.SDK_INT),
                Integer.valueOf(net), DeviceInfo.getImei()
        }));

        try {
            StringBuilder encryptedUrl = new StringBuilder();
            encryptedUrl.append("h5.feedback.example/index?appId=YOUR_APP_ID&pid=1&data=");
            // After URL encoding, the text is pure ASCII, so getBytes gives the same bytes in any
            // default charset.
            String encryptParam = URLEncoder.encode(sb.toString(), "UTF-8");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            PublicKey publicKey = RsaKeyParser.parsePublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3GoLO9SG+PD/5zLpqB/qTVJUq5M6QubMHafn3viTFGLVGDr/nBVy/ny+yud1b2IYGcAi+ExFD4XjrkQDBGwq6qjQtbt4cT6s4XBuxRNNKnN4PRpZxEsX89FWLOVMpaSv8odHzzpM82evyss/9zWjUzf9x1ZlAFtc/eFClnBb3qqfZTxwy1jQAbo8fDPqw5UyNEZoa8OPF8kJeJC7ELoFaA318RZ0sAbcLuWP5oUemuB3xTP3CMaDvp4y4vvxBffmKmzO3IPTgGdo4tdi0/7cj/yM5jhk2IqsJG0IgpHLCp7WGNOBmPn1ykKtKdXkkqOxZpQhE7q4szxDpZhPskJXYQIDAQAB");
            // The mode 1 is Cipher.ENCRYPT_MODE. The whole parameter string goes through one
            // doFinal call.
            cipher.init(1, publicKey);
            byte[] encryptData = cipher.doFinal(encryptParam.getBytes());
            encryptedUrl.append(URLEncoder.encode(StringCodec.decode(encryptData), "UTF-8"));
            return encryptedUrl.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            return "h5.feedback.example/index?appId=YOUR_APP_ID&pid=1&data=";
        }
    }
}
