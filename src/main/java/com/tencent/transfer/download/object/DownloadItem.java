/*
 * Holds the data for one download entry as a mutable record: what to fetch and where it goes, its
 * size, progress and state, install options, and the UI spot it came from. It can be written to an
 * Android Parcel and rebuilt from one. writeToParcel and the Parcel constructor move a fixed set
 * of fields in one shared order, and DownloadItemCreator calls that constructor. The copy
 * constructor copies exactly the fields the parcel carries. Identity rests on key alone through
 * equals and hashCode, and the nested enums map display styles, sources and scenes to integer
 * codes.
 */
package com.tencent.transfer.download.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DownloadItem implements Parcelable
{
    /**
     * Returns true for the same object; otherwise only when o is a DownloadItem whose key is
     * non-empty and equal to this key. If o has an empty or null key, two distinct objects are
     * never equal, even when both keys are empty. Example: keys a and a give true, while two
     * separate items with empty keys give false.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o instanceof DownloadItem)
        {
            DownloadItem downloadItem = (DownloadItem)o;
            if (!TextUtils.isEmpty(downloadItem.key))
            {
                return key.equals(downloadItem.key);
            }
        }
        return false;
    }

    /**
     * Uses key alone so equal items always share a hash; a null key gives 0 instead of throwing.
     */
    @Override
    public int hashCode()
    {
        return key == null ? 0 : key.hashCode();
    }

    /**
     * String fields start as empty strings, but the Parcel constructor replaces them with whatever
     * was written, which may be null.
     */
    public String title = "";
    public String packageName= "";
    public String key= "";
    public String iconUrl= "";
    public String apkPath= "";
    public String md5= "";
    public String apkUrl= "";
    public String category= "";
    public String description= "";
    /**
     * A new item starts in WAITING; after a parcel round trip state can also be null, carried as
     * -1.
     */
    public DownloadState state = DownloadState.WAITING;
    public String errorMessage = "";
    public byte []iconData;
    public long currentSize;
    public long totalSize;
    public int versionCode;
    public boolean resumable;
    public int speed;
    public int elapsedTime;
    public int progress;
    public int retryCount;
    /**
     * autoInstall and notify default to true and silent to false; each travels in the parcel as
     * one byte, 1 or 0.
     */
    public boolean autoInstall = true;
    public boolean silent = false;
    public boolean notify = true;

    public int priority = 0;
    /**
     * The source and style defaults equal what Source.fromInt and DisplayStyle.fromInt return for
     * unknown codes, while scene defaults to RECOVER even though Scene.fromInt falls back to INIT.
     */
    public Source source= Source.SOFTBOX_SOFT_LIST;
    public Scene scene = Scene.RECOVER;
    public boolean visible = true;
    public int errorCode;
    public DisplayStyle style = DisplayStyle.GRID;
    public String sourceTag = "";
    public String channel = "";
    public String pageFrom = "";
    public boolean deleted = false;
    public String tag = "";
    public String extraInfo = "";
    public long timestamp;
    public int installAttempts;
    /**
     * filePath has no initializer, so unlike the other strings it starts null; payload and
     * iconData also start null.
     */
    public String filePath;
    public byte []payload;
    /**
     * hidden is neither written to the parcel nor copied, so it reads false after either.
     */
    public boolean hidden = false;

    /**
     * What the softbox screens record with a queued download, for its reports; like iconData,
     * these are neither parceled nor copied.
     */
    public String versionName = "";
    public String summary = "";
    public boolean canInstall;
    public int installType;
    public int displayType;
    public boolean isUpdate;
    public boolean isRecommend;
    /** False when the download was started on mobile data. */
    public boolean wifiOnly = true;
    /** The item's place in the list it was picked from. */
    public int position;
    public String signature = "";
    public String sourceId = "";
    public boolean needRoot;
    public int sourceType;
    public String certMd5 = "";
    public String channelId = "";
    public String productId = "";
    public String fileId = "";
    public String categoryId = "";
    /**
     * tags starts null, unlike the string fields beside it, which start empty.
     */
    public java.util.List<String> tags;

    /**
     * Each style's id equals its ordinal, 0 to 2; writeToParcel stores the ordinal, not id, so
     * reordering the constants changes what parceled values mean.
     */
    public enum DisplayStyle
    {
        CARD(0),
        LIST(1),
        GRID(2);

        private DisplayStyle(int value)
        {
            this.id = value;
        }

        final int id;

        public final int toInt()
        {
            return id;
        }

        /**
         * Any other code, such as 5 or -1, falls back to GRID, the same as the field default.
         */
        public static DisplayStyle fromInt(int value)
        {
            switch(value)
            {
                case 0:
                    return DisplayStyle.CARD;
                case 1:
                    return DisplayStyle.LIST;
                case 2:
                    return DisplayStyle.GRID;
                default:
                    return DisplayStyle.GRID;
            }
        }
    };

    /**
     * Android finds this public static field by name when it rebuilds items from a Parcel; it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DownloadItem> CREATOR =
            new DownloadItemCreator();

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel,
     * int)}, the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled by
     *         this Parcelable object instance.
     */
    @Override
    public int describeContents()
    {
        // Zero because only strings, numbers, bytes and a byte array are written, with no file
        // descriptors.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May
     *            be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here must match the read order in DownloadItem(Parcel) field by field; a
        // Parcel carries no names, so inserting or swapping a value on one side shifts every later
        // value.
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeString(key);
        dest.writeString(iconUrl);
        dest.writeString(apkPath);
        dest.writeString(md5);
        dest.writeString(apkUrl);
        dest.writeLong(currentSize);
        dest.writeLong(totalSize);
        dest.writeInt(versionCode);
        dest.writeInt(retryCount);
        dest.writeString(category);
        dest.writeString(description);

        // An enum is written as its ordinal, with -1 for null; WAITING, for example, goes out as
        // 5. The reader indexes values() with it, so the ordinal, not toInt, is what is stored.
        dest.writeInt(null == state ? -1 : state.ordinal());
        dest.writeInt(progress);
        dest.writeString(errorMessage);
        // A boolean becomes one byte, 1 for true and 0 for false, and is read back as true when
        // the byte is nonzero.
        dest.writeByte((byte) (resumable ? 1 : 0));
        dest.writeInt(speed);
        dest.writeInt(elapsedTime);
        dest.writeByte((byte) (autoInstall ? 1 : 0));
        dest.writeByte((byte) (silent ? 1 : 0));
        dest.writeByte((byte) (notify ? 1 : 0));
        dest.writeInt(priority);
        dest.writeInt(null == source ? -1 : source.ordinal());
        dest.writeInt(null == scene ? -1 : scene.ordinal());
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(errorCode);
        dest.writeInt(null == style ? -1 : style.ordinal());
        dest.writeString(sourceTag);
        dest.writeString(channel);
        dest.writeString(pageFrom);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(extraInfo);

        dest.writeLong(timestamp);
        dest.writeInt(installAttempts);
        dest.writeString(filePath);
        // writeByteArray also records a null array, so createByteArray gives back null rather than
        // an empty array.
        dest.writeByteArray(payload);
    }

    /**
     * Reads fields back in exactly writeToParcel's order; fields that writeToParcel skips keep
     * their initializers.
     */
    protected DownloadItem(Parcel in)
    {
        title = in.readString();
        packageName= in.readString();
        key= in.readString();
        iconUrl= in.readString();
        apkPath= in.readString();
        md5= in.readString();
        apkUrl= in.readString();
        currentSize = in.readLong();
        totalSize = in.readLong();
        versionCode = in.readInt();
        retryCount = in.readInt();
        category= in.readString();
        description= in.readString();

        int tmpState = in.readInt();
        // -1 restores null; any other value indexes values() directly, e.g. 5 gives WAITING, and a
        // value outside the array throws ArrayIndexOutOfBoundsException.
        state = tmpState == -1 ? null : DownloadState.values()[tmpState];

        progress = in.readInt();
        errorMessage = in.readString();
        resumable = in.readByte() != 0;
        speed = in.readInt();
        elapsedTime = in.readInt();
        autoInstall = in.readByte() != 0;
        silent = in.readByte() != 0;
        notify = in.readByte() != 0;
        priority = in.readInt();

        // Source, scene and style use the same scheme as state: -1 for null, otherwise the
        // ordinal.
        int tmpSource = in.readInt();
        source = tmpSource == -1 ? null : Source.values()[tmpSource];

        int tmpScene = in.readInt();
        scene = tmpScene == -1 ? null : Scene.values()[tmpScene];

        visible = in.readByte() != 0;
        errorCode = in.readInt();

        int tmpStyle = in.readInt();
        style = tmpStyle == -1 ? null : DisplayStyle.values()[tmpStyle];

        sourceTag = in.readString();
        channel = in.readString();
        pageFrom = in.readString();

        deleted = in.readByte() != 0;
        tag = in.readString();
        extraInfo = in.readString();

        timestamp = in.readLong();
        installAttempts = in.readInt();
        filePath = in.readString();
        payload = in.createByteArray();
    }

    /**
     * Leaves every field at its initializer, for example state WAITING, scene RECOVER and style
     * GRID.
     */
    public DownloadItem()
    {
    }

    /**
     * Copies by plain assignment, so payload ends up as the same array object as src's. Fields
     * outside the parceled set, such as iconData, hidden and tags, keep their defaults rather than
     * src's values.
     */
    public DownloadItem(DownloadItem src)
    {
        title = src.title;
        packageName= src.packageName;
        key= src.key;
        iconUrl= src.iconUrl;
        apkPath= src.apkPath;
        md5= src.md5;
        apkUrl= src.apkUrl;
        currentSize = src.currentSize;
        totalSize = src.totalSize;
        versionCode = src.versionCode;
        retryCount = src.retryCount;
        category= src.category;
        description= src.description;

        state = src.state;

        progress = src.progress;
        errorMessage = src.errorMessage;
        resumable = src.resumable;
        speed = src.speed;
        elapsedTime = src.elapsedTime;
        autoInstall = src.autoInstall;
        silent = src.silent;
        notify = src.notify;
        priority = src.priority;

        source = src.source;
        scene = src.scene;

        visible = src.visible;
        errorCode = src.errorCode;

        style = src.style;

        sourceTag = src.sourceTag;
        channel = src.channel;
        pageFrom = src.pageFrom;
        deleted = src.deleted;
        tag = src.tag;
        extraInfo = src.extraInfo;
        timestamp = src.timestamp;
        installAttempts = src.installAttempts;
        filePath = src.filePath;
        payload = src.payload;
    }

    /**
     * Each declared code equals its ordinal, 0 to 13.
     */
    static public enum Source
    {
        OTHER(0),
        SOFTBOX_SOFT_LIST(1),
        UPDATE(2),
        TOPIC(3),
        MORE(4),
        SOFTBOX_BANNER(5),
        SYNC_INIT(6),
        FRIEND_RCMD(7),
        APP_INSTALL(8),
        WEBVIEW(9),
        SOFTBOX_TOP_RECOMMEND(10),
        SYNCINIT_SOFT_TOP_RECOMMEND(11),
        SOFTBOX_SINGLE_CARD(12),
        SOFTBOX_TOPIC_CARD(13);

        public final int toInt() {
            return flag;
        }

        Source(int val)
        {
            flag = val;
        }

        /**
         * Starts at SOFTBOX_SOFT_LIST and has no default branch, so an unknown code such as 14 or
         * -1 returns SOFTBOX_SOFT_LIST, matching the field default.
         */
        public static Source fromInt(int val)
        {
            Source aSource = SOFTBOX_SOFT_LIST;

            switch(val)
            {
                case 0:
                    aSource = OTHER;
                    break;
                case 1:
                    aSource = SOFTBOX_SOFT_LIST;
                    break;
                case 2:
                    aSource = UPDATE;
                    break;
                case 3:
                    aSource = TOPIC;
                    break;
                case 4:
                    aSource = MORE;
                    break;
                case 5:
                    aSource = SOFTBOX_BANNER;
                    break;
                case 6:
                    aSource = SYNC_INIT;
                    break;
                case 7:
                    aSource = FRIEND_RCMD;
                    break;
                case 8:
                    aSource = APP_INSTALL;
                    break;
                case 9:
                    aSource = WEBVIEW;
                    break;
                case 10:
                    aSource = SOFTBOX_TOP_RECOMMEND;
                    break;
                case 11:
                    aSource = SYNCINIT_SOFT_TOP_RECOMMEND;
                    break;
                case 12:
                    aSource = SOFTBOX_SINGLE_CARD;
                    break;
                case 13:
                    aSource = SOFTBOX_TOPIC_CARD;
                    break;

            }

            return aSource;
        }

        int flag;
    }

    /**
     * Each declared code equals its ordinal, 0 to 14.
     */
    static public enum Scene
    {
        INIT(0),

        BANNER(1),

        RECOVER(2),

        MAINUI(3),

        SYNC_RESULT(4),

        MIUI_SOFT(5),

        QQPIM_SECURE(6),

        MIUI_MAIN(7),

        MORE(8),

        WEBVIEW(9),

        DOCTOR_DESKTOP(10),

        SINGLE_CARD(11),

        ONE_KEY_CARD(12),

        BATCH_CARD(13),

        TRANSFER_FINISH(14)
        ;

        public final int toInt()
        {
            return flag;
        }

        /**
         * Unknown codes such as 15 or -1 return INIT, whose code is 0.
         */
        public static Scene fromInt(int flag)
        {
            switch(flag)
            {
                case 0:
                    return INIT;
                case 1:
                    return BANNER;
                case 2:
                    return RECOVER;
                case 3:
                    return MAINUI;
                case 4:
                    return SYNC_RESULT;
                case 5:
                    return MIUI_SOFT;
                case 6:
                    return QQPIM_SECURE;
                case 7:
                    return MIUI_MAIN;
                case 8:
                    return MORE;
                case 9:
                    return WEBVIEW;
                case 10:
                    return DOCTOR_DESKTOP;
                case 11:
                    return SINGLE_CARD;
                case 12:
                    return ONE_KEY_CARD;
                case 13:
                    return BATCH_CARD;
                case 14:
                    return TRANSFER_FINISH;
                default:
                    return INIT;
            }

        }

        /**
         * Enum constants are constructed before other static fields, so INIT already exists here
         * and DEFAULT is 0.
         */
        final static int DEFAULT = INIT.toInt();

        Scene(int flag)
        {
            this.flag = flag;
        }

        final int flag;
    };


}
