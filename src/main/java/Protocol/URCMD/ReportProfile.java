/*
 * Encodes a profile report as a JCE struct with a required base category id at tag 0, an optional
 * sub id at tag 1 and an optional String-to-String map at tag 2.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ReportProfile extends JceStruct
{
    public String baseCateId;
    public String subId;
    public Map<String, String> profile;
    static Map<String, String> cache_profile;
    
    public ReportProfile() {
        this.baseCateId = "";
        this.subId = "";
        this.profile = null;
    }
    
    public JceStruct newInit() {
        return new ReportProfile();
    }
    
    public void writeTo(final JceOutputStream os) {
        // baseCateId is written with no null check because tag 0 is required on read.
        os.write(this.baseCateId, 0);
        if (this.subId != null) {
            os.write(this.subId, 1);
        }
        if (this.profile != null) {
            os.write((Map)this.profile, 2);
        }
    }
    
    public void readFrom(final JceInputStream is) {
        this.baseCateId = is.readString(0, true);
        this.subId = is.readString(1, false);
        this.profile = (Map<String, String>)is.read((Object)ReportProfile.cache_profile, 2, false);
    }
    
    static {
        // A single entry from an empty string to an empty string shows the reader that tag 2 maps
        // String to String.
        ReportProfile.cache_profile = new HashMap<String, String>();
        ReportProfile.cache_profile.put("", "");
    }
}
