/*
 * Runs on a background thread started by TransferDataLoader.loadData to count the stored items of
 * one transfer data type and post the result to the loader's observers. It lazily creates the
 * loader's shared StorageStatsCollector, then calls the collector query that matches the type. It
 * reports the item count under a statistic ID chosen for that type and puts the stats into a map
 * keyed by an integer chosen for that type. The map is posted in every case, so observers receive
 * an empty map when the type has no case or a query throws.
 */
package com.tencent.transfer.ui.transfer;

import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.apps.storage.StorageStatsCollector;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.usage.StatReporter;

import java.util.HashMap;
import java.util.Map;

final class DataFetchTask implements Runnable {

	final TransferDataLoader loader;
	final UTransferDataType dataType;
	
	DataFetchTask(TransferDataLoader loader, UTransferDataType dataType) {
		this.loader = loader;
		this.dataType = dataType;
	}
	
	@Override
	public final void run() {
		new StringBuilder("getData type : ").append(dataType);
		// The collector is created on the first fetch only and reused by later tasks, with the
		// loader's callback as its listener.
		if (loader.appsManager == null) {
			loader.appsManager = new StorageStatsCollector(loader.context);
			loader.appsManager.setListener(loader.callback);
		}
		
		// Holds at most one entry; for example TRANSFER_SMS calls getSmsStats, reports 91114 with
		// the count as text, and ends as {2: smsStats}.
		Map<Integer, StorageStats> data = new HashMap<Integer, StorageStats>();
		try {
			switch (this.dataType) {
			case TRANSFER_CALENDAR: {
				StorageStats stat = loader.appsManager.getCalendarStats();
				StatReporter.reportString(91112, Integer.toString(stat.count));
				data.put(Integer.valueOf(5), stat);
				}
				break;
			case TRANSFER_CONTACT: {
				StorageStats stat = loader.appsManager.getTotalStats();
				StatReporter.reportString(91116, Integer.toString(stat.count));
				data.put(Integer.valueOf(1), stat);
				}
				break;
			case TRANSFER_CALLLOG: {
				StorageStats stat = loader.appsManager.getCallLogStats();
				StatReporter.reportString(91113, Integer.toString(stat.count));
				data.put(Integer.valueOf(3), stat);
				}
				break;
			case TRANSFER_SOFTWARE: {
				StorageStats stat = loader.appsManager.getSoftwareStats();
				StatReporter.reportString(91115, Integer.toString(stat.count));
				data.put(Integer.valueOf(9), stat);
				}
				break;
			case TRANSFER_MUSIC: {
				StorageStats stat = loader.appsManager.getAudioStats();
				StatReporter.reportString(91117, Integer.toString(stat.count));
				data.put(Integer.valueOf(8), stat);
				}
				break;
			case TRANSFER_PHOTO: {
				StorageStats stat = loader.appsManager.getImageStats();
				StatReporter.reportString(91111, Integer.toString(stat.count));
				data.put(Integer.valueOf(6), stat);
				}
				break;
			case TRANSFER_VIDEO: {
				StorageStats stat = loader.appsManager.getVideoStats();
				StatReporter.reportString(91110, Integer.toString(stat.count));
				data.put(Integer.valueOf(7), stat);
				}
				break;
			case TRANSFER_SMS: {
				StorageStats stat = loader.appsManager.getSmsStats();
				StatReporter.reportString(91114, Integer.toString(stat.count));
				data.put(Integer.valueOf(2), stat);
				}
				break;
			case TRANSFER_WECHAT_PICTURE: {
				StorageStats stat = loader.appsManager.getWechatPictureStats();
				StatReporter.reportString(91119, Integer.toString(stat.count));
				data.put(Integer.valueOf(14), stat);
				}
				break;
			case TRANSFER_WECHAT_VIDEO: {
				StorageStats stat = loader.appsManager.getWechatVideoStats();
				StatReporter.reportString(91120, Integer.toString(stat.count));
				data.put(Integer.valueOf(15), stat);
				}
				break;
			case TRANSFER_WECHAT_DOCUMENT: {
				StorageStats stat = loader.appsManager.getWechatDocumentStats();
				StatReporter.reportString(91121, Integer.toString(stat.count));
				data.put(Integer.valueOf(16), stat);
				}
				break;
			case TRANSFER_WECHAT_FILE: {
				StorageStats stat = loader.appsManager.getWechatFileStats();
				StatReporter.reportString(91118, Integer.toString(stat.count));
				data.put(Integer.valueOf(13), stat);
				}
				break;

			// Types without a case leave the map empty.
			default:
				break;
			}
		} catch (Exception e) {
			// A failing query or report is only logged, and the map stays empty because put is the
			// last step of each case.
			e.printStackTrace();
		}
		// Posted outside the try so observers always get a reply, even an empty one.
		TransferDataLoader.postData(loader, data);
	}
}
