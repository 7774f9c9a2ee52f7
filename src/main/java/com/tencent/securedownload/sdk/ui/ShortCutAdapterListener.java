package com.tencent.securedownload.sdk.ui;

import java.io.File;

/** Opens the tapped app's shortcut screen; its config file is named after the shortcut. */
class ShortCutAdapterListener implements ShortCutItemListener {
    private final ShortCutGroupActivity activity;

    ShortCutAdapterListener(ShortCutGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ShortCutGroupInfo info) {
        ShortCutGroupActivity.openShortCut(activity, activity.uri + File.separator + info.shortcutName,
                info.appPackageName);
    }
}
