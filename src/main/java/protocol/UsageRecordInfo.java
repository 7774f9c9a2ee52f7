/*
 * Encodes three ints, featureId, count and timestamp at tags 0 to 2, and two string lists, params
 * and paramValues at tags 3 and 4. The ints are always written and the lists only when non-null.
 * On read, each list is decoded against a one-entry static template.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * How often one feature was used, with its parameter names and values; timestamp in seconds.
 */
public final class UsageRecordInfo extends JceStruct {
    static java.util.ArrayList<String> cache_params = new java.util.ArrayList<String>();
    static {
        cache_params.add("");
    }
    /**
     * Each template holds one empty string, which tells the stream that the list elements are
     * strings.
     */
    static java.util.ArrayList<String> cache_paramValues = new java.util.ArrayList<String>();
    static {
        cache_paramValues.add("");
    }

    public int featureId = 0;
    public int count = 0;
    /**
     * timestamp is a 32-bit int, so it can hold seconds only up to Integer.MAX_VALUE.
     */
    public int timestamp = 0;
    public ArrayList<String> params = null;
    public ArrayList<String> paramValues = null;

    public UsageRecordInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new UsageRecordInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(featureId, 0);
        out.write(count, 1);
        out.write(timestamp, 2);
        if (params != null) {
            out.write(params, 3);
        }
        if (paramValues != null) {
            out.write(paramValues, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        featureId = in.read(featureId, 0, false);
        count = in.read(count, 1, false);
        timestamp = in.read(timestamp, 2, false);
        params = (ArrayList<String>) in.read(cache_params, 3, false);
        paramValues = (ArrayList<String>) in.read(cache_paramValues, 4, false);
    }
}
