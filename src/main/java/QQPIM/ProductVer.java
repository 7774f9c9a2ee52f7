package QQPIM;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A product version: a major, b minor, c hotfix. Travels as a JCE struct and through a Parcel.
 */
public final class ProductVer extends JceStruct implements Parcelable {

    public int a = 0;
    public int b = 0;
    public int c = 0;

    public ProductVer() {
    }

    public ProductVer(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public JceStruct newInit() {
        return new ProductVer();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(a, 0);
        out.write(b, 1);
        out.write(c, 2);
    }

    @Override
    public void readFrom(JceInputStream in) {
        a = in.read(a, 0, false);
        b = in.read(b, 1, false);
        c = in.read(c, 2, false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(a);
        parcel.writeInt(b);
        parcel.writeInt(c);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductVer> CREATOR = new Parcelable.Creator<ProductVer>() {
        @Override
        public ProductVer createFromParcel(Parcel parcel) {
            return new ProductVer(parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public ProductVer[] newArray(int size) {
            return new ProductVer[size];
        }
    };
}
