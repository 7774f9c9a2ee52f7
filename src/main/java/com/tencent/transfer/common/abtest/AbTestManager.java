/*
 * Assigns this install to group TEST_A or TEST_B at random on the first getGroup call and stores
 * the index in settings, so later calls return the same group.
 */
package com.tencent.transfer.common.abtest;

import com.tencent.wscl.prefs.SettingsManager;

import java.util.Random;

/**
 * The A/B test group of this install: drawn once at random and kept, so the user stays in it.
 */
public final class AbTestManager {

    public enum Group {
        TEST_A, TEST_B
    }

    private static final String KEY = "AB_TEST_GROUP";
    private static volatile AbTestManager instance;

    private AbTestManager() {}

    /**
     * Double-checked creation; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static AbTestManager getInstance() {
        if (instance == null) {
            synchronized (AbTestManager.class) {
                if (instance == null) {
                    instance = new AbTestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so two threads calling at the same time cannot draw and store different
     * groups.
     */
    public synchronized Group getGroup() {
        int stored = SettingsManager.getInstance().getInt(KEY, -1);
        // A missing value (-1) or an index outside the enum's range leads to a new uniform draw,
        // which is then stored.
        if (stored < 0 || stored >= Group.values().length) {
            stored = new Random().nextInt(Group.values().length);
            SettingsManager.getInstance().putInt(KEY, stored);
        }
        return Group.values()[stored];
    }
}
