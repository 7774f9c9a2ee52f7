/*
 * Reads entities from a DataDao in windows, queues them and serializes them into key/value records
 * for sending. It also parses received records back into entities and tallies the operation
 * results a peer reports. On the send path, cacheData refills the queue through getEntityData.
 * getEntityData loads the full id list once, then reads up to mMaxNum ids per call in chunks of
 * mBatchNum. getSendEntityList drains the queue, and entityList2SendData serializes what it took
 * and copies the status and last error into its result. init must run before reading, and setDao
 * must supply the DAO.
 */
package com.tencent.transfer.services.dataprovider.dataProcess;

import com.tencent.transfer.services.dataprovider.access.BaseRequest;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.access.OperationResult;
import com.tencent.transfer.services.dataprovider.access.ProgressListener;
import com.tencent.transfer.services.dataprovider.access.SyncStatistics;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDao;
import com.tencent.transfer.services.dataprovider.dao.contract.DataDao;
import com.tencent.transfer.services.dataprovider.dao.contract.EntitySerializer;
import com.tencent.transfer.services.dataprovider.dao.util.VcardParser;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactCard;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.model.KeyValueRecord;
import com.tencent.transfer.services.dataprovider.model.PageResult;
import com.tencent.transfer.services.dataprovider.model.TaskStatus;
import com.tencent.transfer.services.dataprovider.model.TaskStatus.OperationType;
import com.tencent.transfer.services.dataprovider.model.TaskStatus.ResultCode;
import com.tencent.wscl.common.util.Md5Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * The read cursor, queue, serializer and counters persist between calls, so reads continue where
 * the previous call stopped until clear or cancel resets them.
 */
abstract class BaseDataProvider implements IDataProvider {
	/**
	 * Ids of all entities, loaded on the first getEntityData call; null means not loaded yet, and
	 * its size is the total shown to the listener and in each PageResult.
	 */
	private List<String> mAllId = null;
	/**
	 * mBatchNum is the number of ids per DAO query and mMaxNum the number per getEntityData call;
	 * both stay 1 until init sets them.
	 */
	private int mBatchNum = 1;
	private int mMaxNum = 1;
	/**
	 * Count of ids already passed to the DAO, including chunks that returned nothing; only clear
	 * or cancel moves it back to 0.
	 */
	private int mCurrentReadId = 0;
	/**
	 * Read status copied into outgoing results: SUCC after init, ERROR when no ids exist or none
	 * remain, END once the queue is drained.
	 */
	private DataStatus mNext;
	private int mErrorCode = 0;
	private EntitySerializer mVCard = null;
	/**
	 * Entities read but not yet handed out; cacheData creates it lazily and refills it only when
	 * it is empty.
	 */
	private Queue<ContactEntity> mReadQueue;
	private ProgressListener mListener;
	/**
	 * Set when a getEntityData call reaches the last id; together with an empty queue it turns
	 * mNext to END.
	 */
	private boolean mIsDbReadEnd = false;
	/**
	 * TaskStatus records built by handleReceiveList and drained by getOpretList.
	 */
	private List<TaskStatus> mOpretList;
	/**
	 * Shared by getLocalOperateDetail and getOpreteDetail, which both create it on first use.
	 */
	private SyncStatistics mLocalOperateDetail;
	/**
	 * Running total of results received across writeOpret calls, reported as progress.
	 */
	private int mCurrentReceiveOpretNum = 0;
	private DataDao mDao;

	private static final String TAG = "DataProvider";

	@Override
	public void init(int batchNum, int maxNum, BaseRequest requestData) {
		mBatchNum = batchNum;
		mMaxNum = maxNum;
		// Resets only the status; the cursor, id list and queue are reset by clear or cancel.
		mNext = DataStatus.DATA_STATUS_SUCC;
	}

	@Override
	public void registerListener(ProgressListener listener) {
		mListener = listener;
	}

	@Override
	public SyncStatistics getLocalOperateDetail() {
		if (null == mLocalOperateDetail) {
			mLocalOperateDetail = new SyncStatistics();
		}
		return mLocalOperateDetail;
	}

	protected int getmMaxNum() {
		return mMaxNum;
	}

	protected int getmBatchNum() {
		return mBatchNum;
	}

	protected void setDao(DataDao dao) {
		mDao = dao;
	}

	protected DataDao getDao() {
		return mDao;
	}

	private void setLastError(int err) {
		mErrorCode = err;
	}

	protected int getLastError() {
		return mErrorCode;
	}

	protected DataStatus getStatus() {
		return mNext;
	}

	/**
	 * Codes used in this class: 0 when the total is known, 1 after each chunk, 2 when reading
	 * finishes or no ids exist, 10 for received results, 12 for clear and 13 for cancel. With no
	 * listener registered, nothing is reported.
	 */
	protected void notice(DataProviderType ctrlType, int status, int current, int total, Object obj) {
		if (null != mListener) {
			mListener.onProgress(ctrlType, status, current, total, 0, 0, obj, null, 0);
		}
	}

	void cacheData(DataProviderType ctrlType) {
		// Reads only when the queue is missing or empty, so unsent entities are never replaced;
		// one call pulls at most mMaxNum ids.
		if (mReadQueue == null || (mReadQueue != null && 0 == mReadQueue.size())) {
			List<ContactEntity> elist = getEntityData(ctrlType);
			if (null != elist && 0 != elist.size()) {
				new StringBuilder("cacheData() elist ").append(elist.size());

				if (null == mReadQueue) {
					mReadQueue = new LinkedList<ContactEntity>();
				}

				for (ContactEntity entity : elist) {
					if (entity != null) {
						mReadQueue.offer(entity);
					}
				}
				elist.clear();
			}
		}
	}

	private boolean isDbReadEnd() {
		return mIsDbReadEnd;
	}

	private void setIsDbReadEnd(boolean end) {
		mIsDbReadEnd = end;
	}

	/**
	 * Returns the next window of entities and advances mCurrentReadId past each id it tried.
	 * Example: with 25 ids, mMaxNum 10 and mBatchNum 4, the first call reads 0-3, 4-7 and 8-9. The
	 * third call sees 5 remaining, cuts the window to 5, reads 20-23 and then 24, and marks the
	 * read ended.
	 */
	private List<ContactEntity> getEntityData(DataProviderType ctrlType) {
		DataDao dao = getDao();

		int allSize = 0;
		// First call only: load the ids. If there are none, report finish (code 2), set ERROR and
		// return null.
		if (null == mAllId) {
			if (dao != null) {
				mAllId = dao.getAllEntityId(null, false);
			}
			if (null == mAllId || 0 == mAllId.size()) {
				notice(ctrlType, 2, 0, 0, null);
				mNext = DataStatus.DATA_STATUS_ERROR;
				setLastError(ProviderErrorCode.READ_DB_ALLID_NULLORZERO.toInt());
				return null;
			}

			allSize = mAllId.size();

			// A count mismatch does not stop the read; the size of mAllId stays the total used
			// everywhere.
			final int contactNumByQueryNum = dao.queryNumber();
			if (allSize != contactNumByQueryNum) {
				new StringBuilder("getEntityData() error occur allSize=").append(allSize).append(" contactNumByQueryNum=")
						.append(contactNumByQueryNum);
			}

			// The total is set and announced once, when the ids are first loaded.
			getOpreteDetail().setTotalCount(allSize);

			notice(ctrlType, 0, 0, allSize, null);
		}

		allSize = mAllId.size();

		int readAllNum = getmMaxNum();
		int batchNum = getmBatchNum();

		ArrayList<ContactEntity> rList = new ArrayList<ContactEntity>();

		// With no ids left, sets ERROR and returns an empty list rather than null.
		if ((allSize - mCurrentReadId) <= 0) {
			new StringBuilder("getEntityData() error : mCurrentReadId = ").append(mCurrentReadId);
			setLastError(ProviderErrorCode.EXE_DB_ERROR.toInt());
			mNext = DataStatus.DATA_STATUS_ERROR;
			return rList;
		} else {
			new StringBuilder("getEntityData() remain = ").append(allSize - mCurrentReadId);
		}

		// Clamp the window to what remains and mark this call as the final read.
		if ((allSize - mCurrentReadId) <= readAllNum) {
			readAllNum = allSize - mCurrentReadId;
			setIsDbReadEnd(true);
		}

		// Local cursor for the sublist bounds; mCurrentReadId advances alongside it for each
		// chunk.
		int mCurrentReadId_tmp = mCurrentReadId;
		int endIndex = 0;
		while (readAllNum > 0) {
			// The last chunk of a window can be shorter than mBatchNum.
			if (readAllNum < batchNum) {
				endIndex = mCurrentReadId_tmp + readAllNum;
			} else {
				endIndex = mCurrentReadId_tmp + batchNum;
			}

			int thisReadNum = endIndex - mCurrentReadId_tmp;

			new StringBuilder("mAllId.subList(").append(mCurrentReadId_tmp).append(", ").append(endIndex).append(")");
			List<ContactEntity> eList = readDao(ctrlType, dao, mAllId.subList(mCurrentReadId_tmp, endIndex));
			// A chunk with no result still consumes its ids, so it is skipped rather than retried,
			// and no progress is reported for it.
			if (eList == null) {
				readAllNum -= thisReadNum;
				mCurrentReadId += thisReadNum;
				mCurrentReadId_tmp += thisReadNum;
				continue;
			}

			final int readNum_before = eList.size();
			new StringBuilder("illegal contact number in this query ").append(readNum_before - eList.size());
			
			rList.addAll(eList);
			mCurrentReadId += thisReadNum;

			// Progress is the chunk's end index within mAllId, out of the total id count.
			notice(ctrlType, 1, endIndex, allSize, null);

			readAllNum -= thisReadNum;
			mCurrentReadId_tmp += thisReadNum;
		}

		// After the final window, report finish with the last chunk's end index.
		if (isDbReadEnd()) {
			notice(ctrlType, 2, endIndex, allSize, null);

		}
		return rList;
	}
	
	/**
	 * For DATA_CONTACT the dao must be a SYSContactDao; its list is returned as is. Other types
	 * use the array query, where a null or empty array becomes null so getEntityData skips that
	 * chunk.
	 */
	private List<ContactEntity> readDao(DataProviderType dataProtool, DataDao dao, List<String> readIds) {
		if(dataProtool == DataProviderType.DATA_CONTACT) {
			return ((SYSContactDao)dao).queryBatch(readIds, ContactEntity.ContactFilter.FILTER_CONTACT_ALL_WITH_PHOTO_MD5);
		} else {
			ContactEntity[] eEntityList = dao.queryBatch(readIds.toArray(new String[readIds.size()]));

			if (null == eEntityList || 0 == eEntityList.length) {
				return null;
			} else {
				List<ContactEntity> eList = Arrays.asList(eEntityList);
				return eList;
			}
		}
	}

	/**
	 * Takes up to maxNum entities from the head of the queue; a maxNum of zero or less gives an
	 * empty list. With no queue or an empty one, it sets END and returns null.
	 */
	List<ContactEntity> getSendEntityList(int maxNum) {
		if (null != mReadQueue && 0 != mReadQueue.size()) {
			new StringBuilder("mReadQueue.size() = ").append(mReadQueue.size());
		} else {
			mNext = DataStatus.DATA_STATUS_END;
			return null;
		}

		List<ContactEntity> eList = new ArrayList<ContactEntity>();
		for (int i = 0; i < maxNum; i++) {
			if (null == mReadQueue.peek()) {
				break;
			}
			ContactEntity entity = mReadQueue.poll();
			if (entity != null) {
				eList.add(entity);
			}
		}

		// END is set only after the final window has been read and fully handed out; before that,
		// cacheData can still refill the queue.
		if (isDbReadEnd()) {
			if (null == mReadQueue.peek()) {
				mNext = DataStatus.DATA_STATUS_END;
			}
		}

		return eList;
	}

	/**
	 * Each non-null entity becomes a record keyed by its id, whose value is the serializer's
	 * output. The page total is the full id count, not the page size.
	 */
	DataItem entityList2SendData(DataProviderType ctrlType, List<ContactEntity> eList) { 
		// No entities: the result carries only the current status and error code.
		if (null == eList || 0 == eList.size()) {
			DataItem sendData = new DataItem();
			OperationResult ret = new OperationResult();
			ret.setStatus(getStatus());
			ret.setCode(getLastError());

			sendData.setResult(ret);

			return sendData;
		}

		// Built on first use from the convertType code and shared with getIEntityList; clear and
		// cancel drop it so the next use builds a new one.
		if (null == mVCard) {
			mVCard = VcardParser.createParser(convertType(ctrlType));
		}

		List<KeyValueRecord> sendList = new ArrayList<KeyValueRecord>(eList.size());

		for (ContactEntity entity : eList) {
			if (entity != null) {				  
				KeyValueRecord record = new KeyValueRecord();
				record.setKey(entity.getId());
				// Only contacts get the photo hex set as the record type.
				if(ctrlType == DataProviderType.DATA_CONTACT) {
					setPhotoMd5(record, entity);
				}
				record.setValue(mVCard.serialize(entity));
				sendList.add(record);
			}
		}

		PageResult sendResult = new PageResult();

		sendResult.setItems(sendList);
		sendResult.setTotal(getAllIEntityNum());

		new StringBuilder("setTotalNum : ").append(getAllIEntityNum());

		DataItem sendData = new DataItem();

		sendData.setData(sendResult);

		OperationResult ret = new OperationResult();
		ret.setStatus(getStatus());
		ret.setCode(getLastError());

		sendData.setResult(ret);

		return sendData;
	}
	
	private void setPhotoMd5(KeyValueRecord record, ContactEntity entity) {
		// Only called for contacts, whose entities must be ContactCard. The card holds the MD5
		// digest of its photo; its hex is the name PhotoDataProvider sends the photo under. No
		// photo leaves the record without an MD5.
		ContactCard contact = (ContactCard)entity;
		byte[] photo = contact.getPhotoBytes();
		if(photo != null) {
			String strMd5 = Md5Util.toHexString(photo);
			if(strMd5 != null) {
				record.setType(strMd5);
			}
		}
	}

	/**
	 * Keeps positions aligned with the input: a null entity yields a null id. Null or empty input
	 * returns null.
	 */
	protected List<String> getIEntityIdList(List<ContactEntity> elist) {
		if (null == elist || 0 == elist.size()) {
			return null;
		}

		List<String> mIdList = new ArrayList<String>();

		for (ContactEntity item : elist) {
			if (null == item) {
				mIdList.add(null);
				continue;
			}

			String Id = item.getId();
			mIdList.add(Id);
		}

		return mIdList;
	}

	/**
	 * Parses each record value into an entity and gives it the record's key as its id; null
	 * records and values that parse to null are left out.
	 */
	protected List<ContactEntity> getIEntityList(DataProviderType ctrlType, List<KeyValueRecord> recordList) {
		if (null == recordList || 0 == recordList.size()) {
			return null;
		}

		if (null == mVCard) {
			mVCard = VcardParser.createParser(convertType(ctrlType));
		}

		List<ContactEntity> list = new ArrayList<ContactEntity>();

		// An exception stops parsing but keeps the entities already parsed, so the list can be
		// partial.
		try {
			for (KeyValueRecord record : recordList) {
				if (null == record) {
					continue;
				}

				ContactEntity entity = mVCard.deserialize(record.getValue());
				if (null == entity) {
					continue;
				}

				entity.setId(record.getKey());
				list.add(entity);
			}
		} catch (Exception e) {
			new StringBuilder("getIEntityList() e = ").append(e.toString());
		}

		return list;
	}

	/**
	 * Hands out pending TaskStatus records once: it copies them into a new page and clears the
	 * pending list. The next call returns a result with no data until handleReceiveList adds more.
	 */
	protected DataItem getOpretList(DataProviderType ctrlType) {
		if (null != mOpretList && 0 != mOpretList.size()) {
			PageResult result = new PageResult();
			List<TaskStatus> opretList = new ArrayList<TaskStatus>();
			for (TaskStatus opretDetail : mOpretList) {
				opretList.add(opretDetail);
			}
			mOpretList.clear();
			result.setItems(opretList);
			DataItem sendData = new DataItem();
			sendData.setData(result);
			sendData.setResult(new OperationResult());
			return sendData;
		} else {
			DataItem sendData = new DataItem();
			sendData.setResult(new OperationResult());
			return sendData;
		}
	}

	/**
	 * Tallies peer results; a missing packet, page or item list counts nothing and still returns
	 * SUCC. Only items whose speed equals SUCC count: ADD raises added and success, MDF raises
	 * modify and REPEAT raises skip. Any other operation code is ignored.
	 */
	protected OperationResult writeOpret(DataProviderType ctrlType, DataPacket recvData) {
		OperationResult result = new OperationResult();
		result.setStatus(DataStatus.DATA_STATUS_SUCC);
		if (null == recvData) {
			return result;
		}

		// The packet's data must be a PageResult whose items are TaskStatus.
		PageResult recvResult = (PageResult) recvData.getData();
		if (null == recvResult) {
			return result;
		}

		List<TaskStatus> opretList = recvResult.getItems();
		if (null == opretList) {
			return result;
		}

		new StringBuilder("opretList size = ").append(opretList.size());
		// Progress is the running total across calls, measured against the number of local ids.
		mCurrentReceiveOpretNum += opretList.size();
		notice(ctrlType, 10, mCurrentReceiveOpretNum, getAllIEntityNum(), null);

		SyncStatistics opreteDetail = getOpreteDetail();

		for (TaskStatus opretDetail : opretList) {
			if (opretDetail.getPriority() == OperationType.ADD.toInt()) {
				if (opretDetail.getSpeed() == ResultCode.SUCC.toInt()) {
					opreteDetail.setAddedCount(opreteDetail.getAddedCount() + 1);
					opreteDetail.setSuccessCount(opreteDetail.getSuccessCount() + 1);
				}
			} else if (opretDetail.getPriority() == OperationType.MDF.toInt()) {
				if (opretDetail.getSpeed() == ResultCode.SUCC.toInt()) {
					opreteDetail.setModifyCount(opreteDetail.getModifyCount() + 1);
				}
			} else if (opretDetail.getPriority() == OperationType.REPEAT.toInt()) {
				if (opretDetail.getSpeed() == ResultCode.SUCC.toInt()) {
					opreteDetail.setSkipCount(opreteDetail.getSkipCount() + 1);
				}
			}
		}

		result.setStatus(DataStatus.DATA_STATUS_SUCC);

		return result;
	}

	/**
	 * Records each received id as a successful ADD for the peer and adds the whole count to the
	 * local success tally.
	 */
	protected void handleReceiveList(List<String> receiveIdList, boolean bIsRepeat) {
		if (null == receiveIdList || 0 == receiveIdList.size()) {
			return;
		}
		new StringBuilder("handleRePeatList() repeatList size = ").append(receiveIdList.size());

		SyncStatistics detail = getLocalOperateDetail();
		detail.setSuccessCount(detail.getSuccessCount() + receiveIdList.size());
		if (null == mOpretList) {
			mOpretList = new ArrayList<TaskStatus>();
		}

		// Duplicate ids produce duplicate records.
		for (String Id : receiveIdList) {
			TaskStatus opretDetail = new TaskStatus();
			
			opretDetail.setPriority(OperationType.ADD.toInt());
			
			opretDetail.setTaskId(Id);
			
			opretDetail.setSpeed(ResultCode.SUCC.toInt());
			
			mOpretList.add(opretDetail);
		}
	}

	@Override
	public void clear() {
		// Resets the read cycle so the next cacheData reloads ids from the DAO. Statistics,
		// pending results and the received count are kept, and the statistics go to the listener
		// with code 12.
		mAllId = null;
		mReadQueue = null;
		mVCard = null;
		mCurrentReadId = 0;
		mIsDbReadEnd = false;
		notice(getDataCtrlType(), 12, 0, 0, getLocalOperateDetail());
	}

	@Override
	public void cancel() {
		// Same reset as clear, reported with code 13.
		mAllId = null;
		mReadQueue = null;
		mVCard = null;
		mCurrentReadId = 0;
		mIsDbReadEnd = false;
		notice(getDataCtrlType(), 13, 0, 0, getLocalOperateDetail());
	}

	/**
	 * Type code for VcardParser.createParser; contacts and any unlisted type get 0.
	 */
	private int convertType(DataProviderType type) {
		switch (type) {
		case DATA_SMS:
			return 2;
		case DATA_CALLLOG:
			return 4;
		case DATA_CALENDAR:
			return 6;
		default:
			return 0;
		}
	}

	/**
	 * Zero before the ids are loaded and after clear or cancel.
	 */
	private int getAllIEntityNum() {
		if (null != mAllId) {
			return mAllId.size();
		}
		return 0;
	}

	/**
	 * Returns the same lazily created object as getLocalOperateDetail.
	 */
	protected SyncStatistics getOpreteDetail() {
		if (null == mLocalOperateDetail) {
			mLocalOperateDetail = new SyncStatistics();
		}
		return mLocalOperateDetail;
	}

	/**
	 * Transfer entry points each concrete provider implements; the helpers above hold the read and
	 * write state they share.
	 */
	@Override
	public abstract DataItem getData(int receiveMaxNum);

	@Override
	public abstract OperationResult writeBack(DataPacket data);

	@Override
	public abstract OperationResult writeBackOpret(DataPacket data);

	@Override
	public abstract DataItem getOpretData();

	@Override
	public abstract DataProviderType getDataCtrlType();
}
