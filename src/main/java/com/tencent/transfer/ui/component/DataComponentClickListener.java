package com.tencent.transfer.ui.component;

import android.view.View;

/**
 * The check image of a data row toggles the row, then tells the owner's listener.
 */
final class DataComponentClickListener implements View.OnClickListener {
    final DataComponent component;

    DataComponentClickListener(DataComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        component.setIsCheck(!component.isChecked());
        if (component.externalClickListener != null) {
            component.externalClickListener.onClick(component);
        }
    }
}
