/*
 * Holds a three-part version, as a JCE struct with ints at tags 0, 1 and 2 and as a Parcelable
 * that writes the same three ints.
 */
package QQPIM;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A product version: pversion (major), cversion (minor), hotfix. Travels as a JCE struct and
 * through a Parcel.
 */
public final class ProductVer extends JceStruct implements Parcelable {

    public int pversion = 0;
    public int cversion = 0;
    public int hotfix = 0;

    public ProductVer() {
    }

    public ProductVer(int pversion, int cversion, int hotfix) {
        this.pversion = pversion;
        this.cversion = cversion;
        this.hotfix = hotfix;
    }

    @Override
    public JceStruct newInit() {
        return new ProductVer();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // All three parts are written every time, even when 0, so a version such as 0.0.0 still
        // round-trips.
        out.write(pversion, 0);
        out.write(cversion, 1);
        out.write(hotfix, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        pversion = in.read(pversion, 0, false);
        cversion = in.read(cversion, 1, false);
        hotfix = in.read(hotfix, 2, false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel order pversion, cversion, hotfix must match the reads in createFromParcel.
        parcel.writeInt(pversion);
        parcel.writeInt(cversion);
        parcel.writeInt(hotfix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductVer> CREATOR = new Parcelable.Creator<ProductVer>() {
        @Override
        public ProductVer createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the three readInt calls fill pversion,
            // cversion and hotfix in the order they were written; for version 8.2.1 the ints 8, 2,
            // 1 come back as ProductVer(8, 2, 1).
            return new ProductVer(parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public ProductVer[] newArray(int size) {
            return new ProductVer[size];
        }
    };
}
