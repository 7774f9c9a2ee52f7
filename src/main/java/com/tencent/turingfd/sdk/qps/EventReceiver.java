/*
 * Throttles incoming events and sorts them into Lichee's two shared queues: types 2 and 3 go to
 * the priority queue, and any other type goes to the normal queue.
 */
package com.tencent.turingfd.sdk.qps;

public class EventReceiver
implements Arbutus {
    @Override
    public void onEvent(String name, int source, int type, Grape grape) {
        // With no grape, elapsed equals the minimum interval, so a null event is never dropped
        // here. Example: with the default 1000 ms, an event whose time is 400 ms from the last
        // report is dropped.
        long elapsed = grape != null ? Math.abs(grape.time - Lichee.lastReportTime) : Lichee.minReportInterval;
        // The timestamp is updated before the check, so even a dropped event restarts the
        // interval.
        Lichee.lastReportTime = System.currentTimeMillis();
        if (elapsed < Lichee.minReportInterval) {
            return;
        }
        if (type != 2 && type != 3) {
            synchronized (Lichee.normalQueue) {
                Longan longan = new Longan(name, type, grape);
                Lichee.normalQueue.add(longan);
            }
            return;
        }
        synchronized (Lichee.priorityQueue) {
            Longan longan = new Longan(name, type, grape);
            Lichee.priorityQueue.add(longan);
            return;
        }
    }
}
