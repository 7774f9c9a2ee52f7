/*
 * Keeps one shared CloudCmdBridge and uses it to attach business handlers to cloud command ids and
 * to trigger command fetches. registerAnnotatedBusiness reflects over a class's fields, builds a
 * handler for each annotated int field, and registers that handler for pull, push or both.
 * startListening turns on common-command listening at most once per instance.
 * requestCommonCommands and requestSoftUpdate then ask the bridge for commands, and results reach
 * whichever handlers were registered for those ids.
 */
package com.tencent.transfer.cloudcmd.business;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.cloudcmd.businessbridge.base.annotation.BusinessBinding;
import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.softupdate.CloudCmdSoftUpdateObsv;
import com.tencent.transfer.cloudcmd.dispatch.adapter.CloudCmdBridge;
import com.tencent.transfer.cloudcmd.dispatch.adapter.CloudCmdBridgeImpl;
import com.tencent.transfer.cloudcmd.util.Logger;
import com.tencent.wscl.device.DeviceInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CloudCmdBusinessManager {
    /**
     * Volatile is needed so the double-checked lock in getInstance cannot publish a half-built
     * manager to another thread.
     */
    private static volatile CloudCmdBusinessManager instance = null;
    private CloudCmdBridge bridge;
    /**
     * Written by requestCommonCommands with the bridge's pending count taken just before it
     * requests all commands.
     */
    private AtomicInteger commonRequestCount = new AtomicInteger(0);
    /**
     * Checked before and set after bridge.listenCommonCmd, so repeat calls to startListening do
     * nothing once the first has run.
     */
    private AtomicBoolean listening = new AtomicBoolean(false);

    private CloudCmdBusinessManager() {
        Logger.log("CloudCmdBusinessManager()");
        this.listening.set(false);
        // The bridge is built once from the application context held at that moment and is reused
        // by every later call.
        bridge = new CloudCmdBridgeImpl(SdkGlobals.appContext);
    }

    public static CloudCmdBusinessManager getInstance() {
        if (instance == null) {
            synchronized (CloudCmdBusinessManager.class) {
                if (instance == null) {
                    instance = new CloudCmdBusinessManager();
                }
            }
        }
        return instance;
    }


    /**
     * Each field is read with f.get(businessClass), so only static fields work. Any exception,
     * such as a null Integer, an instance field or a handler with no usable no-arg constructor,
     * skips every field that remains. A type string that matches none of the named cases falls
     * through and is registered for both pull and push.
     */
    public void registerAnnotatedBusiness(Class businessClass) {
        Logger.log("registerBusiness");
        try {
            CloudCmdBridge tempBridge = bridge;
            Field[] field = businessClass.getDeclaredFields();
            if (field != null && field.length > 0) {
                Field[] declaredFields = field;
                int fieldCount = field.length;

                for (int it = 0; it < fieldCount; ++it) {
                    Field f = declaredFields[it];
                    if (f != null) {
                        f.setAccessible(true);
                        if (f.isAnnotationPresent(BusinessBinding.class)) {
                            BusinessBinding annotation = f.getAnnotation(BusinessBinding.class);
                            if (annotation != null) {
                                // Fields that are neither int nor Integer are skipped without any
                                // log.
                                boolean isLegal = f.getType() == Integer.TYPE || f.getType() == Integer.class;
                                if (isLegal) {
                                    int cloudCmdId = ((Integer) f.get(businessClass)).intValue();
                                    String cloudCmdType = annotation.type();
                                    Class<? extends BusinessCallback> obsvClazz = annotation.handler();
                                    BusinessCallback obsv = obsvClazz.newInstance();
                                    if (cloudCmdType.equals("both_type")) {
                                        // registered for both pull and push below
                                    } else if (cloudCmdType.equals("pull_type")) {
                                        tempBridge.registerPull(cloudCmdId, obsv);
                                        continue;
                                    } else if (cloudCmdType.equals("push_type")) {
                                        tempBridge.registerPush(cloudCmdId, obsv);
                                        continue;
                                    } else if (cloudCmdType.equals("vivo_type")) {
                                        // For this type the handler is registered for both
                                        // directions only when the device manufacturer matches
                                        // this string, ignoring case. On other devices the field
                                        // is skipped.
                                        if (!"vivo".equalsIgnoreCase(DeviceInfo.getManufacturer())) {
                                            continue;
                                        }
                                    }

                                    tempBridge.registerPull(cloudCmdId, obsv);
                                    tempBridge.registerPush(cloudCmdId, obsv);
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (IncompatibleClassChangeError error) {
            error.printStackTrace();
        }

    }


    public void startListening() {
        Logger.log("listenCommonCloudCmd() 1st");
        if (!this.listening.get()) {
            Logger.log("hasListenCloudCmd false");
            Logger.log("doListenCloudCmd()");
            bridge.listenCommonCmd();
            this.listening.set(true);
        }

    }

    public void requestCommonCommands() {
        Logger.log("getCommonCloudCmd()");
        // The count is captured before requestAllCmds so it reflects what was pending before this
        // request.
        this.commonRequestCount.set(bridge.getPendingCmdCount());
        Logger.log("mCommonCloudCmdRequestSum = " + this.commonRequestCount);
        bridge.requestAllCmds();
    }

    public void requestSoftUpdate(CloudCmdSoftUpdateObsv.UpdateListener listener) {
        Logger.log("getSoftUpdateCloudCmd()");
        // A new observer wrapping the listener is registered for id 200 on each call, and then
        // only that id is requested.
        bridge.registerPull(200, new CloudCmdSoftUpdateObsv(listener));
        ArrayList<Integer> list = new ArrayList<>(1);
        list.add(200);
        bridge.requestCmds(list);
    }
}
