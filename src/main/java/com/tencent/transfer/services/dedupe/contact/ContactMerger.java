/*
 * Decides whether one incoming contact duplicates a local one and merges them when it does,
 * reporting the outcome through the caller's AtomicInteger. The name-to-contacts map is shared
 * with the caller and grows as new contacts are added, so one map must be passed through a whole
 * batch. Within a name group, findMatch picks a candidate, compareContacts scores it and
 * VcardMerger merges the incoming card into the chosen one.
 */
package com.tencent.transfer.services.dedupe.contact;

import com.tencent.transfer.services.dataprovider.dao.util.VCardNames;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactCard;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.vcard.VcardMerger;
import com.tencent.wscl.common.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class ContactMerger {

    /**
     * Status -1 means new and returns the incoming contact, and 0 means duplicate and returns the
     * existing or merged card. Status -2 means a null input or a conflicting match, and returns
     * the input or that match.
     */
    public final ContactEntity mergeContact(AtomicInteger status, ContactEntity srcContact, Map<String, List<ContactEntity>> contactMap) {
        if (srcContact == null) {
            status.set(-2);
            return srcContact;
        }
        String mName = VCardNames.getDisplayName(srcContact);
        if (TextUtil.isEmpty(mName)) {
            mName = "no_name_18+(_*&)-=QqPiM~@!3";
        }
        String name = mName;
        List<ContactEntity> existContactList = (List<ContactEntity>) contactMap.get(name);
        // A name not yet in the map starts a new group holding this contact, so later contacts
        // with the same name are compared against it.
        if (existContactList == null) {
            List<ContactEntity> mNameContactList = (List<ContactEntity>) contactMap.get(name);
            if (mNameContactList == null) {
                List<ContactEntity> mNameContactList2 = new ArrayList<ContactEntity>();
                mNameContactList2.add(srcContact);
                contactMap.put(name, mNameContactList2);
            } else {
                mNameContactList.add(srcContact);
            }
            status.set(-1);
           return srcContact;
        }
        MergeResult result = findMatch(existContactList, srcContact);
        if (result.status == -1) {
            existContactList.add(result.contact);
            status.set(-1);
            return result.contact;
        } else if (result.status == 0) {
            AtomicInteger simpleResult = new AtomicInteger();
            ContactEntity matchedContact = result.contact;
            int tmpSimpleResult = compareContacts(matchedContact, srcContact);
            simpleResult.set(tmpSimpleResult);
            ContactCard exist = (ContactCard) matchedContact;
            ContactCard input = (ContactCard) srcContact;
            // When the rescoring gives -2, photos decide: if only one side has a photo the two are
            // merged, otherwise the existing contact is returned unmerged.
            if (-2 == tmpSimpleResult) {
                if (exist.isHasPhoto() || input.isHasPhoto()) {
                    if (!exist.isHasPhoto() && input.isHasPhoto()) {
                        simpleResult.set(2);
                    } else if (exist.isHasPhoto() && !input.isHasPhoto()) {
                        simpleResult.set(1);
                    } else {
                        status.set(0);
                        return matchedContact;
                    }
                } else {
                    status.set(0);
                    return matchedContact;
                }
            }
            // Merges the incoming card's data into the merger built on the existing card and
            // returns the card it yields.
            VcardMerger current = new VcardMerger(exist);
            VcardMerger currentMerger = new VcardMerger(input);
            current.mergeFrom(currentMerger);
            ContactEntity currentMergedCard = current.getCard();
            status.set(0);
            return currentMergedCard;
        } else {
            status.set(-2);
            return result.contact;
        }
    }

    /**
     * Scans the whole group and lets each later hit overwrite an earlier one, so the last contact
     * scoring -2 or 0 to 2 wins; with no hit the result keeps status -1 and the incoming contact.
     */
    private MergeResult findMatch(List<ContactEntity> existList, ContactEntity src) {
        MergeResult ritem = new MergeResult(src);
        for (int i = 0; i < existList.size(); i++) {
            int j = 0;
            ContactEntity dest = (ContactEntity) existList.get(i);
            j = compareContacts(dest, src);
            if (j == -2) {
                ritem.status = -2;
                ritem.contact = dest;
            } else if (j == 0 || j == 1 || j == 2) {
                ritem.status = 0;
                ritem.contact = dest;
            }
        }
        return ritem;
    }

    /**
     * If either card has no identifiers, isMergeableWith alone decides. Otherwise contact fields,
     * then details, then extras are compared, and each later step is consulted only while the
     * result is still -2.
     */
    private static int compareContacts(ContactEntity exist, ContactEntity input) {
        VcardMerger current = new VcardMerger((ContactCard) exist);
        VcardMerger currentMerger = new VcardMerger((ContactCard) input);
        if (currentMerger.hasNoIdentifiers() || current.hasNoIdentifiers()) {
            return current.isMergeableWith(currentMerger);
        }
        int result = current.compareContacts(currentMerger);
        if (result == -2) {
            result = current.compareDetails(currentMerger);
        }
        if (result == -2) {
            result = current.compareExtras(currentMerger);
        }
        return result;
    }

    final class MergeResult {
        int status = -1;
        ContactEntity contact;

        MergeResult(ContactEntity exist) {
            this.contact = exist;
        }
    }

}
