package com.tencent.ep.pushmanu.api.config;

import android.content.Context;
import android.content.Intent;

/** The business side's way to open a web page from a push. */
public interface IWebService {
    Intent getIntent2OpenUrl(Context context, String url);
}
