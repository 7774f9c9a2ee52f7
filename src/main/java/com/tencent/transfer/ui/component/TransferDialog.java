/*
 * Builder adds nothing: it hands the context and activity class to CommonDialog.Builder's
 * constructor, so every builder method is inherited.
 */
package com.tencent.transfer.ui.component;

import android.app.Activity;
import android.content.Context;

/**
 * The transfer screens' name for {@link CommonDialog.Builder}.
 */
public class TransferDialog {

    public static class Builder extends CommonDialog.Builder {
        public Builder(Context context, Class<? extends Activity> activityClass) {
            super(context, activityClass);
        }
    }
}
