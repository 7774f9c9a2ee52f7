/*
 * Describes one recommended app as a JCE struct with seventeen fields under tags 0 to 16: strings,
 * two string lists, two ints, and two nested structs, ItemFileInfo at tag 15 and ItemPresentInfo
 * at tag 16. writeTo and readFrom walk the same tags in order, and readFrom decodes lists and
 * nested values against the static prototypes declared first.
 */
package QQPIM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One recommended app cell of a soft list; SoftInfoConverter turns it into an RcmAppInfo.
 */
public final class ItemInfo extends JceStruct {
    /**
     * Type prototypes for readFrom; cache_urls is shared by both string lists, at tags 1 and 5.
     */
    static ArrayList<String> cache_urls = new ArrayList<String>();
    static ItemFileInfo cache_fileInfo = new ItemFileInfo();
    static ItemPresentInfo cache_presentInfo = new ItemPresentInfo();

    static {
        // The single empty string only tells the reader that the lists at tags 1 and 5 hold
        // strings.
        cache_urls.add("");
    }

    public String apkUrl = "";
    /**
     * Unlike the string fields, the two lists and the two nested structs start as null, so a fresh
     * instance writes none of tags 1, 5, 15 and 16.
     */
    public ArrayList<String> retryUrls = null;
    public String downloadUrl = "";
    public String backupUrl = "";
    public String logoUrl = "";
    public ArrayList<String> screenshotUrls = null;
    public String summary = "";
    public String appName = "";
    public String category = "";
    public String extraInfo = "";
    public String permissionSummary = "";
    public String privacySummary = "";
    public String editorComment = "";
    public int installState = 0;
    public int sortOrder = 0;
    public ItemFileInfo fileInfo = null;
    public ItemPresentInfo presentInfo = null;

    public ItemInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ItemInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (apkUrl != null) {
            out.write(apkUrl, 0);
        }
        if (retryUrls != null) {
            out.write(retryUrls, 1);
        }
        if (downloadUrl != null) {
            out.write(downloadUrl, 2);
        }
        if (backupUrl != null) {
            out.write(backupUrl, 3);
        }
        if (logoUrl != null) {
            out.write(logoUrl, 4);
        }
        if (screenshotUrls != null) {
            out.write(screenshotUrls, 5);
        }
        if (summary != null) {
            out.write(summary, 6);
        }
        if (appName != null) {
            out.write(appName, 7);
        }
        if (category != null) {
            out.write(category, 8);
        }
        if (extraInfo != null) {
            out.write(extraInfo, 9);
        }
        if (permissionSummary != null) {
            out.write(permissionSummary, 10);
        }
        if (privacySummary != null) {
            out.write(privacySummary, 11);
        }
        if (editorComment != null) {
            out.write(editorComment, 12);
        }
        // installState and sortOrder are written every time, even when 0; every other field goes
        // out only when it is non-null.
        out.write(installState, 13);
        out.write(sortOrder, 14);
        if (fileInfo != null) {
            out.write(fileInfo, 15);
        }
        if (presentInfo != null) {
            out.write(presentInfo, 16);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        apkUrl = in.readString(0, false);
        // The cast to ArrayList<String> is unchecked, which is what the annotation on readFrom
        // silences.
        retryUrls = (ArrayList<String>) in.read(cache_urls, 1, false);
        downloadUrl = in.readString(2, false);
        backupUrl = in.readString(3, false);
        logoUrl = in.readString(4, false);
        screenshotUrls = (ArrayList<String>) in.read(cache_urls, 5, false);
        summary = in.readString(6, false);
        appName = in.readString(7, false);
        category = in.readString(8, false);
        extraInfo = in.readString(9, false);
        permissionSummary = in.readString(10, false);
        privacySummary = in.readString(11, false);
        editorComment = in.readString(12, false);
        installState = in.read(installState, 13, false);
        sortOrder = in.read(sortOrder, 14, false);
        // Nested structs are decoded by type from their prototypes and cast back to ItemFileInfo
        // and ItemPresentInfo.
        fileInfo = (ItemFileInfo) in.read(cache_fileInfo, 15, false);
        presentInfo = (ItemPresentInfo) in.read(cache_presentInfo, 16, false);
    }
}
