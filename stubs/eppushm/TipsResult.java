// Stand-in for the push report wire structs, not served: class TipsResult, only what the project calls.
package eppushm;

public class TipsResult {

    public Object tid;

    public Object sno;

    public Object bid;

    public Object phase;

    public Object time;

    public Object source;

    public Object result;

    public Object pushId;

    public Object cmd;

    public Object data;
}
