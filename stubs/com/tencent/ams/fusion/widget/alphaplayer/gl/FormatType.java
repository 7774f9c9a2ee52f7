// Stand-in for the maker's ad SDK (AMS), not served: FormatType, only what the project calls.
package com.tencent.ams.fusion.widget.alphaplayer.gl;

public class FormatType {

    public static int ALIGNED;

    public static int COMPRESS;
}
