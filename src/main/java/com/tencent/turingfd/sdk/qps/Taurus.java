package com.tencent.turingfd.sdk.qps;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds one upload from the reports cached on disk for one app id, adds device, package and
 * environment data, and deletes the cached files only after a successful upload.
 */
public class Taurus extends GalacticCore {

    public final Serpens owner;
    public final int appId;
    public final Phoenix listener;
    public final Context context;
    public final String sdkTag;

    public Taurus(Serpens serpens, String str, int i, Phoenix phoenix, Context context, String str2) {
        super(str);
        this.owner = serpens;
        this.appId = i;
        this.listener = phoenix;
        this.context = context;
        this.sdkTag = str2;
    }

    @Override
    public void collect() {
        Sculptor sculptor = null;
        UrsaMajor major = UrsaMajor.holder.get();
        Context context = this.owner.context;
        int i = this.appId;
        major.getClass();
        LinkedHashMap<String, Codlin> linkedHashMap = new LinkedHashMap<>();
        // Cached reports live under the "turingfd" private dir in subfolder "10". A missing dir or
        // folder leaves the map empty, and then nothing is uploaded.
        File dir = context.getDir("turingfd", 0);
        if (dir != null) {
            File file = new File(dir.getAbsolutePath() + File.separator + "10");
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    // The map below keeps this sorted order, so the first type-0 report in
                    // UrsaMinor order becomes the base that later ones merge into.
                    Arrays.sort(listFiles, new UrsaMinor(major));
                    for (File file2 : listFiles) {
                        try {
                            String name = file2.getName();
                            String[] strArr = null;
                            if (name != null) {
                                strArr = name.split("_");
                            }
                            // A file name must be "<a>_<b>", and the app id is a divided by 1000.
                            // For example "12345000_7" belongs to app 12345. Any other shape maps
                            // to -1 and is read only when appId is -1, which matches every file.
                            if (i == ((strArr == null || strArr.length != 2) ? -1 : Integer.valueOf(strArr[0]).intValue() / 1000) || i == -1) {
                                byte[] data = NativeUtils.unpack(NativeUtils.decrypt(Dorado.readFile(file2.getAbsolutePath()), NativeUtils.getKey()));
                                Codlin codlin3 = new Codlin();
                                codlin3.readFrom(new StructReader(data));
                                linkedHashMap.put(file2.getAbsolutePath(), codlin3);
                            }
                        } catch (Throwable unused) {
                            // Files that fail to parse or decrypt are removed when the process
                            // exits rather than at once.
                            file2.deleteOnExit();
                        }
                    }
                }
            }
        }
        if (linkedHashMap.size() != 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            Codlin codlin2 = null;
            for (String str : linkedHashMap.keySet()) {
                Codlin codlin4 = linkedHashMap.get(str);
                // Only type-0 reports are merged. Every merged type-0 path is collected for
                // deletion after the upload.
                if (codlin4 != null && codlin4.type == 0) {
                    if (codlin2 == null) {
                        arrayList.add(str);
                        codlin2 = codlin4;
                    } else {
                        // Merge into the first report while it holds fewer than 120 keyed entries
                        ArrayList<Filbert> arrayList2 = codlin2.records;
                        // The count is redone for each candidate and covers all items in the base
                        // that have a key 0 entry in their values map.
                        int i2 = 0;
                        if (!(arrayList2 == null || arrayList2.size() == 0)) {
                            Iterator<Filbert> it = arrayList2.iterator();
                            while (it.hasNext()) {
                                Filbert next = it.next();
                                ArrayList<Foxnut> arrayList3 = next.items;
                                if (arrayList3 != null) {
                                    Iterator<Foxnut> it2 = arrayList3.iterator();
                                    while (it2.hasNext()) {
                                        Foxnut next2 = it2.next();
                                        Map<Integer, ArrayList<Flat>> map = next2.values;
                                        if (map != null && map.containsKey(0)) {
                                            i2++;
                                        }
                                    }
                                }
                            }
                        }
                        if (i2 < 120) {
                            arrayList.add(str);
                            codlin2.records.addAll(codlin4.records);
                            Coconut coconut = codlin2.summary;
                            Coconut coconut2 = codlin4.summary;
                            // A missing summary or entry list on either side is treated as empty,
                            // so the merge never fails on null.
                            if (coconut == null) {
                                coconut = new Coconut();
                            }
                            if (coconut.entries == null) {
                                coconut.entries = new ArrayList<>();
                            }
                            if (coconut2 == null) {
                                coconut2 = new Coconut();
                            }
                            if (coconut2.entries == null) {
                                coconut2.entries = new ArrayList<>();
                            }
                            coconut.entries.addAll(coconut2.entries);
                            codlin2.summary = coconut;
                        }
                    }
                }
            }
            UrsaMajor.Batch batch;
            if (codlin2 != null) {
                Collections.sort(codlin2.records, new Virgo(major));
                batch = new UrsaMajor.Batch();
                batch.data = codlin2;
                batch.paths = arrayList;
            } else {
                batch = null;
            }
            if (batch != null) {
                sculptor = new Sculptor(batch.data, batch.paths);
            }
        }
        // With no cached report there is nothing to send, so collection stops before any device
        // data is read.
        if (sculptor == null) {
            ((Octans) this.listener).getClass();
            return;
        }
        Codlin codlin5 = sculptor.data;
        Serpens serpens = this.owner;
        Context context2 = this.context;
        String str2 = this.sdkTag;
        serpens.getClass();
        codlin5.timestamp = System.currentTimeMillis();
        codlin5.sdkTag = str2;
        String packageName = context2.getPackageName();
        int i3 = 0;
        try {
            // Flag 64 requests signatures. If the lookup fails, versionCode stays 0.
            PackageInfo packageInfo = context2.getPackageManager().getPackageInfo(packageName, 64);
            String versionName = packageInfo.versionName;
            i3 = packageInfo.versionCode;
        } catch (Throwable unused2) {
        }
        codlin5.versionCode = i3;
        codlin5.appKey = "YOUR_APP_KEY";
        codlin5.sdkVersion = SdkInfo.version;
        codlin5.type = 0;
        String packageName2 = context2.getPackageName();
        if (packageName2 == null) {
            packageName2 = "";
        }
        codlin5.packageName = packageName2;
        ITuringDeviceInfoProvider iTuringDeviceInfoProvider = Serpens.settings.deviceInfoProvider;
        Pineapple pineapple = Pineapple.instance;
        String str5;
        // A host-supplied provider takes over every identifier. Without one, each field is read
        // only when its Pineapple switch is on, and fields that are off keep their prior value.
        // Null values become "".
        if (iTuringDeviceInfoProvider != null) {
            String imei = iTuringDeviceInfoProvider.getImei();
            if (imei == null) {
                imei = "";
            }
            codlin5.imei = imei;
            String imsi = iTuringDeviceInfoProvider.getImsi();
            if (imsi == null) {
                imsi = "";
            }
            codlin5.imsi = imsi;
            String androidId = iTuringDeviceInfoProvider.getAndroidId();
            if (androidId == null) {
                androidId = "";
            }
            // The Android id is not stored in its own field. It becomes the last part of
            // deviceIds.
            str5 = androidId;
            String model = iTuringDeviceInfoProvider.getModel();
            if (model == null) {
                model = "";
            }
            codlin5.model = model;
            String brand = iTuringDeviceInfoProvider.getBrand();
            if (brand == null) {
                brand = "";
            }
            codlin5.brand = brand;
        } else {
            if (pineapple.isEnabled(2)) {
                String imei = Cygnus.getImei(context2);
                if (imei == null) {
                    imei = "";
                }
                codlin5.imei = imei;
            }
            if (pineapple.isEnabled(32)) {
                String imsi;
                // The IMSI is looked up once and cached on Cygnus
                synchronized (Cygnus.class) {
                    imsi = Cygnus.imsi;
                    // A null cache means not yet looked up. A null subscriber id is cached as "".
                    // An exception leaves the cache null, so the next call tries again.
                    if (imsi == null) {
                        try {
                            imsi = ((TelephonyManager) context2.getSystemService("phone")).getSubscriberId();
                            if (imsi == null) {
                                imsi = "";
                            }
                            Cygnus.imsi = imsi;
                        } catch (Throwable unused3) {
                            imsi = "";
                        }
                    }
                }
                codlin5.imsi = imsi;
            }
            if (pineapple.isEnabled(3)) {
                String androidId = Cygnus.getAndroidId(context2);
                if (androidId == null) {
                    androidId = "";
                }
                str5 = androidId;
            } else {
                str5 = "";
            }
            if (pineapple.isEnabled(23)) {
                String str6 = Build.BRAND;
                if (str6 == null) {
                    str6 = "";
                }
                codlin5.brand = str6;
            }
            if (pineapple.isEnabled(24)) {
                String str7 = Build.MODEL;
                if (str7 == null) {
                    str7 = "";
                }
                codlin5.model = str7;
            }
        }
        String str8 = Build.FINGERPRINT;
        if (str8 == null) {
            str8 = "";
        }
        codlin5.fingerprint = str8;
        codlin5.sdkInt = Build.VERSION.SDK_INT;
        codlin5.platform = 2;
        // Bitmask of available sensor types, computed once
        if (Serpens.sensorFlags == -1) {
            SensorManager sensorManager = (SensorManager) context2.getSystemService("sensor");
            if (sensorManager != null) {
                // Bit 0 starts set, and bit j is added when sensor type j exists. With three types
                // where only index 2 is present, flags = 1 | 4 = 5.
                int flags = 1;
                for (int j = 0; j < Serpens.sensorTypes.length; j++) {
                    flags |= (sensorManager.getDefaultSensor(Serpens.sensorTypes[j]) == null ? 0 : 1) << j;
                }
                Serpens.sensorFlags = flags;
            }
        }
        codlin5.sensorFlags = Serpens.sensorFlags;
        StringBuilder sb = new StringBuilder();
        String hardwareId = Cygnus.getHardwareId(true);
        if (hardwareId == null) {
            hardwareId = "";
        }
        sb.append(hardwareId);
        sb.append("_");
        String hardwareId2 = Cygnus.getHardwareId(false);
        if (hardwareId2 == null) {
            hardwareId2 = "";
        }
        sb.append(hardwareId2);
        sb.append("_");
        sb.append(str5);
        // The format is "<hw true>_<hw false>_<androidId>". Empty parts keep their separators, so
        // with no values it is "__".
        codlin5.deviceIds = sb.toString();
        codlin5.options = 62;
        Date date;
        synchronized (LeoMinor.class) {
            if (LeoMinor.cachedDate == null) {
                LeoMinor.load(context2);
            }
            date = LeoMinor.cachedDate;
        }
        codlin5.date = date;
        int code;
        synchronized (LeoMinor.class) {
            // A code of 0 counts as not loaded, so load runs again on each call while the stored
            // code is 0.
            if (LeoMinor.cachedCode == 0) {
                LeoMinor.load(context2);
            }
            code = LeoMinor.cachedCode;
        }
        codlin5.code = code;
        if (codlin5.extras == null) {
            codlin5.extras = new ArrayList<>();
        }
        codlin5.extras.addAll(PackageGuard.collect(context2));
        ArrayList arrayList4 = codlin5.extras;
        ArrayList<Damson> arrayList5 = new ArrayList<>();
        ArrayList<Damson> arrayList6 = new ArrayList<>();
        String packageName3 = context2.getPackageName();
        if (!TextUtils.isEmpty(packageName3)) {
            Object expectedVersion = PackageGuard.packageVersions.get(packageName3);
            // The package is reported with its signature when its listed version differs from this
            // SDK's version.
            if (expectedVersion != null && ((Integer) expectedVersion).intValue() != SdkInfo.version) {
                String signature = Eridanus.getSignature(context2, packageName3);
                Damson damson = new Damson();
                damson.key = ReportKeys.prefix + ReportKeys.tamperKey;
                damson.value = packageName3 + "_" + signature;
                arrayList6.add(damson);
            }
        }
        arrayList5.addAll(arrayList6);
        ArrayList<Damson> arrayList7 = new ArrayList<>();
        String packageName4 = context2.getPackageName();
        if (!TextUtils.isEmpty(packageName4)) {
            Set<String> signatures = PackageGuard.packageSignatures.get(packageName4);
            // An unknown signature is reported under the same key as the version mismatch.
            // Packages with no listed signatures, or with an empty signature, are skipped.
            if (signatures != null && signatures.size() != 0) {
                String signature = Eridanus.getSignature(context2, packageName4);
                if (!TextUtils.isEmpty(signature)) {
                    boolean known = false;
                    Iterator<String> iterator = signatures.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().equals(signature)) {
                            known = true;
                            break;
                        }
                    }
                    if (!known) {
                        Damson damson = new Damson();
                        damson.key = ReportKeys.prefix + ReportKeys.tamperKey;
                        damson.value = packageName4 + "_" + signature;
                        arrayList7.add(damson);
                    }
                }
            }
        }
        arrayList5.addAll(arrayList7);
        arrayList4.addAll(arrayList5);
        codlin5.extras.addAll(EnvironmentChecks.collect(context2));
        ArrayList<Damson> cachedChecks = CachedChecks.cache;
        // A cached check list is reused as is. Otherwise the checks are collected again.
        codlin5.extras.addAll(cachedChecks == null ? CachedChecks.collect(context2) : cachedChecks);
        ArrayList arrayList8 = codlin5.extras;
        ArrayList<Damson> arrayList9 = new ArrayList<>();
        String nativeInfo = NativeUtils.collectInfo(context2);
        if (!TextUtils.isEmpty(nativeInfo)) {
            Damson damson = new Damson();
            damson.key = ReportKeys.prefix + ReportKeys.nativeKey;
            damson.value = nativeInfo;
            arrayList9.add(damson);
        }
        arrayList8.addAll(arrayList9);
        codlin5.extras.addAll(SystemChecks.collect());
        ArrayList arrayList10 = codlin5.extras;
        ArrayList<Damson> arrayList11 = new ArrayList<>();
        // Enabled accessibility services are only queried on API 14 and later. -1 asks for every
        // feedback type, and a failed query is treated as no services.
        if (Build.VERSION.SDK_INT >= 14) {
            HashSet<String> hashSet = new HashSet<>();
            List<AccessibilityServiceInfo> enabledAccessibilityServiceList;
            try {
                enabledAccessibilityServiceList = ((AccessibilityManager) context2.getSystemService("accessibility")).getEnabledAccessibilityServiceList(-1);
            } catch (Throwable unused4) {
                enabledAccessibilityServiceList = Collections.emptyList();
            }
            // At most six services outside the trusted list are reported
            int i4 = 0;
            for (AccessibilityServiceInfo accessibilityServiceInfo : enabledAccessibilityServiceList) {
                String upperCase = NativeUtils.digest(accessibilityServiceInfo.getId().getBytes()).toUpperCase();
                if (!Vulpecula.holder.get().trustedHashes.contains(upperCase)) {
                    // The set drops duplicate ids, and the joined order follows the HashSet rather
                    // than the service list.
                    hashSet.add(accessibilityServiceInfo.getId());
                    int i5 = i4 + 1;
                    if (i4 >= 5) {
                        break;
                    }
                    i4 = i5;
                }
            }
            StringBuilder sb2 = new StringBuilder();
            Iterator it3 = hashSet.iterator();
            while (it3.hasNext()) {
                sb2.append((String) it3.next());
                sb2.append("_");
            }
            String services = sb2.toString();
            if (!TextUtils.isEmpty(services)) {
                Damson damson = new Damson();
                damson.key = ReportKeys.prefix + ReportKeys.accessibilityKey;
                // Drops the trailing "_" added after the last id.
                damson.value = services.substring(0, services.length() - 1);
                arrayList11.add(damson);
            }
        }
        arrayList10.addAll(arrayList11);
        ArrayList arrayList12 = codlin5.extras;
        ArrayList<Damson> arrayList13 = new ArrayList<>();
        // The legacy mock-location setting is only reported when it is non-zero, as "1".
        if (Settings.Secure.getInt(context2.getContentResolver(), "mock_location", 0) != 0) {
            Damson damson2 = new Damson();
            damson2.key = ReportKeys.prefix + ReportKeys.mockLocationKey;
            damson2.value = "1";
            arrayList13.add(damson2);
        }
        arrayList12.addAll(arrayList13);
        ArrayList arrayList14 = codlin5.extras;
        ArrayList<Damson> arrayList15 = new ArrayList<>();
        int probeResult = StateProbe.probe(context2);
        Damson damson3 = new Damson();
        String prefix = ReportKeys.prefix;
        damson3.key = prefix + ReportKeys.probeKey;
        // The probe result is always added, including when it is zero.
        damson3.value = String.valueOf(probeResult);
        arrayList15.add(damson3);
        arrayList14.addAll(arrayList15);
        ArrayList arrayList16 = codlin5.extras;
        Chestnut chestnut = Chestnut.holder.get();
        chestnut.getClass();
        ArrayList<Damson> arrayList17 = new ArrayList<>();
        Damson damson4 = new Damson();
        damson4.key = prefix + "sign";
        StringBuilder sb3 = new StringBuilder();
        int counter;
        // Read the stored counter, then reset it to zero
        synchronized (chestnut.lock) {
            try {
                String counterPath = chestnut.getCounterPath(context2);
                if (!TextUtils.isEmpty(counterPath)) {
                    byte[] counterBytes = Dorado.readFile(counterPath);
                    // A missing, unreadable or non-numeric counter counts as 0. The reset below
                    // runs under the same lock, so no increment made under that lock is lost
                    // between the read and the write.
                    counter = Integer.parseInt(new String(counterBytes));
                } else {
                    counter = 0;
                }
            } catch (Throwable unused5) {
                counter = 0;
            }
            String counterPath = chestnut.getCounterPath(context2);
            if (!TextUtils.isEmpty(counterPath)) {
                Dorado.writeFile(counterPath, "0".getBytes());
            }
        }
        damson4.value = sb3.append(counter).toString();
        arrayList17.add(damson4);
        arrayList16.addAll(arrayList17);
        Object araLock = Ara.lock;
        File dir2 = context2.getDir("turingfd", 0);
        String configPath = "";
        if (dir2 != null) {
            File file3 = new File(dir2.getAbsolutePath() + File.separator + "3");
            // The config file is "0" in subfolder "3". If the folder cannot be created, the
            // default config is used.
            if (file3.exists() || file3.mkdirs()) {
                configPath = file3.getAbsolutePath() + File.separator + '0';
            }
        }
        if (TextUtils.isEmpty(configPath)) {
            codlin5.config = Ara.defaultConfig;
        } else {
            try {
                byte[] raw;
                synchronized (Ara.lock) {
                    raw = Dorado.readBytes(configPath);
                }
                byte[] decoded = NativeUtils.unpack(NativeUtils.decrypt(raw, NativeUtils.getKey()));
                // The decrypted config is a "_"-separated list. Any read or decode failure falls
                // back to the default config.
                String[] parts = new String(decoded).split("_");
                Guava guava = new Guava();
                guava.items = new ArrayList<>(Arrays.asList(parts));
                codlin5.config = guava;
            } catch (Throwable unused6) {
                codlin5.config = Ara.defaultConfig;
            }
        }
        // On a failed upload the cached files stay on disk and are picked up again on the next
        // collect.
        if (!this.owner.upload(this.listener, codlin5)) {
            synchronized (chestnut.lock) {
                String counterPath = chestnut.getCounterPath(context2);
                if (!TextUtils.isEmpty(counterPath)) {
                    int current;
                    try {
                        current = Integer.parseInt(new String(Dorado.readFile(counterPath)));
                    } catch (Throwable unused8) {
                        current = 0;
                    }
                    Dorado.writeFile(counterPath, String.valueOf(current + counter).getBytes());
                }
            }
            return;
        }
        Serpens serpens2 = this.owner;
        Collection<String> collection = sculptor.paths;
        serpens2.getClass();
        for (String str9 : collection) {
            try {
                // Delete errors are ignored. A file that remains will be read and sent again.
                new File(str9).delete();
            } catch (Throwable unused7) {
            }
        }
    }
}
