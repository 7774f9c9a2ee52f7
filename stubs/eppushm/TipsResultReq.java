// Stand-in for the push report wire struct TipsResultReq, not served.
package eppushm;

import java.util.ArrayList;

public class TipsResultReq {
    public ArrayList<TipsResult> records;
}
