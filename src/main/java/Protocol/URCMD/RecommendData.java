/*
 * Bundles one recommendation as a JCE struct: required RecommendContent at tag 0, then optional
 * style, control and context structs at tags 1 to 3 and an update id at tag 4. ClientControl's
 * maps use it as their value type.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RecommendData extends JceStruct
{
    public RecommendContent content;
    public RecommendStyle style;
    public RecommendControl control;
    public RecommendContext recommentContext;
    public int updateId;
    static RecommendContent cache_content;
    static RecommendStyle cache_style;
    static RecommendControl cache_control;
    static RecommendContext cache_recommentContext;
    
    public RecommendData() {
        this.content = null;
        this.style = null;
        this.control = null;
        this.recommentContext = null;
        this.updateId = 0;
    }
    
    public JceStruct newInit() {
        return new RecommendData();
    }
    
    public void writeTo(final JceOutputStream os) {
        // content is required on read, so it is written without a null check.
        os.write((JceStruct)this.content, 0);
        if (this.style != null) {
            os.write((JceStruct)this.style, 1);
        }
        if (this.control != null) {
            os.write((JceStruct)this.control, 2);
        }
        if (this.recommentContext != null) {
            os.write((JceStruct)this.recommentContext, 3);
        }
        // An updateId of 0 is dropped from the stream, and the reader then keeps its default,
        // which is also 0.
        if (this.updateId != 0) {
            os.write(this.updateId, 4);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        this.content = (RecommendContent)is.read((JceStruct)RecommendData.cache_content, 0, true);
        this.style = (RecommendStyle)is.read((JceStruct)RecommendData.cache_style, 1, false);
        this.control = (RecommendControl)is.read((JceStruct)RecommendData.cache_control, 2, false);
        this.recommentContext = (RecommendContext)is.read((JceStruct)RecommendData.cache_recommentContext, 3, false);
        this.updateId = is.read(this.updateId, 4, false);
    }
    
    static {
        // One empty instance per struct tag serves as the prototype from which the reader creates
        // a fresh object of that type through newInit.
        RecommendData.cache_content = new RecommendContent();
        RecommendData.cache_style = new RecommendStyle();
        RecommendData.cache_control = new RecommendControl();
        RecommendData.cache_recommentContext = new RecommendContext();
    }
}
