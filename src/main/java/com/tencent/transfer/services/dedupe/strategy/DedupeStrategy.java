/*
 * Contract shared by calendar and call-log dedupe: append non-repeated entries to the third list
 * and return the repeated ones.
 */
package com.tencent.transfer.services.dedupe.strategy;

import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import java.util.List;

public interface DedupeStrategy {

    public List<ContactEntity> filterRepeat(DataDao dataDao, List<ContactEntity> srcContactList, List<ContactEntity> notRepeatedContacts);
}
