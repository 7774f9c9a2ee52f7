/*
 * Builds a ChannelInfo record describing the device and app for the engine. It fills the record
 * from storage statistics, display metrics, system properties, identifiers from SharkConfig's id
 * provider, and build constants. The channel and total memory are held in static fields, so later
 * builds reuse the first successful read. When the OAID or IMEI is empty, or the IMEI contains a
 * long run of zeros, buildDeviceInfo falls back to a cached JSON string from readCachedDeviceInfo
 * and fills only the fields that are still unusable. The helper methods catch their own failures
 * and return a default.
 */
package com.tencent.shark.engine;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.qqpim.base.AppBuildUtil;
import com.tencent.transfer.cloudcmd.util.ChannelReader;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.shark.config.SharkConfig;
import com.tencent.shark.network.SharkManager;
import com.tencent.tmf.shark.core.SharkInfoProvider;
import com.tencent.tmf.shark.core.DefaultSharkEngine;
import com.tencent.wscl.util.crypto.StringEncryptor;
import com.tencent.wscl.base.utils.AppEnvUtil;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.PrefsUtil;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.device.SystemUtils;

import protocol.device.ChannelInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

import pelmelix.commonWifi.TccCryptor;

public final class DeviceInfoCollector extends SharkInfoProvider
{
  protected Context context = DefaultSharkEngine.getContext();

  /**
   * Empty means not yet read, so buildDeviceInfo keeps asking ChannelReader until it yields a
   * non-blank value.
   */
  private static String channel = "";
  /**
   * -1 marks total memory as not yet parsed, and getTotalMemory retries for as long as it stays
   * -1.
   */
  private static long totalMemory = -1L;

  /**
   * Evaluated once, at class initialization, so getAppId keeps returning the build number read at
   * that moment.
   */
  private static final int appId = AppBuildUtil.getBuildNumber();
  private static final String appKey = AppBuildUtil.getAppKey(SdkGlobals.appContext);

  /**
   * The package key and environment flag come from the ServerConfig singleton; the passed
   * serverConfig is forwarded only as the second argument.
   */
  public DeviceInfoCollector(ServerConfig serverConfig) {
    super(ServerConfig.getInstance().getPackageKey(), serverConfig, ServerConfig.getEnvFlag());
  }

  @Override
  public final int getAppId() {
    return appId;
  }

  @Override
  public final ChannelInfo buildDeviceInfo() {
    Context applicationContext = SharkConfig.getAppContext();
    SharkConfig.getIdProvider();
    SystemUtils.StorageStats stats = new SystemUtils.StorageStats();
    SystemUtils.fillStorageStats(stats);
    long sdcardSize = stats.total;
    
    File dataDir = Environment.getDataDirectory();
    // A fresh stats object is used for the data directory so that none of the sdcard figures carry
    // over into rootSize.
    stats = new SystemUtils.StorageStats();
    SystemUtils.readStatFs(dataDir, stats);
    long rootSize = stats.total;
   
    String androidId = StringUtil.nullToEmpty(DeviceInfo.getAndroidId());
    String macAddress = StringUtil.nullToEmpty(DeviceInfo.getMacAddress());
    String guid = SharkConfig.getIdProvider().getGuid();
    String openid = SharkConfig.getIdProvider().getOpenId();
    
    DisplayMetrics displayMetrics = SdkGlobals.appContext.getResources().getDisplayMetrics();
    int screenWidth = displayMetrics.widthPixels;
    int screenHeight = displayMetrics.heightPixels;
    // Orders the resolution larger side first, whatever the current orientation: 1080 by 2340
    // becomes width 2340, height 1080, reported as "2340*1080".
    if (screenWidth < screenHeight) {
      int temp = screenHeight;
      screenHeight = screenWidth;
      screenWidth = temp;
    }

    ChannelInfo info = new ChannelInfo();
    info.imei = DeviceInfo.getImei();
    // Drops the first five characters whenever "COMN:" appears anywhere in the value, so
    // "COMN:86012" becomes "86012".
    if (info.imei.length() >= 5 && info.imei.contains("COMN:")) {
        info.imei = info.imei.substring(5);
    }
    
    info.guid = guid;
    info.openId = openid;
    
    info.macAddress = macAddress == null ? "" : macAddress;

    info.extraId = "";
    
    info.reservedFlag = "0";
    info.protocolVersion = 31;
    info.sharkAppKey = StringUtil.nullToEmpty(SharkManager.appKey);
    info.buildId = AppBuildUtil.getBuildNumber();
    
    // Once a non-blank channel has been read, the static value is reused by every later call.
    if (StringUtil.isBlank(channel)) {
      channel = new ChannelReader().getChannel();
    }
    
    // log messages are built here but never emitted
    StringBuilder request = new StringBuilder("onGetChannel : ").append(
        StringUtil.nullToEmpty(channel));
    
    info.channelId = StringUtil.nullToEmpty(channel);
    request = new StringBuilder("rr.channelid : ").append(
        StringUtil.nullToEmpty(info.channelId));
    
    info.platform = 2;
    info.productId = 201;
    info.appVersion = AppEnvUtil.getAppVersion(applicationContext);
    
    // If reading the package name throws, packageName keeps its default instead of the whole
    // record failing.
    try {
        info.packageName = applicationContext.getPackageName();
    } catch (Throwable e) {
    }
    
    info.model = DeviceInfo.getModel();
    info.versionName = AppBuildUtil.getVersionName();
    info.androidId = androidId;
    info.language = 2052;
    info.clientType = 1;
    info.cpuAbi2 = SystemUtils.getSystemProperty("ro.product.cpu.abi2");
    info.cpuCores = AppEnvUtil.getCpuCores();
    info.cpuFrequency = AppEnvUtil.getCpuFrequency();
    info.screenResolution = screenWidth + "*" + screenHeight;
    // Comes from the cached /proc/meminfo figure, which getTotalMemory never reports below 1.
    info.memTotal = getTotalMemory();
    info.totalRam = AppEnvUtil.getTotalRam();
    info.sdcardSize = sdcardSize;
    info.dataSize = rootSize;
    info.manufacturer = StringUtil.nullToEmpty(
        DeviceInfo.getManufacturer());
    info.incrementalVersion = StringUtil.nullToEmpty(
        DeviceInfo.getIncrementalVersion());
    info.osRelease = StringUtil.nullToEmpty(
        DeviceInfo.getOsRelease());
    
    info.appType = 1;
    info.appKey = StringUtil.nullToEmpty(
        AppBuildUtil.getAppKey(SdkGlobals.appContext));
    info.reservedKey = StringUtil.nullToEmpty(
        "null");
    
    info.vendor = DeviceInfo.getManufacturer();
    info.device = DeviceInfo.getDevice();
    info.brand = DeviceInfo.getManufacturer();
    info.buildProduct = SystemUtils.getSystemProperty("ro.build.product");
    info.buildFingerprint = SystemUtils.getSystemProperty("ro.build.fingerprint");
    info.localeLanguage = SystemUtils.getSystemProperty("ro.product.locale.language");
    info.localeRegion = SystemUtils.getSystemProperty("ro.product.locale.region");
    info.radioVersion = DeviceInfo.getRadioVersion();
    info.boardPlatform = SystemUtils.getSystemProperty("ro.board.platform");
    info.mediatekPlatform = SystemUtils.getSystemProperty("ro.mediatek.platform");
    info.lcdDensity = SystemUtils.getSystemProperty("ro.sf.lcd_density");
    info.productName = SystemUtils.getSystemProperty("ro.product.name");
    info.releaseVersion = SystemUtils.getSystemProperty("ro.build.version.release");
    info.kernelVersion = SystemUtils.readProcVersion();
    SharkConfig.getIdProvider();
    
    info.isRoot = false;
    info.extraFlags = 0;
    info.romVersion = SystemUtils.getRomVersion();
    info.sdCardCidPrimary = SystemUtils.readSdCardCid(true);
    info.sdCardCidSecondary = SystemUtils.readSdCardCid(false);
    info.systemUserAgent = StringUtil.nullToEmpty(getUserAgent());
    request = new StringBuilder("getSystemUA =").append(
        StringUtil.nullToEmpty(info.systemUserAgent));
    info.webUserAgent = StringUtil.nullToEmpty(SystemUtils.getUserAgent(applicationContext));
    request = new StringBuilder("userAgent=").append(info.webUserAgent);
    info.oaid = StringUtil.nullToEmpty(DeviceInfo.getOaid());
    
    // The fallback runs when either identifier is empty, or when the IMEI contains thirteen zeros
    // in a row.
    if (TextUtils.isEmpty(info.oaid) || TextUtils.isEmpty(info.imei) || info.imei.contains("0000000000000")) {
        request = new StringBuilder("imei = ").append(info.imei).append(", oaid = ").append(info.oaid);
        
        // fall back to the cached device identifiers
        String reportVal = readCachedDeviceInfo();
        if (reportVal != null) {
            String imeiV = null;
            String oaidV = null;
            
            try {
                // The cached fields key1 and key2 hold the IMEI and OAID. optString gives an empty
                // string for a missing key, and a parse error leaves both values null.
                JSONObject json = new JSONObject(reportVal);
                imeiV = json.optString("key1");
                oaidV = json.optString("key2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            request = new StringBuilder("readDeviceInfoForShark imei:").append(imeiV).append("|oaid:").append(oaidV);
            // Each cached value replaces the live one only if the live one is unusable and the
            // cached one is usable, so a usable live IMEI or OAID is never overwritten.
            if ((TextUtils.isEmpty(info.imei) || info.imei.contains("0000000000000")) && 
                  !TextUtils.isEmpty(imeiV) && !imeiV.contains("0000000000000")) {
                info.imei = imeiV;
            }
            if (TextUtils.isEmpty(info.oaid) && !TextUtils.isEmpty(oaidV)) {
                info.oaid = oaidV;
            }
        }
    }
    return info;
  }

  /**
   * Decodes the stored preference string with StringEncryptor, decrypts it with TccCryptor and
   * reads the bytes as GBK text. It returns null when the preference is empty or when any step
   * throws.
   */
  private static String readCachedDeviceInfo() {
    String result = null;
    
    String content = PrefsUtil.getString("key_c_p_i", null);
    if (!TextUtils.isEmpty(content)) {
       try {
            byte[] decodeStr = StringEncryptor.decode(content);
            byte[] decryptedBytes = TccCryptor.decrypt(decodeStr, null);
            result = new String(decryptedBytes, "gbk");
       } catch (Throwable th) {}
    }
    
    return result;
  }

  private static String getUserAgent() {
    String originalUA = "";
    
    try {
        originalUA = System.getProperty("http.agent");
        StringBuffer buffer = new StringBuffer();
        
        int length = originalUA.length();
        for (int i = 0; i < length; i++) {
            char number = originalUA.charAt(i);
            if (number > 31 && number < 127) {
                buffer.append(number);
            } else {
                buffer.append(String.format("\\u%04x", new Object[] { Integer.valueOf(number) }));
            }
        }
        return buffer.toString();
    } catch (Throwable ex) {
        return "";
    }
  }

  /**
   * Parses /proc/meminfo once and caches the result. A first line such as "MemTotal:   3882340 kB"
   * splits into "MemTotal:", "3882340" and "kB", and the second token, 3882340, is kept.
   */
  private static long getTotalMemory()
  {
      if (totalMemory == -1L)
      {
        File memInfoFile = new File("/proc/meminfo");
        if (memInfoFile.exists())
        {
          FileInputStream fileStream = null;
          DataInputStream dataStream = null;
          try
          {
            fileStream = new FileInputStream(memInfoFile);
            dataStream = new DataInputStream(fileStream);
            String line = dataStream.readLine();
            if (line == null) throw new IOException("/proc/meminfo is empty!");
            // the value is the second whitespace-separated token of the first line
            totalMemory = Long.parseLong(line.trim().split("[\\s]+")[1]);
          }
          catch (Throwable e)
          {
            e.printStackTrace();
          }
          finally
          {
            // Each stream is closed in its own try, so a failed close of one still lets the other
            // be closed.
            if (dataStream != null) {
              try {
                dataStream.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            if (fileStream != null) {
              try {
                fileStream.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
        }
      }
      // A missing file or failed parse leaves the cache at -1, so the next call tries again, while
      // this call returns 1 so callers never get zero or a negative.
      return totalMemory > 0L ? totalMemory : 1L;
  }
}
