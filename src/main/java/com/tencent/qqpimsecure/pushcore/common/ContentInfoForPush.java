/*
 * Carries one push message between processes: its type, raw data, a list of recommended items or a
 * single one, routing fields such as source, channel and version, and two maps of string-list
 * extras. Parcelables cannot hold Maps directly, so each map is turned into a Bundle on write and
 * rebuilt from a Bundle on read. ContentInfo is the nested item type. fromRecommendContent builds
 * it from a protocol RecommendContent by flattening each typed value into one string.
 */
package com.tencent.qqpimsecure.pushcore.common;

import Protocol.GodWill.Value;
import Protocol.URCMD.RecommendContent;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentInfoForPush implements Parcelable {

    public int type = 0;

    public byte[] data = null;

    public ArrayList<ContentInfoForPush.ContentInfo> contentInfos = null;
    public ContentInfoForPush.ContentInfo contentInfo;

    public int priority = 3;

    public String source = null;
    public String channel = null;
    public int    version = -1;

    public String groupId   = null;

    public String messageId = null;

    /**
     * Maps each key to a list of strings.
     */
    public Map<String, ArrayList<String>> stringExtras;
    /**
     * Two-level map: an outer key leads to an inner map of key to string list.
     */
    public Map<String, Map<String, ArrayList<String>>> nestedExtras;

    public ContentInfoForPush() {

    }

    public static final Parcelable.Creator<ContentInfoForPush> CREATOR = new ContentInfoForPushCreator();

    /**
     * After this constructor runs, stringExtras and nestedExtras are never null, even if the
     * sender's maps were null, because each one starts as an empty HashMap.
     */
    protected ContentInfoForPush(Parcel in) {
        type = in.readInt();
        data = in.createByteArray();
        contentInfos = in.createTypedArrayList(ContentInfo.CREATOR);
        contentInfo = in.readParcelable(ContentInfoForPush.ContentInfo.class.getClassLoader());
        priority = in.readInt();
        source = in.readString();
        channel = in.readString();
        version = in.readInt();
        // Keys whose list is missing or empty are dropped. For example, {"a": []} is written but
        // arrives without "a".
        Bundle tmpBundle = in.readBundle();
        stringExtras = new HashMap<>();
        if (tmpBundle != null) {
            Set<String> keys = tmpBundle.keySet();
            for (String key : keys) {
                ArrayList<String> value = tmpBundle.getStringArrayList(key);
                if (value != null && !value.isEmpty()) {
                    stringExtras.put(key, value);
                }
            }
        }
        // Inner keys with a null list are skipped, but empty lists are kept. An outer key whose
        // value is not a Bundle is skipped entirely.
        tmpBundle = in.readBundle();
        nestedExtras = new HashMap<>();
        if (tmpBundle != null) {
            Set<String> keys = tmpBundle.keySet();
            for (String key : keys) {
                Bundle value = tmpBundle.getBundle(key);
                if (value == null) {
                    continue;
                }
                Map<String, ArrayList<String>> childMap = new HashMap<>();
                for (String childKey : value.keySet()) {
                    ArrayList<String> childValue = value.getStringArrayList(childKey);
                    if (childValue != null) {
                        childMap.put(childKey, childValue);
                    }
                }
                nestedExtras.put(key, childMap);
            }
        }

        // These two strings come after both bundles and must stay in that position in both
        // methods.
        groupId = in.readString();
        messageId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeByteArray(data);
        dest.writeTypedList(contentInfos);
        // This is written with flags 0, not the caller's flags.
        dest.writeParcelable(contentInfo, 0);
        dest.writeInt(priority);
        dest.writeString(source);
        dest.writeString(channel);
        dest.writeInt(version);
        // A Bundle is always written, even an empty one, so the reader finds one at this position
        // whatever the state of the map.
        Bundle tmpBundle = new Bundle();
        if (stringExtras != null && !stringExtras.isEmpty()) {
            for (String key : stringExtras.keySet()) {
                ArrayList<String> value = stringExtras.get(key);
                // Null lists are left out. Empty lists are written here but dropped by the reader.
                if (value != null) {
                    tmpBundle.putStringArrayList(key, value);
                }
            }
        }
        dest.writeBundle(tmpBundle);

        tmpBundle = new Bundle();
        if (nestedExtras != null && !nestedExtras.isEmpty()) {
            for (String key : nestedExtras.keySet()) {
                Map<String, ArrayList<String>> value = nestedExtras.get(key);
                Bundle childBundle = new Bundle();
                // An outer entry whose inner map is null or empty is not written at all, so {"g":
                // {}} arrives without "g".
                if (value != null && !value.isEmpty()) {
                    for (String childKey : value.keySet()) {
                        ArrayList<String> list = value.get(childKey);
                        if (list != null) {
                            childBundle.putStringArrayList(childKey, list);
                        }
                    }
                    tmpBundle.putBundle(key, childBundle);
                }
            }
        }
        dest.writeBundle(tmpBundle);

        dest.writeString(groupId);
        dest.writeString(messageId);
    }




    /**
     * One recommended item. It is parceled on its own and also inside ContentInfoForPush.
     */
    public static final class ContentInfo implements Parcelable {
        public String itemId  = null;
        public String url  = null;
        public String title  = null;
        public String subTitle  = null;
        public byte[] payload  = null;
        public int    rank = -1;
        public List<String> imgUrls  = null;
        public Map<String,String> otherData = null;

        public ContentInfo(){

        }

        public static final Parcelable.Creator<ContentInfo> CREATOR = new ContentInfoCreator();

        /**
         * otherData is always non-null after reading. Entries whose value is empty are already
         * filtered out on write.
         */
        protected ContentInfo(Parcel in) {
            itemId = in.readString();
            url = in.readString();
            title = in.readString();
            subTitle = in.readString();
            payload = in.createByteArray();
            rank = in.readInt();
            imgUrls = in.createStringArrayList();
            otherData = new HashMap<>();
            Bundle tmpBundle = in.readBundle();
            if (tmpBundle != null) {
                for (String key : tmpBundle.keySet()) {
                    String value = tmpBundle.getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        otherData.put(key, value);
                    }
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itemId);
            dest.writeString(url);
            dest.writeString(title);
            dest.writeString(subTitle);
            dest.writeByteArray(payload);
            dest.writeInt(rank);
            dest.writeStringList(imgUrls);
            Bundle tmpBundle = new Bundle();
            if (otherData != null && !otherData.isEmpty()) {
                for (String key : otherData.keySet()) {
                    String value = otherData.get(key);
                    // Null or empty values are skipped here and again by the reader.
                    if (!TextUtils.isEmpty(value)) {
                        tmpBundle.putString(key, value);
                    }
                }
            }
            dest.writeBundle(tmpBundle);
        }

        /**
         * Returns null for null input. payload and rank are not set, so they keep null and -1.
         * otherData stays null when the source map is null or empty, unlike after unparceling.
         * Each Value becomes one string by precedence: a non-empty str_ wins, then a non-zero
         * int_, then a non-empty picture URL. For example, a value with str_ "" and int_ 42
         * becomes "42". An entry with an empty key, or with none of the three set, is omitted.
         */
        public static ContentInfo fromRecommendContent(RecommendContent recommendContent) {
            if (recommendContent == null) {
                return null;
            }
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.itemId = recommendContent.itemId;
            contentInfo.url = recommendContent.url;
            contentInfo.title = recommendContent.title;
            contentInfo.subTitle = recommendContent.subTitle;
            contentInfo.imgUrls = recommendContent.imgUrls;
            if (recommendContent.otherData != null && !recommendContent.otherData.isEmpty()) {
                contentInfo.otherData = new HashMap<>();
                for (String key : recommendContent.otherData.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        // The exception is caught inside the loop, so one bad entry does not stop
                        // the remaining ones from being copied.
                        try {
                            Value value = recommendContent.otherData.get(key);
                            if (value != null) {
                                if (!TextUtils.isEmpty(value.str_)) {
                                    contentInfo.otherData.put(key, value.str_);
                                } else if (value.int_ != 0L) {
                                    contentInfo.otherData.put(key, String.valueOf(value.int_));
                                } else if (value.picture != null && !TextUtils.isEmpty(value.picture.url)) {
                                    contentInfo.otherData.put(key, value.picture.url);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return contentInfo;
        }
    }

}
