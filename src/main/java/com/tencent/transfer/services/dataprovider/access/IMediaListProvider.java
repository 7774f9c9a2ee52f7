/*
 * List provider for media files that returns the files to shift, once after deduplication and once
 * before it.
 */
package com.tencent.transfer.services.dataprovider.access;

import com.tencent.transfer.services.dataprovider.model.MediaFile;

import java.util.List;

public interface IMediaListProvider extends IDataProvider
{
    public List<MediaFile> getNeedShiftList();

    public List<MediaFile> getShiftListBeforeDeduplication();

}
