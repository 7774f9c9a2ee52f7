/*
 * Contract for a factory of per-kind DAOs: each setter records a class name for contacts, groups,
 * SMS, call log or utils, and the matching getter builds that kind's DAO for a given Context from
 * it.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.core;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contract.EntityStore;

public interface DaoConfig {

	DataDao getCallLogDao(Context context);

	void setContactDaoName(String contactDaoName);

	DataDao getContactDao(Context context);

	void setGroupDaoName(String groupDaoName);

	EntityStore getGroupDao(Context context);

	void setSmsDaoName(String sMSDaoName);

	DataDao getSmsDao(Context context);

	void setCallLogDaoName(String calllogDaoName);

	IUtilsDao getUtilsDao(Context context);

	void setUtilsDaoName(String utilsDaoName);

}
