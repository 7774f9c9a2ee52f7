/*
 * Runtime-retained field annotation that PermissionRegistry reads to classify permission
 * constants: type 1 marks dangerous, type 2 (the default) setting permissions.
 */
package com.tencent.qqpim.mpermission.mpermission.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionInfo {

    int type() default 2;

    String title() default "重要权限";

    String category() default "重要权限";

}
