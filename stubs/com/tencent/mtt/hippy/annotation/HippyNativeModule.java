// Stand-in for the Hippy script engine, not served: HippyNativeModule, only what the project calls.
package com.tencent.mtt.hippy.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HippyNativeModule {
    String name();
}
