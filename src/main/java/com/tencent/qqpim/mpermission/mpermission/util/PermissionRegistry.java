/*
 * Builds lookup tables from the static fields of Permission that carry PermissionInfo, and answers
 * classification and display-text queries from them. The tables are filled together by
 * initPermissionTables the first time a query finds its table null, and are then kept for the life
 * of the process. Unknown, null or empty permissions fall back to the label "重要权限". The class also
 * persists a per-permission denied-and-never-ask flag in PermissionPrefs, keyed by a fixed prefix
 * followed by the permission string.
 */
package com.tencent.qqpim.mpermission.mpermission.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.settings.PermissionPrefs;
import com.tencent.qqpim.mpermission.mpermission.Permission;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PermissionRegistry {

    private static final String TAG = "c";

    // 危险权限
    private static CopyOnWriteArrayList<String> dangerousPermissions;// 危险权限
    // 设置权限
    private static CopyOnWriteArrayList<String> settingPermissions;// 设置权限
    /**
     * Map each annotated permission string to its annotation's title and category. Entries are
     * made for every annotated field whatever its type value.
     */
    private static ConcurrentHashMap<String, String> titles;
    private static ConcurrentHashMap<String, String> categories;

    /**
     * Null or empty input returns false without building the tables; any other string is looked up
     * in the type-1 list.
     */
    public static boolean isDangerous(String permission) {
        if (permission == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        if (dangerousPermissions == null) {
            initPermissionTables();
        }
        return dangerousPermissions.contains(permission);
    }

    public static boolean isSettingPermission(String permission) {
        if (permission == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        if (settingPermissions == null) {
            initPermissionTables();
        }
        return settingPermissions.contains(permission);
    }

    /**
     * Returns true at the first argument found in the type-1 list; an empty argument list returns
     * false. Unlike isDangerous, it does not screen out null or empty entries.
     */
    public static boolean hasADangerousPermission(String... permissions) {
        LogUtil.warn("hasADangerousPermission");
        if (dangerousPermissions == null) {
            initPermissionTables();
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (dangerousPermissions.contains(permission)) {
                LogUtil.error("hasADangerousPermission :  true");
                return true;
            }
        }
        return false;
    }

    /**
     * An unannotated or unknown string has no titles entry, so it gets the default label just as
     * empty input does.
     */
    public static String getTitle(String permission) {
        if (permission == null || TextUtils.isEmpty(permission)) {
            return "重要权限";
        }
        if (titles == null) {
            initPermissionTables();
        }
        if (titles != null && titles.get(permission) != null) {
            return titles.get(permission);
        }
        return "重要权限";
    }

    /**
     * Falls back to the title whenever no category of its own is stored, so the result equals
     * getTitle in those cases.
     */
    public static String getCategory(String permission) {
        LogUtil.warn("getPermissionCategory : " + permission);

        if (permission == null || TextUtils.isEmpty(permission)) {
            return "重要权限";
        }
        if (categories == null) {
            initPermissionTables();
        }
        if (categories != null && categories.get(permission) != null) {
            // A category equal to the default label is treated as unset. For example, a field
            // annotated with title "X" and no category returns "X" from both getTitle and
            // getCategory.
            if (categories.get(permission).equals("重要权限")) {
                return getTitle(permission);
            }
            return categories.get(permission);
        }
        return getTitle(permission);
    }

    /**
     * Replaces all four tables with new empty ones before scanning, discarding earlier contents.
     * If Permission declares no fields it returns with the tables empty but non-null, so later
     * queries do not rescan.
     */
    private static void initPermissionTables() {
        dangerousPermissions = new CopyOnWriteArrayList<>();
        settingPermissions = new CopyOnWriteArrayList<>();
        titles = new ConcurrentHashMap<>();
        categories = new ConcurrentHashMap<>();
        Field[] fields = Permission.class.getDeclaredFields();
        if (fields == null || fields.length <= 0) {
            LogUtil.error("CloudCmdAnnotationProcessor: not declared cloudcmd fields，this is an exception case !!!");
            return;
        }

        for (Field field : fields) {
            if (field == null) {
                continue;
            }
            // Lets field.get read non-public constants as well.
            field.setAccessible(true);// 设置字段可访问
            if (!field.isAnnotationPresent(PermissionInfo.class)) {
                continue;
            }
            PermissionInfo annotation = field.getAnnotation(PermissionInfo.class);

            try {
                // Passing null reads a static value. A non-static or non-String field throws,
                // which is logged, and that field is left out of every table.
                String permission = (String) field.get(null);
                // Type 1 goes to the dangerous list and 2 to the setting list; any other value is
                // still stored in titles and categories but in neither list.
                if (annotation.type() == 1) {
                    LogUtil.warn("handle DANGEROUS_PERMISSION : " + permission);
                    dangerousPermissions.add(permission);

                } else
                    if (annotation.type() == 2) {
                        LogUtil.error("handle SETTING_PERMISSION : " + permission);
                        settingPermissions.add(permission);
                    }
                titles.put(permission, annotation.title());
                categories.put(permission, annotation.category());

                LogUtil.warn(permission + "  title :   " + annotation.title());
                LogUtil.warn(permission + "  category :   " + annotation.category());

            } catch (IllegalAccessException illegalAccessExceptiome) {
                LogUtil.error(illegalAccessExceptiome.getMessage());

            } catch (Exception e) {// other unknown exception
                LogUtil.error(e.getMessage());
            }

        }
    }

    /**
     * Each permission gets its own key, formed as the prefix plus the permission string. The
     * second log line re-reads that key to show the stored value.
     */
    public static void setDeniedAndNeverAsk(Context context, String permission) {
        LogUtil.error("setPermissionHasDeniedAndNeverAsk : " + permission);
        PermissionPrefs.setPermissionGranted(context, "M_R_H_D_F_P" + permission, true);
        LogUtil.error(
                "setPermissionHasDeniedAndNeverAsk  after : "
                        + PermissionPrefs.isPermissionGranted(context,
                        "M_R_H_D_F_P" + permission));
    }

    /**
     * Reads the key that setDeniedAndNeverAsk writes, so it is false until that method has run for
     * this permission. Prefs are read twice: once for the log and once for the result.
     */
    public static boolean hasDeniedAndNeverAsk(Context context, String permission) {
        LogUtil.warn("hasMPermissionHasDeniedAndNeverAsk : " + permission + "  RESULT  "
                + PermissionPrefs.isPermissionGranted(context, "M_R_H_D_F_P" + permission));
        return PermissionPrefs.isPermissionGranted(context, "M_R_H_D_F_P" + permission);
    }

}
