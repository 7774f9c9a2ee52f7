/*
 * Forms a recursive condition tree as a JCE struct. Each node holds one required leaf condition at
 * tag 0, plus optional lists of child trees at tags 1 and 2, named andCond and orCond. Writing and
 * reading recurse through the child lists.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class RecommendControlValue extends JceStruct
{
    public RecommendControlValueOne logicCur;
    public ArrayList<RecommendControlValue> andCond;
    public ArrayList<RecommendControlValue> orCond;
    static RecommendControlValueOne cache_logicCur;
    static ArrayList<RecommendControlValue> cache_andCond;
    static ArrayList<RecommendControlValue> cache_orCond;
    
    public RecommendControlValue() {
        this.logicCur = null;
        this.andCond = null;
        this.orCond = null;
    }
    
    public JceStruct newInit() {
        return new RecommendControlValue();
    }
    
    public void writeTo(final JceOutputStream os) {
        os.write((JceStruct)this.logicCur, 0);
        // Null child lists are left out of the stream, so a leaf-only node writes just tag 0.
        if (this.andCond != null) {
            os.write((Collection)this.andCond, 1);
        }
        if (this.orCond != null) {
            os.write((Collection)this.orCond, 2);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        // The leaf at tag 0 is required, so every node in a decoded tree, nested ones included,
        // must carry one or the read fails.
        this.logicCur = (RecommendControlValueOne)is.read((JceStruct)RecommendControlValue.cache_logicCur, 0, true);
        this.andCond = (ArrayList<RecommendControlValue>)is.read((Object)RecommendControlValue.cache_andCond, 1, false);
        this.orCond = (ArrayList<RecommendControlValue>)is.read((Object)RecommendControlValue.cache_orCond, 2, false);
    }
    
    static {
        RecommendControlValue.cache_logicCur = new RecommendControlValueOne();
        // Each prototype list holds a fresh RecommendControlValue. Building these inside this
        // class's own static block works because the constructor only sets fields to null and
        // reads none of the static prototypes.
        RecommendControlValue.cache_andCond = new ArrayList<RecommendControlValue>();
        final RecommendControlValue andValue = new RecommendControlValue();
        RecommendControlValue.cache_andCond.add(andValue);
        RecommendControlValue.cache_orCond = new ArrayList<RecommendControlValue>();
        final RecommendControlValue orValue = new RecommendControlValue();
        RecommendControlValue.cache_orCond.add(orValue);
    }
}
