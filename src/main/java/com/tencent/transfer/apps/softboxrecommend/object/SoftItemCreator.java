/*
 * Unmarshals a SoftItem field by field. Each read consumes the next value in the Parcel, so this
 * sequence must match the writer's exactly, or every later field is misread.
 */
package com.tencent.transfer.apps.softboxrecommend.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a SoftItem back in the order writeToParcel wrote it; icon, state, origin and updateTime
 * keep their initial values.
 */
final class SoftItemCreator implements Parcelable.Creator<SoftItem> {

    @Override
    public final SoftItem createFromParcel(Parcel in) {
        SoftItem item = new SoftItem();
        item.name = in.readString();
        item.description = in.readString();
        item.versionCode = in.readInt();
        item.versionName = in.readString();
        item.packageName = in.readString();
        item.downloadUrl = in.readString();
        item.score = in.readFloat();
        item.rank = in.readInt();
        item.fileSize = in.readLong();
        item.summary = in.readString();
        item.category = in.readString();
        // Booleans travel as one byte each; any nonzero byte reads as true.
        item.installed = in.readByte() != 0;
        item.recommended = in.readByte() != 0;
        item.priority = in.readInt();
        item.type = in.readInt();
        item.editor = in.readString();
        item.sourceUrl = in.readString();
        item.free = in.readByte() != 0;
        item.checked = in.readByte() != 0;
        item.visible = in.readByte() != 0;
        item.tagLine = in.readString();
        item.sizeText = in.readString();
        item.previewUrl = in.readString();
        item.screenshots = in.readString();
        item.author = in.readString();
        item.permissions = in.readString();
        item.language = in.readString();
        item.releaseNote = in.readString();
        item.updateNote = in.readString();
        // A fresh list is built from the parcel; createStringArrayList returns null when a null
        // list was written.
        item.tags = in.createStringArrayList();
        item.key = in.readString();
        item.iconUrl = in.readString();
        item.md5 = in.readString();
        item.improveInfo = in.readString();
        return item;
    }

    /**
     * A null-filled array of the given length, for Parcel's typed-array reading.
     */
    @Override
    public final SoftItem[] newArray(int size) {
        return new SoftItem[size];
    }
}
