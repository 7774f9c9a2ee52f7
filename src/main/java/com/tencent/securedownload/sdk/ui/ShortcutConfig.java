package com.tencent.securedownload.sdk.ui;

/** What a desktop shortcut's config file says about the app it offers. */
class ShortcutConfig {
    String shortcutName;
    String title;
    String content;
    String buttonText;
    String picturePath;
    String url;
    String appName;
    String appPackageName;
    boolean isGroup;
    boolean startAfterInstall;
    long fileSize;
    String fileMd5;
    int ruleId;
    boolean installAfterDownload;
    boolean autoInstallAfterDownload;
    String appVersionName;
    int appVersionCode;
}
