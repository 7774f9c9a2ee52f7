// Stand-in for the push report wire struct CommonReportEvent, not served.
package eppushm;

import java.util.Map;

public class CommonReportEvent {
    public String uuid;
    public int manufacture;
    public String pkgName;
    public int productId;
    public String eventName;
    public int eventId;
    public String messageId;
    public String taskId;
    public Map<String, String> params;
}
