/*
 * Encodes and decodes one app-message notification as a JCE struct holding work and report
 * identifiers, business_id, a style_id with its style_detail_map, an event_map and a begin and end
 * time. These match fields of Notify but sit on consecutive tags 0 to 7 rather than Notify's
 * spaced tags, so the two structs are not interchangeable on the wire. SCNotifyAppMessageList
 * decodes its list elements as this type, using an instance built by the default constructor as
 * the element template.
 */
package Protocol.AuroraClientV2;

import Protocol.GodWillEvent.ClassDefine;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCNotifyAppMessage extends JceStruct {

    public String work_id = "";
    public String report_key = "";
    public long business_id = 0L;
    public long style_id = 0L;
    public java.util.Map<String, ClassDefine> style_detail_map = null;
    public java.util.Map<String, ClassDefine> event_map = null;
    public long begin_time = 0L;
    public long end_time = 0L;

    public SCNotifyAppMessage() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.work_id = _is.readString(0, false);
        this.report_key = _is.readString(1, false);
        this.business_id = _is.read(this.business_id, 2, false);
        this.style_id = _is.read(this.style_id, 3, false);
        // Both maps decode with String keys and ClassDefine values, the types taken from the
        // placeholder entries in the static caches; all eight tags are optional.
        this.style_detail_map = (java.util.Map<String, ClassDefine>) _is.read(cache_style_detail_map, 4, false);
        this.event_map = (java.util.Map<String, ClassDefine>) _is.read(cache_event_map, 5, false);
        this.begin_time = _is.read(this.begin_time, 6, false);
        this.end_time = _is.read(this.end_time, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings and maps are omitted; the four longs are always written.
        if (null != this.work_id) {
            _os.write(this.work_id, 0);
        }
        if (null != this.report_key) {
            _os.write(this.report_key, 1);
        }
        _os.write(this.business_id, 2);
        _os.write(this.style_id, 3);
        if (null != this.style_detail_map) {
            _os.write(this.style_detail_map, 4);
        }
        if (null != this.event_map) {
            _os.write(this.event_map, 5);
        }
        _os.write(this.begin_time, 6);
        _os.write(this.end_time, 7);
    }

    public SCNotifyAppMessage(
    String work_id, 
    String report_key, 
    long business_id, 
    long style_id, 
    java.util.Map<String, ClassDefine> style_detail_map, 
    java.util.Map<String, ClassDefine> event_map, 
    long begin_time, 
    long end_time
    ) {
        this.work_id = work_id;
        this.report_key = report_key;
        this.business_id = business_id;
        this.style_id = style_id;
        this.style_detail_map = style_detail_map;
        this.event_map = event_map;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    /**
     * Shared by all instances; the entries exist only as type samples, and every decode of tags 4
     * and 5 relies on them staying as built here.
     */
    static java.util.Map<String, ClassDefine> cache_style_detail_map;

    static {
        cache_style_detail_map = new java.util.HashMap<String, ClassDefine>();
        ClassDefine styleDefine = new ClassDefine();
        cache_style_detail_map.put("", styleDefine);
    }
    static java.util.Map<String, ClassDefine> cache_event_map;

    static {
        cache_event_map = new java.util.HashMap<String, ClassDefine>();
        ClassDefine eventDefine = new ClassDefine();
        cache_event_map.put("", eventDefine);
    }
}
