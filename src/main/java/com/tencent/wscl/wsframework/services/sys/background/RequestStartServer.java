/*
 * Carries a request id and a reply Messenger across processes as a Parcelable. writeToParcel and
 * the Parcel constructor must use the same field order, and RequestStartServerCreator rebuilds
 * instances through that constructor.
 */
package com.tencent.wscl.wsframework.services.sys.background;

import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public class RequestStartServer implements Parcelable
{

    public int requestId;

    /**
     * 应答所用的messenger
     */
    public Messenger replyMessenger;

    public RequestStartServer()
    {
    }

    public static final Creator<RequestStartServer> CREATOR = new RequestStartServerCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.requestId);
        dest.writeParcelable(this.replyMessenger, 0);
    }

    protected RequestStartServer(Parcel in) {
        this.requestId = in.readInt();
        // Reads the fields in the order writeToParcel wrote them: the int first, then the
        // Messenger, using the class loader that holds Messenger.
        this.replyMessenger = in.readParcelable(Messenger.class.getClassLoader());
    }


}
