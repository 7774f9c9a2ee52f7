/*
 * Turns stored class names into DAO instances by reflection, one name per data kind. The setters
 * only store strings. Each getter passes its name to createDao, which loads the class, finds a
 * public constructor taking a single Context and calls it, so every getter call builds a new
 * object and nothing is cached here. A null or empty name, or a reflection failure, gives null,
 * and only the utils getter replaces that null with a plain UtilsDao.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.core;

import java.lang.reflect.Constructor;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contract.EntityStore;

final class DaoConfigImpl implements DaoConfig {

	/**
	 * Fully qualified class names, null until their setter runs; getters read them at call time,
	 * so a later setter call changes what the next getter builds.
	 */
	private String contactDaoName;
	private String groupDaoName;
	private String smsDaoName;
	private String callLogDaoName;
	private String utilsDaoName;

	@Override
	public final DataDao getCallLogDao(Context context) {
		// This cast is checked outside createDao's try block, so a class that loads but does not
		// implement DataDao throws ClassCastException from this getter instead of returning null.
		@SuppressWarnings("unchecked")
		final DataDao callLogDao = (DataDao) createDao(callLogDaoName, context);
		
		final StringBuilder sb=new StringBuilder();
		sb.append("CallLogDao is  ");
		sb.append(callLogDaoName);
		
		return callLogDao;
	}

	@Override
	public final DataDao getContactDao(Context context) {
		@SuppressWarnings("unchecked")
		final DataDao contactDao = (DataDao) createDao(contactDaoName, context);
		
		final StringBuilder sb=new StringBuilder();
		sb.append("contactDao is  ");
		sb.append(contactDaoName);
		
		return contactDao;
	}

	@Override
	public final EntityStore getGroupDao(Context context) {
		@SuppressWarnings("unchecked")
		final EntityStore groupDao = (EntityStore) createDao(groupDaoName, context);
		
		final StringBuilder sb=new StringBuilder();
		sb.append("groupDao is  ");
		sb.append(groupDaoName);
		return groupDao;
	}

	@Override
	public final DataDao getSmsDao(Context context) {
		@SuppressWarnings("unchecked")
		final DataDao sMSDao = (DataDao) createDao(smsDaoName, context);
		final StringBuilder sb=new StringBuilder();
		sb.append("sMSDao is  ");
		sb.append(smsDaoName);
		return sMSDao;
	}

	@Override
	public final IUtilsDao getUtilsDao(Context context) {
		@SuppressWarnings("unchecked")
		final IUtilsDao utilsDao = (IUtilsDao) createDao(utilsDaoName, context);
		final StringBuilder sb=new StringBuilder();
		sb.append("utilsDao is  ");
		sb.append(utilsDaoName);
		
		// An empty name or a failed reflection both end up here, and a plain UtilsDao on the same
		// context is returned instead.
		if(utilsDao==null){
			return new UtilsDao(context);
		}
		return utilsDao;
	}

	@Override
	public final void setContactDaoName(String contactDaoName) {
		this.contactDaoName = contactDaoName;
	}

	@Override
	public final void setGroupDaoName(String groupDaoName) {
		this.groupDaoName = groupDaoName;
	}

	@Override
	public final void setSmsDaoName(String sMSDaoName) {
		this.smsDaoName = sMSDaoName;
	}

	@Override
	public final void setCallLogDaoName(String calllogDaoName) {
		this.callLogDaoName = calllogDaoName;
	}

	@Override
	public final void setUtilsDaoName(String utilsDaoName) {
		this.utilsDaoName = utilsDaoName;
	}

	@Override
	public final String toString() {

		final StringBuilder builder = new StringBuilder();

		// Example: with only the contact name set to "a.B", the output is "contactDao-> a.B",
		// followed by tab-separated "groupDao-> null", "sMSDao-> null", "calllogDao-> null" and
		// "utilsDao-> null".
		builder.append("contactDao-> ");
		builder.append(this.contactDaoName);
		
		builder.append("\t");
		builder.append("groupDao-> ");
		builder.append(this.groupDaoName);

		builder.append("\t");
		builder.append("sMSDao-> ");
		builder.append(this.smsDaoName);

		builder.append("\t");
		builder.append("calllogDao-> ");
		builder.append(this.callLogDaoName);
		
		builder.append("\t");
		builder.append("utilsDao-> ");
		builder.append(this.utilsDaoName);

		return builder.toString();

	}

	private static <D> D createDao(final String classFullName,
			final Context context) {

		// TextUtils.isEmpty is true for both null and "", so an unset kind returns null without
		// any reflection.
		if (TextUtils.isEmpty(classFullName)) {
			return null;
		}

		D dao = null;

		try {
			final Class<?> clazz = Class.forName(classFullName);
			// Only a public constructor with exactly one Context parameter matches; a class
			// without one throws NoSuchMethodException, which is caught below.
			final Constructor<?> constructor = clazz.getConstructor(Context.class);
			// The cast to D is erased, so no type check happens here; the caller's own cast does
			// it.
			dao = (D) constructor.newInstance(context);
		} catch (final Exception e) {
			// Every Exception is printed and swallowed, leaving dao null; Errors, such as one from
			// a failing static initializer, still propagate.
			e.printStackTrace();
		}

		return dao;
	}

}
