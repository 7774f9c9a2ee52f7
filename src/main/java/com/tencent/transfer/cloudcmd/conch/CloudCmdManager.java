/*
 * Pulls cloud commands on request and receives pushed ones, decoding each PlayConfig and reporting
 * it to a single CloudCmdCallback. sendCmd wraps the requested id in a CmdRequest, adding device
 * and version arguments from buildArgs when the id is 345, and sends it under command 7000 with
 * the reply routed to PullListener. startListening sends an empty GroupList so that GroupList
 * replies reach PushListener. Both listeners walk the ConchTask groups and call handlePush once
 * per non-null PlayConfig, using the task's timestamp as taskId and total as taskSeqno; pulls pass
 * the reply meta and pushStyle false, pushes pass null meta and true.
 */
package com.tencent.transfer.cloudcmd.conch;

import DorveRio.ConchTask;
import DorveRio.ConfigResponse;
import DorveRio.GroupInfo;
import DorveRio.GroupList;
import DorveRio.IntPair;
import DorveRio.PlayConfig;
import DorveRio.StringList;

import QQPIM.ServerResult;
import QQPIM.CmdRequest;
import QQPIM.ProductVer;
import QQPIM.PushArgs;
import QQPIM.PushPayload;
import QQPIM.SyncPushResponse;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import com.tencent.shark.network.SharkManager;
import com.tencent.transfer.cloudcmd.conch.model.CloudCmdArgs;
import com.tencent.transfer.cloudcmd.util.ChannelConfig;
import com.tencent.transfer.cloudcmd.util.ChannelNumber;
import com.tencent.transfer.cloudcmd.util.Logger;
import com.tencent.wscl.device.DeviceInfo;
import com.tencent.wscl.device.PackageVersionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 金刚下发指令
 * <ul>
 * <li>固定的推送方式，即Push指令</li>
 * <li>用户主动请求</li>
 * </ul>
 */
public final class CloudCmdManager implements CloudCmdListener {

    private Context context;

    /**
     * Receives every outcome; each call site checks it for null first, so a null callback is
     * allowed and results are then only logged.
     */
    private CloudCmdCallback listener;

    /**
     * Created once and reused for every sendCmd call; it keeps no per-request state, so its
     * branches rely only on the cmdId and reply handed to onResult.
     */
    private ResponseCallback pullListener;

    /**
     * Handles replies to the GroupList request sent by startListening.
     */
    private ResponseCallback pushListener;

    public CloudCmdManager(final Context context, CloudCmdCallback listener) {
        this.context = context;
        this.listener = listener;

        // Both handlers are inner classes, so they read this manager's listener and call
        // handlePush; they exist before any request can be sent.
        this.pullListener = new PullListener();
        this.pushListener = new PushListener();
    }

    @Override
    public void sendCmd(int cmdId) {
        // Only range.end is set, to the requested id; ids other than 345 send the request with no
        // payload.
        CmdRequest request = new CmdRequest();
        request.range = new IntPair();
        request.range.end = cmdId;
        // 推送指令需附带设备与版本信息
        if (cmdId == 345) {
            Logger.log("requestCloudCmd() CloudCmdId.CLOUD_CMD_PUSH");
            // Copies the built CloudCmdArgs field by field into PushArgs; a new CloudCmdArgs field
            // reaches the request only if a line is added here, while extra and info travel on the
            // payload itself rather than in PushArgs.
            PushPayload payload = new PushPayload();
            CloudCmdArgs args = buildArgs();
            PushArgs pushArgs = new PushArgs();
            pushArgs.account = args.account;
            pushArgs.apiLevel = args.apiLevel;
            pushArgs.buildNo = args.buildNo;
            pushArgs.channelId = args.channelId;
            pushArgs.imei = args.imei;
            pushArgs.imsi = args.imsi;
            pushArgs.lc = args.lc;
            pushArgs.loginkey = args.loginkey;
            pushArgs.model = args.model;
            pushArgs.platform = args.platform;
            pushArgs.versionCode = args.versionCode;
            pushArgs.openId = args.openId;
            pushArgs.loginkeyForOpenId = args.loginkeyForOpenId;
            pushArgs.productVer = args.productVer;
            payload.args = pushArgs;
            payload.extra = args.pushExtra;
            payload.info = args.pushInfo;
            payload.type = 4;
            request.payload = payload;
        }

        // Empty GroupInfo and ServerResult are the structs that the reply is decoded into. PullListener
        // reads pullConchsResp and meta from them.
        SyncPushResponse response = new SyncPushResponse();
        response.pullConchsResp = new GroupInfo();
        response.meta = new ServerResult();
        Logger.log("sendData() cloudCmdId : " + cmdId);
        // Every pull goes out as command 7000 with the requested id as the second argument;
        // PullListener later branches on the cmdId it is handed, treating 200 apart.
        SharkManager.getInstance().sendCmd(7000, cmdId, request, response,
                pullListener);
    }

    @Override
    public void startListening() {
        Logger.log("start to listen CloudCmd");
        // Sent with an empty, non-null group list; PushListener accepts only replies of this same
        // GroupList type.
        GroupList request = new GroupList();
        request.groups = new ArrayList<>();
        // Unlike sendCmd this uses send, with no command id.
        SharkManager.getInstance().send(request, pushListener);
    }

    /**
     * Reports one PlayConfig through exactly one callback. Null data gives retCode 1005 with no
     * payload; type 200 decodes data as a ConfigResponse and calls onCmdResult with retCode 0; any
     * other type decodes a StringList and calls onCmdResultWithArgs with retCode 0 and the
     * strings, or 1005 with a null conch when the list is empty. Only the onCmdResultWithArgs path
     * carries meta, which is null for pushed commands.
     */
    private void handlePush(PlayConfig conch, long taskId, long taskSeqno,
            ServerResult meta, boolean pushStyle) {
        Logger.log("cmdId:pushStyle:taskId = " + conch.type + ":" + pushStyle
                + ":" + taskId);

        // Nothing to decode, so the outcome depends on the type alone: type 200 keeps the conch in
        // onCmdResult, other types get a null conch.
        if (conch.data == null) {
            if (listener != null) {
                if (conch.type == 200) {
                    listener.onCmdResult(conch.type, conch,
                            1005, null, taskId,
                            taskSeqno, pushStyle);
                } else {
                    listener.onCmdResultWithArgs(conch.type, null,
                            1005, null, taskId,
                            taskSeqno, meta, pushStyle);
                }
            }

            // Returning here keeps a null array out of the JceInputStream below.
            return;
        }

        JceInputStream jis = new JceInputStream(conch.data);
        // Set before any read so strings in both decoding branches come out as UTF-8.
        jis.setServerEncoding("UTF-8");
        List<String> cloudArgList = new ArrayList<>();
        Logger.log("conch.cmdId = " + conch.type);
        // Any type other than 200 is read as a StringList; for example, a list of two strings
        // gives retCode 0 with both, and an empty one gives 1005.
        if (conch.type != 200) {
            parseArgs(jis, cloudArgList);
            if (cloudArgList.size() <= 0) {
                Logger.log("cloudArgList.size() <= 0");
                if (null != this.listener) {
                    this.listener.onCmdResultWithArgs(conch.type, null,
                            1005, null, taskId,
                            taskSeqno, meta, pushStyle);
                }
            } else {
                Logger.log("cloudArgList.size() > 0");
                if (null != this.listener) {
                    this.listener.onCmdResultWithArgs(conch.type, conch,
                            0, cloudArgList, taskId,
                            taskSeqno, meta, pushStyle);
                }
            }
        } else {
            // 一个转门处理软件升级的分支
            Logger.log("CloudCmdId.CLOUD_CMD_SOFT_UPDATE");
            Logger.log("handleSoftUpdate() taskId = " + taskId);
            ConfigResponse scCheckRes = new ConfigResponse();
            // The whole data block is decoded as one ConfigResponse and passed on with retCode 0.
            scCheckRes.readFrom(jis);
            if (listener != null) {
                listener.onCmdResult(conch.type, conch,
                        0, scCheckRes, taskId,
                        taskSeqno, pushStyle);
            }
        }
    }

    /**
     * Appends the decoded strings to argList in their received order; a StringList with null or
     * empty items adds nothing, which handlePush then reports as 1005.
     */
    private static void parseArgs(JceInputStream jis, List<String> argList) {
        StringList cloudArgList = new StringList();
        cloudArgList.readFrom(jis);
        if (cloudArgList.items != null && cloudArgList.items.size() > 0) {
            for (String arg : cloudArgList.items) {
                argList.add(arg);
            }
        }
    }

    /**
     * Builds a fresh CloudCmdArgs on every call from device, channel and package data; account and
     * channelId are sent as empty strings and platform as 1.
     */
    private static CloudCmdArgs buildArgs() {
        CloudCmdArgs header = new CloudCmdArgs();

        header.account = "";
        header.apiLevel = DeviceInfo.getSdkVersion();
        header.channelId = "";
        header.imei = DeviceInfo.getImei();
        header.imsi = DeviceInfo.getImsi();
        header.lc = ChannelConfig.getKey();
        header.model = DeviceInfo.getModel();
        header.platform = 1;
        header.versionCode = PackageVersionUtil.getVersionCode();
        header.buildNo = ChannelNumber.getChannelNumber();
        Logger.log("buildNo " + header.buildNo);

        // Defaults used when the version name yields no numbers: product version 1.0.0.
        int pversion = 1;
        int cversion = 0;
        int hotfix = 0;
        try {
            // Split on literal dots: "5.3.1" gives 5, 3 and 1; "5.3" leaves hotfix 0; parts after
            // the third are ignored.
            String[] versions = PackageVersionUtil.getVersionName().split("\\.");
            if (versions.length > 0) {
                pversion = Integer.valueOf(versions[0]);
            }

            if (versions.length > 1) {
                cversion = Integer.valueOf(versions[1]);
            }

            if (versions.length > 2) {
                hotfix = Integer.valueOf(versions[2]);
            }
        } catch (Exception e) {}
        header.productVer = new ProductVer(pversion, cversion, hotfix);

        // Logs every field, including loginkey, reqType, openId and loginkeyForOpenId, which this
        // method never sets.
        Logger.log("args.buildNo = " + header.buildNo);
        Logger.log("account = " + header.account);
        Logger.log("apiLevel = " + header.apiLevel);
        Logger.log("buildNo = " + header.buildNo);
        Logger.log("channelId = " + header.channelId);
        Logger.log("imei = " + header.imei);
        Logger.log("imsi = " + header.imsi);
        Logger.log("lc = " + header.lc);
        Logger.log("model = " + header.model);
        Logger.log("loginkey = " + header.loginkey);
        Logger.log("platform = " + header.platform);
        Logger.log("versionCode = " + header.versionCode);
        Logger.log("reqType = " + header.reqType);
        Logger.log("openId = " + header.openId);
        Logger.log("loginkeyForOpenId = " + header.loginkeyForOpenId);
        Logger.log("productVer.pversion = " + header.productVer.pversion);
        Logger.log("productVer.cversion = " + header.productVer.cversion);
        Logger.log("productVer.hotfix = " + header.productVer.hotfix);

        return header;
    }

    /**
     * Handles replies to sendCmd. A non-zero retCode goes straight to the listener; a zero one
     * with a SyncPushResponse is judged by pullConchsResp.count, where 0 means success.
     */
    private final class PullListener implements ResponseCallback {

        @Override
        public void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct stRsp) {
            Logger.log("onFinish() seqNo = " + seqNo + " cmdId = " + cmdId
                    + " retCode = " + retCode + " dataRetCode = " + dataRetCode);
            switch (retCode) {
                case 0:
                    Logger.log("ESharkCode.ERR_NONE");
                    // With retCode 0 but a null or other-typed reply, or a null pullConchsResp, no
                    // callback is made at all.
                    if (null != stRsp && stRsp instanceof SyncPushResponse) {
                        Logger.log("resp instanceof SCSyncPushShark");
                        SyncPushResponse retStruct = (SyncPushResponse) stRsp;
                        if (null != retStruct.pullConchsResp) {
                            Logger.log("retStruct.pullConchsResp != null");

                            Logger.log("cmdId = " + cmdId);
                            // count is read as the pull status: 0 is success, and any other value
                            // goes to the error mapping in the else branch.
                            if (retStruct.pullConchsResp.count == 0) {
                                Logger.log("retStruct.result == ERETCODE._ERET_SUCC");
                                List<ConchTask> conchTaskList = retStruct.pullConchsResp.groups;
                                if (null != conchTaskList
                                        && conchTaskList.size() > 0) {
                                    // 解析指令，与推送型的指令一样
                                    Logger.log("handlePullResult() conchTaskList.size = "
                                            + conchTaskList.size());
                                    // A task can hold several configs; each non-null one gets its
                                    // own handlePush call with the reply's meta and pushStyle
                                    // false, so one pull may fire many callbacks.
                                    for (ConchTask conchTask : conchTaskList) {
                                        if (null != conchTask) {
                                            Logger.log("task.taskId = " + conchTask.timestamp);
                                            Logger.log("task.taskSeqno = " + conchTask.total);
                                            if (null != conchTask.items
                                                    && conchTask.items.size() > 0) {
                                                for (PlayConfig conch : conchTask.items) {
                                                    if (null != conch) {
                                                        Logger.log("cmdId / conch.cmdId / conch.conchSeqno = "
                                                                + cmdId
                                                                + " / "
                                                                + conch.type
                                                                + " / "
                                                                + conch.code);
                                                        handlePush(conch, conchTask.timestamp,
                                                                conchTask.total, retStruct.meta,
                                                                false);
                                                    }
                                                }
                                            } else {
                                                // A task without items is only logged, and the
                                                // listener hears nothing for it.
                                                Logger.log("task.conchList == null");
                                            }
                                        }
                                    }
                                } else {
                                    // Success with no tasks is reported as 1006 with zero task
                                    // ids; a cmdId of 200 goes through onCmdResult, others through
                                    // onCmdResultWithArgs with the reply meta.
                                    Logger.log("no new cloud cmd = " + cmdId);
                                    if (null != CloudCmdManager.this.listener) {
                                        if (cmdId == 200) {
                                            CloudCmdManager.this.listener.onCmdResult(cmdId, null,
                                                    1006, null, 0, 0,
                                                    false);
                                        } else {
                                            CloudCmdManager.this.listener.onCmdResultWithArgs(cmdId,
                                                    null, 1006, null, 0,
                                                    0, retStruct.meta, false);
                                        }
                                    }
                                }
                            } else {
                                Logger.log("retStruct.result == "
                                        + retStruct.pullConchsResp.count);
                                if (null != CloudCmdManager.this.listener) {
                                    // Maps the status to a listener code: -10000, -10001, -10002
                                    // and -10003 become 1001, 1002, 1003 and 1004, so -10002 gives
                                    // 1003; any other value gives 1005.
                                    int errorCode = 1005;
                                    switch (retStruct.pullConchsResp.count) {
                                        case -10003:
                                            errorCode = 1004;
                                            break;
                                        case -10002:
                                            errorCode = 1003;
                                            break;
                                        case -10001:
                                            errorCode = 1002;
                                            break;
                                        case -10000:
                                            errorCode = 1001;
                                            break;
                                        case 0:
                                            errorCode = 0;
                                            break;
                                        default:
                                            errorCode = 1005;
                                            break;
                                    }
                                    CloudCmdManager.this.listener.onCmdResultWithArgs(cmdId, null,
                                            errorCode, null, 0, 0, retStruct.meta, false);
                                }
                            }
                        }
                    }
                    break;
                default:
                    // A failed send passes the network retCode through unchanged, with zero task
                    // ids, null meta and pushStyle true.
                    Logger.log("PullCloudCmdListener retCode = " + retCode);
                    if (null != CloudCmdManager.this.listener) {
                        if (cmdId == 200) {
                            CloudCmdManager.this.listener.onCmdResult(cmdId, null, retCode, null, 0,
                                    0, true);
                        } else {
                            CloudCmdManager.this.listener.onCmdResultWithArgs(cmdId, null, retCode,
                                    null, 0, 0, null, true);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Handles GroupList replies to startListening: each non-null PlayConfig of each ConchTask goes
     * to handlePush with null meta and pushStyle true.
     */
    private final class PushListener implements ResponseCallback {

        @Override
        public void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct stRsp) {
            Logger.log("PushCloudCmdListener onFinish seqNo|cmdId|retCode|dataRetCode="
                    + seqNo + "|" + cmdId + "|" + retCode + "|" + dataRetCode);

            switch (retCode) {
                case 0:
                    Logger.log("PushCloudCmdListener ESharkCode.ERR_NONE");
                    // Other reply types, a null groups list or one with no tasks produce only log
                    // lines and no callback.
                    if (null != stRsp && stRsp instanceof GroupList) {
                        Logger.log("PushCloudCmdListener resp instanceof SCPushConchs");
                        GroupList scPushConchs = (GroupList) stRsp;

                        Logger.log("retStruct.result == ERETCODE._ERET_SUCC");

                        if (null != scPushConchs.groups && scPushConchs.groups.size() > 0) {
                            Logger.log("scPushConchs.conchTaskList.size = "
                                    + scPushConchs.groups.size());
                            for (ConchTask conchTask : scPushConchs.groups) {
                                if (null != conchTask) {
                                    Logger.log("task.taskId = " + conchTask.timestamp);
                                    Logger.log("task.taskSeqno = " + conchTask.total);
                                    if (null != conchTask.items && conchTask.items.size() > 0) {
                                        for (PlayConfig conch : conchTask.items) {
                                            if (null != conch) {
                                                Logger.log("conch.cmdId / conch.conchSeqno =  / "
                                                        + conch.type + " / " + conch.code);
                                                handlePush(conch, conchTask.timestamp,
                                                        conchTask.total, null, true);
                                            }
                                        }
                                    } else {
                                        Logger.log("task.conchList == null");
                                    }
                                }
                            }
                        } else {
                            Logger.log("scPushConchs.conchTaskList == null");
                        }
                    }

                    break;
                // A non-zero retCode is dropped without telling the listener, unlike in
                // PullListener.
                default:
                    break;
            }
        }

    }
}
