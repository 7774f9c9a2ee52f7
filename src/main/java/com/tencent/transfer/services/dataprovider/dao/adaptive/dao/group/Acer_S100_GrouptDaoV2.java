/*
 * Adds nothing of its own; construction and the final account defaults come from its parent.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.group;

import android.content.Context;

public class Acer_S100_GrouptDaoV2 extends Acer_Base_GrouptDaoV2 {

    public Acer_S100_GrouptDaoV2(Context context) {
        super(context);
    }
}
