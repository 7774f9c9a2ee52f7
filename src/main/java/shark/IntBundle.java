/*
 * Serializes four int fields as a JceStruct under tags 0 to 3. readFrom passes each field's
 * current value as the default, so a tag missing from the input leaves that field unchanged.
 */
package shark;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntBundle extends com.qq.taf.jce.JceStruct
{
    public int mode = 0;
    public int count = 0;
    public int flags = 0;
    public int level = 0;

    @Override
    public JceStruct newInit()
    {
        return (JceStruct) new IntBundle();
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream oos){ int value;
        JceOutputStream out = oos;
        if(mode!=0) {
	value=mode;
            out.write(value,0);
        }
        
            // count is written even when it is 0. mode, flags and level are left out when 0 and
            // read back as 0 on a fresh instance.
            value=count;
            out.write(value,1);
        
        if(flags!=0) {
	value=flags;
            out.write(value,2);
        }
         if(level!=0) {
	value=level;
            out.write(value,3); 
	
        }
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream ois)
    {
	boolean required=false;
        com.qq.taf.jce.JceInputStream in=ois;
        this.mode=in.read(this.mode,0,required);
        this.count=in.read(this.count,1,required);
        this.flags=in.read(this.flags,2,required);
        this.level=in.read(this.level,3,required);
    }

}
