/*
 * Encodes one int, retCode, at tag 0 and writes it every time.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to a usage upload: retCode 0 means stored.
 */
public final class UploadResponse extends JceStruct {
    public int retCode = 0;

    public UploadResponse() {
    }

    @Override
    public JceStruct newInit() {
        return new UploadResponse();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(retCode, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // A missing tag 0 keeps the current value, so decoding an empty struct into a fresh
        // instance also gives retCode 0.
        retCode = in.read(retCode, 0, false);
    }
}
