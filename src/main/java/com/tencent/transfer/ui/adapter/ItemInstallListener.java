package com.tencent.transfer.ui.adapter;

/** Taps on a package row and on its install button; bean is the row's item. */
public interface ItemInstallListener {
    void onInstallClick(int position, Object bean);

    void onItemClick(int position);
}
