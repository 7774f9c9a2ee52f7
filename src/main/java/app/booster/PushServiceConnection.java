/*
 * Delivers byte payloads to a push service in the host app through a Binder interface. When send
 * has a live binder, it calls it directly. Otherwise it reads the service class name and bundle
 * keys from the config provider, starts a bind if none is in progress, and schedules
 * DelayedTransfer to retry one second later on the main thread. The binding flag is cleared by
 * onServiceConnected, onServiceDisconnected, DeathWatcher and DelayedTransfer. transferData
 * reports the result through BoosterHelper when a callback is requested.
 */
package app.booster;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.ep.booster.ICorpPushConn;
import com.tencent.ep.booster.control.BoosterConfigProvider;
import com.tencent.ep.booster.control.BoosterDebug;
import com.tencent.ep.booster.control.BoosterManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 这个类处理和push服务的连接问题
 */
public final class PushServiceConnection implements ServiceConnection {


    /**
     * There is a single eager instance, and the binder handle and binding flag are static, so
     * connection state is process-wide.
     */
    private final static PushServiceConnection instance = new PushServiceConnection();

    private PushServiceConnection() {
    }

    public static PushServiceConnection getInstance() {
        return instance;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        // Wrapping the raw binder makes the service callable; send and DelayedTransfer read this
        // field.
        pushService = ICorpPushConn.Stub.asInterface(iBinder);
        // Clearing the flag lets a later send start a fresh bind if this connection is lost.
        binding.set(false);
        try {
            // DeathWatcher resets the handle if the service process dies. A failure to link goes
            // to BoosterDebug.rethrowIfDebug and does not undo the connection.
            iBinder.linkToDeath(new DeathWatcher(this, iBinder), 0);
        } catch (final Throwable e) {
            BoosterDebug.rethrowIfDebug(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        pushService = null;
        binding.set(false);
    }


    /**
     * Null until onServiceConnected runs, and null again after a disconnect or binder death; send
     * and DelayedTransfer check it before calling transferData.
     */
    static ICorpPushConn pushService;
    /**
     * True while a bindService request is outstanding, so repeated sends in that window do not
     * issue a second bind.
     */
    static AtomicBoolean binding = new AtomicBoolean(false);
    /**
     * Bundle keys loaded from the config provider in send; transferData uses them for the payload,
     * the step and the booster name entries.
     */
    String pushKey = null;
    String pushCoop = null;
    String intKey = null;

    static ResponseAppender newResponseAppender(BoosterTask request) {
        return new RequestResponseAppender(request);
    }

    public final boolean send(BoosterTask request, byte[] sendData, int step, int needCallback) {
        // A non-null handle can still refer to a dead process, so liveness is checked before
        // calling through it.
        if (pushService != null && pushService.asBinder().isBinderAlive()) {
            return transferData(sendData, step, request, needCallback);

        } else {
            final Context ctx = BoosterManager.getInstance().getAppContext();
            if (ctx == null) {
                return false;
            }
            // This local string holds the configured service class name and shadows the static
            // field inside this block.
            String pushService = null;
            try {
                BoosterConfigProvider csp = BoosterManager.getInstance().getConfigProvider();
                pushService = (String) csp.getValue(ctx, "service_name");
                pushKey = (String) csp.getValue(ctx, "push_key");
                pushCoop = (String) csp.getValue(ctx, "push_coop");
                intKey = (String) csp.getValue(ctx, "");
            } catch (final Throwable e) {
                BoosterDebug.rethrowIfDebug(e);
            }
            // If any config value is missing, the method returns false. With needCallback 1, the
            // request first gets status 82 and a response is sent.
            if (TextUtils.isEmpty(pushService) || TextUtils.isEmpty(pushKey) || TextUtils.isEmpty(pushCoop) || TextUtils.isEmpty(intKey)) {
                if (needCallback == 1) {
                    request.setStatus(82, "host not register receiver");
                    ResponseAppender responseAppender = newResponseAppender(request);
                    BoosterHelper.sendResponse(request, responseAppender);
                }
                return false;
            }
            try {
                // Only a caller that finds the flag clear issues bindService; onServiceConnected
                // or DelayedTransfer clears it again.
                if (binding.get() == false) {
                    binding.set(true);
                    try {
                        Intent intent = new Intent();
                        // The service is resolved inside the app's own package by the configured
                        // class name.
                        intent.setComponent(new ComponentName(ctx.getPackageName(), pushService));// 具体service
                        ctx.bindService(intent, this, Context.BIND_AUTO_CREATE);
                    } catch (final Throwable e) {
                        BoosterDebug.rethrowIfDebug(e);
                    }
                }
                // Every send on this path queues its own retry one second later, whether or not it
                // started the bind, which gives the connection that long to arrive.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedTransfer(this, needCallback, request, sendData, step), 1000);
                // Here true means the payload was queued, not delivered; the outcome arrives only
                // through the callback.
                return true;
            } catch (final Throwable e) {
                BoosterDebug.rethrowIfDebug(e);
            }
        }
        return false;
    }

    /**
     * Packs the payload, the step and the booster name into a Bundle under the configured keys and
     * calls the service with the booster name. It returns true once the call returns, whatever the
     * code, and false if anything throws.
     */
    boolean transferData(byte[] sendData, int step, BoosterTask request, int needCallback) {
        try {
            Bundle boundle = new Bundle();
            boundle.putByteArray(pushKey, sendData);
            boundle.putInt(intKey, step);
            // push_coop
            boundle.putString(pushCoop, request.booster);
            int code = pushService.call(request.booster, boundle);
            if (needCallback == 1) {
                // A result code of 0 is reported as status 255 with a success message; any other
                // code, such as 7, is passed through as status 7 with a failure message.
                request.setStatus(code == 0 ? 255 : code, code == 0 ? "transfer data success" : "transfer data failed");
                ResponseAppender responseAppender = newResponseAppender(request);
                BoosterHelper.sendResponse(request, responseAppender);
            }
            return true;
        } catch (final Throwable e) {
            BoosterDebug.rethrowIfDebug(e);
            return false;
        }
    }
}
