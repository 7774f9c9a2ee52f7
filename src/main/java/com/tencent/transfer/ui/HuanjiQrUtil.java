/*
 * Builds and reads the text carried by the transfer QR code. buildJumpUrl joins Wi-Fi and device
 * values with '|', hex-encodes them through HexCodec and places the result after a '?'.
 * parseQrPayload strips the text up to the first '?', decodes it, reports a copy with the password
 * blanked, and splits the rest into a QrPayload.
 */
package com.tencent.transfer.ui;

import android.text.TextUtils;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.bluetooth.DeviceIdProvider;
import com.tencent.transfer.tool.HexCodec;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.NetworkType;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.network.NetworkUtils;

public class HuanjiQrUtil {
   private static final String TAG = "fe";

   /**
    * Returns null only if the UTF-8 String conversion throws.
    */
   public static String buildJumpUrl(String ssid, String password, int platform, int transferMode) {
      // A null password becomes an empty field rather than the text "null" that concatenation
      // would produce.
      if(password == null) {
         password = "";
      }

      // The security type is always the open-system index, whatever password is given.
      int wifiSecurity = TransferPaths.WifiSecurityType.WIFI_OPEN_SYSTEM.getIndex();
      int device = TransferPaths.PlatformType.PLATFORM_ANDROID.getIndex();
      String nt = String.valueOf(NetworkType.getNetworkType(SdkGlobals.appContext));
      // These nine values become fields 9 to 17 after splitting on '|', so a value that itself
      // contains '|' shifts every later field.
      String deviceInfo = StringUtil.nullToEmpty(NetworkUtils.getWifiSsid() + "|" +
            "130" + "|" +
            TApplication.enabled +
            "|" + ResourcePackActivity.hasTransferSoftware() + "|" + DeviceIdProvider.getId() + "|" + NetworkUtils.getWifiIpAddress() + "|" + platform + "|2|" + transferMode);
      // Field order: 0 ssid, 1 security index, 2 password, 3 empty, 4 platform index, 5 and 6
      // empty, 7 fixed tag, 8 network type, then the device values. If no value contains '|', the
      // string splits into 18 fields.
      String info = ssid + "|" + wifiSecurity + "|" + password + "||" + device + "|||weshift|" + nt + "|" + deviceInfo;
      new HexCodec();
      byte[] bytes = HexCodec.encode(info);
      String url = null;

      try {
         url = "https://share.example/jump/index.html?" + new String(bytes, "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
      }

      return url;
   }

   public static QrPayload parseQrPayload(String qrContent) {
      if(TextUtils.isEmpty(qrContent)) {
         return null;
      }

      // Every branch cuts at the first '?', and text without "http" is decoded as it stands. With
      // no '?', indexOf gives -1 and the whole string is kept.
      if(!qrContent.contains("http://tools.example/j/h?")) {
         if(qrContent.contains("https://share.example/jump/index.html?")) {
            int qrPayload = qrContent.indexOf("?");
            qrContent = qrContent.substring(qrPayload + 1, qrContent.length());
         } else if(qrContent.contains("https://transfer.example?")) {
            int qrPayload = qrContent.indexOf("?");
            qrContent = qrContent.substring(qrPayload + 1, qrContent.length());
         } else if(qrContent.contains("http")) {
            int qrPayload = qrContent.indexOf("?");
            qrContent = qrContent.substring(qrPayload + 1, qrContent.length());
         }

      } else {
         int qrPayload = qrContent.indexOf("?");
         qrContent = qrContent.substring(qrPayload + 1, qrContent.length());
      }

      try {
         HexCodec codec = new HexCodec();
         String decoded = HexCodec.decode(qrContent.getBytes("UTF-8"));
         // The reported copy blanks the third field, so "a|b|secret|c" is reported as "a|b||c".
         StatReporter.reportString(90471, StringUtil.nullToEmpty(decoded).replaceFirst("^([^|]*\\|[^|]*\\|)[^|]*", "$1"));
         StringBuilder log = new StringBuilder();
         log.append("decode ").append(StringUtil.nullToEmpty(decoded));
         // If decode returned null, split throws and the catch below makes the method return null.
         String[] infos = decoded.split("\\|");
         // the decoded payload carries the Wi-Fi password, so it is not printed
         System.out.println("WifiStateMachine decoded");
         if(infos == null) {
            return null;
         } else if(infos.length > 3) {
            return new QrPayload(infos);
         }

      } catch (Throwable throwable) {
         throwable.printStackTrace();
      }

      return null;
   }

   /**
    * A positional view of a decoded payload; positions beyond the array keep their defaults of
    * null, 0 or false.
    */
   public static final class QrPayload {
      public String token;
      public String connectType;
      public String password;
      public int retryCount;
      public boolean autoConnect;
      public boolean forceReconnect;
      public int platform;
      public int mode;
      public String host;
      public String path;
      public int port;
      public int timeout;
      public String extraInfo;

      /**
       * For a string from buildJumpUrl, the fields map as follows: 10 the fixed "130" to
       * retryCount, 11 TApplication.enabled to autoConnect, 12 hasTransferSoftware to
       * forceReconnect, 13 the device id to host, 14 the Wi-Fi IP to path, 15 the platform
       * argument to port, 16 the constant 2 to timeout, and 17 transferMode to mode.
       */
      public QrPayload(String[] fields) {
         if(fields.length > 3) {
            this.token = fields[0];
            this.connectType = fields[1];
            this.password = fields[2];
            // The match ignores case, so "NULL" also becomes an empty password.
            if("null".equalsIgnoreCase(this.password)) {
               this.password = "";
            }

            if(fields.length > 10) {
               this.retryCount = Integer.valueOf(fields[10]).intValue();
            }

            if(fields.length > 11) {
               // Boolean.valueOf gives true only for "true" in any case; any other text gives
               // false.
               this.autoConnect = Boolean.valueOf(fields[11]).booleanValue();
            }

            if(fields.length > 12) {
               this.forceReconnect = Boolean.valueOf(fields[12]).booleanValue();
            }

            // These six fields are set only together and only with at least 18 fields; a shorter
            // payload leaves all six at their defaults.
            if(fields.length >= 18) {
               this.platform = Integer.valueOf(fields[4]).intValue();
               this.host = fields[13];
               this.path = fields[14];
               this.port = Integer.valueOf(fields[15]).intValue();
               this.timeout = Integer.valueOf(fields[16]).intValue();
               this.mode = Integer.valueOf(fields[17]).intValue();
            }
         }
      }
   }
}
