/*
 * Routes each sync command to a data provider chosen by the command's data type, then reads data
 * from it or writes data back through it. Only one provider is live at a time; it is kept while
 * commands keep mapping to its type and is rebuilt when the type changes. MD5 lists read from the
 * photo, audio, video, software and WeChat-file list providers, and the photo-MD5 ids read from
 * the contact provider, are kept in fields and passed to the matching stream or head-photo
 * provider when that one is created. This relies on the list or contact command running before its
 * stream command. Provider progress events come back through onProgress and are forwarded to a
 * single registered SyncListener.
 */
package com.tencent.transfer.services.connection;

import com.tencent.transfer.apps.task2.TransferDataItem;
import com.tencent.transfer.services.dataprovider.access.BaseRequest;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IContactDataProvider;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.IHeadPhotoDataProvider;
import com.tencent.transfer.services.dataprovider.access.IMediaListProvider;
import com.tencent.transfer.services.dataprovider.access.IMediaProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.dataprovider.access.ProgressListener;
import com.tencent.transfer.services.dataprovider.access.ProviderFactory;
import com.tencent.transfer.services.dataprovider.access.SyncStatistics;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.transfer.services.dataprovider.media.dataProcess.SoftwareListProvider;
import com.tencent.transfer.services.engine.TransferListener.TransferRecord.EngineResult;
import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.services.sync.command.CommandClassifier;
import com.tencent.transfer.services.sync.command.Commands.Command;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

final class DataTransferController
        implements SyncController, ProgressListener {
    /**
     * Current provider; initDataProvider replaces it only when a command maps to a different
     * DataProviderType, and connect clears it.
     */
    private IDataProvider dataProvider;
    private SyncListener listener;
    /**
     * Filled from the contact provider after its reads and writes, and handed to the head-photo
     * provider when one is created; it stays null if no contact command ran first.
     */
    private LinkedList<String> photoMd5Ids;
    /**
     * Each media kind keeps two lists from its list provider: the files still to move and the full
     * list before deduplication. Both are passed to that kind's stream provider.
     */
    private List<MediaFile> pictureNeedShiftList;
    private List<MediaFile> pictureAllMd5List;
    private List<MediaFile> audioNeedShiftList;
    private List<MediaFile> audioAllMd5List;
    private List<MediaFile> videoNeedShiftList;
    private List<MediaFile> videoAllMd5List;
    private List<MediaFile> softwareNeedShiftList;
    private List<MediaFile> softwareAllMd5List;
    private List<MediaFile> wechatFileNeedShiftList;
    private List<MediaFile> wechatFileAllMd5List;
    /**
     * Queue given to the constructor; findProvider searches it for the request object passed to
     * each new provider's init.
     */
    private Queue<TransferDataItem> providerQueue;

    /**
     * Reads the next chunk for a command: operate-result commands return the provider's result
     * data, and all other commands read up to the command's read buffer size.
     */
    @Override
    public final DataItem getTaskAccess(Command command) {
        new StringBuilder("getData : ").append(command);

        initDataProvider(command);
        boolean isOperateCommand = CommandClassifier.isOperateResultCommand(command);
        IDataProvider dataProvider = this.dataProvider;
        int readBufferSize = getReadBufferSize(command);
        if (isOperateCommand) {
            // This path returns before loadMd5Lists, so reading a result never refreshes the
            // stored MD5 lists.
            return dataProvider.getOpretData();
        }
        DataItem dataItem = dataProvider.getData(readBufferSize);
        // Capturing the lists after every data read keeps the fields up to date for the stream
        // provider created by a later command.
        loadMd5Lists(dataProvider);
        return dataItem;
    }

    /**
     * Wraps the incoming object in a DataPacket and writes it through the current provider. Result
     * commands and data commands both refresh the MD5 lists afterwards, because a write can change
     * them too.
     */
    @Override
    public final OperationResult getTaskAccessFor(Object data, Command command) {
        new StringBuilder("writeBack : ").append(command);

        initDataProvider(command);
        boolean isOperateCommand = CommandClassifier.isOperateResultCommand(command);
        IDataProvider dataProvider = this.dataProvider;
        DataPacket dataPacket = new DataPacket();
        dataPacket.setData(data);
        if (isOperateCommand) {
            OperationResult prveResult = dataProvider.writeBackOpret(dataPacket);
            loadMd5Lists(dataProvider);
            return prveResult;
        }
        OperationResult result = dataProvider.writeBack(dataPacket);
        loadMd5Lists(dataProvider);
        return result;
    }

    /**
     * Ensures this.dataProvider suits the command. It creates a provider through ProviderFactory,
     * sets it up with buffer sizes and the request found in the queue, registers this object for
     * progress, and gives it any MD5 state gathered earlier.
     */
    private void initDataProvider(Command command) {
        new StringBuilder("initDataProvide : ").append(command);
        IDataProvider currentProvider = this.dataProvider;
        DataProviderType dataCtrlType = toDataCtrlType(command);
        // A data command and its operate-result command map to the same type. For example,
        // CMD_DATA_PICTURE_STREAM followed by CMD_DATA_PICTURE_OPERATE_RET keeps the same picture
        // stream provider and its state.
        if (currentProvider != null && dataCtrlType == currentProvider.getDataCtrlType()) {
            return;
        }
        this.dataProvider = ProviderFactory.createProvider(dataCtrlType);
        // When the factory returns null, init, listener registration and list injection are all
        // skipped, and the field stays null.
        if (this.dataProvider == null) {
            return;
        }
        this.dataProvider.init(getReadBufferSize(command), getWriteBufferSize(command), findProvider(dataCtrlType, this.providerQueue));
        this.dataProvider.registerListener(this);
        // The head-photo provider receives the ids captured from the contact provider. The list is
        // passed as is, so it is null if no contact command has run since the last reset.
        if (dataCtrlType == DataProviderType.DATA_TRANS_STREAM_HEAD) {
            ((IHeadPhotoDataProvider) this.dataProvider).setPhotoMd5IdMap(this.photoMd5Ids);
            return;
        }
        // Stream providers for media receive the lists stored by their list provider. List,
        // contact, SMS and other types take the final else and receive nothing.
        if (dataCtrlType == DataProviderType.DATA_PICTURE_STREAM) {
            ((IMediaProvider) this.dataProvider).setMediaMd5(this.pictureNeedShiftList);
            ((IMediaProvider) this.dataProvider).setMediaAllMd5BeforeDeduplication(this.pictureAllMd5List);
            return;
        } else if (dataCtrlType == DataProviderType.DATA_VIDEO_STREAM) {
            ((IMediaProvider) this.dataProvider).setMediaMd5(this.videoNeedShiftList);
            ((IMediaProvider) this.dataProvider).setMediaAllMd5BeforeDeduplication(this.videoAllMd5List);
            return;
        } else if (dataCtrlType == DataProviderType.DATA_AUDIO_STREAM) {
            ((IMediaProvider) this.dataProvider).setMediaMd5(this.audioNeedShiftList);
            ((IMediaProvider) this.dataProvider).setMediaAllMd5BeforeDeduplication(this.audioAllMd5List);
            return;
        } else if (dataCtrlType == DataProviderType.DATA_SOFTWARE_STREAM) {
            ((IMediaProvider) this.dataProvider).setMediaMd5(this.softwareNeedShiftList);
            ((IMediaProvider) this.dataProvider).setMediaAllMd5BeforeDeduplication(this.softwareAllMd5List);
            return;
        } else if (dataCtrlType == DataProviderType.DATA_WECHAT_FILE_STREAM) {
            ((IMediaProvider) this.dataProvider).setMediaMd5(this.wechatFileNeedShiftList);
            ((IMediaProvider) this.dataProvider).setMediaAllMd5BeforeDeduplication(this.wechatFileAllMd5List);
            return;
        } else {
            return;
        }
    }

    /**
     * Maps a provider type to its DataType and returns the provider of the first queue item with
     * that type, in iteration order. It returns null when the queue is null or empty or no item
     * matches; unmapped types search for DATATYPE_NONE.
     */
    private static BaseRequest findProvider(DataProviderType dataCtrlType, Queue<TransferDataItem> queue) {
        BaseRequest baseRequest = null;
        if (!(queue == null || queue.size() == 0)) {
            DataType dataType;
            switch (dataCtrlType) {
                case DATA_CONTACT:
                    dataType = DataType.DATATYPE_CONTACT;
                    break;
                case DATA_GROUP:
                    dataType = DataType.DATATYPE_CONTACT_GROUP;
                    break;
                case DATA_TRANS_STREAM_HEAD:
                    dataType = DataType.DATATYPE_CONTACT_PHOTO;
                    break;
                case DATA_SMS:
                    dataType = DataType.DATATYPE_SMS;
                    break;
                case DATA_CALLLOG:
                    dataType = DataType.DATATYPE_CALLLOG;
                    break;
                case DATA_CALENDAR:
                    dataType = DataType.DATATYPE_CALENDAR;
                    break;
                case DATA_PICTURE_STREAM:
                    dataType = DataType.DATATYPE_PHOTO;
                    break;
                case DATA_VIDEO_STREAM:
                    dataType = DataType.DATATYPE_VIDEO;
                    break;
                case DATA_AUDIO_STREAM:
                    dataType = DataType.DATATYPE_MUSIC;
                    break;
                case DATA_WECHAT_FILE_STREAM:
                    dataType = DataType.DATATYPE_WECHAT_FILE;
                    break;
                case DATA_SOFTWARE_STREAM:
                    dataType = DataType.DATATYPE_SOFTWARE;
                    break;
                case DATA_PICTURE_LIST:
                    dataType = DataType.DATATYPE_PHOTO_LIST;
                    break;
                case DATA_VIDEO_LIST:
                    dataType = DataType.DATATYPE_VIDEO_LIST;
                    break;
                case DATA_AUDIO_LIST:
                    dataType = DataType.DATATYPE_MUSIC_LIST;
                    break;
                case DATA_SOFTWARE_LIST:
                    dataType = DataType.DATATYPE_SOFTWARE_LIST;
                    break;
                case DATA_WECHAT_FILE_LIST:
                    dataType = DataType.DATATYPE_WECHAT_FILE_LIST;
                    break;
                default:
                    dataType = DataType.DATATYPE_NONE;
                    break;
            }
            Iterator<TransferDataItem> it = queue.iterator();
            while (it.hasNext()) {
                TransferDataItem item = it.next();
                if (item.getDataType() == dataType) {
                    baseRequest = item.getDataProvider();
                    break;
                }
            }
        }
        return baseRequest;
    }

    /**
     * Maps a command and its matching _OPERATE_RET command to one provider type. Commands not
     * listed fall through the switch and keep the default DATA_CONTACT.
     */
    private static DataProviderType toDataCtrlType(Command command) {
        DataProviderType request = DataProviderType.DATA_CONTACT;
        switch (command) {
            case CMD_DATA_CONTACT:
            case CMD_DATA_CONTACT_OPERATE_RET:
                request = DataProviderType.DATA_CONTACT;
                break;
            case CMD_DATA_GROUP:
            case CMD_DATA_GROUP_OPERATE_RET:
                request = DataProviderType.DATA_GROUP;
                break;
            case CMD_DATA_SMS:
            case CMD_DATA_SMS_OPERATE_RET:
                request = DataProviderType.DATA_SMS;
                break;
            case CMD_DATA_CALLLOG:
            case CMD_DATA_CALLLOG_OPERATE_RET:
                request = DataProviderType.DATA_CALLLOG;
                break;
            case CMD_DATA_CALENDAR:
            case CMD_DATA_CALENDAR_OPERATE_RET:
                request = DataProviderType.DATA_CALENDAR;
                break;
            case CMD_DATA_TRANS_STREAM_HEAD:
            case CMD_DATA_HEAD_OPERATE_RET:
                request = DataProviderType.DATA_TRANS_STREAM_HEAD;
                break;
            case CMD_DATA_PICTURE_STREAM:
            case CMD_DATA_PICTURE_OPERATE_RET:
                request = DataProviderType.DATA_PICTURE_STREAM;
                break;
            case CMD_DATA_PICTURE_LIST:
            case CMD_DATA_PICTURE_LIST_OPERATE_RET:
                request = DataProviderType.DATA_PICTURE_LIST;
                break;
            case CMD_DATA_VIDEO_STREAM:
            case CMD_DATA_VIDEO_OPERATE_RET:
                request = DataProviderType.DATA_VIDEO_STREAM;
                break;
            case CMD_DATA_AUDIO_STREAM:
            case CMD_DATA_AUDIO_OPERATE_RET:
                request = DataProviderType.DATA_AUDIO_STREAM;
                break;
            case CMD_DATA_SOFTWARE_STREAM:
            case CMD_DATA_SOFTWARE_OPERATE_RET:
                request = DataProviderType.DATA_SOFTWARE_STREAM;
                break;
            case CMD_DATA_WECHAT_FILE_STREAM:
            case CMD_DATA_WECHAT_FILE_OPERATE_RET:
                request = DataProviderType.DATA_WECHAT_FILE_STREAM;
                break;
            case CMD_DATA_VIDEO_LIST:
            case CMD_DATA_VIDEO_LIST_OPERATE_RET:
                request = DataProviderType.DATA_VIDEO_LIST;
                break;
            case CMD_DATA_AUDIO_LIST:
            case CMD_DATA_AUDIO_LIST_OPERATE_RET:
                request = DataProviderType.DATA_AUDIO_LIST;
                break;
            case CMD_DATA_SOFTWARE_LIST:
            case CMD_DATA_SOFTWARE_LIST_OPERATE_RET:
                request = DataProviderType.DATA_SOFTWARE_LIST;
                break;
            case CMD_DATA_WECHAT_FILE_LIST:
            case CMD_DATA_WECHAT_FILE_LIST_OPERATE_RET:
                request = DataProviderType.DATA_WECHAT_FILE_LIST;
                break;
        }
        return request;
    }

    /**
     * Checks run in order, so a command counted as PIM gets 200 even if it would also match a
     * later check. Stream and stream-head commands read 262144 bytes (256 KiB), and all other
     * commands read 8192.
     */
    private static int getReadBufferSize(Command command) {
        if (CommandClassifier.isPimCommand(command)) {
            return 200;
        }
        if (CommandClassifier.isStreamCommand(command)) {
            return 262144;
        }
        if (CommandClassifier.isStreamHeadCommand(command)) {
            return 262144;
        }
        return 8192;
    }

    /**
     * Mirrors getReadBufferSize but doubles the stream sizes to 524288 (512 KiB) for writes. PIM
     * commands stay at 200 and other commands at 8192.
     */
    private static int getWriteBufferSize(Command command) {
        if (CommandClassifier.isPimCommand(command)) {
            return 200;
        }
        if (CommandClassifier.isStreamCommand(command)) {
            return 524288;
        }
        if (CommandClassifier.isStreamHeadCommand(command)) {
            return 524288;
        }
        return 8192;
    }

    /**
     * Picks by the type of the provider passed in but casts this.dataProvider; every caller passes
     * that same field, so both refer to one object. Each call overwrites the stored pair for that
     * kind with whatever the provider returns, including null. Types without a branch leave every
     * field unchanged.
     */
    private void loadMd5Lists(IDataProvider dataProvider) {
        if (dataProvider.getDataCtrlType() == DataProviderType.DATA_CONTACT) {
            // Only contact providers are asked for photo-MD5 ids; the head-photo stream consumes
            // them.
            this.photoMd5Ids = ((IContactDataProvider) this.dataProvider).getPhotoMd52ContactIds();
            return;
        }
        if (dataProvider.getDataCtrlType() == DataProviderType.DATA_PICTURE_LIST) {
            this.pictureNeedShiftList = ((IMediaListProvider) this.dataProvider).getNeedShiftList();
            this.pictureAllMd5List = ((IMediaListProvider) this.dataProvider).getShiftListBeforeDeduplication();
            StringBuilder append = new StringBuilder("saveMd5 : size   ").append(this.pictureNeedShiftList == null ? 0 : this.pictureNeedShiftList.size());
            return;
        }
        if (dataProvider.getDataCtrlType() == DataProviderType.DATA_AUDIO_LIST) {
            this.audioNeedShiftList = ((IMediaListProvider) this.dataProvider).getNeedShiftList();
            this.audioAllMd5List = ((IMediaListProvider) this.dataProvider).getShiftListBeforeDeduplication();
            return;
        }
        if (dataProvider.getDataCtrlType() == DataProviderType.DATA_VIDEO_LIST) {
            this.videoNeedShiftList = ((IMediaListProvider) this.dataProvider).getNeedShiftList();
            this.videoAllMd5List = ((IMediaListProvider) this.dataProvider).getShiftListBeforeDeduplication();
            return;
        }
        if (dataProvider.getDataCtrlType() == DataProviderType.DATA_SOFTWARE_LIST) {
            this.softwareNeedShiftList = ((IMediaListProvider) this.dataProvider).getNeedShiftList();
            StringBuilder append = new StringBuilder("softwareMd5List : ").append(this.softwareNeedShiftList == null ? "null" : (Object) Integer.valueOf(this.softwareNeedShiftList.size()));
            // The before-deduplication list for software is read through the concrete
            // SoftwareListProvider class rather than IMediaListProvider, so the current provider
            // must be that class.
            this.softwareAllMd5List = ((SoftwareListProvider) this.dataProvider).getShiftListBeforeDeduplication();
            append = new StringBuilder("softwareMd5ListAll : ").append(this.softwareAllMd5List == null ? "null" : (Object) Integer.valueOf(this.softwareAllMd5List.size()));
        } else if (dataProvider.getDataCtrlType() == DataProviderType.DATA_WECHAT_FILE_LIST) {
            this.wechatFileNeedShiftList = ((IMediaListProvider) this.dataProvider).getNeedShiftList();
            this.wechatFileAllMd5List = ((IMediaListProvider) this.dataProvider).getShiftListBeforeDeduplication();
        }
    }

    /**
     * Holds one listener; a later call replaces the previous one.
     */
    @Override
    public final void addListener(SyncListener syncListener) {
        this.listener = syncListener;
    }

    /**
     * Forwards provider progress by the progressFrom code. Code 4 goes to onStreamData and code 10
     * to onStreamEnd; codes 12 and 13 report success and cancel. Code 1 and any unlisted code are
     * dropped, and nothing is sent while no listener is set.
     */
    @Override
    public final void onProgress(DataProviderType dataCtrlType, int progressFrom, int progressId, int progressValue, int status, int userData, Object obj, String message, int errorCode) {
        if (this.listener != null) {
            switch (progressFrom) {
                case 1:
                    return;
                case 4:
                    this.listener.onStreamData(dataCtrlType, progressId, progressValue, status, userData, obj, message, errorCode);
                    return;
                case 10:
                    this.listener.onStreamEnd(dataCtrlType, progressId, progressValue, status, userData, obj, message, errorCode);
                    return;
                case 12:
                    // obj must be a SyncStatistics or null here, or the cast throws
                    // ClassCastException.
                    this.listener.onCommandResult(dataCtrlType, EngineResult.ETRANSENGINE_SUCC, (SyncStatistics) obj);
                    return;
                case 13:
                    this.listener.onCommandResult(dataCtrlType, EngineResult.ETRANSENGINE_CANCEL, (SyncStatistics) obj);
                    return;
            }
        }
    }

    /**
     * Drops the provider, listener, photo ids and need-shift lists. The before-deduplication lists
     * and the provider queue are kept, so a stream provider created after reset receives a null
     * need-shift list alongside the old full list.
     */
    @Override
    public final void reset() {
        this.dataProvider = null;
        this.listener = null;
        this.photoMd5Ids = null;
        this.pictureNeedShiftList = null;
        this.audioNeedShiftList = null;
        this.videoNeedShiftList = null;
        this.softwareNeedShiftList = null;
        this.wechatFileNeedShiftList = null;
    }

    /**
     * Clears the current provider and drops it, so the next command builds a new one even if its
     * type is unchanged.
     */
    @Override
    public final void connect() {
        if (this.dataProvider != null) {
            this.dataProvider.clear();
            this.dataProvider = null;
        }
    }

    /**
     * Cancels the provider but keeps the reference. A later command of the same type therefore
     * reuses this cancelled instance, because initDataProvider sees a matching type.
     */
    @Override
    public final void disconnect() {
        if (this.dataProvider != null) {
            this.dataProvider.cancel();
        }
    }

    /**
     * Stores the queue reference itself, so items added to the queue later are still found by
     * findProvider.
     */
    DataTransferController(Queue<TransferDataItem> arrayBlockingQueue) {
        this.providerQueue = arrayBlockingQueue;
    }
}
