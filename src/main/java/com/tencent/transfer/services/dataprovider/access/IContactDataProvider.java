/*
 * Contact provider that also hands out a linked list of strings from getPhotoMd52ContactIds.
 */
package com.tencent.transfer.services.dataprovider.access;

import java.util.LinkedList;

public interface IContactDataProvider extends IDataProvider
{
    LinkedList<String> getPhotoMd52ContactIds();
}
