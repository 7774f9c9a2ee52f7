// Stand-in for the push report wire struct TipsResult, not served.
package eppushm;

public class TipsResult {
    public String tid = "";
    public long sno;
    public int bid;
    public int phase;
    public long time;
    public int source;
    public int result;
    public long pushId;
    public int cmd;
    public String data = "";
}
