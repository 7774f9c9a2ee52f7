/*
 * Gathers pending reports stored on disk for this app, merges them into one upload, fills in
 * device, package and environment details, and sends the result through the owning Serpens.
 * collect() first decrypts and parses the report files, merges type-0 reports into the first one,
 * and returns early when nothing was merged. It then stamps header and device fields, appends
 * check results to the report's extras list, and reads a stored config. A counter file is reset to
 * zero before the upload and restored if the upload fails. Source files are deleted only after a
 * successful upload, so a failed upload is retried from the same files.
 */
package com.tencent.turingfd.sdk.qps;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class Taurus extends GalacticCore {

    public final Serpens owner;
    /**
     * Files whose name-derived id equals this value are loaded; -1 accepts every file.
     */
    public final int appId;
    public final Phoenix listener;
    /**
     * Context used for the report header and checks; file loading uses the owner's context
     * instead.
     */
    public final Context context;
    public final String sdkTag;

    public Taurus(Serpens owner, String name, int appId, Phoenix listener, Context context, String sdkTag) {
        super(name);
        this.owner = owner;
        this.appId = appId;
        this.listener = listener;
        this.context = context;
        this.sdkTag = sdkTag;
    }

    @Override
    public void collect() {
        Sculptor sculptor = null;
        UrsaMajor major = UrsaMajor.holder.get();
        Context context = this.owner.context;
        int appId = this.appId;
        major.getClass();
        LinkedHashMap<String, Codlin> reports = new LinkedHashMap<>();
        // Report files live in the app-private turingfd directory under subfolder 10. A missing
        // folder leaves the map empty, and the method then returns without uploading.
        File dir = context.getDir("turingfd", Context.MODE_PRIVATE);
        if (dir != null) {
            File reportDir = new File(dir.getAbsolutePath() + File.separator + "10");
            if (reportDir.exists()) {
                File[] reportFiles = reportDir.listFiles();
                if (reportFiles != null) {
                    // Files are ordered by the UrsaMinor comparator, and the LinkedHashMap keeps
                    // that order, so the first accepted type-0 report becomes the merge base.
                    Arrays.sort(reportFiles, new UrsaMinor(major));
                    for (File reportFile : reportFiles) {
                        try {
                            String name = reportFile.getName();
                            String[] parts = null;
                            if (name != null) {
                                parts = name.split("_");
                            }
                            // A name of the form X_Y yields X/1000 as its app id; for example,
                            // 3005_17 gives 3, and any other shape yields -1. A non-numeric first
                            // part throws and sends the file to the catch below.
                            if (appId == ((parts == null || parts.length != 2) ? -1 : Integer.valueOf(parts[0]).intValue() / 1000) || appId == -1) {
                                // Each file is decrypted with the native key, unpacked, and then
                                // decoded into a Codlin keyed by its absolute path.
                                byte[] data = NativeUtils.unpack(NativeUtils.decrypt(Dorado.readFile(reportFile.getAbsolutePath()), NativeUtils.getKey()));
                                Codlin cached = new Codlin();
                                cached.readFrom(new StructReader(data));
                                reports.put(reportFile.getAbsolutePath(), cached);
                            }
                        } catch (Throwable unused) {
                            // Unreadable or corrupt files are skipped for this run and only marked
                            // for deletion when the VM exits.
                            reportFile.deleteOnExit();
                        }
                    }
                }
            }
        }
        if (reports.size() != 0) {
            ArrayList<String> mergedPaths = new ArrayList<>();
            Codlin merged = null;
            for (String path : reports.keySet()) {
                Codlin candidate = reports.get(path);
                // Only type-0 reports are merged. Every merged type-0 path is collected for
                // deletion after the upload.
                if (candidate != null && candidate.type == 0) {
                    if (merged == null) {
                        mergedPaths.add(path);
                        merged = candidate;
                    } else {
                        // Merge into the first report while it holds fewer than 120 keyed entries
                        ArrayList<Filbert> mergedRecords = merged.records;
                        // The count is recomputed for each candidate over all records gathered so
                        // far, so appended records count toward the limit. Once the limit is
                        // reached, later candidates stay on disk for a later run.
                        int keyedCount = 0;
                        if (!(mergedRecords == null || mergedRecords.size() == 0)) {
                            Iterator<Filbert> recordIterator = mergedRecords.iterator();
                            while (recordIterator.hasNext()) {
                                Filbert baseRecord = recordIterator.next();
                                ArrayList<Foxnut> items = baseRecord.items;
                                if (items != null) {
                                    Iterator<Foxnut> itemIterator = items.iterator();
                                    while (itemIterator.hasNext()) {
                                        Foxnut item = itemIterator.next();
                                        Map<Integer, ArrayList<Flat>> values = item.values;
                                        if (values != null && values.containsKey(0)) {
                                            keyedCount++;
                                        }
                                    }
                                }
                            }
                        }
                        if (keyedCount < 120) {
                            mergedPaths.add(path);
                            // The candidate's records are appended to the base, and its summary
                            // entries are appended below; an empty summary is created wherever
                            // either side lacks one.
                            merged.records.addAll(candidate.records);
                            Coconut mergedSummary = merged.summary;
                            Coconut candidateSummary = candidate.summary;
                            if (mergedSummary == null) {
                                mergedSummary = new Coconut();
                            }
                            if (mergedSummary.entries == null) {
                                mergedSummary.entries = new ArrayList<>();
                            }
                            if (candidateSummary == null) {
                                candidateSummary = new Coconut();
                            }
                            if (candidateSummary.entries == null) {
                                candidateSummary.entries = new ArrayList<>();
                            }
                            mergedSummary.entries.addAll(candidateSummary.entries);
                            merged.summary = mergedSummary;
                        }
                    }
                }
            }
            UrsaMajor.Batch batch;
            if (merged != null) {
                // Merged records are re-sorted with the Virgo comparator before being wrapped for
                // upload.
                Collections.sort(merged.records, new Virgo(major));
                batch = new UrsaMajor.Batch();
                batch.data = merged;
                batch.paths = mergedPaths;
            } else {
                batch = null;
            }
            if (batch != null) {
                sculptor = new Sculptor(batch.data, batch.paths);
            }
        }
        // With no type-0 report found, nothing is sent and the stored files are left untouched.
        if (sculptor == null) {
            this.listener.getClass();
            return;
        }
        Codlin report = sculptor.data;
        Serpens serpens = this.owner;
        Context taskContext = this.context;
        String sdkTag = this.sdkTag;
        serpens.getClass();
        // These header fields overwrite whatever the merged report carried from its first file.
        report.timestamp = System.currentTimeMillis();
        report.sdkTag = sdkTag;
        String packageName = taskContext.getPackageName();
        int versionCode = 0;
        try {
            // If the lookup fails, versionCode stays 0.
            PackageInfo packageInfo = taskContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            String versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Throwable unused2) {
        }
        report.versionCode = versionCode;
        report.appKey = "YOUR_APP_KEY";
        report.sdkVersion = SdkInfo.version;
        report.type = 0;
        String packageName2 = taskContext.getPackageName();
        if (packageName2 == null) {
            packageName2 = "";
        }
        report.packageName = packageName2;
        ITuringDeviceInfoProvider provider = Serpens.settings.deviceInfoProvider;
        Pineapple pineapple = Pineapple.instance;
        String androidIdPart;
        // A host-supplied device info provider takes precedence: its null values become empty
        // strings and no Pineapple switches are consulted. Without a provider, each field is read
        // only when its numbered Pineapple switch is enabled; otherwise the field keeps the value
        // the merged report already holds.
        if (provider != null) {
            String imei = provider.getImei();
            if (imei == null) {
                imei = "";
            }
            report.imei = imei;
            String imsi = provider.getImsi();
            if (imsi == null) {
                imsi = "";
            }
            report.imsi = imsi;
            String androidId = provider.getAndroidId();
            if (androidId == null) {
                androidId = "";
            }
            // The Android ID is not stored in its own field; it becomes the last part of
            // deviceIds.
            androidIdPart = androidId;
            String model = provider.getModel();
            if (model == null) {
                model = "";
            }
            report.model = model;
            String brand = provider.getBrand();
            if (brand == null) {
                brand = "";
            }
            report.brand = brand;
        } else {
            if (pineapple.isEnabled(2)) {
                String imei = Cygnus.getImei(taskContext);
                if (imei == null) {
                    imei = "";
                }
                report.imei = imei;
            }
            if (pineapple.isEnabled(32)) {
                String imsi;
                // The IMSI is looked up once and cached on Cygnus
                synchronized (Cygnus.class) {
                    imsi = Cygnus.imsi;
                    if (imsi == null) {
                        try {
                            imsi = ((TelephonyManager) taskContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                            if (imsi == null) {
                                imsi = "";
                            }
                            Cygnus.imsi = imsi;
                        } catch (Throwable unused3) {
                            // A null subscriber id is cached as empty. A failing lookup is not
                            // cached, so it is retried on the next call.
                            imsi = "";
                        }
                    }
                }
                report.imsi = imsi;
            }
            if (pineapple.isEnabled(3)) {
                String androidId = Cygnus.getAndroidId(taskContext);
                if (androidId == null) {
                    androidId = "";
                }
                androidIdPart = androidId;
            } else {
                androidIdPart = "";
            }
            if (pineapple.isEnabled(23)) {
                String brand = Build.BRAND;
                if (brand == null) {
                    brand = "";
                }
                report.brand = brand;
            }
            if (pineapple.isEnabled(24)) {
                String model = Build.MODEL;
                if (model == null) {
                    model = "";
                }
                report.model = model;
            }
        }
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint == null) {
            fingerprint = "";
        }
        report.fingerprint = fingerprint;
        report.sdkInt = Build.VERSION.SDK_INT;
        report.platform = 2;
        // Bitmask of available sensor types, computed once
        if (Serpens.sensorFlags == -1) {
            SensorManager sensorManager = (SensorManager) taskContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // Bit 0 starts set, and bit j is set when sensorTypes[j] has a default sensor; for
                // example, three types with only the second present gives 1 | 2 = 3. Without a
                // SensorManager the flag stays -1 and is computed again on the next call.
                int flags = 1;
                for (int j = 0; j < Serpens.sensorTypes.length; j++) {
                    flags |= (sensorManager.getDefaultSensor(Serpens.sensorTypes[j]) == null ? 0 : 1) << j;
                }
                Serpens.sensorFlags = flags;
            }
        }
        report.sensorFlags = Serpens.sensorFlags;
        // deviceIds has the form hardwareId(true)_hardwareId(false)_androidId, and a missing part
        // leaves an empty slot between the underscores.
        StringBuilder deviceIds = new StringBuilder();
        String hardwareId = Cygnus.getHardwareId(true);
        if (hardwareId == null) {
            hardwareId = "";
        }
        deviceIds.append(hardwareId);
        deviceIds.append("_");
        String hardwareId2 = Cygnus.getHardwareId(false);
        if (hardwareId2 == null) {
            hardwareId2 = "";
        }
        deviceIds.append(hardwareId2);
        deviceIds.append("_");
        deviceIds.append(androidIdPart);
        report.deviceIds = deviceIds.toString();
        report.options = 62;
        Date date;
        // Date and code are cached on LeoMinor; a null date or a zero code triggers a reload under
        // the class lock.
        synchronized (LeoMinor.class) {
            if (LeoMinor.cachedDate == null) {
                LeoMinor.load(taskContext);
            }
            date = LeoMinor.cachedDate;
        }
        report.date = date;
        int code;
        synchronized (LeoMinor.class) {
            if (LeoMinor.cachedCode == 0) {
                LeoMinor.load(taskContext);
            }
            code = LeoMinor.cachedCode;
        }
        report.code = code;
        if (report.extras == null) {
            report.extras = new ArrayList<>();
        }
        report.extras.addAll(PackageGuard.collect(taskContext));
        ArrayList packageExtras = report.extras;
        ArrayList<Damson> packageChecks = new ArrayList<>();
        ArrayList<Damson> versionChecks = new ArrayList<>();
        String packageName3 = taskContext.getPackageName();
        // Adds a tamper entry when a version is recorded for this package and differs from
        // SdkInfo.version. The value is the package name and signature joined by an underscore.
        if (!TextUtils.isEmpty(packageName3)) {
            Object expectedVersion = PackageGuard.packageVersions.get(packageName3);
            if (expectedVersion != null && ((Integer) expectedVersion).intValue() != SdkInfo.version) {
                String signature = Eridanus.getSignature(taskContext, packageName3);
                Damson damson = new Damson();
                damson.key = ReportKeys.prefix + ReportKeys.tamperKey;
                damson.value = packageName3 + "_" + signature;
                versionChecks.add(damson);
            }
        }
        packageChecks.addAll(versionChecks);
        ArrayList<Damson> signatureChecks = new ArrayList<>();
        String packageName4 = taskContext.getPackageName();
        // A second tamper entry with the same key is added when known signatures exist for this
        // package and the current non-empty signature matches none of them, so both checks can
        // report independently.
        if (!TextUtils.isEmpty(packageName4)) {
            Set<String> signatures = PackageGuard.packageSignatures.get(packageName4);
            if (signatures != null && signatures.size() != 0) {
                String signature = Eridanus.getSignature(taskContext, packageName4);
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
                        signatureChecks.add(damson);
                    }
                }
            }
        }
        packageChecks.addAll(signatureChecks);
        packageExtras.addAll(packageChecks);
        report.extras.addAll(EnvironmentChecks.collect(taskContext));
        ArrayList<Damson> cachedChecks = CachedChecks.cache;
        // A non-null cache is reused as it is instead of running those checks again.
        report.extras.addAll(cachedChecks == null ? CachedChecks.collect(taskContext) : cachedChecks);
        ArrayList nativeExtras = report.extras;
        ArrayList<Damson> nativeChecks = new ArrayList<>();
        String nativeInfo = NativeUtils.collectInfo(taskContext);
        // Native info is added only when it is non-empty.
        if (!TextUtils.isEmpty(nativeInfo)) {
            Damson damson = new Damson();
            damson.key = ReportKeys.prefix + ReportKeys.nativeKey;
            damson.value = nativeInfo;
            nativeChecks.add(damson);
        }
        nativeExtras.addAll(nativeChecks);
        report.extras.addAll(SystemChecks.collect());
        ArrayList accessibilityExtras = report.extras;
        ArrayList<Damson> accessibilityChecks = new ArrayList<>();
        // Enabled accessibility services are only queried on API 14 and later, and a failed query
        // is treated as no services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The HashSet drops duplicate ids, so the joined order need not follow the enumeration
            // order.
            HashSet<String> serviceIds = new HashSet<>();
            List<AccessibilityServiceInfo> enabledAccessibilityServiceList;
            try {
                enabledAccessibilityServiceList = ((AccessibilityManager) taskContext.getSystemService(Context.ACCESSIBILITY_SERVICE)).getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            } catch (Throwable unused4) {
                enabledAccessibilityServiceList = Collections.emptyList();
            }
            // At most six services outside the trusted list are reported
            int reported = 0;
            for (AccessibilityServiceInfo service : enabledAccessibilityServiceList) {
                // Services are matched by the uppercase digest of their id against the trusted
                // set. Matching services are skipped and do not count toward the cap.
                String idHash = NativeUtils.digest(service.getId().getBytes()).toUpperCase();
                if (!Vulpecula.holder.get().trustedHashes.contains(idHash)) {
                    serviceIds.add(service.getId());
                    int nextReported = reported + 1;
                    if (reported >= 5) {
                        break;
                    }
                    reported = nextReported;
                }
            }
            StringBuilder joined = new StringBuilder();
            Iterator<String> idIterator = serviceIds.iterator();
            while (idIterator.hasNext()) {
                joined.append(idIterator.next());
                joined.append("_");
            }
            String services = joined.toString();
            if (!TextUtils.isEmpty(services)) {
                Damson damson = new Damson();
                damson.key = ReportKeys.prefix + ReportKeys.accessibilityKey;
                // The loop leaves a trailing underscore, which is cut here; for example, ids a and
                // b give a_b.
                damson.value = services.substring(0, services.length() - 1);
                accessibilityChecks.add(damson);
            }
        }
        accessibilityExtras.addAll(accessibilityChecks);
        ArrayList mockLocationExtras = report.extras;
        ArrayList<Damson> mockLocationChecks = new ArrayList<>();
        // A non-zero mock-location setting adds an entry with value 1, and a missing setting reads
        // as 0, so no entry is added.
        if (Settings.Secure.getInt(taskContext.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0) {
            Damson mockLocation = new Damson();
            mockLocation.key = ReportKeys.prefix + ReportKeys.mockLocationKey;
            mockLocation.value = "1";
            mockLocationChecks.add(mockLocation);
        }
        mockLocationExtras.addAll(mockLocationChecks);
        ArrayList probeExtras = report.extras;
        ArrayList<Damson> probeChecks = new ArrayList<>();
        // The probe result is always reported, whatever its value.
        int probeResult = StateProbe.probe(taskContext);
        Damson probeEntry = new Damson();
        String prefix = ReportKeys.prefix;
        probeEntry.key = prefix + ReportKeys.probeKey;
        probeEntry.value = String.valueOf(probeResult);
        probeChecks.add(probeEntry);
        probeExtras.addAll(probeChecks);
        ArrayList counterExtras = report.extras;
        Chestnut chestnut = Chestnut.holder.get();
        chestnut.getClass();
        ArrayList<Damson> counterChecks = new ArrayList<>();
        Damson counterEntry = new Damson();
        counterEntry.key = prefix + "sign";
        StringBuilder counterText = new StringBuilder();
        int counter;
        // Read the stored counter, then reset it to zero
        synchronized (chestnut.lock) {
            try {
                String counterPath = chestnut.getCounterPath(taskContext);
                if (!TextUtils.isEmpty(counterPath)) {
                    byte[] counterBytes = Dorado.readFile(counterPath);
                    // A missing path, an unreadable file or non-numeric content all count as 0.
                    counter = Integer.parseInt(new String(counterBytes));
                } else {
                    counter = 0;
                }
            } catch (Throwable unused5) {
                counter = 0;
            }
            String counterPath = chestnut.getCounterPath(taskContext);
            if (!TextUtils.isEmpty(counterPath)) {
                // The value read above is kept in counter so that a failed upload can add it back
                // below.
                Dorado.writeFile(counterPath, "0".getBytes());
            }
        }
        counterEntry.value = counterText.append(counter).toString();
        counterChecks.add(counterEntry);
        counterExtras.addAll(counterChecks);
        Object araLock = Ara.lock;
        File turingDir = taskContext.getDir("turingfd", Context.MODE_PRIVATE);
        String configPath = "";
        if (turingDir != null) {
            // The config file is turingfd/3/0. The folder is created if needed, and if that fails
            // the default config is used.
            File configDir = new File(turingDir.getAbsolutePath() + File.separator + "3");
            if (configDir.exists() || configDir.mkdirs()) {
                configPath = configDir.getAbsolutePath() + File.separator + '0';
            }
        }
        if (TextUtils.isEmpty(configPath)) {
            report.config = Ara.defaultConfig;
        } else {
            try {
                byte[] raw;
                synchronized (Ara.lock) {
                    raw = Dorado.readBytes(configPath);
                }
                byte[] decoded = NativeUtils.unpack(NativeUtils.decrypt(raw, NativeUtils.getKey()));
                // The decrypted content is one string split on underscores into config items; for
                // example, a_b_c gives three items.
                String[] parts = new String(decoded).split("_");
                Guava guava = new Guava();
                guava.items = new ArrayList<>(Arrays.asList(parts));
                report.config = guava;
            } catch (Throwable unused6) {
                // Any read or decode failure falls back to the default config instead of aborting
                // the upload.
                report.config = Ara.defaultConfig;
            }
        }
        if (!this.owner.upload(this.listener, report)) {
            synchronized (chestnut.lock) {
                String counterPath = chestnut.getCounterPath(taskContext);
                if (!TextUtils.isEmpty(counterPath)) {
                    int current;
                    try {
                        current = Integer.parseInt(new String(Dorado.readFile(counterPath)));
                    } catch (Throwable unused8) {
                        current = 0;
                    }
                    // On a failed upload, the counter read earlier is added to whatever the file
                    // holds now. For example, if 4 was read and the file now holds 2, it becomes
                    // 6.
                    Dorado.writeFile(counterPath, String.valueOf(current + counter).getBytes());
                }
            }
            // Source files are left in place, so the same reports are picked up again on the next
            // call.
            return;
        }
        Serpens owner = this.owner;
        Collection<String> uploadedPaths = sculptor.paths;
        owner.getClass();
        // Only files merged into this upload are deleted. Unmerged reports remain for later, and
        // delete failures are ignored.
        for (String path : uploadedPaths) {
            try {
                new File(path).delete();
            } catch (Throwable unused7) {
            }
        }
    }
}
