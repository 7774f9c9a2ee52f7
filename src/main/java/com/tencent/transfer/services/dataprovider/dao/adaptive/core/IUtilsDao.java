package com.tencent.transfer.services.dataprovider.dao.adaptive.core;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

/**
 * Device-specific helpers that DaoManager selects through DaoConfig. UtilsDao is the default and
 * is returned when no configured class can be created. Implementations are built by reflection, so
 * each needs a public constructor that takes a Context.
 */
public interface IUtilsDao {

	/**
	 * 创建系统联系人Intent
	 * @return 系统联系人的intent
	 */
	public Intent getOpenSysContactIntent();

	/**
	 * 获取电话和姓名的Projection
	 * @return
	 */
	public String[] getProjection();

	/**
	 * 获取电话和姓名的Uri
	 * @return
	 */
	public Uri getUri();

	/**
	 * 获取系统短信会话内容
	 * 
	 * @param resolver
	 * @param thread_uri
	 * @param orderby
	 * @return 会话内容
	 */
	public Cursor getSMSThreads(ContentResolver resolver, Uri thread_uri,
			String orderby);

	/**
	 * 获取系统短信会话列数据
	 * 
	 * @param cur
	 * @param i
	 * @param contentResolver
	 * @param idx
	 * @return 会话数据
	 */
	public String getConversationFromCursor(Cursor cur, int i,
			ContentResolver contentResolver, int idx);

	/**
	 * 该系统短信是否被阻断
	 * 
	 * @param cursor
	 * @return 是否被阻断
	 */
	public boolean isThisMessageDroped(Cursor cursor);

	/**
	 * 设置输入框格式
	 * 
	 * @param ev
	 */
	public void changeInputType(EditText ev);

	/**
	 * 解析电话号码
	 * 
	 * @param number
	 * @return 电话号码
	 */
	public String paserPhoneNumber(String number);

	/**
	 * 格式化时间
	 * 
	 * @param number
	 * @return 时间字符串
	 */
	public String formatLongStrTime(String number);

	/**
	 * 格式化sim卡联系人姓名
	 * 
	 * @param cursor
	 * @return 姓名
	 */
	public String formatSimCardContactName(String cursor);

	/**
	 * 格式化sim卡联系人电话
	 * 
	 * @param number
	 * @return 电话
	 */
	public String formatSimCardPhoneNumber(String number);
}
