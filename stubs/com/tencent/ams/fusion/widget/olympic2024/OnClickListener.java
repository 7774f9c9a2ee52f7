// Stand-in for the maker's ad SDK (AMS), not served: OnClickListener, only what the project calls.
package com.tencent.ams.fusion.widget.olympic2024;

import android.view.View;

public interface OnClickListener {

    void onClick(View v);
}
