package com.tencent.transfer.services.soft;

import android.view.View;

/** A click on a software row's or bar's button. */
public interface ClickHandler extends View.OnClickListener {
}
