/*
 * Encodes a flat device and app description as 55 JCE fields under tags 0 to 54, one tag per field
 * in declaration order. writeTo emits every primitive field unconditionally and each String field
 * only when non-null, so a null string leaves a gap in the tag sequence. readFrom walks the same
 * tags in the same ascending order, reading strings with readString and primitives with the
 * field's current value as the fallback. A new field needs the next unused tag in both methods,
 * because a tag mismatch would make the two methods disagree about which value is which.
 */
package protocol.device;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The device and app description a client registers with (built by DeviceInfoCollector).
 */
public final class ChannelInfo extends JceStruct {
    public String imei = "";
    public String guid = "";
    public String openId = "";
    public String macAddress = "";
    public String extraId = "";
    public String reservedFlag = "";
    /**
     * protocolVersion, buildId, platform and productId are ints written at tags 6, 8, 10 and 11
     * even when they are 0.
     */
    public int protocolVersion = 0;
    public String sharkAppKey = "";
    public int buildId = 0;
    public String channelId = "";
    public int platform = 0;
    public int productId = 0;
    public String appVersion = "";
    public String packageName = "";
    public String model = "";
    public String versionName = "";
    public String androidId = "";
    /**
     * language and clientType are ints at tags 17 and 18 and are always written.
     */
    public int language = 0;
    public int clientType = 0;
    public String cpuAbi2 = "";
    public int cpuCores = 0;
    /**
     * cpuFrequency is a long, so the long overloads of write and read are used at tag 21.
     */
    public long cpuFrequency = 0L;
    public String screenResolution = "";
    /**
     * memTotal, totalRam, sdcardSize and dataSize are longs at tags 23 to 26; they are always
     * written, 0 included.
     */
    public long memTotal = 0L;
    public long totalRam = 0L;
    public long sdcardSize = 0L;
    public long dataSize = 0L;
    public String manufacturer = "";
    public String incrementalVersion = "";
    public String osRelease = "";
    /**
     * appType at tag 30 is an int and is always written, while appKey and reservedKey after it are
     * strings.
     */
    public int appType = 0;
    public String appKey = "";
    public String reservedKey = "";
    public String vendor = "";
    public String device = "";
    public String brand = "";
    public String buildProduct = "";
    public String buildFingerprint = "";
    public String localeLanguage = "";
    public String localeRegion = "";
    public String radioVersion = "";
    public String boardPlatform = "";
    public String mediatekPlatform = "";
    public String lcdDensity = "";
    public String productName = "";
    public String releaseVersion = "";
    public String kernelVersion = "";
    /**
     * isRoot uses the boolean overloads at tag 47, and extraFlags at tag 48 is an int; both are
     * always written.
     */
    public boolean isRoot = false;
    public int extraFlags = 0;
    public String romVersion = "";
    public String sdCardCidPrimary = "";
    public String sdCardCidSecondary = "";
    public String systemUserAgent = "";
    public String webUserAgent = "";
    /**
     * oaid at tag 54 is the highest tag in this struct.
     */
    public String oaid = "";

    public ChannelInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ChannelInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // Null strings are skipped; the receiver then finds no tag 0, and readString decides what
        // imei becomes.
        if (imei != null) {
            out.write(imei, 0);
        }
        if (guid != null) {
            out.write(guid, 1);
        }
        if (openId != null) {
            out.write(openId, 2);
        }
        if (macAddress != null) {
            out.write(macAddress, 3);
        }
        if (extraId != null) {
            out.write(extraId, 4);
        }
        if (reservedFlag != null) {
            out.write(reservedFlag, 5);
        }
        // Primitives have no null check because they always have a value to write.
        out.write(protocolVersion, 6);
        if (sharkAppKey != null) {
            out.write(sharkAppKey, 7);
        }
        out.write(buildId, 8);
        if (channelId != null) {
            out.write(channelId, 9);
        }
        out.write(platform, 10);
        out.write(productId, 11);
        if (appVersion != null) {
            out.write(appVersion, 12);
        }
        if (packageName != null) {
            out.write(packageName, 13);
        }
        if (model != null) {
            out.write(model, 14);
        }
        if (versionName != null) {
            out.write(versionName, 15);
        }
        if (androidId != null) {
            out.write(androidId, 16);
        }
        out.write(language, 17);
        out.write(clientType, 18);
        if (cpuAbi2 != null) {
            out.write(cpuAbi2, 19);
        }
        out.write(cpuCores, 20);
        out.write(cpuFrequency, 21);
        if (screenResolution != null) {
            out.write(screenResolution, 22);
        }
        out.write(memTotal, 23);
        out.write(totalRam, 24);
        out.write(sdcardSize, 25);
        out.write(dataSize, 26);
        if (manufacturer != null) {
            out.write(manufacturer, 27);
        }
        if (incrementalVersion != null) {
            out.write(incrementalVersion, 28);
        }
        if (osRelease != null) {
            out.write(osRelease, 29);
        }
        out.write(appType, 30);
        if (appKey != null) {
            out.write(appKey, 31);
        }
        if (reservedKey != null) {
            out.write(reservedKey, 32);
        }
        if (vendor != null) {
            out.write(vendor, 33);
        }
        if (device != null) {
            out.write(device, 34);
        }
        if (brand != null) {
            out.write(brand, 35);
        }
        if (buildProduct != null) {
            out.write(buildProduct, 36);
        }
        if (buildFingerprint != null) {
            out.write(buildFingerprint, 37);
        }
        if (localeLanguage != null) {
            out.write(localeLanguage, 38);
        }
        if (localeRegion != null) {
            out.write(localeRegion, 39);
        }
        if (radioVersion != null) {
            out.write(radioVersion, 40);
        }
        if (boardPlatform != null) {
            out.write(boardPlatform, 41);
        }
        if (mediatekPlatform != null) {
            out.write(mediatekPlatform, 42);
        }
        if (lcdDensity != null) {
            out.write(lcdDensity, 43);
        }
        if (productName != null) {
            out.write(productName, 44);
        }
        if (releaseVersion != null) {
            out.write(releaseVersion, 45);
        }
        if (kernelVersion != null) {
            out.write(kernelVersion, 46);
        }
        // Tags stay ascending here as they do in readFrom, with isRoot at 47 and extraFlags at 48
        // coming between the strings at 46 and 49.
        out.write(isRoot, 47);
        out.write(extraFlags, 48);
        if (romVersion != null) {
            out.write(romVersion, 49);
        }
        if (sdCardCidPrimary != null) {
            out.write(sdCardCidPrimary, 50);
        }
        if (sdCardCidSecondary != null) {
            out.write(sdCardCidSecondary, 51);
        }
        if (systemUserAgent != null) {
            out.write(systemUserAgent, 52);
        }
        if (webUserAgent != null) {
            out.write(webUserAgent, 53);
        }
        if (oaid != null) {
            // oaid is the last field; a new field would take tag 55 in both methods.
            out.write(oaid, 54);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Each string is replaced by the result of readString, so the empty-string initialisers do
        // not survive decoding. A tag the stream lacks yields the library's missing-value result
        // instead.
        imei = in.readString(0, false);
        guid = in.readString(1, false);
        openId = in.readString(2, false);
        macAddress = in.readString(3, false);
        extraId = in.readString(4, false);
        reservedFlag = in.readString(5, false);
        // Primitive reads pass the current value as the default, so on a fresh instance a missing
        // tag leaves 0, 0L or false.
        protocolVersion = in.read(protocolVersion, 6, false);
        sharkAppKey = in.readString(7, false);
        buildId = in.read(buildId, 8, false);
        channelId = in.readString(9, false);
        // platform and productId at tags 10 and 11 follow channelId at tag 9 with no gap.
        platform = in.read(platform, 10, false);
        productId = in.read(productId, 11, false);
        appVersion = in.readString(12, false);
        packageName = in.readString(13, false);
        model = in.readString(14, false);
        versionName = in.readString(15, false);
        androidId = in.readString(16, false);
        language = in.read(language, 17, false);
        clientType = in.read(clientType, 18, false);
        cpuAbi2 = in.readString(19, false);
        cpuCores = in.read(cpuCores, 20, false);
        // Passing a long default picks the long read overload, which keeps cpuFrequency at 64
        // bits.
        cpuFrequency = in.read(cpuFrequency, 21, false);
        screenResolution = in.readString(22, false);
        // The four size fields at tags 23 to 26 are read as longs in the same way.
        memTotal = in.read(memTotal, 23, false);
        totalRam = in.read(totalRam, 24, false);
        sdcardSize = in.read(sdcardSize, 25, false);
        dataSize = in.read(dataSize, 26, false);
        manufacturer = in.readString(27, false);
        incrementalVersion = in.readString(28, false);
        osRelease = in.readString(29, false);
        appType = in.read(appType, 30, false);
        appKey = in.readString(31, false);
        reservedKey = in.readString(32, false);
        vendor = in.readString(33, false);
        device = in.readString(34, false);
        brand = in.readString(35, false);
        buildProduct = in.readString(36, false);
        buildFingerprint = in.readString(37, false);
        localeLanguage = in.readString(38, false);
        localeRegion = in.readString(39, false);
        radioVersion = in.readString(40, false);
        boardPlatform = in.readString(41, false);
        mediatekPlatform = in.readString(42, false);
        lcdDensity = in.readString(43, false);
        productName = in.readString(44, false);
        releaseVersion = in.readString(45, false);
        kernelVersion = in.readString(46, false);
        // isRoot is read through the boolean overload, with false as the default on a fresh
        // instance.
        isRoot = in.read(isRoot, 47, false);
        // extraFlags at tag 48 is read as an int after isRoot, in the same order as the write.
        extraFlags = in.read(extraFlags, 48, false);
        romVersion = in.readString(49, false);
        sdCardCidPrimary = in.readString(50, false);
        sdCardCidSecondary = in.readString(51, false);
        systemUserAgent = in.readString(52, false);
        webUserAgent = in.readString(53, false);
        // Reading stops at tag 54; this method does not read any higher tags in the stream.
        oaid = in.readString(54, false);
    }
}
