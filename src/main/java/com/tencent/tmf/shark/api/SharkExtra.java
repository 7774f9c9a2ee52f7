/*
 * Holds string-to-string extras in a concurrent map and writes them to a Parcel as a map.
 * fromParcel reads such a map back into a fresh instance through putAll, so null keys or values
 * never reach the map.
 */
package com.tencent.tmf.shark.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * shark附加的字符串键值对，可通过Parcel传递。
 */
public class SharkExtra implements Parcelable {

	/**
	 * ConcurrentHashMap rejects null keys and values, which is why putAll filters them out.
	 */
	private ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<String, String>();

	public static final Parcelable.Creator<SharkExtra> CREATOR = new SharkExtraCreator();

	public SharkExtra() {
	}

	public SharkExtra(Map<String, String> params) {
		this.putAll(params);
	}

	static SharkExtra fromParcel(Parcel in) {
		HashMap<String, String> params = new HashMap<String, String>();
		in.readMap(params, params.getClass().getClassLoader());
		SharkExtra extra = new SharkExtra();
		extra.putAll(params);
		return extra;
	}

	public SharkExtra putAll(Map<String, String> params) {
		if (params != null && params.size() != 0) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getKey() != null && param.getValue() != null) {
					extras.put(param.getKey(), param.getValue());
				}
			}

		}
		return this;
	}

	/**
	 * Returns the live map rather than a copy, so changes made by the caller alter this object's
	 * contents.
	 */
	public Map<String, String> getExtras() {
		return extras;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(extras);
	}

}
