// Stand-in for the maker's browser kernel (tbs), not served: OnVisibilityChangedListener, only what
// the project calls.
package com.tencent.mtt.tbs.smartaccelerator;

import android.view.View;

public interface OnVisibilityChangedListener {
    void onVisibilityChanged(View view, int visibility);
}
