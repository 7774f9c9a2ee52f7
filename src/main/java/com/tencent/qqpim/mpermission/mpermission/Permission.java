/*
 * Lists permission names as string constants, each tagged with PermissionInfo metadata: a type,
 * and for most a display title and sometimes a category. Type 1 entries hold Android manifest
 * permission names. Type 2 entries hold bare tokens such as AUTO_RUN, which are not platform
 * permission names. PermissionRequester.checkCallback compares names against the literal
 * READ_PHONE_STATE string, so that constant's value must stay equal to that literal.
 */
package com.tencent.qqpim.mpermission.mpermission;

import com.tencent.qqpim.mpermission.mpermission.util.PermissionInfo;

public class Permission {

    private static final String TAG = "Permission";

    // 1. 危险权限
    @PermissionInfo(type = 1, title = "读取联系人权限", category = "联系人权限")
    public static final String READ_CONTACTS = "android.permission.READ_CONTACTS";
    @PermissionInfo(type = 1, title = "写入或删除联系人权限", category = "联系人权限")
    public static final String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";

    @PermissionInfo(type = 1, title = "读取短信权限")
    public static final String READ_SMS = "android.permission.READ_SMS";
    /**
     * RECEIVE_WAP_PUSH and RECEIVE_MMS carry only a type, with no title or category.
     */
    @PermissionInfo(type = 1)
    public static final String RECEIVE_WAP_PUSH = "android.permission.RECEIVE_WAP_PUSH";
    @PermissionInfo(type = 1)
    public static final String RECEIVE_MMS = "android.permission.RECEIVE_MMS";
    @PermissionInfo(type = 1, title = "发送短信权限")
    public static final String SEND_SMS = "android.permission.SEND_SMS";

    @PermissionInfo(type = 1, title = "使用摄像头权限")
    public static final String CAMERA = "android.permission.CAMERA";

    @PermissionInfo(type = 1, title = "读取手机识别码权限")
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    @PermissionInfo(type = 1, title = "拨打电话权限")
    public static final String CALL_PHONE = "android.permission.CALL_PHONE";

    @PermissionInfo(type = 1, title = "读取日程表权限", category = "日程表权限")
    public static final String READ_CALENDAR = "android.permission.READ_CALENDAR";
    @PermissionInfo(type = 1, title = "修改日程表权限", category = "日程表权限")
    public static final String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";

    /**
     * USE_SIP has neither a title nor a category.
     */
    @PermissionInfo(type = 1)
    public static final String USE_SIP = "android.permission.USE_SIP";

    @PermissionInfo(type = 1, title = "读取通话记录权限", category = "通话记录权限")
    public static final String READ_CALL_LOG = "android.permission.READ_CALL_LOG";
    @PermissionInfo(type = 1, title = "修改通话记录权限", category = "通话记录权限")
    public static final String WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG";

    @PermissionInfo(type = 1)
    public static final String PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS";

    /**
     * This value lives under the com.android.voicemail prefix, not android.permission.
     */
    @PermissionInfo(type = 1)
    public static final String ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";

    /**
     * The field is named SENSORS but holds the BODY_SENSORS permission name; callers pass the
     * value, not the field name.
     */
    @PermissionInfo(type = 1, title = "读取传感器数据权限")
    public static final String SENSORS = "android.permission.BODY_SENSORS";

    /**
     * Fine and coarse location share one title and have no category, unlike the paired contacts,
     * calendar, call-log and storage entries.
     */
    @PermissionInfo(type = 1, title = "定位权限")
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    @PermissionInfo(type = 1, title = "定位权限")
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    @PermissionInfo(type = 1)
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    /**
     * Storage read and write share one category, just as the contacts, calendar and call-log pairs
     * each share theirs.
     */
    @PermissionInfo(type = 1, title = "读取存储权限", category = "存储权限")
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    @PermissionInfo(type = 1, title = "写入存储权限", category = "存储权限")
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @PermissionInfo(type = 1, title = "读取帐号权限")
    public static final String GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";


    // 2. 特殊权限
    // 使用自启动权限服务

    @PermissionInfo(type = 2, title = "自启权限")
    public static final String AUTO_RUN = "AUTO_RUN";

    // 使用悬浮窗

    @PermissionInfo(type = 2, title = "悬浮窗权限")
    public static final String CAN_DRAW_OVERLAY = "CAN_DRAW_OVERLAY";


    // 使用应用通知

    @PermissionInfo(type = 2, title = "通知权限")
    public static final String NOTIFICATION = "NOTIFICATION";


    // 安装应用权限

    @PermissionInfo(type = 2, title = "安装权限")
    public static final String PACKAGE_INSTALL = "PACKAGE_INSTALL";


    // 使用辅助功能权限

    @PermissionInfo(type = 2, title = "str_permission_ACCESSIBILITY_SERVICE")
    public static final String ACCESSIBILITY_SERVICE = "ACCESSIBILITY_SERVICE";


    // 进程存活权限

    @PermissionInfo(type = 2, title = "进程存活权限")
    public static final String PROCESS_PROTECT = "PROCESS_PROTECT";


    // 查看应用使用情况权限

    @PermissionInfo(type = 2, title = "查看应用使用情况权限")
    public static final String USAGE_STATS = "USAGE_STATS";

}
