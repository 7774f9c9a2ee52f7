/*
 * JCE struct with an int code at tag 0 and a string message at tag 1; neither is required when
 * read.
 */
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatusReply extends JceStruct {
	public int code = 0;
	public String message = "";

	@Override
	public final JceStruct newInit() {
		return new StatusReply();
	}

	@Override
	public final void writeTo(JceOutputStream os) {
		os.write(code, 0);
	    // A null message is left out of the written data rather than written as empty.
	    if (message != null) { os.write(message, 1); }
	}
	
	@Override
	public final void readFrom(JceInputStream is) {
		code = is.read(code, 0, false);
	    message = is.readString(1, false);
	}
}
