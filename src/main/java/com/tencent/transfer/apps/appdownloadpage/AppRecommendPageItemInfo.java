package com.tencent.transfer.apps.appdownloadpage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of AppRecommendPage: a picture and two lines of text. Parceled so that start() can hand
 * the list to the page through the intent.
 */
public class AppRecommendPageItemInfo implements Parcelable {
  public static final Parcelable.Creator CREATOR = new ItemInfoCreator();
  public String imageUrl;
  public String title;
  public String subtitle;

  public AppRecommendPageItemInfo(String imageUrl, String title, String subtitle) {
    this.imageUrl = imageUrl;
    this.title = title;
    this.subtitle = subtitle;
  }

  AppRecommendPageItemInfo(Parcel in) {
    this.imageUrl = in.readString();
    this.title = in.readString();
    this.subtitle = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.imageUrl);
    dest.writeString(this.title);
    dest.writeString(this.subtitle);
  }
}
