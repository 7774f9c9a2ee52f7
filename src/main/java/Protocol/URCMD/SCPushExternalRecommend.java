/*
 * Encodes and decodes, in the JCE tagged format, a pushed message holding an optional list of
 * recommendation entries (tag 0) and a control block (tag 1). Decoding uses the static cache
 * objects as type templates.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCPushExternalRecommend extends JceStruct
{

    public SCPushExternalRecommend()
    {
        recommendList = null;
        controlAll = null;
    }

    public JceStruct newInit()
    {
        return new SCPushExternalRecommend();
    }

    public void writeTo(JceOutputStream out)
    {
        if(recommendList != null)
            out.write(recommendList, 0);
        // Written without a null check, matching readFrom, where tag 1 is required and its absence
        // fails decoding.
        out.write(controlAll, 1);
    }

    public void readFrom(JceInputStream in)
    {
        recommendList = in.read(cache_recommendList, 0, false);
        controlAll = (RecommendControlAll)in.read(cache_controlAll, 1, true);
    }

    public ArrayList<RecommendData> recommendList;
    public RecommendControlAll controlAll;
    static ArrayList<RecommendData> cache_recommendList;
    static RecommendControlAll cache_controlAll;

    /**
     * The one-element list only tells the decoder the element type for tag 0.
     */
    static 
    {
        cache_recommendList = new ArrayList<RecommendData>();
        cache_recommendList.add(new RecommendData());
        cache_controlAll = new RecommendControlAll();
    }
}
