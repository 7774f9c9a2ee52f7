package com.tencent.transfer.apps.softboxrecommend.cache;

import com.tencent.transfer.apps.softboxrecommend.object.BaseItemInfo;

import java.util.ArrayList;

/**
 * The softbox topics last loaded, shown again when the phone is offline.
 */
public class SoftboxCache {
    public static ArrayList<BaseItemInfo> checkTopics = new ArrayList<BaseItemInfo>();
    public static ArrayList<BaseItemInfo> buttonTopics = new ArrayList<BaseItemInfo>();
}
