package com.tencent.transfer.apps.awaken;

import java.util.ArrayList;

/**
 * The product ids the booster serves for this app: the "proId" that the callback answers.
 */
final class ProcessIdList extends ArrayList<Integer> {

    ProcessIdList(AwakenBoosterCallback callback) {
        super(1);
        Object proId = callback.getValue(callback.context, "proId");
        if (proId instanceof Integer) {
            add((Integer) proId);
        }
    }
}
