/*
 * JCE struct holding a result code at tag 0 and a list of ItemInfo at tag 1. Both tags are
 * required when reading.
 */
package com.tencent.transfer.ui.module.softdetail;

import QQPIM.ItemInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ItemListResponse extends JceStruct {
    /**
     * This one-element template list tells the JCE reader the element type for tag 1; the static
     * block adds its only element.
     */
    static ArrayList<ItemInfo> defaultItems = new ArrayList<ItemInfo>();

    static {
        defaultItems.add(new ItemInfo());
    }

    public int resultCode = 0;
    public ArrayList<ItemInfo> items = null;

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // The current field values are passed as read defaults, so the reader learns each field's
        // type from them.
        this.resultCode = jceInputStream.read(this.resultCode, 0, true);
        this.items = ((ArrayList)jceInputStream.read(defaultItems, 1, true));
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.resultCode, 0);
        jceOutputStream.write(this.items, 1);
    }
}
