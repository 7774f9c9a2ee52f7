/*
 * Holds the static state shared by the event pipeline. This is two queues split by event type, a
 * list of events sent but not yet confirmed, the throttle timestamp and interval, and the single
 * receiver and tracker instances.
 */
package com.tencent.turingfd.sdk.qps;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Lichee {
    public static Context appContext;
    public static Draco<Longan> normalQueue;
    public static Draco<Longan> priorityQueue;
    public static List<Longan> pendingEvents;
    public static long lastReportTime;
    public static long minReportInterval;
    public static final Arbutus eventReceiver;
    public static final Bagasse activityTracker;

    static {
        normalQueue = new Draco<>(3);
        priorityQueue = new Draco<>(3);
        pendingEvents = new CopyOnWriteArrayList<>();
        lastReportTime = 0L;
        minReportInterval = 1000L;
        eventReceiver = new EventReceiver();
        activityTracker = new ActivityTracker();
    }

    /**
     * Puts sent events back after a report whose reply carried an error code. Types 2 and 3 always
     * go back to the priority queue, and others only while the normal queue is empty. Every event
     * is removed from the pending list either way, so one skipped by the normal-queue check is
     * dropped.
     */
    public static void flushEvents() {
        if (pendingEvents.size() == 0) {
            return;
        }
        // The copy-on-write list iterates over a snapshot, so removing inside the loop does not
        // throw.
        for (Longan longan : pendingEvents) {
            if (longan.type != 2 && longan.type != 3) {
                if (normalQueue.queue.size() == 0) {
                    synchronized (normalQueue) {
                        normalQueue.add(longan);
                    }
                }
            } else {
                synchronized (priorityQueue) {
                    priorityQueue.queue.size();
                    priorityQueue.add(longan);
                    priorityQueue.queue.size();
                }
            }
            pendingEvents.remove(longan);
        }
    }
}
