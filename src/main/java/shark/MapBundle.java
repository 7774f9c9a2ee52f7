/*
 * Serializes three string maps and a message under tags 0 to 3 as a JceStruct, writing each one
 * only when it is non-null. readFrom reads every tag as optional and passes the static maps as
 * type templates.
 */
package shark;

import java.util.HashMap;

public final class MapBundle extends com.qq.taf.jce.JceStruct
{

    /**
     * Each template holds one empty-string entry, which gives the stream the key and value types.
     * DEFAULT_MAP_C gets its entry in the last static block, which still runs at class
     * initialization, before any readFrom.
     */
    static java.util.Map<String, String> DEFAULT_MAP_A=new HashMap<>();
    static java.util.Map<String, String> DEFAULT_MAP_B=new HashMap<>();
    
    static { DEFAULT_MAP_A.put("",""); DEFAULT_MAP_B.put("",""); }


    public java.util.Map<String, String> headers = null;
    public java.util.Map<String, String> params = null;
    public java.util.Map<String, String> extra = null;
    static java.util.Map<String, String> DEFAULT_MAP_C=new HashMap<>();
    
    public String message = "";

    @Override
    public com.qq.taf.jce.JceStruct newInit()
    {
        return (com.qq.taf.jce.JceStruct) new MapBundle();
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream oos){ com.qq.taf.jce.JceOutputStream out = oos; if(headers != null) {out.write(headers,0);}
if(params != null) {out.write(params,1);}
if(extra != null) {out.write(extra,2);}
if(message != null) {out.write(message,3);}
}

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream ois)
    {
	boolean required=false;
	com.qq.taf.jce.JceInputStream in=ois;
        this.headers = ((java.util.Map) in.read(DEFAULT_MAP_A, 0, required));
        this.params = ((java.util.Map) in.read(DEFAULT_MAP_B, 1, required));
        this.extra = ((java.util.Map) in.read(DEFAULT_MAP_C, 2, required));
        this.message = in.readString(3, required);
    }

    static
    {
        DEFAULT_MAP_C.put("", "");
        
    }
}
