/*
 * Turns transfer model data into SyncPacket frames for sending, and turns received frames back
 * into model objects. buildRequest picks a pack helper by caller code. Each helper builds one JCE
 * payload: a RecordList of header-plus-payload records, a MediaList, a SoftwareCallback or a
 * single ChunkPacket. It then attaches a header from HeaderFactory that holds both sequence
 * numbers. parseResponse picks a parse helper by the received header type and returns a PageResult
 * or DataChunk, writing the caller code into the MessageFrame. The list and chunk decoders and the
 * RecordList encoder catch their own failures and return null, so callers must handle a null
 * result or payload.
 */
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
    public final SyncPacket buildRequest(int type, Object data, int sendSeq, int receiveSeq) {
        // Most codes go out with the same value as the header type, but several are remapped.
        // App lists 16–19 go out as 1001–1004, 21–30 as 1006–1015, and 33 and 34 as 1016 and 1017.
        // Code 31 becomes command 16 and code 32 becomes command 17. parseResponse reverses this
        // mapping, so the two switches must change together.
        switch (type) {
            // Codes with no case, such as 5 and 20, come here and produce no packet at all.
            default:
                return null;
            // Unlike the pack helpers, this inline branch also accepts a null page and returns
            // null for it, as well as for null or empty items.
            case 1: {
                PageResult pageResult = (PageResult) data;
                if (pageResult != null && pageResult.getItems() != null && pageResult.getItems().size() != 0) {
                    ArrayList<Record> dataRecords = new ArrayList<Record>();
                    // The raw double cast is unchecked, so items that are not KeyValueRecord fail
                    // with ClassCastException only when the loop reaches them.
                    for (KeyValueRecord keyValueRecord : (List<KeyValueRecord>) (List) pageResult.getItems()) {
                        KeyValueMessage keyValueMessage = new KeyValueMessage();
                        keyValueMessage.value = keyValueRecord.getValue();
                        // TypeInfo is attached only for a non-null type, which is why
                        // parseResponse case 1 checks keyValueMessage.type before reading it.
                        if (keyValueRecord.getType() != null) {
                            TypeInfo typeInfo = new TypeInfo();
                            typeInfo.type = keyValueRecord.getType();
                            keyValueMessage.type = typeInfo;
                        }
                        Header recordHeader = new Header();
                        // The key travels in the record header name, not in the payload;
                        // parseResponse case 1 restores it from header.name.
                        recordHeader.name = keyValueRecord.getKey();
                        Record dataRecord = new Record();
                        dataRecord.header = recordHeader;
                        dataRecord.payload = keyValueMessage.toByteArray();
                        dataRecords.add(dataRecord);
                    }
                    // The base header comes from the inherited info field; command, type and both
                    // sequence fields are then overwritten, with sendSeq in protocol and
                    // receiveSeq in id.
                    AlbumModel header = HeaderFactory.buildHeader(this.info);
                    header.command = 4;
                    header.type = 1;
                    header.protocol = sendSeq;
                    header.id = receiveSeq;
                    SyncPacket syncPacket = new SyncPacket();
                    syncPacket.header = header;
                    // The items are non-empty here, so wrapDataList never returns null on this
                    // path; the payload is null only if encoding the RecordList fails.
                    syncPacket.payload = dataListToBytes(wrapDataList(dataRecords, pageResult.getTotal()));
                    return syncPacket;
                }
                return null;
            }
            case 2:
                return packContactList((PageResult)data, sendSeq, receiveSeq);
            case 3:
                return packFileInfoList((PageResult)data, sendSeq, receiveSeq);
            case 4:
                return packVoiceList((PageResult)data, sendSeq, receiveSeq);
            case 6:
                return packDataList((PageResult)data, sendSeq, receiveSeq);
            case 7:
                // A chunk is sent without any emptiness check. Null data throws here.
                DataChunk dataChunk = (DataChunk) data;
                // Same ChunkPacket layout as packSingleItem, but with header type 7; parseResponse
                // case 7 decodes it inline.
                ChunkPacket chunkPacket = new ChunkPacket();
                chunkPacket.data = dataChunk.getData();
                ChunkInfo chunkInfo = new ChunkInfo();
                chunkInfo.name = dataChunk.getName();
                chunkInfo.position = dataChunk.getPosition();
                chunkInfo.length = dataChunk.getLength();
                chunkPacket.info = chunkInfo;
                AlbumModel header = HeaderFactory.buildHeader(this.info);
                header.command = 4;
                header.type = 7;
                header.protocol = sendSeq;
                header.id = receiveSeq;
                SyncPacket syncPacket = new SyncPacket();
                syncPacket.header = header;
                syncPacket.payload = chunkPacket.toByteArray();
                return syncPacket;
            // Codes 8 to 11 share one encoder and differ only in header type, which parseResponse
            // maps straight back to the same code.
            case 8:
                return packSingleItem((DataChunk) data, 8, sendSeq, receiveSeq);
            case 9:
                return packSingleItem((DataChunk) data, 9, sendSeq, receiveSeq);
            case 10:
                return packSingleItem((DataChunk) data, 10, sendSeq, receiveSeq);
            case 11:
                return packSingleItem((DataChunk) data, 11, sendSeq, receiveSeq);
            case 12:
                return packFileList((PageResult)data, 12, sendSeq, receiveSeq);
            case 13:
                return packFileList((PageResult)data, 13, sendSeq, receiveSeq);
            case 14:
                return packFileList((PageResult)data, 14, sendSeq, receiveSeq);
            case 15:
                return packSoftwareList((PageResult)data, sendSeq, receiveSeq);
            case 16:
                // Every app-list code goes through packAppList; only the header type passed in
                // differs.
                return packAppList((PageResult)data, 1001, sendSeq, receiveSeq);
            case 17:
                return packAppList((PageResult)data, 1002, sendSeq, receiveSeq);
            case 18:
                return packAppList((PageResult)data, 1003, sendSeq, receiveSeq);
            case 19:
                return packAppList((PageResult)data, 1004, sendSeq, receiveSeq);
            case 21:
                return packAppList((PageResult)data, 1006, sendSeq, receiveSeq);
            case 22:
                return packAppList((PageResult)data, 1007, sendSeq, receiveSeq);
            case 23:
                return packAppList((PageResult)data, 1008, sendSeq, receiveSeq);
            case 24:
                return packAppList((PageResult)data, 1009, sendSeq, receiveSeq);
            case 25:
                return packAppList((PageResult)data, 1010, sendSeq, receiveSeq);
            case 26:
                return packAppList((PageResult)data, 1011, sendSeq, receiveSeq);
            case 27:
                return packAppList((PageResult)data, 1012, sendSeq, receiveSeq);
            case 28:
                return packAppList((PageResult)data, 1013, sendSeq, receiveSeq);
            case 29:
                return packAppList((PageResult)data, 1014, sendSeq, receiveSeq);
            case 30:
                return packAppList((PageResult)data, 1015, sendSeq, receiveSeq);
            case 31:
                return packSingleItem((DataChunk) data, 16, sendSeq, receiveSeq);
            case 32:
                return packFileList((PageResult)data, 17, sendSeq, receiveSeq);
            case 33:
                return packAppList((PageResult)data, 1016, sendSeq, receiveSeq);
            case 34:
                return packAppList((PageResult)data, 1017, sendSeq, receiveSeq);
        }
    }

    /**
     * Copies MediaFileDetail fields into SoftwareItem: album2 to packageName, artist2 to
     * signature, duration to versionCode, dateTaken to size, path to md5, genre to name and artist
     * to uniqueName. Null strings are sent as empty text. The page must be non-null because
     * getItems is called on it directly, and null or empty items yield null.
     */
    private SyncPacket packSoftwareList(PageResult page, int sendSeq, int receiveSeq)
    {
        if ((page.getItems() == null) || (page.getItems().size() == 0)) {
            return null;
        }
        SoftwareCallback softwareRequest = new SoftwareCallback();
        softwareRequest.items = new ArrayList();
        for (MediaFileDetail detail : (List<MediaFileDetail>) (List) page.getItems())
        {
            SoftwareItem softwareItem = new SoftwareItem();
            // uniqueName starts as the default "", which is replaced only when the source value is
            // non-null.
            String uniqueName = "";
            softwareItem.packageName = detail.album2 == null ? "" : detail.album2;
            StringBuilder message = new StringBuilder();
            message.append("packageName : ");
            message.append(softwareItem.packageName);
            softwareItem.signature = detail.artist2 == null ? "" : detail.artist2;
            message = new StringBuilder();
            message.append("signature : ");
            message.append(softwareItem.signature);
            // versionCode travels as decimal text; parseSoftwareRecords reads it back with
            // Integer.parseInt, so a duration of 42 goes out as "42" and returns as 42.
            softwareItem.versionCode = String.valueOf(detail.duration);
            message = new StringBuilder();
            message.append("versionCode : ");
            message.append(softwareItem.versionCode);
            // The explicit int cast narrows dateTaken; on receipt the int size is stored back into
            // dateTaken unchanged.
            softwareItem.size = ((int)detail.dateTaken);
            message = new StringBuilder();
            message.append("size : ");
            message.append(softwareItem.size);
            softwareItem.md5 = detail.path == null ? "" : detail.path;
            message = new StringBuilder();
            message.append("md5 : ");
            message.append(softwareItem.md5);
            softwareItem.name = detail.genre == null ? "" : detail.genre;
            message = new StringBuilder();
            message.append("name : ");
            message.append(softwareItem.name);
            if (detail.artist != null) {
                uniqueName = detail.artist;
            }
            softwareItem.uniqueName = uniqueName;
            message = new StringBuilder();
            message.append("uniqueName : ");
            message.append(softwareItem.uniqueName);
            softwareRequest.items.add(softwareItem);
        }
        // No RecordList or total is used for software lists; the SoftwareCallback is the whole
        // payload.
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);
        albumModel.command = 4;
        albumModel.type = 15;
        albumModel.protocol = sendSeq;
        albumModel.id = receiveSeq;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = albumModel;
        syncPacket.payload = softwareRequest.toByteArray();
        return syncPacket;
    }

    /**
     * Encodes MediaFile items as a MediaList. commandType is the command (12, 13, 14 or 17),
     * sendSeq goes into the header's protocol and receiveSeq into its id. Returns null for a null or empty list. No
     * total is sent.
     */
    private SyncPacket packFileList(PageResult page, int commandType, int sendSeq, int receiveSeq)
    {
        // The page itself must be non-null; only its item list is checked.
        if ((page.getItems() == null) || (page.getItems().size() == 0)) {
            return null;
        }
        MediaList mediaList = new MediaList();
        mediaList.items = new ArrayList();
        // Items must be MediaFile; the unchecked cast fails only when an element is read.
        for (MediaFile mediaFile : (List<MediaFile>) (List) page.getItems()) {
            BluetoothDataParser bluetoothMediaFile = new BluetoothDataParser();
            bluetoothMediaFile.width = mediaFile.width;
            bluetoothMediaFile.album = mediaFile.album;
            bluetoothMediaFile.path = mediaFile.path;
            // dateTaken is narrowed to int here, and parseMediaRecords copies the int back into
            // MediaFile.dateTaken.
            bluetoothMediaFile.dateTaken = (int)mediaFile.dateTaken;
            bluetoothMediaFile.artist = mediaFile.artist;
            bluetoothMediaFile.height = mediaFile.height;
            mediaList.items.add(bluetoothMediaFile);
        }
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);

        albumModel.command = 4;
        albumModel.type = commandType;
        albumModel.protocol = sendSeq;
        albumModel.id = receiveSeq;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = albumModel;
        syncPacket.payload = mediaList.toByteArray();
        return syncPacket;
    }

    /**
     * Serializes the chunk bytes with their name, position and length. Callers pass sendSeq as id,
     * which goes into header.protocol, and receiveSeq as index, which goes into header.id. A null
     * chunk throws because nothing is checked.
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
     * Returns null without decoding when bs is null. Any Throwable raised while decoding also
     * gives null, so callers see one outcome for absent and corrupt input.
     */
    private static ChunkPacket parseSingleItem(byte[] bs) {
        ChunkPacket result = null;
        if (bs != null) {
            try {
                JceInputStream jceInputStream = new JceInputStream(bs);
                ChunkPacket chunkPacket = new ChunkPacket();
                chunkPacket.readFrom(jceInputStream);
                result = chunkPacket;
            }
            catch (Throwable throwable) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("bytes2Stream() error = ");
                stringBuilder.append(throwable.toString());
                return null;
            }
        }
        return result;
    }

    /**
     * Sends only each value in a ValueInfo and leaves every record header empty, so keys are not
     * transmitted for type 6. parseDataRecords still reads header.name as the key.
     */
    private SyncPacket packDataList(PageResult page, int sendSeq, int receiveSeq)
    {
        if ((page.getItems() == null) || (page.getItems().size() == 0)) {
            return null;
        }
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (KeyValueRecord keyValueRecord : (List<KeyValueRecord>) (List) page.getItems())
        {
            ValueInfo dataMessage = new ValueInfo();
            dataMessage.value = keyValueRecord.getValue();
            Header header = new Header();
            Record dataRecord = new Record();
            dataRecord.header = header;
            dataRecord.payload = dataMessage.toByteArray();
            dataRecords.add(dataRecord);
        }
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);
        albumModel.command = 4;
        albumModel.type = 6;
        albumModel.protocol = sendSeq;
        albumModel.id = receiveSeq;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = albumModel;
        syncPacket.payload = dataListToBytes(wrapDataList(dataRecords, page.getTotal()));
        return syncPacket;
    }

    /**
     * Copies extension, suffix and fileNames of each FileNameFilter into a FileNameRequest. Record
     * headers stay empty, and parseContactRecords only requires them to be non-null.
     */
    private SyncPacket packContactList(PageResult page, int sendSeq, int receiveSeq)
    {
        if ((page.getItems() == null) || (page.getItems().size() == 0)) {
            return null;
        }
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (FileNameFilter fileRequest : (List<FileNameFilter>) (List) page.getItems())
        {
            FileNameRequest fileNameRequest = new FileNameRequest();
            fileNameRequest.extension = fileRequest.getExtension();
            fileNameRequest.suffix = fileRequest.getSuffix();
            fileNameRequest.fileNames = fileRequest.getFileNames();
            Header header = new Header();
            Record dataRecord = new Record();
            dataRecord.header = header;
            dataRecord.payload = fileNameRequest.toByteArray();
            dataRecords.add(dataRecord);
        }
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);
        albumModel.command = 4;
        albumModel.type = 2;
        albumModel.protocol = sendSeq;
        albumModel.id = receiveSeq;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = albumModel;
        syncPacket.payload = dataListToBytes(wrapDataList(dataRecords, page.getTotal()));
        return syncPacket;
    }

    /**
     * Type 3 uses the same structure as type 4, except that each value is wrapped in a
     * ValueRequest; the key again rides in the header name.
     */
    private SyncPacket packFileInfoList(PageResult page, int sendSeq, int receiveSeq)
    {
        if ((page.getItems() == null) || (page.getItems().size() == 0)) {
            return null;
        }
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (KeyValueRecord keyValueRequest : (List<KeyValueRecord>) (List) page.getItems())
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
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);
        albumModel.command = 4;
        albumModel.type = 3;
        albumModel.protocol = sendSeq;
        albumModel.id = receiveSeq;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = albumModel;
        syncPacket.payload = dataListToBytes(wrapDataList(dataRecords, page.getTotal()));
        return syncPacket;
    }

    /**
     * Each value is wrapped in a DataPageListener under a header carrying the key, and the page
     * total goes into the RecordList so the receiver gets it back through setTotal.
     */
    private SyncPacket packVoiceList(PageResult page, int sendSeq, int receiveSeq)
    {
        if ((page.getItems() == null) || (page.getItems().size() == 0)) {
            return null;
        }
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (KeyValueRecord keyValueRecord : (List<KeyValueRecord>) (List) page.getItems())
        {
            DataPageListener dataPageListener = new DataPageListener();
            dataPageListener.value = keyValueRecord.getValue();
            Header header = new Header();
            header.name = keyValueRecord.getKey();
            Record dataRecord = new Record();
            dataRecord.header = header;
            dataRecord.payload = dataPageListener.toByteArray();
            dataRecords.add(dataRecord);
        }
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);
        albumModel.command = 4;
        albumModel.type = 4;
        albumModel.protocol = sendSeq;
        albumModel.id = receiveSeq;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = albumModel;
        syncPacket.payload = dataListToBytes(wrapDataList(dataRecords, page.getTotal()));
        return syncPacket;
    }

    /**
     * Returns null for an empty list. Every caller except packAppList has already rejected empty
     * items, so for them this null cannot occur.
     */
    private static RecordList wrapDataList(ArrayList<Record> records, int total)
    {
        if (records.size() == 0) {
            return null;
        }
        RecordList dataList = new RecordList();
        dataList.items = records;
        dataList.total = total;
        return dataList;
    }

    /**
     * Has no emptiness check, so a null page or item list throws. An empty list makes wrapDataList
     * return null, and dataListToBytes then catches the resulting failure, giving a packet whose
     * payload is null. taskId and taskName are copied to the header only when non-null, leaving
     * Header's own values otherwise.
     */
    private SyncPacket packAppList(PageResult page, int commandId, int sendSeq, int receiveSeq)
    {
        ArrayList<Record> dataRecords = new ArrayList<Record>();
        for (TaskStatus taskStatus : (List<TaskStatus>) (List) page.getItems())
        {
            Header header = new Header();
            String taskId = taskStatus.getTaskId();
            String taskName = taskStatus.getTaskName();
            if (taskId != null) {
                header.id = taskId;
            }
            if (taskName != null) {
                header.name = taskName;
            }
            BluetoothConstants bluetoothConstants = new BluetoothConstants();
            bluetoothConstants.priority = taskStatus.getPriority();
            // finished is encoded as 1 or 0; parseAppRecords treats only exactly 1 as finished, so
            // any other received value reads as false.
            bluetoothConstants.finished = (taskStatus.isFinished() ? 1 : 0);
            bluetoothConstants.speed = taskStatus.getSpeed();
            bluetoothConstants.taskPath = taskStatus.getTaskPath();
            Record dataRecord = new Record();
            dataRecord.header = header;
            dataRecord.payload = bluetoothConstants.toByteArray();
            dataRecords.add(dataRecord);
        }
        AlbumModel albumModel = HeaderFactory.buildHeader(this.info);
        albumModel.command = 4;
        albumModel.type = commandId;
        albumModel.protocol = sendSeq;
        albumModel.id = receiveSeq;
        SyncPacket syncPacket = new SyncPacket();
        syncPacket.header = albumModel;
        syncPacket.payload = dataListToBytes(wrapDataList(dataRecords, page.getTotal()));
        return syncPacket;
    }

    /**
     * Any failure while decoding is caught and turned into null; every caller checks for null
     * before using the result.
     */
    private static RecordList parseDataList(byte[] bytes)
    {
        try
        {
            JceInputStream jceInputStream = new JceInputStream(bytes);
            RecordList dataList = new RecordList();
            dataList.readFrom(jceInputStream);
            return dataList;
        }
        catch (Throwable throwable)
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("byte2DataList() error = ");
            stringBuilder.append(throwable.toString());
        }
        return null;
    }

    /**
     * Unlike the other decoders, this one formats the failure through CrashReporter, but the
     * outcome is the same: null on any error.
     */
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

    /**
     * Decodes the whole software list in one step; any failure gives null, which
     * parseSoftwareRecords passes on.
     */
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
     * A null dataList throws inside the try and is caught, so a null RecordList becomes a null
     * payload instead of an exception.
     */
    private static byte[] dataListToBytes(RecordList dataList)
    {
        try
        {
            return dataList.toByteArray();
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
    public final Object parseResponse(SyncPacket packet, MessageFrame frame)
    {
        // result stays null when decoding fails, but every matched case still writes
        // frame.sequence, so the caller learns the data kind even with no data. The default case
        // returns without touching frame.
        Object result = null;
        // packet and packet.header must be non-null; the switch reads the type straight from the
        // header.
        switch (packet.header.type) {
            default:
                return null;
            // Header types 12, 13, 14 and 17 all decode as MediaList; 12 to 14 keep their numbers,
            // while 17 is reported as caller code 32.
            case 12:
                result = parseMediaRecords(packet.payload);
                frame.sequence = 12;
                return result;
            // Mirrors buildRequest case 1: the RecordList carries the total, and each record holds
            // a KeyValueMessage keyed by the header name.
            case 1: {
                RecordList recordList = parseDataList(packet.payload);
                if (recordList != null) {
                    List records = recordList.items;
                    if (records != null) {
                        PageResult pageResult = new PageResult();
                        result = pageResult;
                        List keyValueRecords = new ArrayList<>();
                        pageResult.setItems(keyValueRecords);
                        pageResult.setTotal(recordList.total);
                        for (Record record : (List<Record>) records) {
                            Header header = record.header;
                            // Records missing a header or payload are skipped silently, so the
                            // item count can be lower than the total that was sent.
                            if ((header != null) && (record.payload != null)) {
                                JceInputStream jceInputStream = new JceInputStream(record.payload);
                                KeyValueMessage keyValueMessage = new KeyValueMessage();
                                KeyValueRecord keyValueRecord = new KeyValueRecord();
                                // Per-record decoding is outside any try, so a corrupt record
                                // payload throws out of parseResponse, whereas a corrupt list only
                                // yields null.
                                keyValueMessage.readFrom(jceInputStream);
                                keyValueRecord.setValue(keyValueMessage.value);
                                if (keyValueMessage.type != null) {
                                    keyValueRecord.setType(keyValueMessage.type.type);
                                }
                                // String.valueOf turns the header name into the key stored on the
                                // record.
                                keyValueRecord.setKey(String.valueOf(header.name));
                                keyValueRecords.add(keyValueRecord);
                            }
                        }
                    }
                }
                frame.sequence = 1;
                return result;
            }
            case 15:
                result = parseSoftwareRecords(packet.payload);
                frame.sequence = 15;
                return result;
            case 14:
                result = parseMediaRecords(packet.payload);
                frame.sequence = 14;
                return result;
            case 13:
                result = parseMediaRecords(packet.payload);
                frame.sequence = 13;
                return result;
            case 11:
                result = parseSingleRecord(packet.payload);
                frame.sequence = 11;
                return result;
            case 10:
                result = parseSingleRecord(packet.payload);
                frame.sequence = 10;
                return result;
            case 9:
                result = parseSingleRecord(packet.payload);
                frame.sequence = 9;
                return result;
            case 8:
                result = parseSingleRecord(packet.payload);
                frame.sequence = 8;
                return result;
            // Same decoding as parseSingleRecord, inlined; a failed decode leaves result null
            // while the sequence is still set to 7.
            case 7:
                ChunkPacket chunkPacket = parseSingleItem(packet.payload);
                if (chunkPacket != null)
                {
                    DataChunk dataChunk = new DataChunk();
                    dataChunk.setData(chunkPacket.data);
                    dataChunk.setName(chunkPacket.info.name);
                    dataChunk.setLength(chunkPacket.info.length);
                    dataChunk.setPosition(chunkPacket.info.position);
                    result = dataChunk;
                }
                frame.sequence = 7;
                return result;
            case 6:
                result = parseDataRecords(packet.payload);
                frame.sequence = 6;
                return result;
            case 4:
                result = parseVoiceRecords(packet.payload);
                frame.sequence = 4;
                return result;
            case 3:
                result = parseFileRecords(packet.payload);
                frame.sequence = 3;
                return result;
            // App-list types map back to caller codes: 1001 to 1004 give 16 to 19, 1006 to 1015
            // give 21 to 30, and 1016 and 1017 give 33 and 34. For example, header type 1010 sets
            // frame.sequence to 25, the code buildRequest sends as 1010.
            case 1006:
                result = parseAppRecords(packet.payload);
                frame.sequence = 21;
                return result;
            case 1004:
                result = parseAppRecords(packet.payload);
                frame.sequence = 19;
                return result;
            case 1003:
                result = parseAppRecords(packet.payload);
                frame.sequence = 18;
                return result;
            case 1014:
                result = parseAppRecords(packet.payload);
                frame.sequence = 29;
                return result;
            case 1013:
                result = parseAppRecords(packet.payload);
                frame.sequence = 28;
                return result;
            case 1012:
                result = parseAppRecords(packet.payload);
                frame.sequence = 27;
                return result;
            case 1011:
                result = parseAppRecords(packet.payload);
                frame.sequence = 26;
                return result;
            case 1010:
                result = parseAppRecords(packet.payload);
                frame.sequence = 25;
                return result;
            case 1009:
                result = parseAppRecords(packet.payload);
                frame.sequence = 24;
                return result;
            case 1008:
                result = parseAppRecords(packet.payload);
                frame.sequence = 23;
                return result;
            case 1007:
                result = parseAppRecords(packet.payload);
                frame.sequence = 22;
                return result;
            case 1002:
                result = parseAppRecords(packet.payload);
                frame.sequence = 17;
                return result;
            case 1001:
                result = parseAppRecords(packet.payload);
                frame.sequence = 16;
                return result;
            // Types 17 and 16 are the remapped codes 32 and 31, so the frame reports the caller
            // code, not the header type.
            case 17:
                result = parseMediaRecords(packet.payload);
                frame.sequence = 32;
                return result;
            case 16:
                result = parseSingleRecord(packet.payload);
                frame.sequence = 31;
                return result;
            case 1016:
                result = parseAppRecords(packet.payload);
                frame.sequence = 33;
                return result;
            case 1017:
                result = parseAppRecords(packet.payload);
                frame.sequence = 34;
                return result;
            case 1015:
                result = parseAppRecords(packet.payload);
                frame.sequence = 30;
                return result;
            case 2:
                result = parseContactRecords(packet.payload);
                frame.sequence = 2;
                return result;
        }
    }

    /**
     * Reverses packSoftwareList field by field and skips null entries. uniqueName is copied into
     * both artist and mimeType. Integer.parseInt throws NumberFormatException for a null or
     * non-numeric versionCode, and that exception is not caught here. No total is set.
     */
    private static Object parseSoftwareRecords(byte[] bytes)
    {
        SoftwareCallback softwareList = parseSoftwareList(bytes);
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
        for (SoftwareItem softwareItem : (List<SoftwareItem>) itemList)
        {
            if (softwareItem != null) {
                MediaFileDetail fileInfo = new MediaFileDetail();
                fileInfo.album2 = softwareItem.packageName;
                fileInfo.artist2 = softwareItem.signature;
                fileInfo.duration = Integer.parseInt(softwareItem.versionCode);
                fileInfo.dateTaken = softwareItem.size;
                fileInfo.path = softwareItem.md5;
                fileInfo.genre = softwareItem.name;
                fileInfo.artist = softwareItem.uniqueName;
                fileInfo.mimeType = softwareItem.uniqueName;
                fileInfos.add(fileInfo);
            }
        }
        return pageResult;
    }

    /**
     * Builds one MediaFile per non-null MediaList entry. setTotal is never called, matching the
     * sending side, which puts no total in the MediaList.
     */
    private static Object parseMediaRecords(byte[] bytes)
    {
        MediaList mediaList = parseMediaList(bytes);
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
        for (BluetoothDataParser mediaItem : (List<BluetoothDataParser>) items)
        {
            if (mediaItem != null) {
                MediaFile fileInfo = new MediaFile();
                fileInfo.width = mediaItem.width;
                fileInfo.path = mediaItem.path;
                fileInfo.album = mediaItem.album;
                fileInfo.dateTaken = mediaItem.dateTaken;
                fileInfo.artist = mediaItem.artist;
                fileInfo.height = mediaItem.height;
                fileInfos.add(fileInfo);
            }
        }
        return pageResult;
    }

    /**
     * Rebuilds TaskStatus objects, with the id and name taken from the record header and the rest
     * from the BluetoothConstants payload. The received total is kept, and records lacking a
     * header or payload are skipped.
     */
    private static Object parseAppRecords(byte[] bytes)
    {
        RecordList recordList = parseDataList(bytes);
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
            Header header = record.header;
            if ((header != null) && (record.payload != null))
            {
                BluetoothConstants bluetoothConstants = new BluetoothConstants();
                JceInputStream jceInputStream = new JceInputStream(record.payload);
                TaskStatus taskInfo = new TaskStatus();
                bluetoothConstants.readFrom(jceInputStream);
                taskInfo.setTaskId(header.id);
                taskInfo.setTaskName(header.name);
                taskInfo.setPriority(bluetoothConstants.priority);
                taskInfo.setSpeed(bluetoothConstants.speed);
                taskInfo.setTaskPath(bluetoothConstants.taskPath);
                // Only the value 1 counts as finished; 0, 2 or any other number yields false.
                int finished = bluetoothConstants.finished;
                boolean isFinished = true;
                if (finished != 1) {
                    isFinished = false;
                }
                taskInfo.setFinished(isFinished);
                taskInfos.add(taskInfo);
            }
        }
        return pageResult;
    }

    /**
     * Returns null when the chunk cannot be decoded; otherwise it copies data, name, length and
     * position into a new DataChunk.
     */
    private static Object parseSingleRecord(byte[] bytes) {
        ChunkPacket chunkPacket = parseSingleItem(bytes);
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
     * Same shape as parseFileRecords, but each payload is a DataPageListener; a record whose
     * payload fails to decode throws, because readFrom is not guarded.
     */
    private static Object parseVoiceRecords(byte[] bytes)
    {
        RecordList recordList = parseDataList(bytes);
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
            Header header = record.header;
            if ((header != null) && (record.payload != null))
            {
                JceInputStream jceInputStream = new JceInputStream(record.payload);
                DataPageListener dataPageListener = new DataPageListener();
                KeyValueRecord keyValueRecord = new KeyValueRecord();
                dataPageListener.readFrom(jceInputStream);
                keyValueRecord.setValue(dataPageListener.value);
                keyValueRecord.setKey(String.valueOf(header.name));
                keyValueRecords.add(keyValueRecord);
            }
        }
        return pageResult;
    }

    /**
     * Decodes type 3 lists: each payload is a ValueRequest, and the key comes from the header
     * name.
     */
    private static Object parseFileRecords(byte[] bytes)
    {
        RecordList recordList = parseDataList(bytes);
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
            Header header = record.header;
            if ((header != null) && (record.payload != null))
            {
                JceInputStream jceInputStream = new JceInputStream(record.payload);
                ValueRequest valueRequest = new ValueRequest();
                KeyValueRecord keyValueRecord = new KeyValueRecord();
                valueRequest.readFrom(jceInputStream);
                keyValueRecord.setValue(valueRequest.value);
                keyValueRecord.setKey(String.valueOf(header.name));
                keyValueRecords.add(keyValueRecord);
            }
        }
        return pageResult;
    }

    /**
     * Only the header's presence is checked; its contents are ignored and no key is set, matching
     * packContactList, which sends empty headers.
     */
    private static Object parseContactRecords(byte[] bytes)
    {
        RecordList recordList = parseDataList(bytes);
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
                    JceInputStream jceInputStream = new JceInputStream(payload);
                    FileNameRequest contactRequest = new FileNameRequest();
                    contactRequest.readFrom(jceInputStream);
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
     * Decodes type 6 lists into KeyValueRecord items; keys come from header.name, which the
     * sending side leaves unset.
     */
    private static PageResult parseDataRecords(byte[] bytes)
    {
        RecordList recordList = parseDataList(bytes);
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
            Header header = record.header;
            if ((header != null) && (record.payload != null))
            {
                JceInputStream jceInputStream = new JceInputStream(record.payload);
                ValueInfo valueInfo = new ValueInfo();
                KeyValueRecord keyValueRecord = new KeyValueRecord();
                valueInfo.readFrom(jceInputStream);
                keyValueRecord.setValue(valueInfo.value);
                keyValueRecord.setKey(String.valueOf(header.name));
                keyValueRecords.add(keyValueRecord);
            }
        }
        return pageResult;
    }
}
