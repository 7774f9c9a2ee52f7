/*
 * Serializes an extension string at tag 0, a list of names at tag 1 and a suffix at tag 2. Each is
 * skipped when null and read back as optional.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * File names asked for, with their extension and suffix.
 */
public final class FileNameRequest extends JceStruct {
    /**
     * The single empty string is a template that tells the stream tag 1 is a list of strings.
     */
    static java.util.ArrayList<String> cache_fileNames = new java.util.ArrayList<String>();
    static {
        cache_fileNames.add("");
    }

    public String extension = "";
    public ArrayList<String> fileNames = null;
    public String suffix = "";

    public FileNameRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new FileNameRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (extension != null) {
            out.write(extension, 0);
        }
        if (fileNames != null) {
            out.write(fileNames, 1);
        }
        if (suffix != null) {
            out.write(suffix, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        extension = in.readString(0, false);
        // The cast is unchecked because the stream returns a plain object; the elements are
        // strings because of the template.
        fileNames = (ArrayList<String>) in.read(cache_fileNames, 1, false);
        suffix = in.readString(2, false);
    }
}
