/*
 * Receives the outcome of a GUID fetch started by GuidRequestTask. It clears guidRequesting so
 * that a new fetch may start, then broadcasts the code and the GUID to holders of the permission
 * from w.d(). Finally it reports the code to onRegisterResult and to the stat reporter, which
 * drops the request id.
 */
package shark;

import android.content.Context;
import android.content.Intent;

final class GuidCallback implements GuidManager.Callback {
    final GuidRequestTask parent;

    GuidCallback(GuidRequestTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int id, int code, String guid) {
        code = com.tencent.tmf.a.a.a_2.b(code);
        parent.owner.outer.guidRequesting = false;
        Context ctx = parent.owner.outer.context;
        String proto = parent.owner.outer.settings.config.channelKey;
        // A failed broadcast is swallowed, so the registration result and the stat report still
        // happen.
        try {
            String action = String.format("action.guid.got:%s", ctx.getPackageName());
            Intent intent = new Intent(action);
            intent.putExtra("k.s.p", proto);
            intent.putExtra("k.rc", code);
            intent.putExtra("k.g", guid);
            ctx.sendBroadcast(intent, com.tencent.tmf.a.a.w.d());
        } catch (Throwable ignored) {
        }
        SharkNetwork.onRegisterResult(parent.owner.outer, code);
        parent.owner.outer.settings.getStatReporter().setRequestResult(1, id, code);
        parent.owner.outer.settings.getStatReporter().removeRequest(id, true);
    }
}
