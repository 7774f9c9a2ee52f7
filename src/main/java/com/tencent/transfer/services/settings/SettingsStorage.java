/*
 * Defines typed access to app settings keyed by SettingKey, each constant carrying the string that
 * is actually stored. Callers read and write ints and read booleans, but can only reset a boolean
 * to its changed state, not set it freely.
 */
package com.tencent.transfer.services.settings;

/**
 * 设置项的存取接口
 * <p>
 */
public interface SettingsStorage
{
    /**
     * Stored key strings must stay stable, because changing one orphans values saved under the old
     * key; several use short codes rather than the constant name.
     */
    public enum SettingKey {
        /** 记录最后一次操作时的Active的时间 */
        LAST_TIME_UPLOAD_ACTIVE_FROM_BROADCAST("L_T_U_A_F_B"),
        /** 如何向新设备传输介绍 */
        SERVER_BOTTOM_SHOW_HOW_TO_RECEIVE("SERVER_BOTTOM_SHOW_HOW_TO_RECEIVE"),
        /** 如何传输到新设备介绍 */
        CLIENT_BOTTOM_SHOW_HOW_TO_TRANSPORT("CLIENT_BOTTOM_SHOW_HOW_TO_TRANSPORT"),
        /** 安装或升级工具后第一次运行开关 */
        SOFT_FIRST_RUN_AFTER_INSTALL("SOFT_FIRST_RUN_AFTER_INSTALL"),
        /** 工具版本号 */
        SOFT_VERSION_CODE("S_V_C"),
        /**发送端Tip弹出提示过 */
        SENDER_HAS_SHOW_TIP_DIALOG("SENDER_HAS_SHOW_TIP_DIALOG"),
        /**接收端Tip弹出提示过 */
        RECEIVER_HAS_SHOW_TIP_DIALOG("RECEIVER_HAS_SHOW_TIP_DIALOG");

        private final String value;

        public final String getValue() {
            return value;
        }

        SettingKey(String key) {
            this.value = key;
        }
    }

    int getInt(SettingKey key);

    void putInt(SettingKey key, int value);

    boolean getBoolean(SettingKey key);

    void resetBoolean(SettingKey key);

}
