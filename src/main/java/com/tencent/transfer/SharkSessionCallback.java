package com.tencent.transfer;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.shark.network.StringCallback;

/**
 * Receives the guid that SharkManager fetched at start; an empty answer means the session could
 * not be set up and is logged as such.
 */
final class SharkSessionCallback implements StringCallback {

    String guid;

    @Override
    public final void onResult(String result) {
        guid = result;
        if (TextUtils.isEmpty(result)) {
            Log.w(TApplication.logTag, "shark session: no guid");
        } else {
            Log.i(TApplication.logTag, "shark session guid: " + result);
        }
    }
}
