// Stand-in for the Hippy script engine, not served: HippyMethod, only what the project calls.
package com.tencent.mtt.hippy.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HippyMethod {
    String name();
}
