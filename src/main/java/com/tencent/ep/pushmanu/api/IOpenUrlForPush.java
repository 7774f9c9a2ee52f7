package com.tencent.ep.pushmanu.api;

import android.content.Context;
import android.content.Intent;

/** Gives the intent that opens a push message's web page. */
public interface IOpenUrlForPush {
    Intent getIntent2OpenUrl(Context context, String url);
}
