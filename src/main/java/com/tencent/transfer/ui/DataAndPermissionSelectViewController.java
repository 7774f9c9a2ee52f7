/*
 * Declares source-only int codes, 1 to 8, for the data kinds a user can pick; unlike the
 * sensitive-information codes, these start at 1.
 */
package com.tencent.transfer.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataAndPermissionSelectViewController {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SELECT_DATA_TYPE {
        int TYPE_CONTACT = 1;
        int TYPE_CALLLOG = 2;
        int TYPE_CALENDAR = 3;
        int TYPE_SMS = 4;
        int TYPE_PHOTO = 5;
        int TYPE_VIDEO = 6;
        int TYPE_FILE = 7;
        int TYPE_MUSIC = 8;
    }
}
