package com.tencent.transfer.sdk.access;

import com.tencent.transfer.background.importer.ImportWorker;
import com.tencent.transfer.services.media.record.MediaItem;

import java.util.ArrayList;

/**
 * This type is an interface of data import access.
 *
 */
public interface IDataImportLogic {

	/**
	 * Observe to receive the result of data import.
	 */
	public void setObserver(ImportWorker.ImportListener observer);

    /**
	 * Start to import data.
	 */
    public void startImport(ArrayList<MediaItem> list);

	/**
	 * Stop importing data.
	 */
    public void stopImport();

	/**
	 * Get whether the import is running.
	 */
    public boolean isImportIng();

	/**
	 * Whether the import's end is posted as a notification.
	 */
    public boolean isSendNotification();

    public void setIsSendNotification(boolean send);
}
