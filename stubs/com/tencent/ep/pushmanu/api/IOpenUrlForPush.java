// Stand-in for the maker's EP SDK, not served: class IOpenUrlForPush, only what the project calls.
package com.tencent.ep.pushmanu.api;

import android.content.Context;
import android.content.Intent;

public class IOpenUrlForPush {

    public Intent getIntent2OpenUrl(Context context, String url) { return null; }
}
