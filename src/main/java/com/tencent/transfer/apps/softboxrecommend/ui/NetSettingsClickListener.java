package com.tencent.transfer.apps.softboxrecommend.ui;

/** The softbox recommendation screen's name for {@link NetSettingListener}. */
final class NetSettingsClickListener extends NetSettingListener {

    NetSettingsClickListener(SoftboxRecommendActivity activity) {
        super(activity);
    }
}
