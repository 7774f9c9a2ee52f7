/*
 * Splits incoming call-log entries into repeats and new ones by their start time. The store's
 * existing start times are loaded once into a set held by the instance, and each checked entry
 * adds its own. An entry is therefore a repeat when its start time was already in the store,
 * earlier in the same batch or in an earlier call.
 */
package com.tencent.transfer.services.dedupe.calllog;

import com.tencent.transfer.services.dataprovider.dao.callLog.SYSCallLogDao;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.util.VcardFieldLookup;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dedupe.strategy.DedupeStrategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CallLogDedupeStrategy implements DedupeStrategy {

	private Set<String> timeKeys = null;

	@Override
	public final List<ContactEntity> filterRepeat(DataDao dataDao, List<ContactEntity> srcCalllogList, List<ContactEntity> notRepeatedCalllog) {
		// Returns null and adds nothing to the caller's list when the input is missing or empty.
		if (dataDao == null || srcCalllogList == null || srcCalllogList.size() == 0) {
			return null;
		}
		if (timeKeys == null) {
			timeKeys = new HashSet<String>();
			// Requires a SYSCallLogDao; the cast happens only on the first call, when the set is
			// loaded.
			SYSCallLogDao mDao = (SYSCallLogDao) dataDao;
			List<String> keysList = mDao.getAllTime();
			if (keysList != null && keysList.size() > 0) {
				for (String key : keysList) {
					timeKeys.add(key);
				}
			}
		}
		List<ContactEntity> repeatCallLogList = new ArrayList<ContactEntity>();
		if (timeKeys == null || timeKeys.size() == 0) {
			for (ContactEntity entity : srcCalllogList) {
				if (isRepeat(timeKeys, entity)) {
					repeatCallLogList.add(entity);
				} else {
					notRepeatedCalllog.add(entity);
				}
			}
			return repeatCallLogList;
		}
		for (ContactEntity entity : srcCalllogList) {
			if (isRepeat(timeKeys, entity)) {
				repeatCallLogList.add(entity);
			} else {
				notRepeatedCalllog.add(entity);
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("removeRepeat() repeatList size = ");
		sb.append(repeatCallLogList.size());
		sb.append(" addList size = ");
		sb.append(notRepeatedCalllog.size());
		return repeatCallLogList;
	}

	/**
	 * Only the STARTTIME value is compared, so two calls at the same start time count as
	 * duplicates whatever their other fields hold.
	 */
	private static boolean isRepeat(Set<String> filteredEntities, ContactEntity entity) {
		boolean isRepeat = false;		
        final String startTime = VcardFieldLookup.findFieldValue(entity, "STARTTIME");
        boolean result = filteredEntities.add(startTime);
        if (result) {
			isRepeat = false;
        } else {
        	isRepeat = true;
        }
		return isRepeat;
	}
}
