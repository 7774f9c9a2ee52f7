/*
 * Serializes a string map under tag 0 and an int code under tag 1 as a JceStruct. The map is left
 * out when it is null and the code when it is 0.
 */
package shark;

import java.util.HashMap;

public final class MapIntBundle extends com.qq.taf.jce.JceStruct
{
    static java.util.Map<String, String> DEFAULT_MAP=new HashMap<>() ;
    
    static{DEFAULT_MAP.put("", "");}

    public java.util.Map<String, String> extras = null;
    public int code = 0;

    @Override
    public com.qq.taf.jce.JceStruct newInit()
    {
        return (com.qq.taf.jce.JceStruct) new MapIntBundle();
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream oos){ com.qq.taf.jce.JceOutputStream out = oos; if(extras != null) {out.write(extras,0);}
if(code!=0) {out.write(code,1);}
}

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream ois)
    {
	boolean required=false;
	com.qq.taf.jce.JceInputStream in=ois;
        this.extras = ((java.util.Map) in.read(DEFAULT_MAP, 0, required));
        // Passing this.code as the default keeps its current value when tag 1 is absent.
        this.code=in.read(this.code,1,required);
    }

    
}
