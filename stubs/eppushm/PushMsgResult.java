// Stand-in for the push report wire structs, not served: class PushMsgResult, only what the project calls.
package eppushm;

public class PushMsgResult {

    public Object records;
}
