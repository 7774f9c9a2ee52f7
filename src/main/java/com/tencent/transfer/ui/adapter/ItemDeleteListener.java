package com.tencent.transfer.ui.adapter;

/** A tap on a package row's delete button; returns true when it was handled. */
public interface ItemDeleteListener {
    boolean onDeleteClick(int position, Object bean);
}
