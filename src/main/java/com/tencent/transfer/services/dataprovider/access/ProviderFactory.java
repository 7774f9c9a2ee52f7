/*
 * Turns a DataProviderType into a provider instance. A switch looks up a class name in
 * ClassNameTable by index, then reflection loads that class and calls its public constructor that
 * takes an android Context, passing SdkGlobals.appContext. Every failure ends in a null return
 * rather than an exception, so callers must check the result.
 */
package com.tencent.transfer.services.dataprovider.access;

import android.content.Context;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.tool.ClassNameTable;

/**
 * 数据源提供类工厂类，此工厂类根据传入的数据类型返回不同的数据提供类
 */
public final class ProviderFactory
{

    /**
     * All data providers must have constructor to accept a android
     * Context.
     */
    public static IDataProvider createProvider(final DataProviderType type) {

        // Stays null unless reflection succeeds, which makes null the failure return value.
        IDataProvider mProvider = null;
        String name = null;
        new StringBuilder("getDataProvider : ").append(type);
        // Each of the sixteen DataProviderType constants has its own case. A null type throws
        // NullPointerException here before any lookup, because switching on a null enum does that.
        switch (type) {
        case DATA_CONTACT:
            name = ClassNameTable
                    .getDataProviderClassName(
                            ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_ContactProvider
                                    .toInt());
            break;
        case DATA_GROUP:
            name = ClassNameTable
                    .getDataProviderClassName(
                            ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_GroupProvider
                                    .toInt());
            break;
        case DATA_TRANS_STREAM_HEAD:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_HeadProvider
                            .toInt());
            break;
        case DATA_CALLLOG:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_CallLogProvider
                            .toInt());
            break;
        case DATA_SMS:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_SmsProvider
                            .toInt());
            break;
        case DATA_CALENDAR:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_CalendarProvider
                            .toInt());
            break;
        case DATA_PICTURE_LIST:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_PhotoListProvider
                            .toInt());
            break;
        case DATA_AUDIO_LIST:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_MusicListProvider
                            .toInt());
            break;
        case DATA_VIDEO_LIST:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_VideoListProvider
                            .toInt());
            break;
        case DATA_SOFTWARE_LIST:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_SoftwareListProvider
                            .toInt());
            break;
        case DATA_AUDIO_STREAM:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_MusicProvider
                            .toInt());
            break;
        case DATA_PICTURE_STREAM:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_PhotoProvider
                            .toInt());
            break;
        case DATA_VIDEO_STREAM:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_VideoProvider
                            .toInt());
            break;
        case DATA_SOFTWARE_STREAM:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_SoftwareProvider
                            .toInt());
            break;
        case DATA_WECHAT_FILE_STREAM:
            name = ClassNameTable
                    .getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_WechatFileProvider
                            .toInt());
            break;
        case DATA_WECHAT_FILE_LIST:
            name = ClassNameTable.getDataProviderClassName(ClassNameTable.DataProviderClassIndex.E_CLASS_INDEX_WechatFileListProvider.toInt());
            break;
        // No current constant reaches this branch; any constant without a case leaves name null,
        // and the method then returns null.
        default:
            break;
        }
        // Returns before reflection when no class name was found, which also covers a null name
        // coming back from ClassNameTable.
        if (null == name) {
            return null;
        }

        try {
            // The single constructor argument is the value SdkGlobals.appContext holds at the
            // moment of this call.
            Object[] arg = new Object[] {
                    SdkGlobals.appContext
            };
            // getConstructor matches only a public constructor whose parameter type is exactly
            // Context; a constructor declared with a Context subclass would not be found.
            Class<?>[] type_arg = new Class[] {
                    Context.class
            };
            // Class.forName loads and initializes the class. ClassNotFoundException,
            // NoSuchMethodException, an InvocationTargetException from the constructor, and a
            // ClassCastException when the class does not implement IDataProvider are all caught
            // below, leaving mProvider null.
            mProvider = (IDataProvider)Class
                    .forName(name)
                    .getConstructor(type_arg)
                    .newInstance(arg);
        }
        catch (Exception e) {
            new StringBuilder("getDataProvider e=").append(e.toString());
        }

        // Either a new provider instance, built afresh on every call, or null.
        return mProvider;
    }
}
