/*
 * Builds the software DAO indirectly. It looks up an implementation class name in ClassNameTable
 * by index and calls that class's static getIDao(Context) through ReflectUtil. It returns null
 * when no name is registered or when the call fails.
 */
package com.tencent.transfer.services.dataprovider.media.dao;

import android.content.Context;

import com.tencent.transfer.tool.ClassNameTable;
import com.tencent.wscl.device.ReflectUtil;

/**
 * 数据通信层数据dao工厂类，是生成指定类型接口实例的工厂类
 * 
 */
public final class SoftwareDaoFactory
{
    /**
     * 生成指定类型接口实例
     * 
     * @param context 上下文
     * @return 指定类型接口实例
     * 
     */
    public static SYSSoftwareDAO createDao(final Context context)
    {
        /* 通过查找接口类型索引值来取得相对应的实现类名 */
        String daoClassName = ClassNameTable
                .getDaoClassName(ClassNameTable.DaoClassIndex.E_CLASS_INDEX_SYSSOFTWAREDao.toInt());
        // No class is registered for this index, so no DAO is created.
        if (daoClassName == null)
        {
            return null;
        }
        SYSSoftwareDAO daoImpl = null;
        try
        {
            daoImpl = (SYSSoftwareDAO)ReflectUtil
                    .invokeStaticMethod(daoClassName, "getIDao", new Object[] {context}, new Class[] {Context.class});
        }
        catch (Exception e)
        {
            // Reflection errors and a failed cast are swallowed here, and daoImpl stays null.
            new StringBuilder("getDataDao e=").append(e.toString());
        }
        return daoImpl;
    }
}
