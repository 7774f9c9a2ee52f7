package com.tencent.transfer.ui.component;

import android.app.Activity;
import android.content.Context;

/**
 * Older name of {@link CommonDialog.Builder}, kept by its callers.
 */
public class AlertDialogBuilder {

    public static class Builder extends CommonDialog.Builder {
        public Builder(Context context, Class<? extends Activity> activityClass) {
            super(context, activityClass);
        }
    }
}
