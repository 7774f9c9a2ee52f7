// Stand-in for the maker's ad SDK (AMS), not served: CreateViewInfo, only what the project calls.
package com.tencent.ams.fusion.dynamic;

public class CreateViewInfo {

    public Object context;

    public Object container;

    public Object params;

    public Object onViewCreateListener;
}
