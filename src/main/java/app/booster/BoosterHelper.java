package app.booster;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.ep.booster.control.BoosterConfigProvider;
import com.tencent.ep.booster.control.BoosterDebug;
import com.tencent.ep.booster.control.BoosterManager;

import org.json.JSONObject;

/**
 * The booster's exchanges with other apps. A request comes with "uuid" (its id) and "data", a
 * UrlCodec-encoded JSON object whose "ap" names the asking app; an answer goes back to that app as
 * the broadcast "&lt;app&gt;.booster.action.kc_ack" with the same uuid and, in "data", the status
 * ("code", "msg") and what the task's ResponseAppender adds.
 */
public final class BoosterHelper {

    private BoosterHelper() {
    }

    /** The task an incoming request carries; null when it does not name its sender. */
    public static BoosterTask parseIntent(Intent intent) {
        try {
            String data = UrlCodec.decode(intent.getStringExtra("data"));
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            String pkg = new JSONObject(data).optString("ap");
            if (TextUtils.isEmpty(pkg)) {
                return null;
            }
            return new BoosterTask(intent.getStringExtra("uuid"), pkg);
        } catch (Throwable e) {
            BoosterDebug.rethrowIfDebug(e);
            return null;
        }
    }

    public static void sendResponse(BoosterTask task, ResponseAppender appender) {
        Context context = BoosterManager.getInstance().getAppContext();
        if (task == null || context == null || TextUtils.isEmpty(task.booster)) {
            return;
        }
        try {
            Intent intent = new Intent(task.booster + ".booster.action.kc_ack");
            intent.setPackage(task.booster);
            intent.putExtra("uuid", task.tid);
            JSONObject response = new JSONObject();
            response.put("code", task.status);
            response.put("msg", task.message);
            if (appender != null) {
                appender.appendResonseData(intent, response);
            }
            intent.putExtra("data", UrlCodec.encode(response.toString()));
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            BoosterDebug.rethrowIfDebug(e);
        }
    }

    /** The host's setting for key, or def when it has none of that type. */
    public static <T> T getConfig(String key, Class<T> type, T def) {
        try {
            BoosterConfigProvider provider = BoosterManager.getInstance().getConfigProvider();
            Context context = BoosterManager.getInstance().getAppContext();
            Object value = provider == null ? null : provider.getValue(context, key);
            return type.isInstance(value) ? type.cast(value) : def;
        } catch (Throwable e) {
            BoosterDebug.rethrowIfDebug(e);
            return def;
        }
    }
}
