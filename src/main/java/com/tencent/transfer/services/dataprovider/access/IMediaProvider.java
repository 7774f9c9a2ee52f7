/*
 * Media provider that receives MediaFile lists through two setters, one for the list after
 * deduplication and one for the list before it.
 */
package com.tencent.transfer.services.dataprovider.access;

import com.tencent.transfer.services.dataprovider.model.MediaFile;

import java.util.List;

public interface IMediaProvider extends IDataProvider {
    public void setMediaMd5(List<MediaFile> list);

    public void setMediaAllMd5BeforeDeduplication(List<MediaFile> list);
}
