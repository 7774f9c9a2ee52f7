/*
 * Holds background-download settings as a JCE struct with five fields under tags 0 to 4. It
 * crosses process boundaries by packing that same JCE encoding into a Parcel byte array.
 */
package QQPIM;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How an update downloads in the background; travels inside a soft-update command, as a JCE struct and through a Parcel (as its JCE bytes).
 */
public final class SilentDownload extends JceStruct implements Parcelable {

    public String a = "";
    public String b = "";
    public int c = 0;
    public int d = 0;
    public String e = "";

    public SilentDownload() {
    }

    @Override
    public JceStruct newInit() {
        return new SilentDownload();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (a != null) {
            out.write(a, 0);
        }
        if (b != null) {
            out.write(b, 1);
        }
        // c and d are written every time; a, b and e only when non-null.
        out.write(c, 2);
        out.write(d, 3);
        if (e != null) {
            out.write(e, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        a = in.readString(0, false);
        b = in.readString(1, false);
        // A missing tag 2 or 3 leaves the current value, which is 0 on a fresh instance.
        c = in.read(c, 2, false);
        d = in.read(d, 3, false);
        e = in.readString(4, false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Because the parcel holds toByteArray's output, the parcel layout follows writeTo, so
        // changing a tag changes both forms at once.
        parcel.writeByteArray(toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SilentDownload> CREATOR = new Parcelable.Creator<SilentDownload>() {
        @Override
        public SilentDownload createFromParcel(Parcel parcel) {
            SilentDownload value = new SilentDownload();
            // readFrom decodes the byte array into a new instance, so createByteArray must pair
            // with the writeByteArray above.
            value.readFrom(new JceInputStream(parcel.createByteArray()));
            return value;
        }

        @Override
        public SilentDownload[] newArray(int size) {
            return new SilentDownload[size];
        }
    };
}
