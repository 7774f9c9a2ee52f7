/*
 * Loads three short sounds into a shared SoundPool once and plays them on request unless the
 * "k_sound" preference is false. The pool and id map are static and set only by the private
 * constructor, so getInstance must run with a Context before either play method makes a sound.
 * Until then, and after a load failure or release, both play calls do nothing. The release method
 * frees the pool and clears the singleton so that the next getInstance loads everything again.
 */
package com.tencent.transfer.ui.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.tencent.transfer.R;
import com.tencent.wscl.device.PrefsUtil;

public class SoundPlayer {
    private static volatile SoundPlayer instance;
    private static volatile SoundPool soundPool;
    private static volatile SparseIntArray soundIds;

    private SoundPlayer(final Context context) {
        // The pool plays at most three streams at once on the music stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        // Maps each raw resource id to the sound id the pool returns for it.
        soundIds = new SparseIntArray(3);
        try {
            soundIds.put(R.raw.begin, soundPool.load(context, R.raw.begin, 1));
            soundIds.put(R.raw.success, soundPool.load(context, R.raw.success, 1));
            soundIds.put(R.raw.fail, soundPool.load(context, R.raw.fail, 1));
        } catch (Exception e) {
            // When loading fails, both fields are nulled so the play methods return silently.
            soundIds = null;
            soundPool = null;
        }
    }

    public static SoundPlayer getInstance(final Context context) {
        if (instance == null) {
            // Double-checked locking on volatile fields means that only one thread builds the
            // instance.
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer(context);
                }
            }
        }
        return instance;
    }

    public static void playBeginSound() {
        if (soundPool == null || soundIds == null) {
            return;
        }
        if (!PrefsUtil.getBoolean("k_sound", true)) {
            return;
        }
        soundPool.play(soundIds.get(R.raw.begin), 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /** Plays one of the loaded sounds (R.raw.begin, success or fail), unless sounds are off. */
    public final void play(int soundRes) {
        if (soundPool == null || soundIds == null || !PrefsUtil.getBoolean("k_sound", true)) {
            return;
        }
        // For a resource that was not loaded here, the lookup yields 0 and no sound plays.
        soundPool.play(soundIds.get(soundRes), 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public static void release() {
        if (soundPool == null || soundIds == null) {
            return;
        }
        try {
            soundPool.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Clearing the pool field alone is enough to make the play methods return early.
        soundPool = null;
        soundIds.clear();
        instance = null;
    }
}
