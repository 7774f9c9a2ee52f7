/*
 * Decides how UsageUploader folds a record into its feature's group: records with non-empty param
 * values are added separately, while all others, including null, merge by count.
 */
package com.tencent.transfer.usage;

import android.text.TextUtils;

final class UsageClassifier {

    public static int classify(UsageRecord usageRecord) {
        int mode;
        if (usageRecord != null && hasParamValues(usageRecord)) {
            mode = MergeMode.KIND_ADD;
        } else {
            mode = MergeMode.KIND_MERGE;
        }
        return mode;
    }

    public static boolean hasParamValues(UsageRecord record) {
        // TextUtils.isEmpty treats null and the empty string alike.
        return record != null && !TextUtils.isEmpty(record.getParamValues());
    }

    public static final class MergeMode {
        public static final int KIND_ADD = 1;
        public static final int KIND_UPDATE = 3;
        public static final int KIND_MERGE = 2;
        private static final int[] KINDS = {
                KIND_ADD, KIND_MERGE, KIND_UPDATE
        };

        protected MergeMode() {
        }
    }
}
