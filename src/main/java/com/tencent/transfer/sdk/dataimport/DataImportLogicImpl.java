package com.tencent.transfer.sdk.dataimport;

import com.tencent.transfer.background.importer.ImportWorker;
import com.tencent.transfer.background.importer.ImportWorkerImpl;
import com.tencent.transfer.sdk.access.IDataImportLogic;
import com.tencent.transfer.services.media.record.MediaItem;

import java.util.ArrayList;

/**
 * This type is the implementation for data import.
 *
 */
public final class DataImportLogicImpl implements IDataImportLogic{


    private ImportWorker importer = null;

    /** On until the user has seen the import's screen again. */
    private boolean sendNotification = true;

    /**
     * The field is always null at this point, so every instance gets its own ImportWorkerImpl and
     * importer is never null afterwards; the methods below only delegate to it.
     */
    public DataImportLogicImpl() {
        if(importer == null){
            importer = new ImportWorkerImpl();
        }

    }


    @Override
    public void setObserver(ImportWorker.ImportListener observer) {

        importer.setListener(observer);
    }


    /**
     * start import data operation
     *
     * @param list the items to import
     */
    @Override
    public void startImport(ArrayList<MediaItem> list) {

        importer.start(list);
    }

    @Override
    public void stopImport() {

        importer.cancel();
    }


    @Override
    public boolean isImportIng() {

        // The running state comes from the worker; this class keeps none of its own.
        return importer.isRunning();
    }

    @Override
    public boolean isSendNotification() {
        return sendNotification;
    }

    @Override
    public void setIsSendNotification(boolean send) {
        sendNotification = send;
    }
}
