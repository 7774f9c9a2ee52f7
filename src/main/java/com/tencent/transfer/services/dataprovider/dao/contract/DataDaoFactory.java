/*
 * Maps a numeric data type to a DAO class name taken from ClassNameTable, then calls that class's
 * static getIDao(Context) through reflection to obtain a DataDao; null comes back for unmapped
 * types or when the call fails.
 */
package com.tencent.transfer.services.dataprovider.dao.contract;

import android.content.Context;

import com.tencent.wscl.device.ReflectUtil;

/**
 * DataDao的工厂类
 */
public final class DataDaoFactory {

    public static DataDao getDataDao(int dataType, Context context) {
        new StringBuilder("getDataDao, dataType=").append(dataType).append(" context=null :")
            .append(context == null);
        String className = null;
        // 根据数据类型取对应的Dao类名
        switch (dataType) {
            // Only 0, 2, 4 and 6 are mapped, to the contact, SMS, call log and calendar DAO
            // indices; any other value leaves className null.
            case 0:
                className = com.tencent.transfer.tool.ClassNameTable
                    .getDaoClassName(com.tencent.transfer.tool.ClassNameTable.DaoClassIndex.E_CLASS_INDEX_SYSContactDao.toInt());
                break;
            case 2:
                className = com.tencent.transfer.tool.ClassNameTable
                    .getDaoClassName(com.tencent.transfer.tool.ClassNameTable.DaoClassIndex.E_CLASS_INDEX_SYSSmsDao.toInt());
                break;
            case 4:
                className = com.tencent.transfer.tool.ClassNameTable
                    .getDaoClassName(com.tencent.transfer.tool.ClassNameTable.DaoClassIndex.E_CLASS_INDEX_SYSCallLogDao.toInt());
                break;
            case 6:
                className = com.tencent.transfer.tool.ClassNameTable
                    .getDaoClassName(com.tencent.transfer.tool.ClassNameTable.DaoClassIndex.E_CLASS_INDEX_SYSCalendarNewDao.toInt());
                break;
        }
        // Unmapped types, or a table lookup that yields null, end here before any reflection.
        if (className == null) {
            return null;
        }
        DataDao dataDao = null;
        try {
            // The target class needs a static getIDao taking exactly one Context; any exception is
            // caught, so dataDao stays null.
            dataDao = (DataDao) ReflectUtil.invokeStaticMethod(className, "getIDao", new Object[]{context},
                new Class[]{Context.class});
        } catch (Exception e) {
            new StringBuilder("getDataDao e=").append(e.toString());
        }
        return dataDao;
    }

}
