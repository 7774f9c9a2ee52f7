// Stand-in for the GDT ad SDK, not served: NetworkCallBack, only what the project calls.
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;

public interface NetworkCallBack {

    void onException(Exception e);

    void onResponse(Request request, Response response);
}
