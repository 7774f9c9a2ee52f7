/*
 * Contract handed to BoosterManager.start; its getValue answer for is_biz_process decides whether
 * start wakes the service.
 */
package com.tencent.ep.booster.control;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public interface BoosterConfigProvider {

    boolean handleAsk(Context srcContext, JSONObject ask);

    boolean handlePresp(Context srcContext, JSONObject prsp);

    Object getValue(Context context, String key);

    List<Integer> getProcessIds();

}
