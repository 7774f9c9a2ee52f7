package DorveRio;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Texts of an update prompt: a is its title, b its sub-message, d tells whether the update is forced
 * (1). Travels as a tagged JCE field and through a Parcel, as TimeCtrl does.
 */
public final class TipsInfo extends JceStruct implements Parcelable
{
    public String a = "";
    public String b = "";
    public int d = 0;

    public TipsInfo()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        if (this.a != null)
        {
            jceOutputStream.write(this.a, 0);
        }
        if (this.b != null)
        {
            jceOutputStream.write(this.b, 1);
        }
        jceOutputStream.write(this.d, 3);
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.a = jceInputStream.readString(0, false);
        this.b = jceInputStream.readString(1, false);
        this.d = jceInputStream.read(this.d, 3, false);
    }

    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.a);
        dest.writeString(this.b);
        dest.writeInt(this.d);
    }

    protected TipsInfo(Parcel source)
    {
        this.a = source.readString();
        this.b = source.readString();
        this.d = source.readInt();
    }

    public final int describeContents()
    {
        return 0;
    }

    public static final Creator<TipsInfo> CREATOR = new TipsInfoCreator();
}
