/*
 * Holds one recommended item as a JCE struct at tags 0 to 6: an item id, title, subtitle, URL, a
 * list of image URLs, a bid number and a String-keyed map of extra Value data. Only itemId is
 * required on read. writeTo skips null strings and collections, and it also skips a bid of 0.
 */
package Protocol.URCMD;

import Protocol.GodWill.Value;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class RecommendContent extends JceStruct
{
    public String itemId;
    public String title;
    public String subTitle;
    public String url;
    public ArrayList<String> imgUrls;
    public int bid;
    public Map<String, Value> otherData;
    static ArrayList<String> cache_imgUrls;
    static Map<String, Value> cache_otherData;
    
    public RecommendContent() {
        this.itemId = "";
        this.title = "";
        this.subTitle = "";
        this.url = "";
        this.imgUrls = null;
        this.bid = 0;
        this.otherData = null;
    }
    
    public JceStruct newInit() {
        return new RecommendContent();
    }
    
    public void writeTo(final JceOutputStream os) {
        // itemId is written without a null check because readFrom requires tag 0; both
        // constructors leave it as an empty string.
        os.write(this.itemId, 0);
        if (this.title != null) {
            os.write(this.title, 1);
        }
        if (this.subTitle != null) {
            os.write(this.subTitle, 2);
        }
        if (this.url != null) {
            os.write(this.url, 3);
        }
        if (this.imgUrls != null) {
            os.write((Collection)this.imgUrls, 4);
        }
        if (this.bid != 0) {
            os.write(this.bid, 5);
        }
        if (this.otherData != null) {
            os.write((Map)this.otherData, 6);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        // A stream that lacks tag 0 fails here, before any optional field is read.
        this.itemId = is.readString(0, true);
        this.title = is.readString(1, false);
        this.subTitle = is.readString(2, false);
        this.url = is.readString(3, false);
        this.imgUrls = (ArrayList<String>)is.read((Object)RecommendContent.cache_imgUrls, 4, false);
        this.bid = is.read(this.bid, 5, false);
        this.otherData = (Map<String, Value>)is.read((Object)RecommendContent.cache_otherData, 6, false);
    }
    
    static {
        // The sample list holds an empty string and the sample map holds one entry keyed by an
        // empty string, which fixes the element types for tags 4 and 6.
        RecommendContent.cache_imgUrls = new ArrayList<String>();
        RecommendContent.cache_imgUrls.add("");
        RecommendContent.cache_otherData = new HashMap<String, Value>();
        final Value value = new Value();
        RecommendContent.cache_otherData.put("", value);
    }
}
