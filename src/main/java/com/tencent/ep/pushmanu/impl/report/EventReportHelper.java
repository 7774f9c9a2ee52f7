/*
 * Turns push lifecycle outcomes (init, register, message delivery) into named events and hands
 * them to the EventReportService obtained through ServiceAdapter. initBasicInfo must run first: it
 * stores the package name, product id and manufacture code, and looks up the service. Until then,
 * report drops every event. Each public report method starts from genCommonReportEvent, sets an
 * event id and optional string params, then calls report. report maps the id to a name and
 * flattens all fields into a ReportValue map. One shared instance is held by a lazy holder.
 */
package com.tencent.ep.pushmanu.impl.report;

import android.text.TextUtils;

import com.tencent.ep.common.adapt.ServiceAdapter;
import com.tencent.ep.eventreporter.api.EventReportService;
import com.tencent.ep.eventreporter.api.ReportValue;

import eppushm.CommonReportEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class EventReportHelper {
    private static final String TAG = "PushManu_Reporter";
    private static final String EVENT_REPORT_UUID = "uuid";
    private static final String EVENT_REPORT_MANUFACTURE = "manufacture";
    private static final String EVENT_REPORT_MSG_ID = "message_id";
    private static final String EVENT_REPORT_TASK_ID = "task_id";
    private static final String EVENT_REPORT_PKG_NAME = "pkg_name";
    private static final String EVENT_REPORT_PRODUCT_ID = "product_id";
    private static final String EVENT_REPORT_EVENT_ID = "event_id";
    private static final String EVENT_REPORT_EVENT_NAME = "event_name";
    private static final String EVENT_REPORT_EVENT_PARAMS = "event_params";
    /**
     * Set only by initBasicInfo, from its companyId argument.
     */
    private int mProductId;
    private String mPackageName;
    private int mManufacture;
    /**
     * Null until initBasicInfo runs, or whenever the lookup returns null; report checks it on
     * every call.
     */
    private EventReportService mEventReportService;

    /**
     * A fresh random UUID gives each event its own id. The other fields are copied from whatever
     * initBasicInfo last stored, so they are zero and null if it was never called.
     */
    private CommonReportEvent genCommonReportEvent(){
        CommonReportEvent commonReportEvent = new CommonReportEvent();
        commonReportEvent.uuid = UUID.randomUUID().toString();
        commonReportEvent.manufacture = mManufacture;
        commonReportEvent.pkgName = mPackageName;
        commonReportEvent.productId = mProductId;
        return commonReportEvent;
    }

    public static EventReportHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Does nothing if the service is missing. toReportParams must run before the service call,
     * because it fills in eventName, which is then used as the event key.
     */
    private void report(CommonReportEvent commonReportEvent) {
        if (commonReportEvent == null || mEventReportService == null) {
            return;
        }

        HashMap<String, ReportValue> reportParams = toReportParams(commonReportEvent);
        if (reportParams.isEmpty()) {
            return;
        }
        mEventReportService.report(commonReportEvent.eventName, reportParams);
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, ReportValue> toReportParams(CommonReportEvent commonReportEvent) {
        if (commonReportEvent == null) {
            return (HashMap) Collections.EMPTY_MAP;
        }

        HashMap<String, ReportValue> params = new HashMap<>();
        // Ids that match no case map to an empty name rather than failing.
        commonReportEvent.eventName = eventIdToName(commonReportEvent.eventId);
        params.put(EVENT_REPORT_UUID, new ReportValue(commonReportEvent.uuid));
        params.put(EVENT_REPORT_MANUFACTURE, new ReportValue(commonReportEvent.manufacture));
        params.put(EVENT_REPORT_MSG_ID, new ReportValue(commonReportEvent.messageId));
        params.put(EVENT_REPORT_TASK_ID, new ReportValue(commonReportEvent.taskId));
        params.put(EVENT_REPORT_PKG_NAME, new ReportValue(commonReportEvent.pkgName));
        params.put(EVENT_REPORT_PRODUCT_ID, new ReportValue(commonReportEvent.productId));
        params.put(EVENT_REPORT_EVENT_ID, new ReportValue(commonReportEvent.eventId));
        params.put(EVENT_REPORT_EVENT_NAME, new ReportValue(commonReportEvent.eventName));
        Map<String, String> mEventParams = commonReportEvent.params;
        if (mEventParams != null && !mEventParams.isEmpty()) {
            for (Map.Entry<String, String> entry : commonReportEvent.params.entrySet()) {
                params.put(entry.getKey(), new ReportValue(entry.getValue()));
            }
        }
        return params;
    }

    /**
     * companyId is stored as the product id. Calling this again replaces all three values and
     * repeats the service lookup; events already sent are not affected.
     */
    public void initBasicInfo(String packageName, int companyId, int manufacture) {
        mProductId = companyId;
        mPackageName = packageName;
        mManufacture = manufacture;
        mEventReportService = ServiceAdapter.getService(EventReportService.class);
    }

    /**
     * On failure errMsg goes under ret_msg. String.valueOf turns a null errMsg into the text
     * "null".
     */
    public void reportInitState(boolean isSucc, String errMsg) {
        CommonReportEvent commonReportEvent = genCommonReportEvent();
        if (isSucc) {
            commonReportEvent.eventId = EventId.Event_InitOk;
        } else {
            commonReportEvent.eventId = EventId.Event_InitErr;
            HashMap<String, String> params = new HashMap<>();
            params.put(ParamKey.Params_RetMsg, String.valueOf(errMsg));
            commonReportEvent.params = params;
        }
        report(commonReportEvent);
    }

    /**
     * An id outside EventId is still reported, with an empty event name. tid fills messageId, and
     * a non-empty taskId is added as the ret_msg param.
     */
    public void reportMessageEvent(int event, String tid, String taskId) {
        CommonReportEvent commonReportEvent = genCommonReportEvent();
        commonReportEvent.eventId = event;
        commonReportEvent.messageId = tid;
        if (!TextUtils.isEmpty(taskId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(ParamKey.Params_RetMsg, String.valueOf(taskId));
            commonReportEvent.params = params;
        }
        report(commonReportEvent);
    }

    /**
     * Example: resultCode -1 and a null msg send event "#manu_push.4" with ret_code "-1" and
     * ret_msg "null".
     */
    public void reportRegisterFailed(long resultCode, String msg) {
        CommonReportEvent commonReportEvent = genCommonReportEvent();
        commonReportEvent.eventId = EventId.Event_RegisterErr;

        HashMap<String, String> params = new HashMap<>();
        params.put(ParamKey.Params_RetCode, String.valueOf(resultCode));
        params.put(ParamKey.Params_RetMsg, String.valueOf(msg));
        commonReportEvent.params = params;
        report(commonReportEvent);
    }

    /**
     * The token is stored as given, without String.valueOf, so a null token stays null in the
     * params.
     */
    public void reportToken(String token) {
        CommonReportEvent commonReportEvent = genCommonReportEvent();
        commonReportEvent.eventId = EventId.Event_RegisterOk;

        HashMap<String, String> params = new HashMap<>();
        params.put(ParamKey.Params_Token, token);
        commonReportEvent.params = params;
        report(commonReportEvent);
    }

    /**
     * Token failures are reported as the same register-error event, with the same params, so the
     * reported data cannot tell the two apart.
     */
    public void reportTokenFailed(long resultCode, String msg) {
        reportRegisterFailed(resultCode, msg);
    }

    /**
     * Each EventId maps to the EventName with the same number suffix, for example 4 to
     * "#manu_push.4". Any other value returns an empty string.
     */
    private String eventIdToName(int eventId) {
        String event = "";
        switch (eventId) {
            case EventId.Event_InitOk:
                event = EventName.Event_InitOk;
                break;
            case EventId.Event_InitErr:
                event = EventName.Event_InitErr;
                break;
            case EventId.Event_RegisterOk:
                event = EventName.Event_RegisterOk;
                break;
            case EventId.Event_RegisterErr:
                event = EventName.Event_RegisterErr;
                break;
            case EventId.Event_AppReceived:
                event = EventName.Event_AppReceived;
                break;
            case EventId.Event_MsgShowOk:
                event = EventName.Event_MsgShowOk;
                break;
            case EventId.Event_MsgShowErr:
                event = EventName.Event_MsgShowErr;
                break;
            case EventId.Event_MsgClick:
                event = EventName.Event_MsgClick;
                break;
            case EventId.Event_MsgClear:
                event = EventName.Event_MsgClear;
                break;
            case EventId.Event_MsgSendOk:
                event = EventName.Event_MsgSendOk;
                break;
            case EventId.Event_MsgSendErr:
                event = EventName.Event_MsgSendErr;
                break;
            case EventId.Event_MsgJumpOk:
                event = EventName.Event_MsgJumpOk;
                break;
            case EventId.Event_MsgJumpErr:
                event = EventName.Event_MsgJumpErr;
                break;
        }
        return event;
    }

    private static class Holder {
        static EventReportHelper INSTANCE = new EventReportHelper();
    }

    /**
     * Numeric ids carried in the event_id field; each one has a matching EventName.
     */
    public interface EventId {
        int Event_InitOk = 1;
        int Event_InitErr = 2;
        int Event_RegisterOk = 3;
        int Event_RegisterErr = 4;
        int Event_MsgSendOk = 5;
        int Event_MsgSendErr = 6;
        int Event_AppReceived = 7;

        int Event_MsgShowOk = 8;
        int Event_MsgShowErr = 9;
        int Event_MsgClick = 10;
        int Event_MsgClear = 11;
        int Event_MsgJumpOk = 12;
        int Event_MsgJumpErr = 13;
    }

    /**
     * Names passed to EventReportService as the event key; they are also sent in the event_name
     * param.
     */
    public interface EventName {
        String Event_InitOk = "#manu_push.1";
        String Event_InitErr = "#manu_push.2";
        String Event_RegisterOk = "#manu_push.3";
        String Event_RegisterErr = "#manu_push.4";
        String Event_MsgSendOk = "#manu_push.5";
        String Event_MsgSendErr = "#manu_push.6";
        String Event_AppReceived = "#manu_push.7";

        String Event_MsgShowOk = "#manu_push.8";
        String Event_MsgShowErr = "#manu_push.9";
        String Event_MsgClick = "#manu_push.10";
        String Event_MsgClear = "#manu_push.11";
        String Event_MsgJumpOk = "#manu_push.12";
        String Event_MsgJumpErr = "#manu_push.13";
    }

    /**
     * Keys for the custom params map, which is merged into the report alongside the fixed keys.
     */
    public interface ParamKey {
        String Params_Token = "manu_token";
        String Params_Phase = "manu_phase";
        String Params_RetCode = "ret_code";
        String Params_RetMsg = "ret_msg";
    }
}
