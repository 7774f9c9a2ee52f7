// Stand-in for the push report wire struct PushMsgRecord, not served.
package eppushm;

public class PushMsgRecord {
    public String msgId;
    public long sno;
    public int type;
    public long time;
    public int flag;
    public long pushId;
    public int result;
}
