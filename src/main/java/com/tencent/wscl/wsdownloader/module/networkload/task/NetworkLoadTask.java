/*
 * Parcelable download task that holds a transfer's URL, paths, sizes, progress, network details,
 * timing and error state. writeToParcel and the Parcel constructor must list the same fields in
 * the same order, with booleans stored as bytes and the network type stored as its enum ordinal.
 * NetworkLoadTaskCreator calls that constructor to rebuild tasks. tick() counts elapsed seconds
 * during a transfer, using lastUpdateTime as a throttle.
 */
package com.tencent.wscl.wsdownloader.module.networkload.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wscl.wsdownloader.module.networkload.model.ConnectionType;

import java.util.List;

/**
 * Download task.
 */
public class NetworkLoadTask implements Parcelable {

    /**
     * Parcels written by this class are read back through this creator, which calls the protected
     * Parcel constructor below.
     */
    public static final Creator<NetworkLoadTask> CREATOR
            = new NetworkLoadTaskCreator();

    /**
     * Neither workerThread nor errorDetail is written to the parcel, so a task read back from a
     * parcel has no thread and an empty errorDetail.
     */
    public transient Thread workerThread;
    public boolean rangeSupported = false;
    public int status = -2;
    public long totalSize = -1;
    public String url;
    public long downloadedSize;
    public String pieceProgress;
    public boolean pausedWhilePending = false;
    public int errorCode = 0;
    public String wifiSsid = "";
    public transient String errorDetail = "";
    public int priority = -1;

    public String savePath;
    public String fileName;
    public int speed;
    public ConnectionType networkType;
    public float progress;
    public String serverIp = "";
    public boolean silent = false;
    public String cookie;
    public List<String> backupUrls;
    public long startTime;
    public long endTime;
    public int tickCount;
    /**
     * Holds the time of the last counted tick in epoch milliseconds. It starts at 0, so the first
     * tick() call always counts.
     */
    private long lastUpdateTime;

    // counts at most one tick per second
    public final void tick() {
        long now = System.currentTimeMillis();
        // The test is strictly greater than, so calls have to be more than 1000 ms apart: a call
        // at 1000 ms after the last counted one is ignored, and one at 1001 ms counts.
        if (now - lastUpdateTime > 1000) {
            tickCount++;
            lastUpdateTime = now;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
     * side without the other shifts every later read.
     */
    protected NetworkLoadTask(Parcel in) {
        url = in.readString();
        rangeSupported = in.readByte() != 0;
        status = in.readInt();
        fileName = in.readString();
        savePath = in.readString();
        totalSize = in.readLong();
        downloadedSize = in.readLong();
        pieceProgress = in.readString();
        progress = in.readFloat();
        pausedWhilePending = in.readByte() != 0;
        speed = in.readInt();
        errorCode = in.readInt();
        wifiSsid = in.readString();
        int networkTypeOrdinal = in.readInt();
        // -1 stands for a null networkType. Any other value indexes ConnectionType.values(), so
        // reordering the enum constants changes what stored parcels mean.
        networkType = networkTypeOrdinal == -1 ? null : ConnectionType.values()[networkTypeOrdinal];
        priority = in.readInt();
        serverIp = in.readString();
        silent = in.readByte() != 0;
        cookie = in.readString();
        // A list written as null by writeStringList is read back as null, so backupUrls can be
        // null after a round trip.
        backupUrls = in.createStringArrayList();
        startTime = in.readLong();
        endTime = in.readLong();
        tickCount = in.readInt();
        // Restoring lastUpdateTime keeps the one-per-second tick throttle working across a parcel
        // round trip.
        lastUpdateTime = in.readLong();
    }

    /**
     * Leaves every field at its declared default, for example status -2, totalSize -1 and priority
     * -1.
     */
    public NetworkLoadTask() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(url);
        dest.writeByte((byte) (rangeSupported ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(fileName);
        dest.writeString(savePath);
        dest.writeLong(totalSize);
        dest.writeLong(downloadedSize);
        dest.writeString(pieceProgress);
        dest.writeFloat(progress);
        dest.writeByte((byte) (pausedWhilePending ? 1 : 0));
        dest.writeInt(speed);
        dest.writeInt(errorCode);
        dest.writeString(wifiSsid);
        // Writes -1 for a null networkType, which the constructor turns back into null.
        dest.writeInt(networkType == null ? -1 : networkType.ordinal());
        dest.writeInt(priority);
        dest.writeString(serverIp);
        dest.writeByte((byte) (silent ? 1 : 0));
        dest.writeString(cookie);
        dest.writeStringList(backupUrls);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(tickCount);
        dest.writeLong(lastUpdateTime);
    }
}
