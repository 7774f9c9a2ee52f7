package com.tencent.shark.network;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.shark.dao.DeviceInfoDao;
import com.tencent.shark.engine.DeviceInfoCollector;
import com.tencent.shark.engine.ServerConfig;
import com.tencent.shark.engine.SharkService;
import com.tencent.tmf.shark.core.CommandListener;
import com.tencent.tmf.shark.core.EventCallback;
import com.tencent.tmf.shark.core.DefaultSharkEngine;
import com.tencent.transfer.ui.module.softdetail.CommonRequestFactory;
import com.tencent.transfer.ui.module.softdetail.ItemListResponse;
import com.tencent.transfer.ui.module.softdetail.SoftDetailRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry to the network client. init starts the engine (SharkService), which connects to
 * the server set in ServerConfig and registers for a guid; requests and push listeners go through
 * it, and their answers come back to the caller's ResponseCallback.
 */
public final class SharkManager {

    /** The app key given to init; DeviceInfoCollector reports it to the server. */
    public static String appKey;

    /** The answer to a request sent before init. */
    public static final int ERR_NOT_STARTED = -10000001;

    private static final SharkManager INSTANCE = new SharkManager();

    private final List<StringCallback> guidCallbacks = new ArrayList<StringCallback>();
    private boolean initialized;
    private boolean sessionFailed;
    private int buildNo;
    private String channel;
    private String clientInfo;

    private SharkManager() {
    }

    public static SharkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the engine once; later calls only update the app's details.
     */
    public void init(int buildNo, String appKey, String channel, String clientInfo) {
        SharkManager.appKey = appKey;
        this.buildNo = buildNo;
        this.channel = channel;
        this.clientInfo = clientInfo;
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        DefaultSharkEngine.setContext(SdkGlobals.appContext);
        SharkService.initialize(new DeviceInfoCollector(ServerConfig.getInstance()));
        SharkService.setCallback(new EventCallback() {
            @Override
            public void onSessionResult(int retCode, String sessionId) {
                onSession(retCode, sessionId);
            }
        });
    }

    private void onSession(int retCode, String sessionId) {
        List<StringCallback> callbacks;
        synchronized (this) {
            sessionFailed = retCode != 0 || TextUtils.isEmpty(sessionId);
            callbacks = new ArrayList<StringCallback>(guidCallbacks);
            guidCallbacks.clear();
        }
        if (!sessionFailed) {
            SharkService.getSessionId();
        }
        String guid = getGuid();
        for (StringCallback callback : callbacks) {
            callback.onResult(guid);
        }
    }

    /**
     * Answers with the guid: at once when one is stored or registering has failed (then empty),
     * else when the engine's registration ends.
     */
    public void fetchGuid(StringCallback callback) {
        String guid;
        synchronized (this) {
            guid = getGuid();
            if (TextUtils.isEmpty(guid) && initialized && !sessionFailed) {
                guidCallbacks.add(callback);
                return;
            }
        }
        callback.onResult(guid);
    }

    public String getGuid() {
        return DeviceInfoDao.getInstance().getGuid();
    }

    public int getBuildNo() {
        return buildNo;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    /**
     * Sends request under cmd; the answer is read into response and handed to callback, or a
     * network error or time-out (after timeout ms) is.
     */
    public void sendRequest(int cmd, JceStruct request, JceStruct response, final ResponseCallback callback, long timeout) {
        synchronized (this) {
            if (!initialized) {
                if (callback != null) {
                    callback.onResult(0, cmd, ERR_NOT_STARTED, 0, null);
                }
                return;
            }
        }
        SharkService.sendRequest(cmd, request, response, callback == null ? null : new com.tencent.tmf.shark.core.ResponseCallback() {
            @Override
            public void onResult(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct response) {
                callback.onResult(seqNo, cmd, retCode, dataRetCode, response);
            }
        }, timeout);
    }

    /**
     * A cloud command request: cmd is the request's command, cmdId the cloud command it concerns.
     */
    public void sendCmd(int cmd, int cmdId, JceStruct request, JceStruct response, ResponseCallback callback) {
        sendRequest(cmd, request, response, callback, 60000L);
    }

    /**
     * Sends the detail query (the command DataPageListener uses) for callback's package; the
     * ItemListResponse or the error comes back to callback.
     */
    public void requestAppInfo(AppInfoCallback callback) {
        SoftDetailRequest request = new SoftDetailRequest();
        request.header = CommonRequestFactory.createBaseRequest();
        request.names = new ArrayList<String>(1);
        request.names.add(callback.getPackageName());
        sendRequest(2452, request, new ItemListResponse(), callback, 10000L);
    }

    /**
     * Registers callback for the messages the server pushes; each comes decoded into a new struct
     * of template's type.
     */
    public void send(JceStruct template, final ResponseCallback callback) {
        synchronized (this) {
            if (!initialized) {
                return;
            }
        }
        SharkService.sendCommand(template, new CommandListener() {
            @Override
            public void onCommand(int seqNo, int cmd, JceStruct push) {
                callback.onResult(seqNo, cmd, 0, 0, push);
            }
        });
    }
}
