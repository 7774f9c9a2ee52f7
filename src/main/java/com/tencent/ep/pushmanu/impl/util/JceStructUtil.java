package com.tencent.ep.pushmanu.impl.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import eppushm.TipsResult;

/**
 * Turns a report record into bytes for storage and back. The record's fields are written as
 * UTF-8 JSON.
 */
public final class JceStructUtil {

    private JceStructUtil() {
    }

    /** null when the record cannot be written. */
    public static byte[] jceStructToUTF8ByteArray(TipsResult r) {
        try {
            JSONObject o = new JSONObject();
            o.put("tid", r.tid).put("sno", r.sno).put("bid", r.bid).put("phase", r.phase)
                    .put("time", r.time).put("source", r.source).put("result", r.result)
                    .put("pushId", r.pushId).put("cmd", r.cmd).put("data", r.data);
            return o.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Fills and returns target from the bytes; with bad bytes, null. */
    public static TipsResult getJceStruct(byte[] bytes, TipsResult target, boolean useCache) {
        try {
            JSONObject o = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            target.tid = o.optString("tid");
            target.sno = o.optLong("sno");
            target.bid = o.optInt("bid");
            target.phase = o.optInt("phase");
            target.time = o.optLong("time");
            target.source = o.optInt("source");
            target.result = o.optInt("result");
            target.pushId = o.optLong("pushId");
            target.cmd = o.optInt("cmd");
            target.data = o.optString("data");
            return target;
        } catch (JSONException e) {
            return null;
        }
    }
}
