package com.tencent.transfer.services.dataprovider.access;

import java.util.LinkedList;

/**
 * The contact head photo provider: it is handed the ids of the contacts whose photos are to be
 * sent, which the contact provider gathered while sending the cards.
 */
public interface IHeadPhotoDataProvider extends IDataProvider {

    void setPhotoMd5IdMap(LinkedList<String> mapQueue);
}
