/*
 * Packs the content of one notification so it can cross process boundaries as a Parcelable: the
 * title, the text, the tap intent, the icon, the priority, and action labels with their intents.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so any
 * field that is added, removed or reordered must change in both methods together.
 */
package com.tencent.qqpimsecure.pushcore.api.handle;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qqpimsecure.pushcore.PushResources;

public final class NotificationBundle implements Parcelable {

    /**
     * Defaults to 10000 when the sender leaves it unset.
     */
    public int          notifyId      = 10000;

    /**
     * 通知栏显示标题
     */
    public CharSequence title         = null;

    /**
     * 通知栏显示内容
     */
    public CharSequence contentText   = null;

    /**
     * 为通知设置点击的意图
     */
    public PendingIntent contentIntent   = null;

    /**
     * 为通知设置图标
     */
    public int          iconRes       = PushResources.defaultIcon;

    /**
     * 为通知设置优先级
     */
    public int          priority      = -1;


    /**
     * 通知栏按钮标题
     */
    public String actionLabel1    = null;

    /**
     * 为通知栏按钮设置点击意图
     */
    public PendingIntent actionIntent1       = null;

    public String actionLabel2    = null;

    public PendingIntent actionIntent2       = null;

    public String actionLabel3    = null;

    public PendingIntent actionIntent3       = null;

    public String actionLabel4    = null;

    public NotificationBundle(){

    }

    public static final Creator<NotificationBundle> CREATOR = new NotificationBundleCreator();

    protected NotificationBundle(Parcel in) {
        notifyId = in.readInt();
        // Reading through CHAR_SEQUENCE_CREATOR pairs with TextUtils.writeToParcel, so styled
        // spans in the title and text survive the trip.
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        contentText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // PendingIntent's own class loader is used so the parcelable can be resolved on the
        // receiving side.
        contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        iconRes = in.readInt();
        priority = in.readInt();
        actionLabel1 = in.readString();
        actionIntent1 = in.readParcelable(PendingIntent.class.getClassLoader());
        actionLabel2 = in.readString();
        actionIntent2 = in.readParcelable(PendingIntent.class.getClassLoader());
        actionLabel3 = in.readString();
        actionIntent3 = in.readParcelable(PendingIntent.class.getClassLoader());
        // This is the last value read because actionLabel4 is the last value written.
        actionLabel4 = in.readString();

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here is the wire format that the Parcel constructor relies on.
        dest.writeInt(notifyId);

        TextUtils.writeToParcel(title, dest, flags);
        TextUtils.writeToParcel(contentText, dest, flags);
        dest.writeParcelable(contentIntent, flags);

        dest.writeInt(iconRes);
        dest.writeInt(priority);

        dest.writeString(actionLabel1);
        dest.writeParcelable(actionIntent1, flags);

        dest.writeString(actionLabel2);
        dest.writeParcelable(actionIntent2, flags);

        dest.writeString(actionLabel3);
        dest.writeParcelable(actionIntent3, flags);
        dest.writeString(actionLabel4);

    }
}
