/*
 * Carries a single int mode that travels either as JCE tag 0 through writeTo and readFrom, or
 * through an Android Parcel via writeToParcel, the Parcel constructor and CREATOR. The Parcel
 * constructor must read exactly what writeToParcel writes, so a new field has to be added to both
 * in the same order.
 */
package DorveRio;

import android.os.Parcel;
import android.os.Parcelable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TimeCtrl extends JceStruct implements Parcelable
{
    public int mode = 0;

    public TimeCtrl()
    {
    }

    public final void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.mode, 0);
    }

    public final void readFrom(JceInputStream jceInputStream)
    {
        this.mode = jceInputStream.read(this.mode, 0, false);
    }

    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.mode);
    }

    protected TimeCtrl(Parcel source)
    {
        this.mode = source.readInt();
    }

    public final int describeContents()
    {
        return 0;
    }

    public static final Creator<TimeCtrl> CREATOR = new TimeCtrlCreator();
}
