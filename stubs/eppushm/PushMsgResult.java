// Stand-in for the push report wire struct PushMsgResult, not served.
package eppushm;

import java.util.ArrayList;

public class PushMsgResult {
    public ArrayList<PushMsgRecord> records;
}
