package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FileNameRequest extends JceStruct {

    public FileNameRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new FileNameRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
    }
}
