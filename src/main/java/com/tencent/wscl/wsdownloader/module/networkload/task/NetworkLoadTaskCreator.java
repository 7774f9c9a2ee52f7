/*
 * Rebuilds NetworkLoadTask instances from a Parcel through the class's protected Parcel
 * constructor.
 */
package com.tencent.wscl.wsdownloader.module.networkload.task;

import android.os.Parcel;
import android.os.Parcelable;

final class NetworkLoadTaskCreator implements Parcelable.Creator {

	@Override
	public final Object[] newArray(int size) {
		return new NetworkLoadTask[size];
	}

	@Override
	public final Object createFromParcel(Parcel in) {
		return new NetworkLoadTask(in);
	}
}
