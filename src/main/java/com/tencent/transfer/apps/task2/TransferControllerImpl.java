/*
 * Configures and runs a transfer engine and turns its stage callbacks into status messages.
 * Callers set mode, params, auto-start flag, data items and a status listener, then call start.
 * start creates a TransferWorker, starts it with this object as its listener, registers each
 * non-null data item and runs it. The engine reports each stage through onTaskChanged, which
 * builds a TransferStatusMsg, keeps a running speed estimate in speedArg and hands the message to
 * the status listener. setParams clears the data items, so items must be set after params.
 */
package com.tencent.transfer.apps.task2;

import com.tencent.transfer.services.engine.TransferConstants;
import com.tencent.transfer.services.engine.TransferConstants.DataType;
import com.tencent.transfer.services.engine.TransferEngine;
import com.tencent.transfer.services.engine.TransferEngine.EngineType;
import com.tencent.transfer.services.engine.TransferListener;
import com.tencent.transfer.services.engine.TransferListener.TransferRecord;
import com.tencent.transfer.services.engine.TransferListener.TransferTask;
import com.tencent.transfer.services.engine.TransferWorker;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferSpeedArg;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.sdk.access.UTransferState;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The transfer controller class
 */
public final class TransferControllerImpl implements TransferController, TransferListener {

	private TransferParams params;
	private List<TransferDataItem> dataItems;
	private boolean autoStart;
	private TransferSpeedArg speedArg;
	/**
	 * Defaults to client; it also picks which statistic counters the WeChat-file branches report.
	 */
	private EngineType engineMode;
	private TransferStatusListener statusListener;
	/**
	 * Null until start. cancel reads it into a local so the engine it checks is the one it calls.
	 */
	private TransferEngine engine;

	/**
	 * Constructor
	 */
	public TransferControllerImpl() {
		this.dataItems = new ArrayList<TransferDataItem>();

		this.engineMode = EngineType.ETEngineClient;
		this.engine = null;
	}

	@Override
	public void setEngineMode(int mode) {
		// Only 0 selects client; any other value, such as 1 or -1, selects server.
		if (mode == 0) {
			this.engineMode = EngineType.ETEngineClient;
		} else {
			this.engineMode = EngineType.ETEngineServer;
		}
	}

	@Override
	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	@Override
	public void setParams(TransferParams params) {
		// Each field is copied into a fresh TransferParams, so later setter calls on the caller's
		// object do not reach this controller. A null argument throws on the first getter.
		this.params = new TransferParams();
		this.params.setDevices(params.getSourceDevice(), params.getSourceVersion(), 
				params.getTargetDevice(), params.getTargetVersion());

		this.params.setConnection(params.getExtra(), params.getPort(), params.getMode());
		this.params.setSession(params.getSessionId(), params.getTotalSize(), params.getCount(), params.getTitle());
		this.params.setFinished(params.isFinished());

		if (this.dataItems == null) {
			this.dataItems = new ArrayList<TransferDataItem>();
		}
		// Any data items set earlier are dropped, which is why setDataItems must be called after
		// setParams.
		this.dataItems.clear();
	}

	@Override
	public void start() {
		// Each start creates a new worker and replaces the reference that cancel uses.
		this.engine = new TransferWorker();
		this.engine.start(this.engineMode, this, this.params, this.autoStart);

		// Items are registered after engine.start and before run; null entries are skipped.
		for (TransferDataItem dataItem : this.dataItems) {
			if (dataItem != null) {
				this.engine.setCallback(dataItem);
			}
		}

		this.engine.run();
	}

	@Override
	public boolean setDataItems(List<TransferDataItem> dataItems) {
		// Null or empty lists are rejected without touching the current items, so an empty list
		// cannot clear them.
		if ((dataItems == null) || (dataItems.size() == 0)) {
			return false;
		}
		if (this.dataItems == null) {
			this.dataItems = new ArrayList<TransferDataItem>();
		}

		// Elements are copied into the owned list, so later changes to the caller's list have no
		// effect here.
		this.dataItems.clear();
		for (TransferDataItem item : dataItems) {
			this.dataItems.add(item);
		}
		return true;
	}

	@Override
	public void cancel() {
		TransferEngine tmpEngine = this.engine;
		if (tmpEngine != null) {
			tmpEngine.cancel();
		}
	}

	/**
	 * Starts a fresh speed estimate. Timestamps are whole seconds since the epoch, the byte
	 * counter restarts at zero, and total size and remaining time start from TransferPaths values.
	 */
	private void resetSpeedArg() {
		this.speedArg = new TransferSpeedArg();

		this.speedArg.totalDataSize = TransferPaths.timeMarkerFirst;
		new StringBuilder().append("mTransferSpeedArg.totalDataSize = ").append(this.speedArg.totalDataSize);
		this.speedArg.currentDataSize = 0L;
		this.speedArg.startTime = (System.currentTimeMillis() / 1000L);
		this.speedArg.currentTime = (System.currentTimeMillis() / 1000L);
		this.speedArg.endTime = 0L;
		this.speedArg.currentSpeed = 0L;
		this.speedArg.leftTime = TransferPaths.timeMarkerSecond;
		new StringBuilder().append("mTransferSpeedArg.leftTime = ").append(this.speedArg.leftTime);
	}

	@Override
	public void setStatusListener(TransferStatusListener listener)
	{
		this.statusListener = listener;
	}

	@Override
	public void onTaskChanged(TransferTask task)
	{
		// A null task is ignored and the listener is not called.
		if (task == null)
		{
			return;
		}
		UTransferRes finalResult = null;
		TransferStatusMsg msg = null;
		switch (task.getStage())
		{
		case ETState_ALL_BEGIN: {
			// Both begin stages reset speedArg. The transferring stage relies on one of them
			// having run first, because speedArg starts null.
			resetSpeedArg();
			msg = new TransferStatusMsg();
			msg.setStatus(UTransferState.TRANSFER_ALL_BEGIN);
			msg.setProgress(task.getProgress());
			break;
		}
		case ETSTATE_INIT_END: {
			resetSpeedArg();
			msg = new TransferStatusMsg();
			msg.setStatus(UTransferState.TRANSFER_INIT_END);
			msg.setDataSummaries(task.getInfoList());
			msg.setProgress(task.getProgress());
			break;
		}

		case ETSTATE_DATA_BEGIN: {
			// Start of a WeChat file transfer is counted separately for client and server sides.
			if (task.getDataType() == DataType.DATATYPE_WECHAT_FILE) {
			    if (this.engineMode == EngineType.ETEngineClient) {
					StatReporter.reportCount(91076);
				}else {
					StatReporter.reportCount(91037);
				}
			}

			msg = new TransferStatusMsg();
			msg.setStatus(UTransferState.TRANSFER_DATA_BEGIN);
			msg.setProgress(task.getProgress());
			msg.setDataType(toTransferDataType(task.getDataType()));
			break;
		}
		case ETSTATE_DATA_TRANSFERING: {
			msg = new TransferStatusMsg();
			new StringBuilder().append("TRANSFERING TYPE : ").append(task.getDataType()).append("  CURRENT : ").append(task.getTotal());
			msg.setStatus(UTransferState.TRANSFER_DATA_TRANSFERRING);
			msg.setProgress(task.getProgress());
			msg.setCurrentIndex(task.getTotal());
			msg.setFileType(task.getExtra());
			msg.setTotalIndex(task.getSent());
			msg.setDataType(toTransferDataType(task.getDataType()));
			msg.setFileName(task.getTaskName());
			msg.setCurrentSize(task.getUpdateCount());
			msg.setTotalSize(task.getLastTime());
			// getTotal is shifted left 10 bits, that is multiplied by 1024; a value of 3 adds 3072
			// to currentDataSize. The running total then feeds the speed and remaining-time
			// calculations.
			this.speedArg.currentDataSize += ((task.getTotal() << 10));
			// Refreshed before both calculations so that they share one timestamp in seconds.
			this.speedArg.currentTime = (System.currentTimeMillis() / 1000L);
			this.speedArg.currentSpeed = this.speedArg.caculateCurrentSpeed(this.speedArg.currentDataSize, 
					this.speedArg.currentTime, this.speedArg.startTime);
			this.speedArg.leftTime = this.speedArg.caculateLeftTime(this.speedArg.totalDataSize, 
					this.speedArg.currentDataSize, this.speedArg.currentTime, this.speedArg.startTime);
			msg.setTransferSpeedArg(this.speedArg);
			break;
		}
		case ETSTATE_DATA_END: {
			msg = new TransferStatusMsg();
			msg.setStatus(UTransferState.TRANSFER_DATA_END);
			msg.setProgress(task.getProgress());
			msg.setDataType(toTransferDataType(task.getDataType()));
			msg.setTransferNum(task.getRetryCount());
			new StringBuilder().append("END TYPE : ").append(task.getDataType()).append("  CURRENT : ").append(task.getRetryCount());
			break;
		}
		case ETState_ALL_END: {
			msg = new TransferStatusMsg();
			msg.setStatus(UTransferState.TRANSFER_ALL_END);
			msg.setProgress(task.getProgress());
			msg.setResultCode(task.getFileCount());
			msg.setException(task.getTargetPath());
			// Engine results other than success, failure and cancel leave finalResult null.
			switch (task.getEngineResult())
			{
			case ETRANSENGINE_SUCC:
				finalResult = UTransferRes.TRANSFER_SUCC;
				break;
			case ETRANSENGINE_FAILED:
				finalResult = UTransferRes.TRANSFER_FAILED;
				break;
			case ETRANSENGINE_CANCEL:
				finalResult = UTransferRes.TRANSFER_CANCEL;
				break;
			default:
				break;
			}
			msg.setFinalResult(finalResult);

			msg.setCancelDataType(task.getErrorCode());
			msg.setSyncKey(task.getMessage());
			msg.setDestPlatform(task.getMaxRetry());
			List<TransferRecord> records = task.getItems();
			// A null record list leaves the message without per-type results.
			if (records != null)
			{
				List<TransferResult> transferResults = new ArrayList<TransferResult>();
				for (TransferRecord record : records)
				{
					// One TransferResult is built per record, copying its counts, sizes, time and
					// error code.
					TransferResult result = new TransferResult();
					result.setSuccNum(record.itemCount);
					result.setAddNum(record.successCount);
					result.setUpdateNum(record.failCount);
					result.setRepeatNum(record.retryCount);
					result.setAll(record.startIndex);
					result.setDataType(toTransferDataType(record.dataType));
					result.setFlow(record.skipCount);
					result.setAllFlow(record.totalBytes);
					result.setLocalDataRecord(record.summaries);
					result.setTime(record.durationMs);
					result.setTransferEd(record.active);
					result.setRefusedCode(record.errorCode);
					// WeChat file records also report a counter chosen by outcome and side; failed
					// and refused share the same counter pair.
					if (record.dataType == DataType.DATATYPE_WECHAT_FILE) {
						if (record.task == TransferRecord.EngineResult.ETRANSENGINE_CANCEL) {
							result.setResult(UTransferRes.TRANSFER_CANCEL);
							if (this.engineMode == EngineType.ETEngineClient) {
								StatReporter.reportCount(91022);
							} else {
								StatReporter.reportCount(91040);
							}
						}else if (record.task == TransferRecord.EngineResult.ETRANSENGINE_FAILED) {
							if (this.engineMode == EngineType.ETEngineClient) {
								StatReporter.reportCount(91020);
							} else {
								StatReporter.reportCount(91039);
							}

							result.setResult(UTransferRes.TRANSFER_FAILED);
						} else if (record.task == TransferRecord.EngineResult.ETRANSENGINE_REFUSED) {
							if (this.engineMode == EngineType.ETEngineClient) {
								StatReporter.reportCount(91020);
							} else {
								StatReporter.reportCount(91039);
							}

							result.setResult(UTransferRes.TRANSFER_REFUSED);
							result.setRefusedCode(record.errorCode);
						} else {
							if (this.engineMode == EngineType.ETEngineClient) {
								StatReporter.reportCount(91021);
							} else {
								StatReporter.reportCount(91038);
							}

							// Any outcome other than cancel, failed or refused is reported as
							// success.
							result.setResult(UTransferRes.TRANSFER_SUCC);
						}
					} else {
						if (record.task == TransferRecord.EngineResult.ETRANSENGINE_CANCEL) {
							result.setResult(UTransferRes.TRANSFER_CANCEL);
						} else if (record.task == TransferRecord.EngineResult.ETRANSENGINE_FAILED) {
							result.setResult(UTransferRes.TRANSFER_FAILED);
						} else if (record.task == TransferRecord.EngineResult.ETRANSENGINE_REFUSED) {
							result.setResult(UTransferRes.TRANSFER_REFUSED);
							result.setRefusedCode(record.errorCode);
						} else {
							// As in the WeChat branch, an unlisted outcome counts as success.
							result.setResult(UTransferRes.TRANSFER_SUCC);
						}
					}
					transferResults.add(result);
				}
				msg.setResult(transferResults);
			}
			break;
		}
		// Any other stage leaves msg null, and that null is still passed to the listener.
		default:
			break;
		}

		// Called for every non-null task without a null check, so a status listener must be set
		// before start.
		this.statusListener.onStatus(msg);
	}

	/**
	 * Null maps to TRANSFER_NONE while DATATYPE_NONE maps to TRANSFER_UNKNOWN; any unlisted type
	 * also falls back to TRANSFER_NONE.
	 */
	private static UTransferDataType toTransferDataType(TransferConstants.DataType type) {
		UTransferDataType tp = UTransferDataType.TRANSFER_NONE;
		if (type == null)
			return tp;
		switch (type) {
		case DATATYPE_CONTACT: 
			tp = UTransferDataType.TRANSFER_CONTACT;
			break;
		case DATATYPE_CONTACT_PHOTO: 
			tp = UTransferDataType.TRANSFER_CONTACT_PHOTO;
			break;
		case DATATYPE_SMS: 
			tp = UTransferDataType.TRANSFER_SMS;
			break;
		case DATATYPE_CALLLOG: 
			tp = UTransferDataType.TRANSFER_CALLLOG;
			break;
		case DATATYPE_SOFTWARE: 
			tp = UTransferDataType.TRANSFER_SOFTWARE;
			break;
		case DATATYPE_CALENDAR: 
			tp = UTransferDataType.TRANSFER_CALENDAR;
			break;
		case DATATYPE_PHOTO: 
			tp = UTransferDataType.TRANSFER_PHOTO;
			break;
		case DATATYPE_MUSIC: 
			tp = UTransferDataType.TRANSFER_MUSIC;
			break;
		case DATATYPE_VIDEO: 
			tp = UTransferDataType.TRANSFER_VIDEO;
			break;
		case DATATYPE_WECHAT_FILE:
			tp = UTransferDataType.TRANSFER_WECHAT_FILE;
			break;
		case DATATYPE_NONE:
			tp = UTransferDataType.TRANSFER_UNKNOWN;
			break;
		default:
			break;
		}	

		return tp;
	}

}
