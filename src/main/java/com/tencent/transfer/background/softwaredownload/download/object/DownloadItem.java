/*
 * Holds one app download item: its metadata, download progress and state, flags used for display,
 * and reporting fields, and sends it between processes as a Parcelable. The copy constructor,
 * writeToParcel and the Parcel constructor each go through the same fields, and the two parcel
 * methods must use exactly the same order and types. Equality and hash depend only on packageName.
 * The three nested enums pair each constant with an int and map ints back through fromInt, which
 * returns a fixed default for unknown values. The parcel itself stores ordinals, not those ints.
 */
package com.tencent.transfer.background.softwaredownload.download.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.transfer.download.object.DownloadState;

public class DownloadItem implements Parcelable {
    public String title = ""; // 应用标题
    public String url = ""; // 下载地址
    public String packageName = ""; // 包名
    public String iconUrl = ""; // 图标地址
    public String signature = "";
    public String savePath = ""; // 保存目录
    public String fileName = ""; // 保存文件名
    public long totalSize; // 文件总大小
    public long downloadedSize; // 已下载的文件大小
    public int progress; // 进度
    public int speed; // 当前下载速度
    public String version = ""; // 版本
    public String description = ""; // 说明
    /**
     * Starts as WAITING, but an item read from a parcel can hold null if the writer's status was
     * null.
     */
    public DownloadState status = DownloadState.WAITING; // 当前状态
    public int errorCode; // 错误码
    public String errorMessage = ""; // 错误消息
    public boolean resumable; // 是否支持断点续传
    public int retryCount; // 重试次数
    public int priority; // 下载优先级
    public boolean visible = true; // 是否显示
    public boolean selected = false; // 是否选中
    public boolean enabled = true; // 是否可用
    public int position = 0; // item下载时所在的position
    public Channel channel = Channel.SOFTBOX_SOFT_LIST; // 下载渠道
    public Scene scene = Scene.RECOVER; // item下载时所在页面
    public boolean autoInstall = true;
    public int installState;
    public ViewMode viewMode = ViewMode.GRID; // item显示方式
    public String reportKey = ""; // 上报的key
    public String reportExtra = ""; // 上报的额外信息
    public String reportTag = ""; // 上报的Tag
    public boolean installed = false; // 是否已经安装
    public String detailUrl = ""; // 详情地址
    public String extraInfo = ""; // 额外信息
    public long createTime; // 创建时间
    public int sortIndex;
    public String extraData;
    public byte[] payload; // 应用数据包

    public DownloadItem() {

    }

    /**
     * Shallow copy: strings and enum values are immutable, but payload refers to the same byte
     * array, so changing its bytes changes both items.
     */
    public DownloadItem(DownloadItem item) {
        this.title = item.title;
        this.url = item.url;
        this.packageName = item.packageName;
        this.iconUrl = item.iconUrl;
        this.signature = item.signature;
        this.savePath = item.savePath;
        this.fileName = item.fileName;
        this.totalSize = item.totalSize;
        this.downloadedSize = item.downloadedSize;
        this.progress = item.progress;
        this.speed = item.speed;
        this.version = item.version;
        this.description = item.description;
        this.status = item.status;
        this.errorCode = item.errorCode;
        this.errorMessage = item.errorMessage;
        this.resumable = item.resumable;
        this.retryCount = item.retryCount;
        this.priority = item.priority;
        this.visible = item.visible;
        this.selected = item.selected;
        this.enabled = item.enabled;
        this.position = item.position;
        this.channel = item.channel;
        this.scene = item.scene;
        this.autoInstall = item.autoInstall;
        this.installState = item.installState;
        this.viewMode = item.viewMode;
        this.reportKey = item.reportKey;
        this.reportExtra = item.reportExtra;
        this.reportTag = item.reportTag;
        this.installed = item.installed;
        this.detailUrl = item.detailUrl;
        this.extraInfo = item.extraInfo;
        this.createTime = item.createTime;
        this.sortIndex = item.sortIndex;
        this.extraData = item.extraData;
        this.payload = item.payload;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Two distinct items are equal only when the other item's packageName is non-empty and matches
     * this one. For example, two items that both have an empty packageName are unequal unless they
     * are the same instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof DownloadItem) {
            DownloadItem item = (DownloadItem) o;
            if (TextUtils.isEmpty(item.packageName) == false) {
                return packageName.equals(item.packageName);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal items share a packageName, so they also share this hash, as the equals/hashCode
        // contract requires.
        return packageName == null ? 0 : packageName.hashCode();
    }

    /**
     * Each write here has a matching read in the Parcel constructor at the same position. Adding,
     * removing or reordering a field in one place without the other shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.packageName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.signature);
        dest.writeString(this.savePath);
        dest.writeString(this.fileName);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.downloadedSize);
        dest.writeInt(this.progress);
        dest.writeInt(this.speed);
        dest.writeString(this.version);
        dest.writeString(this.description);
        // Enums are stored as ordinal(), with -1 for null, so reordering the status constants
        // would change which one is read back.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
        // Booleans are written as a single byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.resumable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.retryCount);
        dest.writeInt(this.priority);

        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeInt(this.channel == null ? -1 : this.channel.ordinal());
        dest.writeInt(this.scene == null ? -1 : this.scene.ordinal());
        dest.writeByte(this.autoInstall ? (byte) 1 : (byte) 0);
        dest.writeInt(this.installState);
        dest.writeInt(this.viewMode != null ? this.viewMode.ordinal() : -1);
        dest.writeString(this.reportKey);
        dest.writeString(this.reportExtra);
        dest.writeString(this.reportTag);
        dest.writeByte(this.installed ? (byte) 1 : (byte) 0);
        dest.writeString(this.detailUrl);
        dest.writeString(this.extraInfo);
        dest.writeLong(this.createTime);
        dest.writeInt(this.sortIndex);
        dest.writeString(this.extraData);
        // writeByteArray accepts a null array, and createByteArray in the reader then returns
        // null, so a null payload round-trips as null.
        dest.writeByteArray(this.payload);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Fields missing from the parcel
     * keep no initializer defaults, since every field is assigned here.
     */
    protected DownloadItem(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.packageName = in.readString();
        this.iconUrl = in.readString();
        this.signature = in.readString();
        this.savePath = in.readString();
        this.fileName = in.readString();
        this.totalSize = in.readLong();
        this.downloadedSize = in.readLong();
        this.progress = in.readInt();
        this.speed = in.readInt();
        this.version = in.readString();
        this.description = in.readString();
        int tmpStatus = in.readInt();
        // -1 becomes null; any other value indexes DownloadState.values(). For example, the value
        // 0 gives the first declared constant.
        this.status = tmpStatus == -1 ? null : DownloadState.values()[tmpStatus];
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
        this.resumable = in.readByte() != 0;
        this.retryCount = in.readInt();
        this.priority = in.readInt();
        this.visible = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.position = in.readInt();
        int tmpChannel = in.readInt();
        this.channel = tmpChannel == -1 ? null : Channel.values()[tmpChannel];
        int tmpScene = in.readInt();
        this.scene = tmpScene == -1 ? null : Scene.values()[tmpScene];
        this.autoInstall = in.readByte() != 0;
        this.installState = in.readInt();
        int tmpViewMode = in.readInt();
        this.viewMode = tmpViewMode == -1 ? null : ViewMode.values()[tmpViewMode];
        this.reportKey = in.readString();
        this.reportExtra = in.readString();
        this.reportTag = in.readString();
        this.installed = in.readByte() != 0;
        this.detailUrl = in.readString();
        this.extraInfo = in.readString();
        this.createTime = in.readLong();
        this.sortIndex = in.readInt();
        this.extraData = in.readString();
        this.payload = in.createByteArray();
    }

    /**
     * Android finds the Parcelable factory through a static field that must be named CREATOR.
     */
    public static final Parcelable.Creator<DownloadItem> CREATOR = new DownloadItemCreator();

    /**
     * Each flag equals its constant's ordinal, 0 through 14 in declaration order. toInt and
     * fromInt work with the flag, while the parcel stores the ordinal.
     */
    public static enum Scene {
        INIT(0),
        BANNER(1), // banner 条
        RECOVER(2),
        MAINUI(3),
        SYNC_RESULT(4), // 同步恢复结果页
        MIUI_SOFT(5), // miui 软件列表
        QQPIM_SECURE(6),
        MIUI_MAIN(7),
        MORE(8),
        WEBVIEW(9),
        DOCTOR_DESKTOP(10),
        SINGLE_CARD(11), // 单个推广卡片
        ONE_KEY_CARD(12), // 一键推广卡片
        BATCH_CARD(13), // 批量推广卡片
        TRANSFER_FINISH(14); // 转移结果页推荐
        final int flag;
        /**
         * Holds 0, the flag of INIT.
         */
        static final int DEFAULT = INIT.toInt();

        Scene(int flag) {
            this.flag = flag;
        }

        public final int toInt() {
            return flag;
        }

        /**
         * Maps 0 through 14 to their constants; any other value, such as -1 or 20, gives INIT.
         */
        public static Scene fromInt(int flag) {
            switch (flag) {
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
    }

    /**
     * Flags 0 through 13 also match the declaration order here. An unknown int falls back to
     * SOFTBOX_SOFT_LIST, which is also the default for DownloadItem.channel.
     */
    public static enum Channel {
        // 其他渠道
        OTHER(0),
        SOFTBOX_SOFT_LIST(1),
        // 软件更新
        UPDATE(2),
        // 专题
        TOPIC(3),
        // 更多
        MORE(4),
        // Banner 推广条数据
        SOFTBOX_BANNER(5),
        // 同步恢复初始化页面
        SYNC_INIT(6),
        FRIEND_RCMD(7),
        // 手机内安装包安装
        APP_INSTALL(8),
        // WEBVIEW
        WEBVIEW(9),
        // 软件箱顶部推荐
        SOFTBOX_TOP_RECOMMEND(10),
        // 同步恢复初始化页面顶部软件推荐
        SYNCINIT_SOFT_TOP_RECOMMEND(11),
        // 软件箱推荐推广位
        SOFTBOX_SINGLE_CARD(12),
        // 软件箱专题推广位
        SOFTBOX_TOPIC_CARD(13),
        ;
        int flag;

        public final int toInt() {
            return flag;
        }

        Channel(int flag) {
            this.flag = flag;
        }

        /**
         * For example, fromInt(5) gives SOFTBOX_BANNER, and fromInt(-1) or fromInt(99) gives
         * SOFTBOX_SOFT_LIST.
         */
        public static Channel fromInt(int flag) {
            switch (flag) {
                case 0:
                    return OTHER;
                case 1:
                    return SOFTBOX_SOFT_LIST;
                case 2:
                    return UPDATE;
                case 3:
                    return TOPIC;
                case 4:
                    return MORE;
                case 5:
                    return SOFTBOX_BANNER;
                case 6:
                    return SYNC_INIT;
                case 7:
                    return FRIEND_RCMD;
                case 8:
                    return APP_INSTALL;
                case 9:
                    return WEBVIEW;
                case 10:
                    return SOFTBOX_TOP_RECOMMEND;
                case 11:
                    return SYNCINIT_SOFT_TOP_RECOMMEND;
                case 12:
                    return SOFTBOX_SINGLE_CARD;
                case 13:
                    return SOFTBOX_TOPIC_CARD;
                default:
                    return SOFTBOX_SOFT_LIST;
            }
        }
    }

    /**
     * Ids 0 through 2 follow declaration order. Unknown ids map to GRID, the same value
     * DownloadItem.viewMode starts with.
     */
    public static enum ViewMode {
        CARD(0),
        LIST(1),
        GRID(2),
        ;
        final int id;

        public final int toInt() {
            return id;
        }

        ViewMode(int id) {
            this.id = id;
        }

        /**
         * For example, fromInt(1) gives LIST, and fromInt(7) falls through to GRID.
         */
        public static ViewMode fromInt(int id) {
            switch (id) {
                case 0:
                    return CARD;
                case 1:
                    return LIST;
                case 2:
                    return GRID;
                default:
                    return GRID;
            }
        }
    }
}
