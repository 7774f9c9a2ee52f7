// Stand-in for the push report wire structs, not served: class PushMsgRecord, only what the project calls.
package eppushm;

public class PushMsgRecord {

    public Object msgId;

    public Object sno;

    public Object type;

    public Object time;

    public Object flag;

    public Object pushId;

    public Object result;
}
