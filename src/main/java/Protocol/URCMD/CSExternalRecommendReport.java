/*
 * Wraps a list of RcmdReport entries in a JCE struct with a single required list at tag 0;
 * decoding a stream without that tag fails instead of leaving the list null.
 */
package Protocol.URCMD;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;

public final class CSExternalRecommendReport extends JceStruct
{
    public ArrayList<RcmdReport> reportData;
    /**
     * Holds one sample RcmdReport so the reader can tell the element type of the list it decodes.
     */
    static ArrayList<RcmdReport> cache_reportData;
    
    public CSExternalRecommendReport() {
        this.reportData = null;
    }
    
    public JceStruct newInit() {
        return new CSExternalRecommendReport();
    }
    
    public void writeTo(final JceOutputStream os) {
        os.write((Collection)this.reportData, 0);
    }
    
    public void readFrom(final JceInputStream is) {
        this.reportData = (ArrayList<RcmdReport>)is.read((Object)CSExternalRecommendReport.cache_reportData, 0, true);
    }
    
    static {
        CSExternalRecommendReport.cache_reportData = new ArrayList<RcmdReport>();
        final RcmdReport report = new RcmdReport();
        CSExternalRecommendReport.cache_reportData.add(report);
    }
}
