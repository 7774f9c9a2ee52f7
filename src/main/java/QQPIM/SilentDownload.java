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

    public SilentDownload() {
    }

    @Override
    public JceStruct newInit() {
        return new SilentDownload();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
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
            value.readFrom(new JceInputStream(parcel.createByteArray()));
            return value;
        }

        @Override
        public SilentDownload[] newArray(int size) {
            return new SilentDownload[size];
        }
    };
}
