// Stand-in for the GDT ad SDK, not served: MediaView, only what the project calls.
package com.qq.e.tg.nativ;

import android.view.View;

public class MediaView extends View {

    public MediaView(android.content.Context context) { super(context); }
}
