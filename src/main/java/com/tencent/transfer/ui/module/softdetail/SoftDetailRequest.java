/*
 * JCE request struct with a required BaseRequest header at tag 0 and a required list of names at
 * tag 1. An optional SoftItem list at tag 2 is written only when non-null and is read as not
 * required.
 */
package com.tencent.transfer.ui.module.softdetail;

import QQPIM.BaseRequest;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SoftDetailRequest extends JceStruct {
    /**
     * These static one-element templates give the JCE reader the type of each field and list
     * element.
     */
    static BaseRequest defaultHeader = new BaseRequest();
    static ArrayList<String> defaultNames = new ArrayList<String>();
    static ArrayList<SoftItem> defaultItems;

    static {
        defaultNames.add("");
        defaultItems = new ArrayList<SoftItem>();
        defaultItems.add(new SoftItem());
    }

    public BaseRequest header = null;
    public ArrayList<String> names = null;
    public ArrayList<SoftItem> items = null;

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.header = ((BaseRequest)jceInputStream.read(defaultHeader, 0, true));
        this.names = ((ArrayList)jceInputStream.read(defaultNames, 1, true));
        this.items = ((ArrayList)jceInputStream.read(defaultItems, 2, false));
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.header, 0);
        jceOutputStream.write(this.names, 1);
        // Leaving out a null list keeps tag 2 absent from the output, which readFrom accepts
        // because tag 2 is read as not required.
        if (this.items != null) {
            jceOutputStream.write(this.items, 2);
        }
    }
}
