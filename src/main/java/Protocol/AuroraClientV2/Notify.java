/*
 * Carries one notification record through JCE serialization: writeTo emits each field under a
 * fixed numeric tag and readFrom reads the same tags back, so both methods and any peer must agree
 * on the tag numbers. Fields sit in spaced tag groups 0–2, 10–13, 20–22 and 30–31, and every tag
 * is optional on read. The static cache_ objects give readFrom sample instances from which it
 * learns the element, key and value types of the collection and struct fields.
 */
package Protocol.AuroraClientV2;

import Protocol.AuroraClient.NotifyRule;
import Protocol.GodWillEvent.ClassDefine;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Notify extends JceStruct {

    /**
     * Object fields start as empty strings or null; writeTo skips null ones, so a null here is
     * simply absent from the encoded form.
     */
    public String work_id = "";
    public String report_key = "";
    public long business_id = 0L;
    public java.util.ArrayList<String> activity_id_list = null;
    public java.util.ArrayList<Long> trigger_id_list = null;
    public boolean has_rule = false;
    public NotifyRule rule = null;
    public long style_id = 0L;
    public java.util.Map<String, ClassDefine> style_detail_map = null;
    public java.util.Map<String, ClassDefine> event_map = null;
    public long begin_time = 0L;
    public long end_time = 0L;

    public Notify() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value as the fallback, so on a fresh
        // instance a missing tag leaves 0 or false, while reading into a reused instance keeps its
        // old value for any missing primitive tag.
        this.work_id = _is.readString(0, false);
        this.report_key = _is.readString(1, false);
        this.business_id = _is.read(this.business_id, 2, false);
        // The cache_ arguments act only as type templates telling the decoder what the list and
        // map contents are.
        this.activity_id_list = (java.util.ArrayList<String>) _is.read(cache_activity_id_list, 10, false);
        this.trigger_id_list = (java.util.ArrayList<Long>) _is.read(cache_trigger_id_list, 11, false);
        this.has_rule = _is.read(this.has_rule, 12, false);
        this.rule = (NotifyRule) _is.read(cache_rule, 13, false);
        this.style_id = _is.read(this.style_id, 20, false);
        this.style_detail_map = (java.util.Map<String, ClassDefine>) _is.read(cache_style_detail_map, 21, false);
        this.event_map = (java.util.Map<String, ClassDefine>) _is.read(cache_event_map, 22, false);
        this.begin_time = _is.read(this.begin_time, 30, false);
        this.end_time = _is.read(this.end_time, 31, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Strings, lists, maps and the rule are written only when non-null, while the long and
        // boolean fields are always written.
        if (null != this.work_id) {
            _os.write(this.work_id, 0);
        }
        if (null != this.report_key) {
            _os.write(this.report_key, 1);
        }
        _os.write(this.business_id, 2);
        if (null != this.activity_id_list) {
            _os.write(this.activity_id_list, 10);
        }
        if (null != this.trigger_id_list) {
            _os.write(this.trigger_id_list, 11);
        }
        // has_rule goes out on tag 12 whether or not rule is set, so a reader can see has_rule
        // true with no tag 13 present.
        _os.write(this.has_rule, 12);
        if (null != this.rule) {
            _os.write(this.rule, 13);
        }
        _os.write(this.style_id, 20);
        if (null != this.style_detail_map) {
            _os.write(this.style_detail_map, 21);
        }
        if (null != this.event_map) {
            _os.write(this.event_map, 22);
        }
        _os.write(this.begin_time, 30);
        _os.write(this.end_time, 31);
    }

    public Notify(
    String work_id, 
    String report_key, 
    long business_id, 
    java.util.ArrayList<String> activity_id_list, 
    java.util.ArrayList<Long> trigger_id_list, 
    boolean has_rule, 
    NotifyRule rule, 
    long style_id, 
    java.util.Map<String, ClassDefine> style_detail_map, 
    java.util.Map<String, ClassDefine> event_map, 
    long begin_time, 
    long end_time
    ) {
        this.work_id = work_id;
        this.report_key = report_key;
        this.business_id = business_id;
        this.activity_id_list = activity_id_list;
        this.trigger_id_list = trigger_id_list;
        this.has_rule = has_rule;
        this.rule = rule;
        this.style_id = style_id;
        this.style_detail_map = style_detail_map;
        this.event_map = event_map;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    /**
     * Each cache holds one placeholder element or entry for the decoder to take types from; these
     * statics are shared by all instances and filled at class initialization, before any readFrom
     * can run.
     */
    static java.util.ArrayList<String> cache_activity_id_list;

    static {
        cache_activity_id_list = new java.util.ArrayList<String>();
        cache_activity_id_list.add("");
    }
    static java.util.ArrayList<Long> cache_trigger_id_list;

    static {
        cache_trigger_id_list = new java.util.ArrayList<Long>();
        cache_trigger_id_list.add(0L);
    }
    static NotifyRule cache_rule;

    static {
        cache_rule = new NotifyRule();
    }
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
