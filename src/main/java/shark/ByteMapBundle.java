/*
 * Serializes a byte array under tag 0 and a MapIntBundle under tag 1 as a JceStruct, leaving out
 * either one when it is null. readFrom reads both tags as optional, with the static defaults
 * serving only as type templates.
 */
package shark;

public final class ByteMapBundle extends com.qq.taf.jce.JceStruct
{
    static byte[] DEFAULT_BYTES;
    static MapIntBundle DEFAULT_INFO=new MapIntBundle();

    public byte[] data = null;
    public MapIntBundle info = null;

    @Override
    public com.qq.taf.jce.JceStruct newInit()
    {
        return (com.qq.taf.jce.JceStruct) new ByteMapBundle();
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream oos){ com.qq.taf.jce.JceOutputStream out = oos; if(data!=null) {out.write(data,0);}
if(info!=null) {out.write(info,1);}
}

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream ois)
    {
	boolean required=false;
	com.qq.taf.jce.JceInputStream in=ois;
        this.data = ((byte[]) in.read(DEFAULT_BYTES, 0, required));
        this.info = ((MapIntBundle) in.read(DEFAULT_INFO, 1, required));
    }

    static
    {
        DEFAULT_BYTES = (byte[]) new byte[1];
        ((byte[]) DEFAULT_BYTES)[0] = 0;
        
    }
}
