/*
 * The message is a plain holder whose setters fill it and whose getters read it back. Ids,
 * business and command values, and the data payload are not stored fields: their getters parse the
 * tmf_kv JSON string again on each call, so they always follow the latest setTmfKv.
 */
package com.tencent.ep.pushmanu.api;

/**
 * One vendor push message, as the vendor receivers and transfer activities fill it and the push
 * client hands it on.
 */
public class TMFPushMessage {

    private String title;
    private String content;
    private int notifyId;
    private int jumpType;
    private String jumpParam;
    private String jsonExtra;
    private String tmfKv;
    private int source;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public void setJsonExtra(String jsonExtra) {
        this.jsonExtra = jsonExtra;
    }

    public String getJsonExtra() {
        return jsonExtra;
    }

    public void setTmfKv(String tmfKv) {
        this.tmfKv = tmfKv;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    /** A value of the tmf_kv JSON ("t_tid", "t_sno", ...), or null when it has none. */
    private String kv(String key) {
        // With no tmf_kv set, every key reads as absent.
        if (tmfKv == null) {
            return null;
        }
        // Malformed JSON is handled like a missing key and gives null.
        try {
            return new org.json.JSONObject(tmfKv).optString(key, null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    private long kvLong(String key) {
        try {
            // parseLong(null) throws NumberFormatException, so a missing key and non-numeric text
            // such as "abc" both give 0.
            return Long.parseLong(kv(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getTid() {
        String tid = kv("t_tid");
        // A missing t_tid gives an empty string, never null.
        return tid == null ? "" : tid;
    }

    public long getSno() {
        return kvLong("t_sno");
    }

    public long getPushId() {
        return kvLong("t_pushid");
    }

    public int getBid() {
        // The cast keeps only the low 32 bits, e.g. 4294967297 becomes 1.
        return (int) kvLong("t_biz");
    }

    public int getCmd() {
        return (int) kvLong("t_cmd");
    }

    public String getData() {
        String data = kv("data");
        // A missing data key gives an empty string, never null.
        return data == null ? "" : data;
    }

    @Override
    public String toString() {
        return "TMFPushMessage{title=" + title + ", content=" + content + ", notifyId=" + notifyId
                + ", jumpType=" + jumpType + ", jumpParam=" + jumpParam + ", jsonExtra=" + jsonExtra
                + ", tmfKv=" + tmfKv + ", source=" + source + "}";
    }
}
