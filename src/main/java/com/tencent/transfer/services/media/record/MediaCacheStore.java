package com.tencent.transfer.services.media.record;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import java.util.List;
import java.util.Map;

/**
 * Contract for saving a string map, contact entities or named bytes, each returning a success
 * flag, and for loading stored MediaItem entries.
 */
public interface MediaCacheStore
{

    boolean saveFileMap(final Map<String, String> map);

    boolean saveDataItems(final List<ContactEntity> data);

    boolean saveFile(final String name, final byte[] data);

    List<MediaItem> loadFiles();
}
