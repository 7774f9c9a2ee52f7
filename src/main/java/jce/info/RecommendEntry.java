/*
 * Pairs an AppInfo at tag 0 with a FileInfo at tag 1. Each is written only when set and read back
 * through its static template, which fixes the nested type.
 */
package jce.info;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One recommended app: the app and its installer file.
 */
public final class RecommendEntry extends JceStruct {
    /**
     * These templates are shared by every RecommendEntry. They are passed to the stream but never
     * assigned to the fields.
     */
    static jce.info.AppInfo cache_appInfo = new jce.info.AppInfo();
    static jce.info.FileInfo cache_fileInfo = new jce.info.FileInfo();

    public jce.info.AppInfo appInfo = null;
    public jce.info.FileInfo fileInfo = null;

    public RecommendEntry() {
    }

    @Override
    public JceStruct newInit() {
        return new RecommendEntry();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (appInfo != null) {
            out.write(appInfo, 0);
        }
        if (fileInfo != null) {
            out.write(fileInfo, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        appInfo = (jce.info.AppInfo) in.read(cache_appInfo, 0, false);
        fileInfo = (jce.info.FileInfo) in.read(cache_fileInfo, 1, false);
    }
}
