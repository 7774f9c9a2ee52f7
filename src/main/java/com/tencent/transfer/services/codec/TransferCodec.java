package com.tencent.transfer.services.codec;

import com.qq.taf.jce.JceInputStream;
import com.tencent.transfer.services.model.MessageFrame;
import com.tencent.transfer.services.dataprovider.model.DataChunk;
import com.tencent.transfer.services.dataprovider.model.FileNameFilter;
import com.tencent.transfer.services.dataprovider.model.KeyValueRecord;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.transfer.services.dataprovider.model.MediaFileDetail;
import com.tencent.transfer.services.dataprovider.model.PageResult;
import com.tencent.transfer.services.dataprovider.model.TaskStatus;
import com.tencent.wscl.device.CrashReporter;
import protocol.AlbumModel;
import protocol.BluetoothConstants;
import protocol.BluetoothDataParser;
import protocol.ChunkInfo;
import protocol.ChunkPacket;
import protocol.DataPageListener;
import protocol.FileNameRequest;
import protocol.Header;
import protocol.KeyValueMessage;
import protocol.MediaList;
import protocol.Record;
import protocol.RecordList;
import protocol.SoftwareCallback;
import protocol.SoftwareItem;
import protocol.SyncPacket;
import protocol.TypeInfo;
import protocol.ValueInfo;
import protocol.ValueRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts model objects to and from JCE-encoded SyncPacket frames. Outgoing packets are chosen by
 * a caller type code and always carry header command 4. Incoming packets are chosen by the header
 * type, which parseResponse maps back to the caller type code.
 */
final class TransferCodec extends BasePacketHandler {
    /**
     * 打包请求
     */
    @Override
    public final SyncPacket buildRequest(int i, Object paramObject, int k, int i1) {
        // Most codes go out with the same value as the header type, but several are remapped.
        // App lists 16–19 go out as 1001–1004, 21–30 as 1006–1015, and 33 and 34 as 1016 and 1017.
        // Code 31 becomes command 16 and code 32 becomes command 17. parseResponse reverses this
        // mapping, so the two switches must change together.
        switch (i) {
            default:
                return null;
            case 1: {
                PageResult pageResult = (PageResult) paramObject;
                // Only this case tolerates a null PageResult. The other list codes call getItems
                // on it directly.
                if (pageResult != null && pageResult.getItems() != null && pageResult.getItems().size() != 0) {
                    ArrayList<Record> dataRecords = new ArrayList<Record>();
                    // The raw cast accepts any list, so an element that is not a KeyValueRecord
                    // throws ClassCastException during iteration.
                    for (KeyValueRecord keyValueRecord : (List<KeyValueRecord>) (List) pageResult.getItems()) {
                        KeyValueMessage keyValueMessage = new KeyValueMessage();
                        keyValueMessage.value = keyValueRecord.getValue();
                        // A null type leaves keyValueMessage.type unset rather than wrapping null
                        // in a TypeInfo. The receiver then skips setType.
                        if (keyValueRecord.getType() != null) {
                            TypeInfo typeInfo = new TypeInfo();
                            typeInfo.type = keyValueRecord.getType();
                            keyValueMessage.type = typeInfo;
                        }
                        Header recordHeader = new Header();
                        // The key travels in the record header, not in the payload, and the
                        // receiver restores it from header.name.
                        recordHeader.name = keyValueRecord.getKey();
                        Record dataRecord = new Record();
                        dataRecord.header = recordHeader;
                        // Each record's payload is encoded on its own, so the receiver decodes
                        // every record with a separate JceInputStream.
                        dataRecord.payload = keyValueMessage.toByteArray();
                        dataRecords.add(dataRecord);
                    }
                    AlbumModel header1 = HeaderFactory.buildHeader(this.info);
                    header1.command = 4;
                    header1.type = 1;
                    header1.protocol = k;
                    header1.id = i1;
                    SyncPacket syncPacket1 = new SyncPacket();
                    syncPacket1.header = header1;
                    // The total is copied from the PageResult as given, independent of how many
                    // records this packet holds.
                    syncPacket1.payload = dataListToBytes(wrapDataList(dataRecords, pageResult.getTotal()));
                    return syncPacket1;
                }
                return null;
            }
            case 2:
                return packContactList((PageResult)paramObject, k, i1);
            case 3:
                return packFileInfoList((PageResult)paramObject, k, i1);
            case 4:
                return packVoiceList((PageResult)paramObject, k, i1);
            case 6:
                return packDataList((PageResult)paramObject, k, i1);
            case 7:
                // A chunk is sent without any emptiness check. A null paramObject throws here.
                DataChunk dataChunk2 = (DataChunk) paramObject;
                ChunkPacket chunkPacket2 = new ChunkPacket();
                chunkPacket2.data = dataChunk2.getData();
                ChunkInfo chunkInfo4 = new ChunkInfo();
                chunkInfo4.name = dataChunk2.getName();
                chunkInfo4.position = dataChunk2.getPosition();
                chunkInfo4.length = dataChunk2.getLength();
                chunkPacket2.info = chunkInfo4;
                AlbumModel header = HeaderFactory.buildHeader(this.info);
                header.command = 4;
                header.type = 7;
                header.protocol = k;
                header.id = i1;
                SyncPacket syncPacket2 = new SyncPacket();
                syncPacket2.header = header;
                syncPacket2.payload = chunkPacket2.toByteArray();
                return syncPacket2;
            case 8:
                // Codes 8–11 and 31 share one chunk layout and differ only in the command value.
                return packSingleItem((DataChunk) paramObject, 8, k, i1);
            case 9:
                return packSingleItem((DataChunk) paramObject, 9, k, i1);
            case 10:
                return packSingleItem((DataChunk) paramObject, 10, k, i1);
            case 11:
                return packSingleItem((DataChunk) paramObject, 11, k, i1);
            case 12:
                return packFileList((PageResult)paramObject, 12, k, i1);
            case 13:
                return packFileList((PageResult)paramObject, 13, k, i1);
            case 14:
                return packFileList((PageResult)paramObject, 14, k, i1);
            case 15:
                return packSoftwareList((PageResult)paramObject, k, i1);
            case 16:
                return packAppList((PageResult)paramObject, 1001, k, i1);
            case 17:
                return packAppList((PageResult)paramObject, 1002, k, i1);
            case 18:
                return packAppList((PageResult)paramObject, 1003, k, i1);
            case 19:
                return packAppList((PageResult)paramObject, 1004, k, i1);
            case 21:
                return packAppList((PageResult)paramObject, 1006, k, i1);
            case 22:
                return packAppList((PageResult)paramObject, 1007, k, i1);
            case 23:
                return packAppList((PageResult)paramObject, 1008, k, i1);
            case 24:
                return packAppList((PageResult)paramObject, 1009, k, i1);
            case 25:
                return packAppList((PageResult)paramObject, 1010, k, i1);
            case 26:
                return packAppList((PageResult)paramObject, 1011, k, i1);
            case 27:
                return packAppList((PageResult)paramObject, 1012, k, i1);
            case 28:
                return packAppList((PageResult)paramObject, 1013, k, i1);
            case 29:
                return packAppList((PageResult)paramObject, 1014, k, i1);
            case 30:
                return packAppList((PageResult)paramObject, 1015, k, i1);
            case 31:
                return packSingleItem((DataChunk) paramObject, 16, k, i1);
            case 32:
                return packFileList((PageResult)paramObject, 17, k, i1);
            case 33:
                return packAppList((PageResult)paramObject, 1016, k, i1);
            case 34:
                return packAppList((PageResult)paramObject, 1017, k, i1);
        }
    }

    /**
     * Encodes MediaFileDetail items as SoftwareItem entries under command 15. Returns null for a
     * null or empty item list. No total is sent in this format.
     */
    private SyncPacket packSoftwareList(PageResult paramPageResult, int paramInt1, int paramInt2)
    {
        if ((paramPageResult.getItems() == null) || (paramPageResult.getItems().size() == 0)) {
            return null;
        }
        SoftwareCallback softwareRequest = new SoftwareCallback();
        softwareRequest.items = new ArrayList();
        for (MediaFileDetail localMediaFileDetail : (List<MediaFileDetail>) (List) paramPageResult.getItems())
        {
            SoftwareItem softwareItem = new SoftwareItem();
            // obj holds the default uniqueName, which is replaced only when the source value is
            // non-null.
            String obj = "";
            // Null strings become "" so that every encoded item carries a string in each of these
            // fields.
            softwareItem.packageName = localMediaFileDetail.album2 == null ? "" : localMediaFileDetail.album2;
            StringBuilder item = new StringBuilder();
            item.append("packageName : ");
            item.append(softwareItem.packageName);
            softwareItem.signature = localMediaFileDetail.artist2 == null ? "" : localMediaFileDetail.artist2;
            item = new StringBuilder();
            item.append("signature : ");
            item.append(softwareItem.signature);
            // versionCode is sent as the decimal text of duration. For example, duration 120
            // becomes "120", and parseSoftwareRecords turns it back into 120 with
            // Integer.parseInt.
            softwareItem.versionCode = String.valueOf(localMediaFileDetail.duration);
            item = new StringBuilder();
            item.append("versionCode : ");
            item.append(softwareItem.versionCode);
            softwareItem.size = ((int)localMediaFileDetail.dateTaken);
            item = new StringBuilder();
            item.append("size : ");
            item.append(softwareItem.size);
            softwareItem.md5 = localMediaFileDetail.path == null ? "" : localMediaFileDetail.path;
            item = new StringBuilder();
            item.append("md5 : ");
            item.append(softwareItem.md5);
            softwareItem.name = localMediaFileDetail.genre == null ? "" : localMediaFileDetail.genre;
            item = new StringBuilder();
            item.append("name : ");
            item.append(softwareItem.name);
            if (localMediaFileDetail.artist != null) {
                obj = localMediaFileDetail.artist;
            }
            softwareItem.uniqueName = obj;
            item = new StringBuilder();
            item.append("uniqueName : ");
            item.append(softwareItem.uniqueName);
            softwareRequest.items.add(softwareItem);
        }
        AlbumModel localHeader = HeaderFactory.buildHeader(this.info);
        localHeader.command = 4;
        localHeader.type = 15;
        localHeader.protocol = paramInt1;
        localHeader.id = paramInt2;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = localHeader;
        syncPacket.payload = softwareRequest.toByteArray();
        return syncPacket;
    }

    /**
     * Encodes MediaFile items as a MediaList. paramInt1 is the command (12, 13, 14 or 17),
     * paramInt2 is the id and paramInt3 is the sequence. Returns null for a null or empty list. No
     * total is sent.
     */
    private SyncPacket packFileList(PageResult paramPageResult, int paramInt1, int paramInt2, int paramInt3)
    {
        if ((paramPageResult.getItems() == null) || (paramPageResult.getItems().size() == 0)) {
            return null;
        }
        MediaList mediaList = new MediaList();
        mediaList.items = new ArrayList();
        for (MediaFile localObject1 : (List<MediaFile>) (List) paramPageResult.getItems()) {
            BluetoothDataParser bluetoothMediaFile = new BluetoothDataParser();
            bluetoothMediaFile.width = localObject1.width;
            bluetoothMediaFile.album = localObject1.album;
            bluetoothMediaFile.path = localObject1.path;
            bluetoothMediaFile.dateTaken = (int)localObject1.dateTaken;
            bluetoothMediaFile.artist = localObject1.artist;
            bluetoothMediaFile.height = localObject1.height;
            mediaList.items.add(bluetoothMediaFile);
        }
        AlbumModel localHeader2 = HeaderFactory.buildHeader(this.info);

        localHeader2.command = 4;
        localHeader2.type = paramInt1;
        localHeader2.protocol = paramInt2;
        localHeader2.id = paramInt3;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = localHeader2;
        syncPacket.payload = mediaList.toByteArray();
        return syncPacket;
    }

    /**
     * Wraps one DataChunk in a ChunkPacket under the given command, and is used for codes 8–11 and
     * 31. The chunk must be non-null.
     */
    private SyncPacket packSingleItem(DataChunk chunk, int commandType, int id,int index) {
        ChunkPacket chunkPacket = new ChunkPacket();
        chunkPacket.data = chunk.getData();
        ChunkInfo info = new ChunkInfo();
        info.name = chunk.getName();
        info.position = chunk.getPosition();
        info.length = chunk.getLength();
        chunkPacket.info = info;
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);
        albumModel.command = 4;
        albumModel.type = commandType;
        albumModel.protocol = id;
        albumModel.id = index;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = albumModel;
        syncPacket.payload = chunkPacket.toByteArray();
        return syncPacket;

    }

    /**
     * Decodes a ChunkPacket. Null input and any decoding error both give null, so callers cannot
     * tell the two apart.
     */
    private static ChunkPacket parseSingleItem(byte[] bs) {
        ChunkPacket object = null;
        if (bs != null) {
            try {
                JceInputStream jceInputStream = new JceInputStream(bs);
                ChunkPacket josePacket = new ChunkPacket();
                josePacket.readFrom(jceInputStream);
                object = josePacket;
            }
            catch (Throwable throwable) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("bytes2Stream() error = ");
                stringBuilder.append(throwable.toString());
                return null;
            }
        }
        return object;
    }

    /**
     * Encodes only each record's value, as ValueInfo under command 6. The header is left without a
     * name, so the key is not part of the packet.
     */
    private SyncPacket packDataList(PageResult paramPageResult, int paramInt1, int paramInt2)
    {
        if ((paramPageResult.getItems() == null) || (paramPageResult.getItems().size() == 0)) {
            return null;
        }
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (KeyValueRecord keyValueRecord : (List<KeyValueRecord>) (List) paramPageResult.getItems())
        {
            ValueInfo dataMessage = new ValueInfo();
            dataMessage.value = keyValueRecord.getValue();
            Header header = new Header();
            Record dataRecord = new Record();
            dataRecord.header = header;
            dataRecord.payload = dataMessage.toByteArray();
            dataRecords.add(dataRecord);
        }
        AlbumModel localHeader2 = HeaderFactory.buildHeader(this.info);
        localHeader2.command = 4;
        localHeader2.type = 6;
        localHeader2.protocol = paramInt1;
        localHeader2.id = paramInt2;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = localHeader2;
        syncPacket.payload = dataListToBytes(wrapDataList(dataRecords, paramPageResult.getTotal()));
        return syncPacket;
    }

    /**
     * Encodes FileNameFilter items under command 2 with an empty header. The receiver still
     * requires the header to be present before it reads the payload.
     */
    private SyncPacket packContactList(PageResult paramPageResult, int paramInt1, int paramInt2)
    {
        if ((paramPageResult.getItems() == null) || (paramPageResult.getItems().size() == 0)) {
            return null;
        }
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (FileNameFilter fileRequest : (List<FileNameFilter>) (List) paramPageResult.getItems())
        {
            FileNameRequest localObject2 = new FileNameRequest();
            localObject2.extension = fileRequest.getExtension();
            localObject2.suffix = fileRequest.getSuffix();
            localObject2.fileNames = fileRequest.getFileNames();
            Header header = new Header();
            Record dataRecord = new Record();
            dataRecord.header = header;
            dataRecord.payload = localObject2.toByteArray();
            dataRecords.add(dataRecord);
        }
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);
        albumModel.command = 4;
        albumModel.type = 2;
        albumModel.protocol = paramInt1;
        albumModel.id = paramInt2;
        SyncPacket localObject1 = new SyncPacket();
        localObject1.header = albumModel;
        localObject1.payload = dataListToBytes(wrapDataList(dataRecords, paramPageResult.getTotal()));
        return localObject1;
    }

    /**
     * Encodes KeyValueRecord items as ValueRequest records under command 3, with the key in
     * header.name.
     */
    private SyncPacket packFileInfoList(PageResult paramPageResult, int paramInt1, int paramInt2)
    {
        if ((paramPageResult.getItems() == null) || (paramPageResult.getItems().size() == 0)) {
            return null;
        }
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (KeyValueRecord keyValueRequest : (List<KeyValueRecord>) (List) paramPageResult.getItems())
        {
            ValueRequest keyValueMessage = new ValueRequest();
            keyValueMessage.value = keyValueRequest.getValue();
            Header header = new Header();
            header.name = keyValueRequest.getKey();
            Record dataRecord = new Record();
            dataRecord.header = header;
            dataRecord.payload = keyValueMessage.toByteArray();
            dataRecords.add(dataRecord);
        }
        AlbumModel localHeader2 = HeaderFactory.buildHeader(this.info);
        localHeader2.command = 4;
        localHeader2.type = 3;
        localHeader2.protocol = paramInt1;
        localHeader2.id = paramInt2;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = localHeader2;
        syncPacket.payload = dataListToBytes(wrapDataList(dataRecords, paramPageResult.getTotal()));
        return syncPacket;
    }

    /**
     * Uses the same layout as packFileInfoList, but with DataPageListener payloads and command 4.
     */
    private SyncPacket packVoiceList(PageResult paramPageResult, int paramInt1, int paramInt2)
    {
        if ((paramPageResult.getItems() == null) || (paramPageResult.getItems().size() == 0)) {
            return null;
        }
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (KeyValueRecord keyValueRecord : (List<KeyValueRecord>) (List) paramPageResult.getItems())
        {
            DataPageListener localObject1 = new DataPageListener();
            localObject1.value = keyValueRecord.getValue();
            Header header = new Header();
            header.name = keyValueRecord.getKey();
            Record dataRecord = new Record();
            dataRecord.header = header;
            dataRecord.payload = localObject1.toByteArray();
            dataRecords.add(dataRecord);
        }
        AlbumModel localHeader2 = HeaderFactory.buildHeader(this.info);
        localHeader2.command = 4;
        localHeader2.type = 4;
        localHeader2.protocol = paramInt1;
        localHeader2.id = paramInt2;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = localHeader2;
        syncPacket.payload = dataListToBytes(wrapDataList(dataRecords, paramPageResult.getTotal()));
        return syncPacket;
    }

    /**
     * Returns null for an empty list. An empty page therefore never produces an encoded
     * RecordList.
     */
    private static RecordList wrapDataList(ArrayList<Record> paramArrayList, int paramInt)
    {
        if (paramArrayList.size() == 0) {
            return null;
        }
        RecordList dataList = new RecordList();
        dataList.items = paramArrayList;
        dataList.total = paramInt;
        return dataList;
    }

    /**
     * Encodes TaskStatus items under commandId (1001–1017). This method has no empty check. An
     * empty item list still produces a packet, whose payload is null through wrapDataList and
     * dataListToBytes.
     */
    private SyncPacket packAppList(PageResult paramPageResult, int commandId, int paramInt1, int paramInt2)
    {
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (TaskStatus localObject2 : (List<TaskStatus>) (List) paramPageResult.getItems())
        {
            Header localObject3 = new Header();
            String taskId = localObject2.getTaskId();
            String str = localObject2.getTaskName();
            // Header fields are set only for non-null values, so a null id or name keeps the
            // Header's own default.
            if (taskId != null) {
                localObject3.id = taskId;
            }
            if (str != null) {
                localObject3.name = str;
            }
            BluetoothConstants localObject4 = new BluetoothConstants();
            localObject4.priority = localObject2.getPriority();
            // finished is sent as 1 or 0. parseAppRecords treats only exactly 1 as finished.
            localObject4.finished = (localObject2.isFinished() ? 1 : 0);
            localObject4.speed = localObject2.getSpeed();
            localObject4.taskPath = localObject2.getTaskPath();
            Record dataRecord = new Record();
            dataRecord.header = localObject3;
            dataRecord.payload = localObject4.toByteArray();
            dataRecords.add(dataRecord);
        }
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);
        albumModel.command = 4;
        albumModel.type = commandId;
        albumModel.protocol = paramInt1;
        albumModel.id = paramInt2;
        SyncPacket localObject1 = new SyncPacket();
        localObject1.header = albumModel;
        localObject1.payload = dataListToBytes(wrapDataList(dataRecords, paramPageResult.getTotal()));
        return localObject1;
    }

    /**
     * Decodes a RecordList. Any Throwable during decoding makes it return null.
     */
    private static RecordList parseDataList(byte[] paramArrayOfByte)
    {
        try
        {
            JceInputStream jceInputStream = new JceInputStream(paramArrayOfByte);
            RecordList dataList = new RecordList();
            dataList.readFrom(jceInputStream);
            return dataList;
        }
        catch (Throwable throwable)
        {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("byte2DataList() error = ");
            localStringBuilder.append(throwable.toString());
        }
        return null;
    }

    private static MediaList parseMediaList(byte[] bs) {
        try {
            JceInputStream jceInputStream = new JceInputStream(bs);
            MediaList mediaList = new MediaList();
            mediaList.readFrom(jceInputStream);
            return mediaList;
        }
        catch (Throwable throwable) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("byte2MediaList() error = ");
            stringBuilder.append(CrashReporter.format(throwable));
        }
        return null;
    }

    private static SoftwareCallback parseSoftwareList(byte[] bytes)
    {
        SoftwareCallback softwareResponse;
        try
        {
            JceInputStream jceInputStream = new JceInputStream(bytes);
            softwareResponse = new SoftwareCallback();
            softwareResponse.readFrom(jceInputStream);
            return softwareResponse;
        }
        catch (Throwable throwable)
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("byte2SoftwareList() error = ");
            stringBuilder.append(throwable.toString());
            return null;
        }
    }

    /**
     * When wrapDataList returned null for an empty record list, toByteArray throws
     * NullPointerException. That is caught here, so the method returns null and the packet gets a
     * null payload instead of an encoded empty list.
     */
    private static byte[] dataListToBytes(RecordList paramDataList)
    {
        try
        {
            return paramDataList.toByteArray();
        }
        catch (Throwable t)
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("DataList2byte() error = ");
            stringBuilder.append(t.toString());
        }
        return null;
    }

    /**
     * 解包
     */
    @Override
    public final Object parseResponse(SyncPacket paramSyncPacket, MessageFrame paramMessageFrame)
    {
        int i = paramSyncPacket.header.type;
        Object localObject = null;
        switch (i) {
            default:
                return null;
            case 12:
                localObject = parseMediaRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 12;
                return localObject;
            // Returns null when the list or its items cannot be read. Records missing a header or
            // payload are skipped. A decoding error inside one record is not caught here and
            // propagates out of parseResponse.
            case 1: {
                RecordList recordList = parseDataList(paramSyncPacket.payload);
                if (recordList != null) {
                    List records = recordList.items;
                    if (records != null) {
                        PageResult pageResult = new PageResult();
                        localObject = pageResult;
                        List keyValueRecords = new ArrayList<>();
                        pageResult.setItems(keyValueRecords);
                        pageResult.setTotal(recordList.total);
                        for (Record record : (List<Record>) records) {
                            Header localHeader = record.header;
                            if ((localHeader != null) && (record.payload != null)) {
                                JceInputStream jceInputStream = new JceInputStream(record.payload);
                                KeyValueMessage localF = new KeyValueMessage();
                                KeyValueRecord localKeyValueRecord = new KeyValueRecord();
                                localF.readFrom(jceInputStream);
                                localKeyValueRecord.setValue(localF.value);
                                if (localF.type != null) {
                                    localKeyValueRecord.setType(localF.type.type);
                                }
                                // String.valueOf turns a null header name into the four-character
                                // text "null", so the key is never null.
                                localKeyValueRecord.setKey(String.valueOf(localHeader.name));
                                keyValueRecords.add(localKeyValueRecord);
                            }
                        }
                    }
                }
                paramMessageFrame.sequence = 1;
                return localObject;
            }
            case 15:
                localObject = parseSoftwareRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 15;
                return localObject;
            case 14:
                localObject = parseMediaRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 14;
                return localObject;
            case 13:
                localObject = parseMediaRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 13;
                return localObject;
            case 11:
                localObject = parseSingleRecord(paramSyncPacket.payload);
                paramMessageFrame.sequence = 11;
                return localObject;
            case 10:
                localObject = parseSingleRecord(paramSyncPacket.payload);
                paramMessageFrame.sequence = 10;
                return localObject;
            case 9:
                localObject = parseSingleRecord(paramSyncPacket.payload);
                paramMessageFrame.sequence = 9;
                return localObject;
            case 8:
                localObject = parseSingleRecord(paramSyncPacket.payload);
                paramMessageFrame.sequence = 8;
                return localObject;
            case 7:
                // Performs the same conversion as parseSingleRecord. The decoded info is read
                // without a null check, so it must be present.
                ChunkPacket chunkPacket = parseSingleItem(paramSyncPacket.payload);
                if (chunkPacket != null)
                {
                    DataChunk dataChunk = new DataChunk();
                    dataChunk.setData(chunkPacket.data);
                    dataChunk.setName(chunkPacket.info.name);
                    dataChunk.setLength(chunkPacket.info.length);
                    dataChunk.setPosition(chunkPacket.info.position);
                    localObject = dataChunk;
                }
                paramMessageFrame.sequence = 7;
                return localObject;
            case 6:
                localObject = parseDataRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 6;
                return localObject;
            case 4:
                localObject = parseVoiceRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 4;
                return localObject;
            case 3:
                localObject = parseFileRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 3;
                return localObject;
            case 1006:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 21;
                return localObject;
            case 1004:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 19;
                return localObject;
            case 1003:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 18;
                return localObject;
            case 1014:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 29;
                return localObject;
            case 1013:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 28;
                return localObject;
            case 1012:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 27;
                return localObject;
            case 1011:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 26;
                return localObject;
            case 1010:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 25;
                return localObject;
            case 1009:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 24;
                return localObject;
            case 1008:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 23;
                return localObject;
            case 1007:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 22;
                return localObject;
            case 1002:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 17;
                return localObject;
            case 1001:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 16;
                return localObject;
            case 17:
                localObject = parseMediaRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 32;
                return localObject;
            case 16:
                localObject = parseSingleRecord(paramSyncPacket.payload);
                paramMessageFrame.sequence = 31;
                return localObject;
            case 1016:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 33;
                return localObject;
            case 1017:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 34;
                return localObject;
            case 1015:
                localObject = parseAppRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 30;
                return localObject;
            case 2:
                localObject = parseContactRecords(paramSyncPacket.payload);
                paramMessageFrame.sequence = 2;
                return localObject;
        }
    }

    /**
     * Returns null when decoding fails or the item list is missing, and skips null entries. total
     * is never set here, because this format carries none.
     */
    private static Object parseSoftwareRecords(byte[] paramArrayOfByte)
    {
        SoftwareCallback softwareList = parseSoftwareList(paramArrayOfByte);
        List itemList;
        if (softwareList == null) {
            return null;
        }
        itemList = softwareList.items;
        if (itemList == null) {
            return null;
        }
        PageResult pageResult = new PageResult();
        ArrayList fileInfos = new ArrayList();
        pageResult.setItems(fileInfos);
        for (SoftwareItem bluetoothMediaFile : (List<SoftwareItem>) itemList)
        {
            if (bluetoothMediaFile != null) {
                MediaFileDetail fileInfo = new MediaFileDetail();
                fileInfo.album2 = bluetoothMediaFile.packageName;
                fileInfo.artist2 = bluetoothMediaFile.signature;
                // Integer.parseInt throws NumberFormatException for a null or non-numeric
                // versionCode, and nothing on this path catches it, so it leaves parseResponse.
                fileInfo.duration = Integer.parseInt(bluetoothMediaFile.versionCode);
                fileInfo.dateTaken = bluetoothMediaFile.size;
                fileInfo.path = bluetoothMediaFile.md5;
                fileInfo.genre = bluetoothMediaFile.name;
                fileInfo.artist = bluetoothMediaFile.uniqueName;
                fileInfo.mimeType = bluetoothMediaFile.uniqueName;
                fileInfos.add(fileInfo);
            }
        }
        return pageResult;
    }

    /**
     * Shared by commands 12, 13, 14 and 17. Returns null when decoding fails or items are missing,
     * and skips null entries. total is never set.
     */
    private static Object parseMediaRecords(byte[] paramArrayOfByte)
    {
        MediaList mediaList = parseMediaList(paramArrayOfByte);
        if (mediaList == null) {
            return null;
        }
        List items = mediaList.items;
        if (items == null) {
            return null;
        }
        PageResult pageResult = new PageResult();
        ArrayList fileInfos = new ArrayList();
        pageResult.setItems(fileInfos);
        for (BluetoothDataParser localItem : (List<BluetoothDataParser>) items)
        {
            if (localItem != null) {
                MediaFile fileInfo = new MediaFile();
                fileInfo.width = localItem.width;
                fileInfo.path = localItem.path;
                fileInfo.album = localItem.album;
                fileInfo.dateTaken = localItem.dateTaken;
                fileInfo.artist = localItem.artist;
                fileInfo.height = localItem.height;
                fileInfos.add(fileInfo);
            }
        }
        return pageResult;
    }

    /**
     * Shared by app commands 1001–1017. Records lacking a header or payload are skipped. A
     * decoding error in one record propagates to the caller.
     */
    private static Object parseAppRecords(byte[] paramArrayOfByte)
    {
        RecordList recordList = parseDataList(paramArrayOfByte);
        if (recordList == null) {
            return null;
        }
        List records = recordList.items;
        if (records == null) {
            return null;
        }
        PageResult pageResult = new PageResult();
        ArrayList taskInfos = new ArrayList();
        pageResult.setItems(taskInfos);
        pageResult.setTotal(recordList.total);
        for (Record record : (List<Record>) records)
        {
            Header localHeader = record.header;
            if ((localHeader != null) && (record.payload != null))
            {
                BluetoothConstants bluetoothConstants = new BluetoothConstants();
                JceInputStream jceInputStream = new JceInputStream(record.payload);
                TaskStatus taskInfo = new TaskStatus();
                bluetoothConstants.readFrom(jceInputStream);
                taskInfo.setTaskId(localHeader.id);
                taskInfo.setTaskName(localHeader.name);
                taskInfo.setPriority(bluetoothConstants.priority);
                taskInfo.setSpeed(bluetoothConstants.speed);
                taskInfo.setTaskPath(bluetoothConstants.taskPath);
                int i = bluetoothConstants.finished;
                boolean bool = true;
                // Only the value 1 counts as finished. 0 or any other value gives false.
                if (i != 1) {
                    bool = false;
                }
                taskInfo.setFinished(bool);
                taskInfos.add(taskInfo);
            }
        }
        return pageResult;
    }

    /**
     * Shared by commands 8–11 and 16. Returns null if the packet cannot be decoded.
     */
    private static Object parseSingleRecord(byte[] paramArrayOfByte) {
        ChunkPacket chunkPacket = parseSingleItem(paramArrayOfByte);
        if (chunkPacket == null) {
            return null;
        }
        DataChunk dataChunk = new DataChunk();
        dataChunk.setData(chunkPacket.data);
        dataChunk.setName(chunkPacket.info.name);
        dataChunk.setLength(chunkPacket.info.length);
        dataChunk.setPosition(chunkPacket.info.position);
        return dataChunk;
    }

    /**
     * Decodes command 4 records into KeyValueRecords, with the key taken from header.name. Records
     * missing a header or payload are skipped.
     */
    private static Object parseVoiceRecords(byte[] paramArrayOfByte)
    {
        RecordList recordList = parseDataList(paramArrayOfByte);
        if (recordList == null) {
            return null;
        }
        List records = recordList.items;
        if (records == null) {
            return null;
        }
        PageResult pageResult = new PageResult();
        ArrayList keyValueRecords = new ArrayList();
        pageResult.setItems(keyValueRecords);
        pageResult.setTotal(recordList.total);
        for (Record record : (List<Record>) records)
        {
            Header localHeader = record.header;
            if ((localHeader != null) && (record.payload != null))
            {
                JceInputStream jceInputStream = new JceInputStream(record.payload);
                DataPageListener dataPageListener = new DataPageListener();
                KeyValueRecord keyValueRecord = new KeyValueRecord();
                dataPageListener.readFrom(jceInputStream);
                keyValueRecord.setValue(dataPageListener.value);
                keyValueRecord.setKey(String.valueOf(localHeader.name));
                keyValueRecords.add(keyValueRecord);
            }
        }
        return pageResult;
    }

    /**
     * Decodes command 3 records into KeyValueRecords. It follows the same skip rules as
     * parseVoiceRecords.
     */
    private static Object parseFileRecords(byte[] paramArrayOfByte)
    {
        RecordList recordList = parseDataList(paramArrayOfByte);
        if (recordList == null) {
            return null;
        }
        List records = recordList.items;
        if (records == null) {
            return null;
        }
        PageResult pageResult = new PageResult();
        ArrayList keyValueRecords = new ArrayList();
        pageResult.setItems(keyValueRecords);
        pageResult.setTotal(recordList.total);
        for (Record record : (List<Record>) records)
        {
            Header localHeader = record.header;
            if ((localHeader != null) && (record.payload != null))
            {
                JceInputStream jceInputStream = new JceInputStream(record.payload);
                ValueRequest valueRequest = new ValueRequest();
                KeyValueRecord keyValueRecord = new KeyValueRecord();
                valueRequest.readFrom(jceInputStream);
                keyValueRecord.setValue(valueRequest.value);
                keyValueRecord.setKey(String.valueOf(localHeader.name));
                keyValueRecords.add(keyValueRecord);
            }
        }
        return pageResult;
    }

    /**
     * Decodes command 2 records into FileNameFilters. The header is required to be non-null even
     * though none of its fields are read.
     */
    private static Object parseContactRecords(byte[] paramArrayOfByte)
    {
        RecordList recordList = parseDataList(paramArrayOfByte);
        if (recordList == null) {
            return null;
        }
        List records = recordList.items;
        if (records == null) {
            return null;
        }
        PageResult pageResult = new PageResult();
        ArrayList keyValueRecords = new ArrayList();
        pageResult.setItems(keyValueRecords);
        pageResult.setTotal(recordList.total);
        for (Record record : (List<Record>) records)
        {
            if (record.header != null)
            {
                byte[] payload = record.payload;
                if (payload != null) {
                    JceInputStream localDataInput = new JceInputStream(payload);
                    FileNameRequest contactRequest = new FileNameRequest();
                    contactRequest.readFrom(localDataInput);
                    FileNameFilter fileRequest = new FileNameFilter();
                    fileRequest.setSuffix(contactRequest.suffix);
                    fileRequest.setFileNames(contactRequest.fileNames);
                    fileRequest.setExtension(contactRequest.extension);
                    keyValueRecords.add(fileRequest);
                }
            }
        }
        return pageResult;
    }

    /**
     * Decodes command 6 records. packDataList never sets header.name, so the key here is whatever
     * the received name holds, passed through String.valueOf.
     */
    private static PageResult parseDataRecords(byte[] paramArrayOfByte)
    {
        RecordList recordList = parseDataList(paramArrayOfByte);
        if (recordList == null) {
            return null;
        }
        List records = recordList.items;
        if (records == null) {
            return null;
        }
        PageResult pageResult = new PageResult();
        ArrayList keyValueRecords = new ArrayList();
        pageResult.setItems(keyValueRecords);
        pageResult.setTotal(recordList.total);
        for (Record record : (List<Record>) records)
        {
            Header localHeader = record.header;
            if ((localHeader != null) && (record.payload != null))
            {
                JceInputStream localDataInput = new JceInputStream(record.payload);
                ValueInfo valueInfo = new ValueInfo();
                KeyValueRecord keyValueRecord = new KeyValueRecord();
                valueInfo.readFrom(localDataInput);
                keyValueRecord.setValue(valueInfo.value);
                keyValueRecord.setKey(String.valueOf(localHeader.name));
                keyValueRecords.add(keyValueRecord);
            }
        }
        return pageResult;
    }
}
