package com.tencent.wscl.wsdownloader.module.networkload.task;

import android.os.Parcel;
import android.os.Parcelable;

final class NetworkLoadTaskCreator implements Parcelable.Creator {

	@Override
	public final Object[] newArray(int paramInt) {
		return new NetworkLoadTask[paramInt];
	}

	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		// All field decoding happens in the NetworkLoadTask(Parcel) constructor.
		return new NetworkLoadTask(paramParcel);
	}
}
