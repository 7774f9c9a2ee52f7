/*
 * Drives the background service through the BackgroundConnector that WsServiceContext returns for
 * the name "WsBackground". initForSdk stores the application context, runs the transfer service
 * config and starts the connector. attachBackground connects with a new BackgroundServiceCallback.
 * stopBackgroundService stops the connector and then releases the ClientTransferLogic singleton.
 * initForSdk is meant to run first, because it sets SdkGlobals.appContext, which the
 * ClientTransferLogic and TransferLogicBase constructors read to fetch their connection
 * controller.
 */
package com.tencent.transfer.sdk.logic;

import android.content.Context;
import android.text.format.DateFormat;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.sdk.access.IBackgroundServiceLogic;
import com.tencent.transfer.services.TransferServiceConfig;
import com.tencent.transfer.tool.TransferPaths;
import com.tencent.wscl.wsframework.access.WsServiceContext;
import com.tencent.wscl.wsframework.access.WsServiceException;
import com.tencent.wscl.wsframework.services.sys.background.BackgroundConnector;

import java.util.Date;

public class BackgroundServiceLogic implements IBackgroundServiceLogic {
    
    /**
     * Package-visible so BackgroundServiceCallback can read it in onConnected.
     */
    static final String TAG = "a";
    
    /**
     * 初始化sdk
     */
    @Override
    public void initForSdk(Context c, boolean debug) {
        SdkGlobals.appContext = c;
        // Yields a fourteen-digit timestamp, which is combined with TransferPaths.LOG_DIR into a
        // per-run log file name.
        CharSequence cur = DateFormat.format("yyyyMMddkkmmss", new Date());
        String logPath = TransferPaths.LOG_DIR + cur + ".log";
        
        //初始化信息
        TransferServiceConfig config = new TransferServiceConfig();
        // A config failure is only printed, and the service is still started below.
        try {
            config.onConfig();
        } catch (WsServiceException e) {
            e.printStackTrace();
        }

        //启动服务
        BackgroundConnector manager = (BackgroundConnector) WsServiceContext
                .getService("WsBackground");
        manager.start(c);
    }
    
    /**
     * 停止后台服务
     */
    @Override
    public void stopBackgroundService(Context c) {
        BackgroundConnector manager = (BackgroundConnector) WsServiceContext
                .getService("WsBackground");
        // Any Throwable from stop is caught, so the client transfer logic below is still exited.
        try {
            manager.stop();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        // The singleton is fetched with the application context, and exit clears it, so a later
        // getInstance builds a fresh one.
        ClientTransferLogic.getInstance(c.getApplicationContext()).exit();
    }
    
    /**
     * 请求服务连接
     *
     */
    @Override
    public void attachBackground(Context c) {
        BackgroundConnector manager = (BackgroundConnector) WsServiceContext
                .getService("WsBackground");
        // Each call registers a new callback object.
        manager.connect(c, new BackgroundServiceCallback());
    }

    @Override
    public void setLog(boolean enable, boolean tofile, String path, boolean clearHistory) {
    }
}
