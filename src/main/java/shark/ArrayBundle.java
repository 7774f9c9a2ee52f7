/*
 * Serializes an IntBundle and two byte arrays as a JceStruct. writeTo puts info, data and sign
 * under tags 0, 1 and 2 and leaves out any that is null. readFrom reads the same three tags as
 * optional fields, and the static defaults serve only as type templates for the stream's read
 * calls.
 */
package shark;

public final class ArrayBundle extends com.qq.taf.jce.JceStruct
{
    static shark.IntBundle DEFAULT_INFO = new  shark.IntBundle();
    /**
     * Gets its single zero byte in the static block below, which runs at class initialization
     * before any readFrom.
     */
    static byte[] DEFAULT_BYTES_B;

    public shark.IntBundle info = null;
    public byte[] data = null;
    public byte[] sign = null;

    @Override
    public com.qq.taf.jce.JceStruct newInit()
    {
        return (com.qq.taf.jce.JceStruct) new ArrayBundle();
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream oos){ com.qq.taf.jce.JceOutputStream out = oos;
if(info!=null) { out.write(info,0);}
if(data!=null) { out.write(data,1); }
if(sign!=null) { out.write(sign,2); }
}

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream ois)
    {
	boolean required=false;
	com.qq.taf.jce.JceInputStream in=ois;
        this.info = ((shark.IntBundle) in.read(DEFAULT_INFO, 0, required));
        this.data = ((byte[]) in.read(DEFAULT_BYTES_B, 1, required));
        this.sign = ((byte[]) in.read(DEFAULT_BYTES_C, 2, required));
    }

    static
    {
        DEFAULT_BYTES_B = (byte[]) new byte[1];
        ((byte[]) DEFAULT_BYTES_B)[0] = 0;
        
    }

    static byte[] DEFAULT_BYTES_C; static{DEFAULT_BYTES_C= (byte[]) new byte[1]; ((byte[]) DEFAULT_BYTES_C)[0] = 0; }
}
