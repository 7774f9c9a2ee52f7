/*
 * Process-wide holder that builds the per-kind DAOs once and reuses them. The first getInstance
 * call reads class names from AdaptiveConfig into a DaoConfigImpl. Each getter then asks that
 * config for its DAO on first use and caches a non-null result, and the setters overwrite that
 * cache.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.core;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.adaptive.config.AdaptiveConfig;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contract.EntityStore;

public final class DaoManager {
	
	/**
	 * Context from the first getInstance call, kept for the singleton's life and passed to every
	 * DAO that is built.
	 */
	private Context context;
	/** Dao配置 */
	private DaoConfig daoConfig;
	/** 联系人Dao */
	private DataDao contactDao;
	/** 短信Dao */
	private DataDao smsDao;
	/** 通话记录Dao */
	private DataDao callLogDao;
	/** 联系人分组Dao */
	private EntityStore groupDao;
	/** 工具类Dao */
	private IUtilsDao utilsDao;
	/**
	 * 管理器实例
	 */
	private static DaoManager instance;

	/**
	 * 获取管理器单例
	 * 
	 * @param context
	 * @return DaoManager 管理器单例
	 */
	public static synchronized DaoManager getInstance(final Context context) {
		// Once the instance exists, the context argument of later calls is ignored.
		if (instance == null) {
			instance = new DaoManager(context);
		}

		return instance;
	}

	/**
	 * 私有构造器，初始化Dao配置
	 */
	private DaoManager(final Context context) {
		this.context = context;

		// Made first, so that a device whose config cannot be read keeps empty names, and each
		// getter then returns null and the caller falls back to the system DAO.
		daoConfig = new DaoConfigImpl();
		try {
			final AdaptiveConfig config = new AdaptiveConfig(this.context);
			config.initCache();

			// A throw in this block skips the setters after it: a throw from getGroupDaoString
			// keeps the call-log and contact names but leaves the group, SMS and utils names null.
			daoConfig.setCallLogDaoName(config.getCalllogDaoString());
			daoConfig.setContactDaoName(config.getContactDaoString());
			daoConfig.setGroupDaoName(config.getGroupDaoString());
			daoConfig.setSmsDaoName(config.getSmsDaoString());
			daoConfig.setUtilsDaoName(config.getUtilsDaoString());

		} catch (final Throwable e) {
			final String msg = e.getMessage();
		}

	}

	public final DataDao getCallLogDao() {
		// A null result is not cached, so a kind with no usable class repeats the reflection
		// attempt on every call.
		if (callLogDao == null) {
			callLogDao = daoConfig.getCallLogDao(context);
		}
		return callLogDao;
	}

	public final DataDao getContactDao() {
		if (contactDao == null) {
			contactDao = daoConfig.getContactDao(context);
		}
		return contactDao;
	}

	public final EntityStore getGroupDao() {
		if (groupDao == null) {
			groupDao = daoConfig.getGroupDao(context);
		}
		return groupDao;
	}

	public final DataDao getSmsDao() {
		if (smsDao == null) {
			smsDao = daoConfig.getSmsDao(context);
		}
		return smsDao;
	}

	public final IUtilsDao getUtilsDao() {
		if (utilsDao == null) {
			utilsDao = daoConfig.getUtilsDao(context);
		}
		return utilsDao;
	}

	/**
	 * Passing null clears the cache, so the next getter rebuilds the DAO from config.
	 */
	public final void setContactDao(DataDao contactDao) {
		this.contactDao = contactDao;
	}

	public final void setGroupDao(EntityStore groupDao) {
		this.groupDao = groupDao;
	}

	public final void setSmsDao(DataDao smsDao) {
		this.smsDao = smsDao;
	}

	public final void setCallLogDao(DataDao callLogDao) {
		this.callLogDao = callLogDao;
	}

	

}
