// Stand-in for the push report wire structs, not served: class CommonReportEvent, only what the project calls.
package eppushm;

import java.util.Map;

public class CommonReportEvent {

    public String uuid;

    public String manufacture;

    public String pkgName;

    public String productId;

    public String eventName;

    public int eventId;

    public String messageId;

    public String taskId;

    public Map<String, String> params;
}
