// Stand-in for the maker's risk-control SDK (TuringFD), not served: Codlin, only what the project calls.
package com.tencent.turingfd.sdk.qps;

import java.util.ArrayList;

public class Codlin {

    public Object type;

    public ArrayList<Filbert> records;

    public Coconut summary;

    public Object timestamp;

    public Object sdkTag;

    public Object versionCode;

    public Object appKey;

    public Object sdkVersion;

    public Object packageName;

    public Object imei;

    public Object imsi;

    public Object model;

    public Object brand;

    public Object fingerprint;

    public Object sdkInt;

    public Object platform;

    public Object sensorFlags;

    public Object deviceIds;

    public Object options;

    public Object date;

    public Object code;

    public ArrayList extras;

    public Object config;

    public void readFrom(StructReader reader) {}
}
