// Stand-in for the push report wire structs, not served: class TipsResultReq, only what the project calls.
package eppushm;

public class TipsResultReq {

    public Object records;
}
