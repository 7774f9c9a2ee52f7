/*
 * Declares PageId, an empty annotation kept only in source, nested in an otherwise empty class.
 */
package com.tencent.transfer.apps.mainpage.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面ID定义
 *
 */

public class PageIdDef {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageId {
    }
}
