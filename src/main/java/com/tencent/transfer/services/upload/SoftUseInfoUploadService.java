package com.tencent.transfer.services.upload;

import android.content.Context;

import com.tencent.transfer.usage.StatReporter;

/**
 * The usage-upload service that WsSoftUseInfoUploadActivator registers: scenes are kept as usage
 * counters, and every upload request sends the stored counters.
 */
public class SoftUseInfoUploadService {

    public void add(int scene) {
        StatReporter.reportCount(scene);
    }

    /** The scene is stored with the given product code as its value. */
    public void add(int scene, String proCode) {
        StatReporter.reportString(scene, proCode);
    }

    public void upload(boolean immediately) {
        StatReporter.uploadRecords();
    }

    /** Sent when the app exits or its alarm fires; result and reason only tell the two apart. */
    public void upload(int result, int reason, Context context) {
        StatReporter.uploadRecords();
    }

    public void uploadLastVersion() {
        StatReporter.uploadRecords();
    }
}
