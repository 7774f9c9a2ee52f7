/*
 * Collects outgoing records into local files and describes those files as MediaItem entries.
 * saveDataItems and saveFileMap lazily share one directory and one session id, so all records of
 * an instance append to a single file and the photo map gets a sibling file. loadFiles then
 * reports those file names, the data type and the counts.
 */
package com.tencent.transfer.services.backup.send;

import com.tencent.transfer.services.media.record.MediaCacheStore;
import com.tencent.transfer.services.media.record.MediaItem;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.tool.TransferPaths;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSender implements MediaCacheStore {
    private String basePath;
    private int dataType;
    private String sessionId;
    /**
     * Counts only records from saves that reported success; loadFiles reports it as the data
     * item's size.
     */
    private int sentCount;
    private String photoMapFile;
    private int photoCount;

    public DataSender(int type) {
        this.dataType = type;
    }

    @Override
    public final boolean saveDataItems(List<ContactEntity> entities) {
        if (entities != null && entities.size() != 0) {
            initSession();
            // The size is read first because RecordFileWriter.saveEntities removes every entity
            // from the list while encoding it.
            int count = entities.size();
            boolean saved = RecordFileWriter.saveEntities(entities, dataType, basePath, sessionId);
            if (saved) {
                sentCount += count;
            }
            return saved;
        }
        return false;
    }

    @Override
    public final boolean saveFileMap(Map<String, String> values) {
        if (values != null && values.size() != 0) {
            initSession();
            // Named after the session id, e.g. session 1700 gives 1700photo_map; a second call
            // replaces photoCount rather than adding to it.
            photoMapFile = sessionId + "photo_map";
            photoCount = values.size();
            return FileUtils.writeMap(values, basePath, photoMapFile);
        }
        return false;
    }

    @Override
    public final boolean saveFile(String name, byte[] data) {
        if (name != null && data != null) {
            // Does not start a session: the bytes are appended under LOCAL_DATA_DIR with the given
            // name.
            return FileUtils.appendBytes(data, TransferPaths.LOCAL_DATA_DIR, name);
        }
        return false;
    }

    private void initSession() {
        if (basePath == null) {
            basePath = TransferPaths.LOCAL_DATA_DIR;
        }
        if (sessionId == null) {
            // Set once per instance, so every later save reuses the same file name.
            sessionId = String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * The data item is always first; before any save its displayName and filePath are null and its
     * size is zero.
     */
    @Override
    public final List<MediaItem> loadFiles() {
        List<MediaItem> list = new ArrayList<>();
        MediaItem dataItem = new MediaItem();
        dataItem.displayName = basePath;
        dataItem.filePath = sessionId;
        dataItem.index = dataType;
        dataItem.size = sentCount;
        list.add(dataItem);
        if (photoMapFile != null) {
            MediaItem photoItem = new MediaItem();
            photoItem.displayName = basePath;
            photoItem.filePath = photoMapFile;
            // Index 1 marks the photo map; SyncDispatcher.onItemsLoaded keeps such an item aside
            // instead of queuing it.
            photoItem.index = 1;
            photoItem.size = photoCount;
            list.add(photoItem);
        }
        return list;
    }
}
