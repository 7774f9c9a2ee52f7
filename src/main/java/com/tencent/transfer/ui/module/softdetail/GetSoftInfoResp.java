/*
 * Response struct for JCE, with tag 0 carrying the integer ret and tag 1 the list of
 * SoftboxAppInfo, both required when read. cache_appList holds a single sample element so read
 * knows the list's element type.
 */
package com.tencent.transfer.ui.module.softdetail;

import QQPIM.SoftboxAppInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetSoftInfoResp extends JceStruct {
    public int ret = 0;
    public ArrayList<SoftboxAppInfo> appList = null;
    static ArrayList<SoftboxAppInfo> cache_appList;

    static {
        cache_appList = new ArrayList<SoftboxAppInfo>();
        {
            SoftboxAppInfo info = new SoftboxAppInfo();
            cache_appList.add(info);
        }
    }

    public GetSoftInfoResp() {
    }

    public GetSoftInfoResp(int ret, ArrayList<SoftboxAppInfo> appList) {
        this.ret = ret;
        this.appList = appList;
    }

    @Override
    public void writeTo(JceOutputStream ost) {
        ost.write(ret, 0);
        ost.write(appList, 1);
    }

    @Override
    public void readFrom(JceInputStream ist) {
        // Passing the current ret as the first argument tells read the expected type; the value
        // read replaces it.
        ret = ist.read(ret, 0, true);
        appList = (ArrayList<SoftboxAppInfo>) ist.read(cache_appList, 1, true);
    }
}
