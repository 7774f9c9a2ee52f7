/*
 * Source-only annotation for fields that hold download commands, ranging from 0, which sets the
 * directory, to 4, which cancels.
 */
package com.tencent.transfer.download;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadType {
    int SET_DIR = 0x0;
    int REGISTER_LISTENER = 0x1;
    int DOWNLOAD = 0x2;
    int PAUSE = 0x3;
    int CANCEL = 0x4;
}
