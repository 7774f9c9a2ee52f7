package com.tencent.ams.fusion.service.config;

import com.tencent.ams.fusion.service.Service;

/**
 * 远程配置服务接口
 */
public interface ConfigService extends Service {
    /**
     * 获取配置最后一次更新时间
     *
     * @return 最后一次更新时间
     */
    long getLastUpdateTime();

    /**
     * 获取指定字符串配置
     *
     * @param parameter 配置对象
     * @return 配置值
     */
    String getString(Params parameter);

    /**
     * 获取指定整型配置
     *
     * @param parameter 配置对象
     * @return 配置值
     */
    int getInt(Params parameter);

    /**
     * 获取指定布尔型配置
     *
     * @param parameter 配置对象
     * @return 配置值
     */
    boolean getBoolean(Params parameter);

    /**
     * 添加配置更新回调listener
     *
     * @param changeListener 配置更新回调
     */
    void addListener(ConfigChangeListener changeListener);

    /**
     * 移除配置更新回调listener
     *
     * @param changeListener 配置更新回调
     */
    void removeListener(ConfigChangeListener changeListener);

    /**
     * 刷新配置
     */
    void refresh();

    /**
     * 配置参数对象，携带key名称、placementId及默认值
     */
    class Params {
        // 远程配置的key名称
        private String mKeyName;
        // 远程配置指定的placementId（可不填）
        private String mPlacementId;
        // key 对应 value为string时的默认值
        private String mDefaultStringValue;
        // key 对应 value为int时的默认值
        private int mDefaultIntValue;
        // key 对应 value为bool时的默认值
        private boolean mDefaultBooleanValue;

        /**
         * 不带placementID的构造函数类型，用于获取String类型的配置
         *
         * @param keyName             key名称
         * @param defaultStringValue 默认值
         * @return Params
         */
        public static Params build(String keyName, String defaultStringValue) {
            // Only the string default is set. The int default stays 0, the boolean default stays
            // false and the placement id stays null, so use this Params only with getString.
            Params params = new Params();
            params.mKeyName = keyName;
            params.mDefaultStringValue = defaultStringValue;
            return params;
        }

        /**
         * 不带placementID的构造函数类型，用于获取int类型的配置
         *
         * @param keyName         key名称
         * @param defaultIntValue 默认值
         * @return Params
         */
        public static Params build(String keyName, int defaultIntValue) {
            // Only the int default is set. The string default and placement id stay null and the
            // boolean default stays false, so use this Params only with getInt.
            Params params = new Params();
            params.mKeyName = keyName;
            params.mDefaultIntValue = defaultIntValue;
            return params;
        }

        /**
         * 不带placementID的构造函数类型，用于获取bool类型的配置
         *
         * @param keyName             key名称
         * @param defaultBooleanValue 默认值
         * @return Params
         */
        public static Params build(String keyName, boolean defaultBooleanValue) {
            // Only the boolean default is set. The string default and placement id stay null and
            // the int default stays 0, so use this Params only with getBoolean.
            Params params = new Params();
            params.mKeyName = keyName;
            params.mDefaultBooleanValue = defaultBooleanValue;
            return params;
        }

        /**
         * 带placementID的构造函数类型，用于获取string类型的的配置
         *
         * @param placementId placementId
         * @param keyName     key名称
         * @param defaultStringValue 默认值
         * @return Params
         */
        public static Params buildFromPlacement(String placementId, String keyName, String defaultStringValue) {
            // Same as build, but scoped to a placement. The defaults for the other two types keep
            // their field defaults.
            Params params = new Params();
            params.mPlacementId = placementId;
            params.mKeyName = keyName;
            params.mDefaultStringValue = defaultStringValue;
            return params;
        }

        /**
         * 带placementID的构造函数类型，用于获取整型的的配置
         *
         * @param placementId placementId
         * @param keyName     key名称
         * @param defaultIntValue int类型默认值
         * @return Params
         */
        public static Params buildFromPlacement(String placementId, String keyName, int defaultIntValue) {
            // The string default stays null and the boolean default stays false.
            Params params = new Params();
            params.mPlacementId = placementId;
            params.mKeyName = keyName;
            params.mDefaultIntValue = defaultIntValue;
            return params;
        }

        /**
         * 带placementID的构造函数类型，用于获取布尔类型的的配置
         *
         * @param placementId placementId
         * @param keyName     key名称
         * @param defaultBooleanValue bool类型默认值
         * @return Params
         */
        public static Params buildFromPlacement(String placementId, String keyName, boolean defaultBooleanValue) {
            // The string default stays null and the int default stays 0.
            Params params = new Params();
            params.mPlacementId = placementId;
            params.mKeyName = keyName;
            params.mDefaultBooleanValue = defaultBooleanValue;
            return params;
        }

        public String getKey() {
            return mKeyName;
        }

        /**
         * Returns null for any Params made by a build overload.
         */
        public String getPlacementId() {
            return mPlacementId;
        }

        public String getDefaultStringValue() {
            return mDefaultStringValue;
        }

        public int getDefaultIntValue() {
            return mDefaultIntValue;
        }

        public boolean getDefaultBooleanValue() {
            return mDefaultBooleanValue;
        }
    }
}
