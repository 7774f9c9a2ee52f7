/*
 * Declares how a listener is asked whether it accepts a MessageHandler, told that a sync starts,
 * and given key lists to pause or cancel and loaded LDownloadInfo records.
 */
package com.tencent.transfer.download;

import com.tencent.wscl.wsdownloader.access.LDownloadInfo;
import com.tencent.wscl.wsframework.services.sys.dispatch.MessageHandler;

import java.util.List;

public interface DownloadInfoCallback {

    public abstract boolean canHandle(MessageHandler messageHandler);

    public abstract void onSyncStart();

    public abstract void pauseItems(List<String> list);

    public abstract void cancelItems(List<String> list);

    public abstract void onInfosLoaded(List<LDownloadInfo> list);

}
