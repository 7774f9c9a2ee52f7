/*
 * An empty JCE struct that can also cross process boundaries: its Parcel form is the struct's own
 * JCE encoding, stored as one byte array.
 */
package QQPIM;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An update's patch; travels inside a soft-update command, as a JCE struct and through a Parcel (as its JCE bytes).
 */
public final class Patch extends JceStruct implements Parcelable {

    public Patch() {
    }

    @Override
    public JceStruct newInit() {
        return new Patch();
    }

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // toByteArray runs writeTo, so the parcel holds whatever tags writeTo emits, which here is
        // none.
        parcel.writeByteArray(toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Patch> CREATOR = new Parcelable.Creator<Patch>() {
        @Override
        public Patch createFromParcel(Parcel parcel) {
            Patch value = new Patch();
            // createByteArray must pair with the writeByteArray above; readFrom decodes those
            // bytes into a fresh instance.
            value.readFrom(new JceInputStream(parcel.createByteArray()));
            return value;
        }

        @Override
        public Patch[] newArray(int size) {
            return new Patch[size];
        }
    };
}
