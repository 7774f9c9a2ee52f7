/*
 * Request struct serialized with the JCE library. writeTo and readFrom must use the same tags: 0
 * for the device info, 1 for the package-name list and 2 for the list of SmallSoftInfo entries.
 * The static cache_ objects are templates passed to read so the stream can rebuild nested and
 * generic types. Each cache_ list holds one sample element for this purpose.
 */
package com.tencent.transfer.ui.module.softdetail;

import QQPIM.MobileInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetSoftInfoReq extends JceStruct {
    public MobileInfo mobileInfo = null;
    static MobileInfo cache_mobileInfo;
    public ArrayList<String> pkgNameList = null;
    static ArrayList<String> cache_pkgNameList;
    
    public ArrayList<SmallSoftInfo> infoList = null;
    static ArrayList<SmallSoftInfo> cache_infoList;

    static {
        cache_mobileInfo = new MobileInfo();
        cache_pkgNameList = new ArrayList<String>();
        cache_pkgNameList.add("");
        cache_infoList = new ArrayList<SmallSoftInfo>();
        {
            SmallSoftInfo info = new SmallSoftInfo();
            cache_infoList.add(info);
        }
    }

    public GetSoftInfoReq() {
    }

    public GetSoftInfoReq(MobileInfo mobileInfo, ArrayList<String> pkgNameList, ArrayList<SmallSoftInfo> infoList) {
        this.mobileInfo = mobileInfo;
        this.pkgNameList = pkgNameList;
        this.infoList = infoList;
    }

    @Override
    public void writeTo(JceOutputStream ost) {
        ost.write(mobileInfo, 0);
        ost.write(pkgNameList, 1);
        // Tag 2 is written only when it is set. This matches readFrom, which reads tag 2 as
        // optional (false) while tags 0 and 1 are required.
        if (null != infoList) {
            ost.write(infoList, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream ist) {
        mobileInfo = (MobileInfo) ist.read(cache_mobileInfo, 0, true);
        pkgNameList = (ArrayList<String>) ist.read(cache_pkgNameList, 1, true);
        infoList = (ArrayList<SmallSoftInfo>) ist.read(cache_infoList, 2, false);
    }
}
