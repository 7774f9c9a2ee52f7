/*
 * Pairs a package name with busStr as a two-field JCE struct, written and read as required strings
 * under tags 0 and 1 in the same order; both default to empty strings rather than null.
 */
package com.tencent.transfer.ui.module.softdetail;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmallSoftInfo extends JceStruct {
    public String pkgName = "";
    public String busStr = "";
    public SmallSoftInfo() {
    }

    public SmallSoftInfo(String pkgName, String busStr) {
        this.pkgName = pkgName;
        this.busStr = busStr;
    }

    @Override
    public void writeTo(JceOutputStream ost) {
        ost.write(pkgName, 0);
        ost.write(busStr, 1);
    }

    @Override
    public void readFrom(JceInputStream ist) {
        pkgName = ist.readString(0, true);
        busStr = ist.readString(1, true);
    }
}
