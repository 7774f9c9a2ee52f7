/*
 * Encodes and decodes a notification carrying an icon_id, a risk_ctrl_map of long keys to long
 * values and a begin and end time, as a JCE struct on consecutive tags 0 to 6. writeTo and
 * readFrom use the same tag for each field, and all reads are optional.
 */
package Protocol.AuroraClientV2;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCNotifyAppIcon extends JceStruct {

    public String work_id = "";
    public String report_key = "";
    public long business_id = 0L;
    public long icon_id = 0L;
    public java.util.Map<Long, Long> risk_ctrl_map = null;
    public long begin_time = 0L;
    public long end_time = 0L;

    public SCNotifyAppIcon() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.work_id = _is.readString(0, false);
        this.report_key = _is.readString(1, false);
        this.business_id = _is.read(this.business_id, 2, false);
        this.icon_id = _is.read(this.icon_id, 3, false);
        // The single 0 to 0 entry in cache_risk_ctrl_map only tells the decoder that both keys and
        // values are longs.
        this.risk_ctrl_map = (java.util.Map<Long, Long>) _is.read(cache_risk_ctrl_map, 4, false);
        this.begin_time = _is.read(this.begin_time, 5, false);
        this.end_time = _is.read(this.end_time, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only the two strings and the map can be null and are left out when they are; the four
        // longs are always written, so a decoded copy always carries them.
        if (null != this.work_id) {
            _os.write(this.work_id, 0);
        }
        if (null != this.report_key) {
            _os.write(this.report_key, 1);
        }
        _os.write(this.business_id, 2);
        _os.write(this.icon_id, 3);
        if (null != this.risk_ctrl_map) {
            _os.write(this.risk_ctrl_map, 4);
        }
        _os.write(this.begin_time, 5);
        _os.write(this.end_time, 6);
    }

    public SCNotifyAppIcon(
    String work_id, 
    String report_key, 
    long business_id, 
    long icon_id, 
    java.util.Map<Long, Long> risk_ctrl_map, 
    long begin_time, 
    long end_time
    ) {
        this.work_id = work_id;
        this.report_key = report_key;
        this.business_id = business_id;
        this.icon_id = icon_id;
        this.risk_ctrl_map = risk_ctrl_map;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    static java.util.Map<Long, Long> cache_risk_ctrl_map;

    static {
        cache_risk_ctrl_map = new java.util.HashMap<Long, Long>();
        long key = 0L;
        long value = 0L;
        cache_risk_ctrl_map.put(key, value);
    }
}
