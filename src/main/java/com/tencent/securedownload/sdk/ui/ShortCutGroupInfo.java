package com.tencent.securedownload.sdk.ui;

/** One app of a shortcut folder, as its config file gives it. */
class ShortCutGroupInfo {
    String shortcutName;
    String title;
    String content;
    String buttonText;
    String picturePath;
    String url;
    String appName;
    String appPackageName;
    String iconUri;
    boolean isGroup;
    boolean isStartAfterInstall;
    int ruleId;
    boolean isInstallAfterDownload;
    boolean isAutoInstallAfterDownload;
}
