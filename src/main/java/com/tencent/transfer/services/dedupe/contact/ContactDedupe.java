/*
 * Sorts incoming contacts against local ones, first by display name and then by detailed
 * comparison. A name index of all local contacts is built once per instance. Each call uses it to
 * fetch only the local contacts that share a name with an incoming one, groups them by name and
 * hands each incoming contact to ContactMerger. The merger's status routes the contact into the
 * new, repeated or to-add lists, and for the last two the incoming id is mapped to the matched
 * local id.
 */
package com.tencent.transfer.services.dedupe.contact;

import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.util.VCardNames;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactCard;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardProperty;
import com.tencent.wscl.common.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ContactDedupe {
    /**
     * Reset on every call to the full local contacts whose names matched; buildContactMap reads
     * it, so it must be filled and non-empty before that call.
     */
    private List<ContactEntity> matchedContacts;
    private Map<String, List<String>> nameToEntityIds; // display name -> entity ids

    public final List<ContactEntity> deduplicate(DataDao dataDao, List<ContactEntity> srcContactList, List<ContactEntity> notRepeatedContacts,
                                                 List<ContactEntity> repeatedContacts, Map<String, String> oldMap2filtedNewMap) {
        // Returns null without touching any output list.
        if (srcContactList == null || srcContactList.size() == 0) {
            return null;
        }
        // the name index is built only once
        if (nameToEntityIds == null) {
            List<String> localAllIds = dataDao.getAllEntityId(null, false);
            ContactEntity[] contactArray = null;
            if (localAllIds != null && localAllIds.size() != 0) {
                contactArray = ((SYSContactDao) dataDao).queryBatch(localAllIds.toArray(new String[localAllIds.size()]), ContactEntity.ContactFilter.FILTER_CONTACT_ONLY_DISPLAY_NAME);
                // The batch can return fewer contacts than ids; the array is then rebuilt so every
                // local id appears in the index. Example: ids 1, 2 and 3 with only 1 and 3
                // returned keeps those two and adds a placeholder for 2.
                if (localAllIds.size() != contactArray.length) {
                    List<ContactEntity> tmpContactList = new ArrayList<ContactEntity>();
                    Map<String, Boolean> idMap = new HashMap<String, Boolean>();
                    for (ContactEntity contact : contactArray) {
                        tmpContactList.add(contact);
                        idMap.put(contact.getEntityId(), true);
                    }
                    for (String id : localAllIds) {
                        if (!idMap.containsKey(id)) {
                            // ids missing from the batch result get a placeholder with an empty name
                            VcardProperty vp = new VcardProperty();
                            vp.appendPart(0, "FN");
                            vp.appendPart(2, "");
                            ContactEntity contact = new ContactCard();
                            contact.setEntityId(id);
                            contact.addProperty(vp);
                            tmpContactList.add(contact);
                        }
                    }
                    contactArray = tmpContactList.toArray(new ContactEntity[tmpContactList.size()]);
                }
            }
            // With no local ids the array stays null and the index becomes an empty map, which is
            // still non-null, so it is never rebuilt and later local changes are not indexed.
            nameToEntityIds = buildNameIndex(contactArray);
        }

        List<String> validatedNames = new ArrayList<String>();
        for (ContactEntity srcContact : srcContactList) {
            String contactName = VCardNames.getDisplayName(srcContact);
            // Nameless incoming contacts look up the index under the empty string.
            if (contactName == null || contactName.length() == 0) {
                contactName = "";
            }
            validatedNames.add(contactName);
        }
        //find ids from name index
        List<String> entityIds = new ArrayList<String>();
        // Ids keep their first-seen order and are collected once each, even when several incoming
        // names share them.
        for (String name : validatedNames) {
            if (nameToEntityIds.containsKey(name)) {
                List<String> ids = nameToEntityIds.get(name);
                for (String id : ids) {
                    if (!entityIds.contains(id)) {
                        entityIds.add(id);
                    }
                }
            }
        }

        matchedContacts = null;
        if (entityIds.size() != 0) {
            ContactEntity.ContactFilter filter = ContactEntity.ContactFilter.FILTER_CONTACT_ALL_WITH_PHOTO_MD5;
            matchedContacts = ((SYSContactDao) dataDao).queryBatch(entityIds, filter);
        }

        // Nothing local shares a name, so every incoming contact is new; the method returns null
        // here rather than an empty list.
        if (matchedContacts == null || matchedContacts.size() == 0) {
            for (ContactEntity srcContact : srcContactList) {
                notRepeatedContacts.add(srcContact);
            }
            return null;
        }

        // The merger adds new contacts into this map, so later incoming contacts in the same batch
        // are also compared with earlier ones.
        Map<String, List<ContactEntity>> currentContactMap = buildContactMap();
        int pendingAddContactSize = srcContactList.size();
        ContactMerger merger = new ContactMerger();
        AtomicInteger status = new AtomicInteger();
        List<ContactEntity> needAddContactList = new ArrayList<ContactEntity>();
        ContactEntity currentMergedCard = null;

        for (int i = 0; i < pendingAddContactSize; i++) {
            ContactEntity srcContact = srcContactList.get(i);
            currentMergedCard = merger.mergeContact(status, srcContact, currentContactMap);
            //if status == 0, means already exist
            if (currentMergedCard != null) {
                // Status -1 sends the merged card to the new list, and 0 sends it to the repeated
                // list with an id mapping. Any other value (the merger sets -2) queues the
                // original incoming contact for adding while mapping its id to the returned card's
                // id. A null incoming contact returns null and is dropped from every list.
                if (status.get() == -1) {//New Contact, add to list
                    notRepeatedContacts.add(currentMergedCard);
                } else if (status.get() == 0) {
                    repeatedContacts.add(currentMergedCard);
                    oldMap2filtedNewMap.put(srcContactList.get(i).getEntityId(), currentMergedCard.getEntityId());
                } else {
                    needAddContactList.add(srcContactList.get(i));
                    oldMap2filtedNewMap.put(srcContactList.get(i).getEntityId(), currentMergedCard.getEntityId());
                }
            }
        }

        return needAddContactList;
    }

    /**
     * Groups matchedContacts by display name; nameless contacts go under the same sentinel key
     * that ContactMerger uses, and the two strings must stay equal for those contacts to meet.
     */
    private Map<String, List<ContactEntity>> buildContactMap() {
        long start = System.currentTimeMillis();
        Map<String, List<ContactEntity>> contactsMap = new HashMap<String, List<ContactEntity>>();
        int existSize = matchedContacts.size();
        for (int i = 0; i < existSize; i++) {
            ContactEntity contact = matchedContacts.get(i);
            String mName = VCardNames.getDisplayName(contact);
            if (TextUtil.isEmpty(mName)) {
                mName = "no_name_18+(_*&)-=QqPiM~@!3";
            }
            List<ContactEntity> mNameContactList = (List<ContactEntity>) contactsMap.get(mName);
            if (mNameContactList == null) {
                List<ContactEntity> mNameContactList2 = new ArrayList<ContactEntity>();
                mNameContactList2.add(contact);
                contactsMap.put(mName, mNameContactList2);
            } else {
                mNameContactList.add(contact);
                contactsMap.remove(mName);
                contactsMap.put(mName, mNameContactList);
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("getCurrentContactMap finish! time=");
        sb.append(System.currentTimeMillis() - start);

        return contactsMap;
    }

    /**
     * Maps each display name to the ids of the contacts carrying it; a null or empty array gives
     * an empty map.
     */
    private static Map<String, List<String>> buildNameIndex(ContactEntity[] contactArray) {
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        if (contactArray == null || contactArray.length == 0) {
            return result;
        }
        for (ContactEntity entity : contactArray) {
            String name = VCardNames.getDisplayName(entity);
            String entityId = entity.getEntityId();
            if (result.containsKey(name)) {
                result.get(name).add(entityId);
            } else {
                List<String> ids = new ArrayList<String>();
                ids.add(entityId);
                result.put(name, ids);
            }
        }
        return result;
    }
}
