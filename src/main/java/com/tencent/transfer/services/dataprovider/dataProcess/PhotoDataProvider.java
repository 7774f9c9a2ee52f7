/*
 * Sends contact photos as byte chunks and rebuilds received chunks into files. setPhotoMd5IdMap
 * must be called first with the queue of photo keys, because that queue drives sending and its
 * size is the total used in progress notices. On each getData, if no chunks are pending, the next
 * key that has a photo is loaded through the contact DAO and split into chunks of at most dataLen
 * bytes. One chunk is returned per call, and END is set once both queues are empty. writeBack
 * buffers incoming chunks until the final one arrives, joins them, saves the result through a
 * DataSender and records a TaskStatus. getOpretData drains those records. writeBackOpret counts
 * results reported by the peer.
 */
package com.tencent.transfer.services.dataprovider.dataProcess;

import android.content.Context;

import com.tencent.transfer.services.media.record.MediaCacheStore;
import com.tencent.transfer.services.backup.send.DataSender;
import com.tencent.transfer.services.dataprovider.access.BaseRequest;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.IHeadPhotoDataProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.dataprovider.access.ProgressListener;
import com.tencent.transfer.services.dataprovider.access.SyncStatistics;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDaoFactory;
import com.tencent.transfer.services.dataprovider.dao.vcard.PhotoRecord;
import com.tencent.transfer.services.dataprovider.model.DataChunk;
import com.tencent.transfer.services.dataprovider.model.PageResult;
import com.tencent.transfer.services.dataprovider.model.TaskStatus;
import com.tencent.wscl.common.util.Md5Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 联系人头像数据提供者：将头像分片发送，并拼装接收到的分片后写入。
 */
public class PhotoDataProvider implements IHeadPhotoDataProvider {

    private static final String TAG = "PhotoDataProvider";

    private static final DataProviderType mDataType = DataProviderType.DATA_TRANS_STREAM_HEAD;

    private SYSContactDao mDao;

    private ProgressListener mIDataListener = null;

    /**
     * Keys are consumed by catchData as photos are read. The queue's initial size sets
     * mNeedReadOrWriteNum.
     */
    private Queue<String> mQueueReadOrWritePhotoId;
    
    private Queue<DataChunk> mQueuePhotoSend;
    
    private Queue<DataChunk> mQueuePhotoReceive;

    //需要读取或写入的头像总数
    private int mNeedReadOrWriteNum=0;
    //已收到的操作结果数
    private int mCurrentReceiveOpretNum=0;
    //已写入的头像数
    private int mCurrentWritePhotoNum=0;
    
    /**
     * Running byte total of the chunks buffered for the current photo. It sizes the reassembly
     * array and is reset after each photo and after each discarded set.
     */
    private int mReceivePhotoSize = 0;
    
    private MediaCacheStore mILocalDataBackupProcess;

    /**
     * Declared here but not read or written anywhere in this class.
     */
    private List<PhotoRecord> mNeedAddList;
    
    private static final int MAX_BATCH_NUM = 1;

    public PhotoDataProvider(Context context) {

        // The cast requires the factory to return a SYSContactDao for this argument.
        mDao = (SYSContactDao) DataDaoFactory.getDataDao(0, context);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void clear() {

    }

    @Override
    public void init(int netType, int featureId,BaseRequest baseRequest) {
        
    }

    @Override
    public DataProviderType getDataCtrlType() {

        return mDataType;
    }

    @Override
    public void registerListener(ProgressListener listener) {
        mIDataListener = listener;
    }

    @Override
    public void setPhotoMd5IdMap(LinkedList<String> mapQueue) {
        // Keeps the caller's list itself, not a copy. The total is fixed at this call, and a null
        // argument throws when size is read.
        mQueueReadOrWritePhotoId = mapQueue;
        mNeedReadOrWriteNum=mQueueReadOrWritePhotoId.size();
    }

    @Override
    public DataItem getData(int dataLen) {
        // catchData loads a new photo only when no chunks are pending, so every chunk of one photo
        // is sent before the next photo is read.
        catchData(dataLen);
        return getSendData();

    }

    private void catchData(int maxSize) {

        if (mQueueReadOrWritePhotoId == null) {
            return;
        }
        if (mQueueReadOrWritePhotoId.size() == 0) {
            return;
        }
        
        if(mQueuePhotoSend==null){
            mQueuePhotoSend = new LinkedList<DataChunk>();
        }
        
        if (mQueuePhotoSend.peek() == null) {
            String photoSum = null;
            byte[] byteImageData = null;
                // Keys whose photo comes back null are consumed and skipped. The loop stops after
                // the first photo it finds, so at most one photo is chunked at a time.
                while (mQueueReadOrWritePhotoId.peek() != null) {   
                    photoSum = mQueueReadOrWritePhotoId.poll();
                    if (photoSum == null) {
                        continue;
                    }
                    byteImageData = mDao.getContactPhoto(photoSum);
                    if (byteImageData != null) {
                        toPiece(byteImageData,maxSize,mQueuePhotoSend);
                        return;
                    } else {
                        continue;
                    }
                }
                return;
            }
        }
    
    /**
     * 将头像数据按分片大小切分，放入发送队列
     */
    private void toPiece(byte[] photoData,int pieceSize,Queue<DataChunk> mQueue){
        
        if(photoData==null){
            return;
        }
        
        // Every chunk carries the MD5 hex of the whole photo as its name, and the receiver saves
        // the file under that name.
        String photoId = Md5Util.toHexString(Md5Util.digest(photoData));
        // The field named length holds the 1-based chunk index, and position holds the total
        // number of chunks.
        short length = 0x0001;
        int photoLength= photoData.length;
        short position;
        // Ceiling division. For example, 2500 bytes with pieceSize 1000 gives 3 chunks of 1000,
        // 1000 and 500 bytes, with indices 1, 2 and 3 and a total of 3. A pieceSize of 0 throws
        // ArithmeticException, and more than 32767 chunks would wrap the short.
        if (photoData.length % pieceSize == 0) {
            position = (short) (photoData.length / pieceSize);
        } else {
            position = (short) (photoData.length / pieceSize + 1);
        }
        new StringBuilder("toPiece photo length = ").append(photoLength)
        .append(" piece num = ").append(position);
       int currentPieceLen = 0;
       int currentPiecePos = 0;
       while(photoLength>0){
           if(photoLength>=pieceSize){
               currentPieceLen = pieceSize;
           }else{
               currentPieceLen = photoLength;
           }
          byte[] photoPiece=new byte[currentPieceLen]; 
          System.arraycopy(photoData, currentPiecePos, photoPiece, 0, currentPieceLen);
          DataChunk chunk =new DataChunk();
          chunk.setName(photoId);
          chunk.setLength(length);
          chunk.setPosition(position);
          chunk.setData(photoPiece);
          mQueue.offer(chunk);
          currentPiecePos += currentPieceLen;
          photoLength -= currentPieceLen;
          length++;
       }
    }
    
    /**
     * An empty or absent send queue returns END with no data. When chunks are pending, one chunk
     * is returned per call.
     */
    private DataItem getSendData() {
        DataItem itemContainer = new DataItem();
        OperationResult result = new OperationResult();
        if(mQueuePhotoSend==null||mQueuePhotoSend.peek()==null){
            setmStatus(IDataProvider.DataStatus.DATA_STATUS_END);
            result.setStatus(getmStatus());
            itemContainer.setResult(result);
            return  itemContainer;
        }
        new StringBuilder("getSendData() queue size = ").append(mQueuePhotoSend.size());
        DataChunk dataChunk = mQueuePhotoSend.poll();
        // The key queue is not null here, because the send queue is created only after that check.
        // When the polled chunk is the last chunk of the last photo, END goes out together with
        // that data.
        if(mQueuePhotoSend.peek()==null&&mQueueReadOrWritePhotoId.peek()==null){
            setmStatus(IDataProvider.DataStatus.DATA_STATUS_END);
        }
        itemContainer.setData(dataChunk);
        //数据状态
        result.setStatus(getmStatus());
        itemContainer.setResult(result);
        return itemContainer;
    }

    @Override
    public OperationResult writeBack(DataPacket packetContainer) {
        // SUCC is returned for every chunk that carries data, including middle chunks and sets
        // that reassembly discards.
        if (packetContainer != null && packetContainer.getData() != null) {
           updatePhoto(constructPhoto((DataChunk)packetContainer.getData())); 
            OperationResult result = new OperationResult();
            result.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
            return result;
        } else {
            OperationResult result = new OperationResult();
            result.setStatus(DataStatus.DATA_STATUS_ERROR);
            return result;
        }
    }

    /**
     * Returns null until the final chunk of a photo arrives, then returns the joined bytes.
     * chunk.getData() must not be null.
     */
    private PhotoPayload constructPhoto(DataChunk chunk){
        PhotoPayload photo = null;
        if(chunk==null){
            return null;
        }
        if(mQueuePhotoReceive==null){
            mQueuePhotoReceive = new LinkedList<DataChunk>();
        }
        byte[] byteTempData=null;
        mReceivePhotoSize += chunk.getData().length;
        mQueuePhotoReceive.offer(chunk);
        // The final chunk is the one whose index equals the total.
        if (chunk.getPosition() == chunk.getLength()) {
            
            // If the buffered count differs from the total, the whole set is dropped. For example,
            // with a total of 3 where only chunks 1 and 3 arrived, the count is 2, so nothing is
            // saved. Otherwise the chunks are joined in arrival order without checking their
            // indices.
            if (chunk.getPosition() != mQueuePhotoReceive.size()) {
                mReceivePhotoSize = 0;
                mQueuePhotoReceive.clear();
                return null;
            }
            int currentLen=0;
            byte[] photoAll = new byte[mReceivePhotoSize];
            
            while (mQueuePhotoReceive.peek() != null) {
                chunk = mQueuePhotoReceive.poll();
                if(null==chunk){
                   mReceivePhotoSize = 0;
                   mQueuePhotoReceive.clear();
                   return null;
                }
                byteTempData = chunk.getData();
                System.arraycopy(byteTempData, 0, photoAll, currentLen, byteTempData.length);
                currentLen += byteTempData.length;
            }
            photo = new PhotoPayload();
            // The id comes from the last chunk polled, which is the final chunk.
            photo.photoId=chunk.getName();
            photo.photoData=photoAll;
            mReceivePhotoSize=0;
        }
        
        return photo;
    }
    
    final class PhotoPayload{  
        public String photoId;  
        public byte[] photoData;  
    }  
    
    /**
     * Saves the photo under its content hash. It then records the result and sends progress flag 4
     * with the written count against mNeedReadOrWriteNum, which stays 0 unless setPhotoMd5IdMap
     * was called on this side.
     */
    private void updatePhoto(PhotoPayload photo){
        if(photo==null){
            return;
        }
            if (mILocalDataBackupProcess == null) {
                mILocalDataBackupProcess = new DataSender(MAX_BATCH_NUM);
            }
            boolean isSuc = mILocalDataBackupProcess.saveFile(photo.photoId, photo.photoData);
            generalOpret("", "", isSuc);
            mCurrentWritePhotoNum++;
            notice(4,mCurrentWritePhotoNum,mNeedReadOrWriteNum,null);
    }
    

    public DataStatus getmStatus() {
        return mStatus;
    }

    public void setmStatus(DataStatus mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Filled by generalOpret and emptied by getOpretData.
     */
    private List<TaskStatus> mOpretList = null;

    private DataStatus mStatus = DataStatus.DATA_STATUS_SUCC;

    private void notice(int flag, int pos, int total, Object extra) {
        if (mIDataListener != null) {
            mIDataListener.onProgress(DataProviderType.DATA_TRANS_STREAM_HEAD, flag, 0, 0, pos, total, extra, null, 0);
        }
    }

    /**
     * 仅修正mOpretList
     */
    private void generalOpret(String res, String photoId, boolean isSuc) {
        if (mOpretList == null) {
            mOpretList = new ArrayList<TaskStatus>();
        }
        getLocalOperateDetail();
        // The priority is always ADD. The speed carries SUCC or FAIL from the save result.
        TaskStatus toketStatus = new TaskStatus();
        toketStatus.setPriority(TaskStatus.OperationType.ADD.toInt());
        if (isSuc) {
            toketStatus.setSpeed(TaskStatus.ResultCode.SUCC.toInt());

        } else {
            toketStatus.setSpeed(TaskStatus.ResultCode.FAIL.toInt());
        }
        toketStatus.setTaskId(res);
        toketStatus.setTaskName(photoId);
        mOpretList.add(toketStatus);
    }

    @Override
    public SyncStatistics getLocalOperateDetail() {
        return null;
    }

    @Override
    public DataItem getOpretData() {
        if (mOpretList == null || mOpretList.size() == 0) {
            DataItem itemContainer = new DataItem();
            OperationResult result = new OperationResult();
            itemContainer.setResult(result);
            return itemContainer;
        }
        PageResult<TaskStatus> pageRet = new PageResult<TaskStatus>();
        List<TaskStatus> items = new ArrayList<TaskStatus>();
        for (TaskStatus mStatus : mOpretList) {
            items.add(mStatus);
        }
        mOpretList.clear();
        pageRet.setItems(items);
        DataItem itemContainer = new DataItem();
        itemContainer.setData(pageRet);
        OperationResult result = new OperationResult();
        itemContainer.setResult(result);
        return itemContainer;
    }

    @Override
    public OperationResult writeBackOpret(DataPacket result) {
        OperationResult operateResult = new OperationResult();
        operateResult.setStatus(IDataProvider.DataStatus.DATA_STATUS_SUCC);
        if (result == null) {
            return operateResult;
        }
        PageResult<TaskStatus> pageRet = (PageResult<TaskStatus>) result.getData();
        if (pageRet == null) {
            return operateResult;
        }
        List<TaskStatus> items = pageRet.getItems();
        if (items == null) {
            return operateResult;
        }
        mCurrentReceiveOpretNum+=items.size();
        notice(10,mCurrentReceiveOpretNum,mNeedReadOrWriteNum,null);
        return operateResult;
    }

    
}
