/*
 * Packs a CSRegist struct, three ticket strings and an update reason into a JCE struct at tags 0
 * through 4. writeTo skips any null object or string, so that tag is simply absent from the
 * stream, while the int at tag 3 is always written. readFrom reads every tag as optional.
 */
package Protocol.MVendorIDBase;

import Protocol.MShark.CSRegist;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSVIDBaseAndroidStruct extends JceStruct
{
    /**
     * Prototype passed to the reader so it knows which struct type to decode at tag 0; the static
     * block builds it once.
     */
    static CSRegist cache_csRegist;
    static int cache_updatereason;
    public CSRegist csRegist;
    public String commonTicket;
    public String myTicket;
    public int updatereason;
    public String tdid_ticket;
    
    public CSVIDBaseAndroidStruct() {
        this.csRegist = null;
        this.commonTicket ="";
        this.myTicket = "";
        this.updatereason = 0;
        this.tdid_ticket="";
    }
    
    public CSVIDBaseAndroidStruct(final CSRegist csRegist, final String commonTicket, final String myTicket, final int updatereason, String tdid_ticket) {
        this.csRegist = null;
        this.commonTicket ="";
        this.myTicket = "";
        this.updatereason = 0;
        this.tdid_ticket = "";
        this.csRegist = csRegist;
        this.commonTicket = commonTicket;
        this.myTicket = myTicket;
        this.updatereason = updatereason;
        this.tdid_ticket = tdid_ticket;
    }
    
    @Override
    public void writeTo(final JceOutputStream os) {
        if (this.csRegist != null) {
            os.write((JceStruct)this.csRegist, 0);
        }
        if (this.commonTicket != null) {
            os.write(this.commonTicket, 1);
        }
        if (this.myTicket != null) {
            os.write(this.myTicket, 2);
        }
        // A primitive cannot be null, so tag 3 is written every time, even when it is 0.
        os.write(this.updatereason, 3);
        if (this.tdid_ticket!=null){
        	os.write(this.tdid_ticket, 4);
        }
    }
    
    @Override
    public void readFrom(final JceInputStream is) {
        this.csRegist = (CSRegist)is.read((JceStruct)CSVIDBaseAndroidStruct.cache_csRegist, 0, false);
        this.commonTicket = is.readString(1, false);
        this.myTicket = is.readString(2, false);
        // The current value is passed as the default, so if tag 3 is absent, updatereason keeps
        // what it held, which is 0 after the no-arg constructor.
        this.updatereason = is.read(this.updatereason, 3, false);
        this.tdid_ticket = is.readString(4, false);
    }
    
    static {
        CSVIDBaseAndroidStruct.cache_csRegist = new CSRegist();
        CSVIDBaseAndroidStruct.cache_updatereason = 0;
    }
}
