/*
 * Serializes a long timestamp under tag 0 and a string under tag 1 as a JceStruct. A zero
 * timestamp is left out, while text is written whenever it is non-null, which includes its empty
 * default.
 */
package shark;

public final class LongStringBundle extends com.qq.taf.jce.JceStruct
{
    public long timestamp = 0L;
    public String text = "";

    @Override
    public com.qq.taf.jce.JceStruct newInit()
    {
        return (com.qq.taf.jce.JceStruct) new LongStringBundle();
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream oos){ com.qq.taf.jce.JceOutputStream out = oos; if(timestamp!=0L) {out.write(timestamp,0);}
if(text != null) {out.write(text,1);}
}

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream ois)
    {
	boolean required=false;
	com.qq.taf.jce.JceInputStream in=ois;
        this.timestamp=in.read(this.timestamp,0,required);
        this.text = in.readString(1, required);
    }

    
}
