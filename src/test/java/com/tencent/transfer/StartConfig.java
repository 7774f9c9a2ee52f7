package com.tencent.transfer;

import android.app.Application;

import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

import javax.annotation.Priority;

/**
 * Robolectric's global config: the manifest's application, or a plain one while TApplication is
 * still left out of the build, so that the tests start what compiles.
 */
@Priority(1)
public class StartConfig implements GlobalConfigProvider {
    @Override
    public Config get() {
        Config.Builder config = new Config.Builder();
        if (!StartTest.built(StartTest.APPLICATION)) {
            config.setApplication(Application.class);
        }
        return config.build();
    }
}
