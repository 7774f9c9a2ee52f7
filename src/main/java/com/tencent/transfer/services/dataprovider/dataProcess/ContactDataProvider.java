package com.tencent.transfer.services.dataprovider.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IContactDataProvider;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDaoFactory;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactCard;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import java.util.LinkedList;
import java.util.List;

/**
 * Contacts as vCards. The ids of the sent contacts that have a photo are kept for the head photo
 * provider, which sends the photos after the cards.
 */
public class ContactDataProvider extends RecordDataProvider implements IContactDataProvider {

    private final LinkedList<String> photoContactIds = new LinkedList<String>();

    public ContactDataProvider(Context context) {
        super(DataProviderType.DATA_CONTACT, 0, DataDaoFactory.getDataDao(0, context));
    }

    @Override
    void onSend(List<ContactEntity> entityList) {
        if (entityList == null) {
            return;
        }
        for (ContactEntity entity : entityList) {
            if (entity instanceof ContactCard && ((ContactCard) entity).isHasPhoto()) {
                photoContactIds.add(entity.getId());
            }
        }
    }

    @Override
    public LinkedList<String> getPhotoMd52ContactIds() {
        return photoContactIds;
    }
}
