/*
 * Implements KeyValueStore over one private SharedPreferences file. Writes go through a single
 * cached Editor. While batchMode is false, commitEditor writes them at once, preferring the
 * asynchronous apply on the main thread and the blocking commit elsewhere.
 */
package shark;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;

/**
 * 基于SharedPreference的持久存储实现
 */
public final class SharedPrefsStore implements KeyValueStore {
    private SharedPreferences prefs;
    /**
     * Created on the first write and then reused, so edits from several puts accumulate in one
     * editor.
     */
    private SharedPreferences.Editor editor;
    private boolean batchMode = false;

    public SharedPrefsStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        return this.editor;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        // A missing key reads as 300, not 0.
        return this.prefs.getInt(key, 300);
    }

    @Override
    public boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    @Override
    public boolean putString(String key, String object) {
        SharedPreferences.Editor editor = this.getEditor();
        editor.putString(key, object);
        if (!this.batchMode) {
            return commitEditor(editor);
        }
        // With batchMode set, the edit stays pending in the shared editor, and true means only
        // that it was queued.
        return true;
    }

    @Override
    public boolean putInt(String key, int object) {
        SharedPreferences.Editor editor = this.getEditor();
        editor.putInt(key, object);
        if (!this.batchMode) {
            return commitEditor(editor);
        }
        return true;
    }

    @Override
    public boolean putBoolean(String key) {
        SharedPreferences.Editor editor = this.getEditor();
        // Always stores true; this interface has no way to write false.
        editor.putBoolean(key, true);
        if (!this.batchMode) {
            return commitEditor(editor);
        }
        return true;
    }

    private static boolean commitEditor(SharedPreferences.Editor editor) {
        // 是否在主线程
        boolean inMain = Thread.currentThread().getId() == Looper
                .getMainLooper().getThread().getId();
        // apply returns before the write reaches disk, so this true does not report the disk
        // outcome; any reflection failure falls back to commit.
        if (inMain && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // 主线程中通过反射调用apply, 失败时退回commit
            try {
                editor.getClass().getMethod("apply").invoke(editor);
                return true;
            } catch (Throwable e) {
                return editor.commit();
            }
        }
        return editor.commit();
    }
}
