/*
 * Encodes and decodes, in the JCE tagged format, a response carrying a list of recommendation
 * entries, a control block, a short status code and a message. writeTo emits tags 0 to 3, skipping
 * any of the object fields that are null. readFrom reads the same tags back, passing the static
 * cache objects as type templates.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCGetExternalRecommend extends JceStruct
{

    public SCGetExternalRecommend()
    {
        recommendList = null;
        controlAll = null;
        ret = 0;
        msg = "";
    }

    public JceStruct newInit()
    {
        return new SCGetExternalRecommend();
    }

    public void writeTo(JceOutputStream out)
    {
        if(recommendList != null)
            out.write(recommendList, 0);
        if(controlAll != null)
            out.write(controlAll, 1);
        out.write(ret, 2);
        if(msg != null)
            out.write(msg, 3);
    }

    public void readFrom(JceInputStream in)
    {
        recommendList = in.read(cache_recommendList, 0, false);
        controlAll = (RecommendControlAll)in.read(cache_controlAll, 1, false);
        // Tag 2 is read as required, so decoding fails when the status code is absent, while tags
        // 0, 1 and 3 may be missing.
        ret = in.read(ret, 2, true);
        msg = in.readString(3, false);
    }

    public ArrayList<RecommendData> recommendList;
    public RecommendControlAll controlAll;
    public short ret;
    public String msg;
    static ArrayList<RecommendData> cache_recommendList;
    static RecommendControlAll cache_controlAll;

    /**
     * Built once per class load; the single RecommendData in the list tells the decoder the
     * element type to create for tag 0.
     */
    static 
    {
        cache_recommendList = new ArrayList<RecommendData>();
        cache_recommendList.add(new RecommendData());
        cache_controlAll = new RecommendControlAll();
    }
}
