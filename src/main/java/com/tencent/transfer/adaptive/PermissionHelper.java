/*
 * Declares JUMP_RET, a marker annotation with no members for parameters, methods and local
 * variables; source retention means it never reaches the class file.
 */
package com.tencent.transfer.adaptive;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PermissionHelper {

    @Target({ ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE })
    @Retention(RetentionPolicy.SOURCE)
    public @interface JUMP_RET {
    }
}
