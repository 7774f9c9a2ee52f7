/*
 * Key-value persistence contract for strings, ints and booleans; SharedPrefsStore implements it
 * over SharedPreferences.
 */
package shark;

/**
 * Description: 持久存储
 */
public interface KeyValueStore {

    /**
     * 从持久存储中获取
     */
    String getString(String key, String defaultValue);

    /**
     * Takes no default; the implementation chooses the value returned for a missing key.
     */
    int getInt(String key);

    /**
     * boolean值默认值一定是false
     */
    boolean getBoolean(String key);

    /**
     * 写入持久存储
     */
    boolean putString(String key, String object);

    boolean putInt(String key, int object);

    /**
     * Takes only a key; SharedPrefsStore stores true for it.
     */
    boolean putBoolean(String key);

}
