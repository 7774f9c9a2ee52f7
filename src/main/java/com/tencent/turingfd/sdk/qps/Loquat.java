/*
 * Runs the periodic report. A handler loop calls detectIfDue every checkInterval, and it sends a
 * report only when the configured period has passed since the last successful one, storing that
 * success time under "903". report fills a string-keyed map with values gated by Pineapple
 * switches, drains both Lichee event queues into it and into the pending list, encodes it
 * natively, sends it through Centaurus and parses the reply into a Mandarin. A zero reply code
 * clears pending events, and a non-zero code requeues them through Lichee.flushEvents. Timings are
 * stored under "702" and "703".
 */
package com.tencent.turingfd.sdk.qps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class Loquat {
    public static ReportHandler handler = null;
    public static Set<Integer> resetItems = new HashSet<>();
    public static Options options = null;
    /**
     * Maps DeviceProbe.cacheKey values to resolved strings for the "267" value, so a key is
     * resolved through Eridanus again only after it falls out of the 200 most recent.
     */
    public static LruCache<String, String> keyCache;
    /**
     * A value of -1 marks it as not yet loaded; detectIfDue loads this and detectPeriodHours on
     * first use and keeps them for the life of the process.
     */
    public static long lastDetectTime;
    public static long detectPeriodHours;
    /**
     * Delay between handler checks in milliseconds, three minutes.
     */
    public static long checkInterval;
    /**
     * While this is set, detectIfDue skips the report.
     */
    public static AtomicBoolean detecting;

    static {
        keyCache = new LruCache<>(200);
        lastDetectTime = -1L;
        detectPeriodHours = -1L;
        checkInterval = 180000L;
        detecting = new AtomicBoolean(false);
    }

    /**
     * The whole check, including up to three network reports, runs under the class lock, so
     * concurrent callers wait rather than report twice.
     */
    public static void detectIfDue(Context ctx) {
        synchronized (Loquat.class) {
            if (Persimmon.instance.isEnabled(ctx)) {
                long now = System.currentTimeMillis();
                if (lastDetectTime < 0L) {
                    String storeName = Peach.storeName;
                    long stored = 0L;
                    try {
                        // A missing or non-numeric stored value leaves 0, which makes the first
                        // check due at once.
                        stored = Long.valueOf(Peach.read(ctx, "903"));
                    } catch (Throwable e) {
                    }
                    lastDetectTime = stored;
                }
                if (detectPeriodHours < 0L) {
                    long period = 1L;
                    try {
                        // Falls back to one hour when the config value is missing or not an
                        // integer.
                        period = Integer.parseInt(Persimmon.instance.getConfig(ctx).values.get("auto_detect_period"));
                    } catch (Throwable e) {
                    }
                    detectPeriodHours = period;
                }
                // the period is configured in hours
                if (Math.abs(lastDetectTime - now) <= detectPeriodHours * 3600L * 1000L) {
                    return;
                }
                if (detecting.get()) {
                    return;
                }
                // The first attempt returning code 0 stores its time and stops. If all three fail,
                // lastDetectTime is unchanged and the next handler tick tries again.
                for (int i = 0; i < 3; i++) {
                    if (Loquat.report(ctx, true).code == 0) {
                        long time = lastDetectTime = System.currentTimeMillis();
                        HashMap<String, String> values = new HashMap<>();
                        values.put("903", String.valueOf(time));
                        Peach.writeAll(ctx, values);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds, sends and parses one report; the periodic flag only changes the timing string stored
     * under "703".
     */
    public static Mandarin report(Context context, boolean periodic) {
        long startTime = System.currentTimeMillis();
        Set<Integer> items = resetItems;
        long collectStart = System.currentTimeMillis();
        HashMap map = new HashMap<>();
        map.put("1", "" + SdkVersion.code);
        Pineapple switches = Pineapple.instance;
        // Each id in resetItems has its switch state set to 0 before the switches are reloaded
        // from the context.
        if (items != null) {
            for (Integer item : items) {
                switches.setState(item.intValue(), 0);
            }
            switches.load(context);
        }
        // Each optional value below is added only when its switch is on, and null results become
        // "" so no key maps to null.
        if (switches.isEnabled(28)) {
            map.put("207", Olive.instance.getDeviceId(context, true, 1).openIdTicket);
        }
        if (switches.isEnabled(22)) {
            map.put("205", TextProbe.read(context));
        }
        if (switches.isEnabled(100)) {
            String value = DeviceProbe.collect250(context);
            map.put("250", value == null ? "" : value);
        }
        if (switches.isEnabled(101)) {
            map.put("251", FlagProbe.count(context) > 0 ? "1" : "0");
        }
        if (switches.isEnabled(102)) {
            map.put("252", Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0 ? "1" : "0");
        }
        if (switches.isEnabled(103)) {
            map.put("253", "" + DeviceProbe.collect253(context));
        }
        if (switches.isEnabled(104)) {
            map.put("254", "" + DeviceProbe.collect254(context));
        }
        if (switches.isEnabled(105)) {
            map.put("255", "" + ValueProbe.read(context));
        }
        if (switches.isEnabled(106)) {
            String value = DeviceProbe.collect256();
            map.put("256", value == null ? "" : value);
        }
        if (switches.isEnabled(115)) {
            String value = DeviceProbe.collect268();
            map.put("268", value == null ? "" : value);
        }
        if (switches.isEnabled(116)) {
            String value = DeviceProbe.collect269();
            map.put("269", value == null ? "" : value);
        }
        if (switches.isEnabled(107)) {
            ArrayList<Damson> list = DamsonSource.list(context);
            String label;
            if (list.size() != 0) {
                label = list.get(0).label;
            } else {
                label = "";
            }
            map.put("257", label == null ? "" : label);
        }
        if (switches.isEnabled(113)) {
            map.put("258", DeviceProbe.collect258() ? "1" : "0");
        }
        if (switches.isEnabled(114)) {
            boolean flag = false;
            try {
                flag = DeviceProbe.collect259(context);
            } catch (Throwable e) {
            }
            map.put("259", flag ? "1" : "0");
        }
        // The "270" value is added without checking any switch, like "308" below.
        map.put("270", "" + DeviceProbe.collect270(context));
        if (switches.isEnabled(44)) {
            map.put("240", DeviceProbe.collect240());
        }
        // Builds "267" from a native lookup. Each comma-separated entry whose first colon field is
        // not "0" is kept, followed by a colon, the resolved value of its last field and a comma.
        // Example: "1:a:b" becomes "1:a:b:" plus the value resolved for "b" and ",". A native
        // failure or non-zero result code leaves "267" empty.
        if (switches.isEnabled(17)) {
            String packed = "";
            boolean loaded = true;
            SparseArray<Object> array = null;
            try {
                array = TNative$aa.h(new SparseArray<>(), context, new HashMap<>(), 0);
            } catch (Throwable e) {
                loaded = false;
            }
            if (loaded && DeviceProbe.resultCode(array) == 0) {
                String value = DeviceProbe.getValue(array, 205, String.class);
                String entries = value == null ? "" : value;
                StringBuilder builder = new StringBuilder();
                for (String entry : entries.split(",")) {
                    String[] parts = entry.split(":");
                    if (!parts[0].equals("0")) {
                        builder.append(entry);
                        builder.append(":");
                        String last = parts[parts.length - 1];
                        String key = DeviceProbe.cacheKey(last);
                        String resolved;
                        if (keyCache.get(DeviceProbe.cacheKey(last)) != null) {
                            resolved = keyCache.get(DeviceProbe.cacheKey(last));
                        } else {
                            resolved = Eridanus.resolve(context, last);
                            keyCache.put(key, resolved);
                        }
                        builder.append(resolved);
                        builder.append(",");
                    }
                }
                packed = builder.toString();
            }
            map.put("267", packed);
        }
        map.put("308", "" + DeviceProbe.collect308(context));
        // "2005" is forced to "0" only when switch 10002 is off.
        if (!Pineapple.instance.isEnabled(10002)) {
            map.put("2005", "0");
        }
        map.put("2001", Pineapple.instance.encodeStates());
        StringBuilder events = new StringBuilder();
        // Sizes are read once, so events added during the drain wait for the next report. Each
        // drained event moves to pendingEvents until the reply decides its fate. The text is each
        // encoding followed by "&", or "unknown" when both queues were empty.
        int prioritySize = Lichee.priorityQueue.queue.size();
        for (int i = 0; i < prioritySize; i++) {
            Longan longan;
            synchronized (Lichee.priorityQueue) {
                longan = Lichee.priorityQueue.queue.poll();
            }
            Lichee.pendingEvents.add(longan);
            events.append(longan.encode());
            events.append("&");
        }
        int normalSize = Lichee.normalQueue.queue.size();
        for (int i = 0; i < normalSize; i++) {
            Longan longan;
            synchronized (Lichee.normalQueue) {
                longan = Lichee.normalQueue.queue.poll();
            }
            Lichee.pendingEvents.add(longan);
            events.append(longan.encode());
            events.append("&");
        }
        String eventText = events.toString();
        map.put("273", TextUtils.isEmpty(eventText) ? "unknown" : eventText);
        // options must be set before any report or this throws NullPointerException. Extras are
        // joined as key_value pairs separated by commas, with underscores and commas in values
        // escaped. Example: {5: "a_b"} gives "5_a%5Fb".
        Map<Integer, String> extras = options.extras;
        StringBuilder extraBuilder = new StringBuilder();
        Iterator<Integer> iterator = extras.keySet().iterator();
        while (iterator.hasNext()) {
            int key = iterator.next().intValue();
            extraBuilder.append(key);
            extraBuilder.append("_");
            extraBuilder.append(DeviceProbe.replace(",", "%54", DeviceProbe.replace("_", "%5F", extras.get(Integer.valueOf(key)))));
            if (iterator.hasNext()) {
                extraBuilder.append(",");
            }
        }
        map.put("406", extraBuilder.toString());
        byte[] payload;
        boolean encoded = true;
        SparseArray<Object> encodedArray = null;
        try {
            encodedArray = TNative$aa.g(new SparseArray<>(), context, map, 0);
        } catch (Throwable e) {
            encoded = false;
        }
        // When native encoding fails, the request still goes out with an empty payload. The
        // encoding time, such as "2_120", is stored under "702" only on success.
        if (!encoded || DeviceProbe.resultCode(encodedArray) != 0) {
            payload = new byte[0];
        } else {
            payload = DeviceProbe.getBytes(encodedArray);
            String cost = "2_" + (System.currentTimeMillis() - collectStart);
            String storeName = Peach.storeName;
            HashMap<String, String> timing = new HashMap<>();
            timing.put("702", cost);
            Peach.writeAll(context, timing);
        }
        Centaurus centaurus = Centaurus.getInstance();
        Chamaeleon response;
        // Sends are serialized on the shared Centaurus instance.
        synchronized (centaurus) {
            response = centaurus.send(8123, 18123, 5, null, null, payload, 5000L);
        }
        Mandarin mandarin;
        // A transport failure returns its code with empty content and leaves pendingEvents
        // untouched.
        if (!response.isSuccess()) {
            mandarin = new Mandarin(response.code, "");
        } else {
            byte[] body = response.body;
            try {
                Hickory hickory = new Hickory();
                hickory.readFrom(new InputReader(body));
                if (hickory.code == 0) {
                    if (Lichee.pendingEvents.size() > 0) {
                        Lichee.pendingEvents.clear();
                    }
                    mandarin = new Mandarin(0, hickory.content);
                } else {
                    // keep the sent events so they are queued again
                    Lichee.flushEvents();
                    mandarin = new Mandarin(hickory.code, "");
                }
            } catch (Throwable e) {
                // A reply that cannot be parsed maps to -999 and, like a transport failure, leaves
                // pending events as they are.
                mandarin = new Mandarin(-999, "");
            }
        }
        // Example: a periodic report taking 850 ms is stored as "2_2_1_850".
        String cost = new StringBuilder("2_2_").append(periodic ? "1" : "0").append("_")
                .append(System.currentTimeMillis() - startTime).toString();
        String storeName = Peach.storeName;
        HashMap<String, String> timing = new HashMap<>();
        timing.put("703", cost);
        Peach.writeAll(context, timing);
        return mandarin;
    }

    /**
     * Handles message 1 by running detectIfDue and rescheduling itself checkInterval later, so
     * posting one message 1 starts an endless loop. Errors inside the check are swallowed, so they
     * do not stop it.
     */
    public static class ReportHandler
    extends Handler {
        public Context context;

        public ReportHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        public void handleMessage(Message message) {
            if (message.what == 1) {
                try {
                    Loquat.detectIfDue(this.context);
                }
                catch (Throwable throwable) {
                }
                this.sendEmptyMessageDelayed(1, Loquat.checkInterval);
            }
        }
    }
}
