/*
 * Splits incoming message entities into kept and repeated lists by comparing their SENDDATE field
 * with send times read from the message store. The time map is loaded once from the SYSSmsDao and
 * cached for later calls. matchSentDate collects the store keys whose time equals an entity's
 * date. Those keys are then queried, and kept entities whose id is not among the returned messages
 * move to repeatList.
 */
package com.tencent.transfer.services.restore.filter;

import com.tencent.transfer.services.dedupe.strategy.DedupeStrategy;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.sms.SYSSmsDao;
import com.tencent.transfer.services.dataprovider.dao.util.VcardFieldLookup;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SmsDateFilter implements DedupeStrategy {
    /**
     * Cached across calls; keys are passed to queryBatch as ids and values are compared with
     * SENDDATE. A null result from the store becomes an empty map.
     */
    private Map<String, String> allTimeMap;

    @Override
    public final List<ContactEntity> filterRepeat(DataDao dao, List<ContactEntity> list, List<ContactEntity> repeatList) {
        // A null or empty input returns null rather than an empty list; dao must be a SYSSmsDao
        // and repeatList must not be null.
        if (list != null) {
            if (list.size() != 0) {
                if (this.allTimeMap == null) {
                    this.allTimeMap = ((SYSSmsDao) dao).getAllTime();
                }
                if (this.allTimeMap == null) {
                    this.allTimeMap = new HashMap<>();
                }
                List<String> idList = new ArrayList<>();
                List<ContactEntity> filtedList = new ArrayList<>();
                for (ContactEntity entity : list) {
                    // Entities whose date appears in the map are kept; those with no matching time
                    // go straight to repeatList.
                    if (matchSentDate(this.allTimeMap, entity, idList)) {
                        filtedList.add(entity);
                    } else {
                        repeatList.add(entity);
                    }
                }
                if (idList.size() != 0) {
                    List<ContactEntity> queriedList = ((SYSSmsDao) dao).queryBatch(idList);
                    // Both maps are keyed by id so each kept entity can be checked against the
                    // queried messages by lookup.
                    Map<String, ContactEntity> queriedMap = new HashMap<>();
                    Map<String, ContactEntity> filtedMap = new HashMap<>();
                    if (queriedList != null) {
                        for (int i = 0; i < queriedList.size(); i++) {
                            ContactEntity queriedEntity = queriedList.get(i);
                            queriedMap.put(queriedEntity.getId(), queriedEntity);
                        }
                    }
                    for (int i = 0; i < filtedList.size(); i++) {
                        ContactEntity filtedEntity = filtedList.get(i);
                        filtedMap.put(filtedEntity.getId(), filtedEntity);
                    }
                    // entries whose id is missing from the queried messages move to repeatList
                    for (Map.Entry<String, ContactEntity> entry : filtedMap.entrySet()) {
                        if (!queriedMap.containsKey(entry.getKey())) {
                            filtedList.remove(entry.getValue());
                            repeatList.add(entry.getValue());
                        }
                    }
                }
                return filtedList;
            }
        }
        return null;
    }

    /**
     * Returns true when any map value equals the entity's SENDDATE, adding each matching key to
     * list once; e.g. map {7=1000, 9=1000} with SENDDATE 1000 adds 7 and 9. A missing SENDDATE
     * matches entries whose value is null.
     */
    private static boolean matchSentDate(Map<String, String> map, ContactEntity entity, List<String> list) {
        boolean matched = false;
        String sendDate = VcardFieldLookup.findFieldValue(entity, "SENDDATE");
        // containsValue is a quick test before the full scan that collects every matching key.
        if (map.containsValue(sendDate)) {
            if (sendDate == null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry.getValue() == null) {
                        if (!list.contains(entry.getKey())) {
                            list.add(entry.getKey());
                        }
                        matched = true;
                    }
                }
            } else {
                for (Map.Entry<String, String> entry2 : map.entrySet()) {
                    if (sendDate.equals(entry2.getValue())) {
                        if (!list.contains(entry2.getKey())) {
                            list.add(entry2.getKey());
                        }
                        matched = true;
                    }
                }
            }
        }
        return matched;
    }
}
