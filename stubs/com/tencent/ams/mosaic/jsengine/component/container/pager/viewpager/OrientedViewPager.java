// Stand-in for the maker's ad SDK (AMS) mosaic view pager, not served: OrientedViewPager, only what the project calls.
package com.tencent.ams.mosaic.jsengine.component.container.pager.viewpager;

import android.os.Parcel;
import android.view.AbsSavedState;

public class OrientedViewPager {

    public static class ItemInfo {
        public int position;
    
    public Object apkUrl;

    public Object retryUrls;

    public Object permissionSummary;

    public Object editorComment;

    public Object fileInfo;

    public Object appName;

    public Object downloadUrl;

    public Object backupUrl;

    public Object logoUrl;

    public Object screenshotUrls;

    public Object summary;

    public Object category;

    public Object extraInfo;

    public Object installState;

    public Object presentInfo;

    public Object privacySummary;

    public Object sortOrder;
}

    public interface ParcelableCompatCreatorCallbacks<T> {
        T createFromParcel(Parcel parcel, ClassLoader classLoader);

        T[] newArray(int size);
    }

    public static class ViewPagerSavedState extends AbsSavedState {
        public ViewPagerSavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
        }
    }

    private int scrollState;

    public void setScrollState(int state) {
        scrollState = state;
    }

    public void populate() {
    }
}
