// Stand-in for the maker's EP SDK, not served: class TMFPushMessage, only what the project calls.
package com.tencent.ep.pushmanu.api;

public class TMFPushMessage {

    public void setJumpType(int p0) {}

    public void setJumpParam(String p0) {}

    public void setJsonExtra(String p0) {}

    public void setTmfKv(String p0) {}

    public void setSource(int p0) {}

    public String getJsonExtra() { return null; }

    public int getCmd() { return 0; }

    public int getBid() { return 0; }

    public Object getNotifyId() { return null; }

    public int getJumpType() { return 0; }

    public String getJumpParam() { return null; }

    public Object getPushId() { return null; }

    public Object getSource() { return null; }

    public Object getTid() { return null; }

    public Object getSno() { return null; }

    public Object getData() { return null; }

    public void setTitle(Object p0) {}

    public void setContent(Object p0) {}

    public void setNotifyId(Object p0) {}
}
