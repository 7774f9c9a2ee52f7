/*
 * Describes one tab: its id, title, type, indicator flags, and the fragment class and arguments
 * used to build its page. getFragment creates the fragment lazily through the class's public
 * no-argument constructor and caches it. Only tabId, title, type and hasNewTip go through a
 * Parcel. fragment, fragmentClass, arguments and showIndicator keep their defaults when read back.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public class TabInfo implements Parcelable {
   public static final Creator<TabInfo> CREATOR = new TabInfoCreator();
   private int tabId;
   private String title = null;
   private int type;
   public boolean showIndicator = false;
   public Fragment fragment = null;
   public boolean hasNewTip = false;
   public Class fragmentClass = null;
   public Bundle arguments;

   private TabInfo(int tabId, String title, Class fragmentClass) {
      this.title = title;
      this.tabId = tabId;
      // TitleIndicatorLinearLayout uses type as a drawable resource id, and 0 shows no icon.
      this.type = 0;
      this.fragmentClass = fragmentClass;
   }

   public TabInfo(Parcel in) {
      this.tabId = in.readInt();
      this.title = in.readString();
      this.type = in.readInt();
      boolean newTip;
      // writeToParcel writes this as 1 or 0, and fields must be read in the same order they are
      // written.
      if(in.readInt() == 1) {
         newTip = true;
      } else {
         newTip = false;
      }

      this.hasNewTip = newTip;
   }

   public TabInfo(int tabId, String title, Class fragmentClass, Bundle arguments) {
      this(tabId, title, fragmentClass);
      this.arguments = arguments;
   }

   public final String getTitle() {
      return this.title;
   }

   public final int getType() {
      return this.type;
   }

   public final Fragment getFragment() {
      Fragment created = this.fragment;
      if(created == null) {
         try {
            created = (Fragment)this.fragmentClass.getConstructor().newInstance();
            this.fragment = created;
            this.fragment.setArguments(this.arguments);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return this.fragment;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.tabId);
      dest.writeString(this.title);
      dest.writeInt(this.type);
      int newTip;
      if(this.hasNewTip) {
         newTip = 1;
      } else {
         newTip = 0;
      }

      dest.writeInt(newTip);
   }
}
