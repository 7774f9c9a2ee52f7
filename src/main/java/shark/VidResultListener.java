/*
 * Wraps another result listener. It passes each code and vid to the delegate, then broadcasts them
 * with the channel key in an action.vid.got intent, limited to this app's package and to holders
 * of the permission from w.d().
 */
package shark;

import android.content.Context;
import android.content.Intent;

final class VidResultListener implements com.tencent.tmf.a.a.s {
    final SharkNetwork outer;
    final com.tencent.tmf.a.a.s delegate;

    VidResultListener(SharkNetwork outer, com.tencent.tmf.a.a.s delegate) {
        this.outer = outer;
        this.delegate = delegate;
    }

    @Override
    public void a(int code, String vid) {
        // The delegate runs outside the try, so an exception from it propagates and no broadcast
        // is sent.
        delegate.a(code, vid);
        Context ctx = outer.context;
        String proto = outer.settings.config.channelKey;
        try {
            String action = String.format("action.vid.got:%s", ctx.getPackageName());
            Intent intent = new Intent(action);
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("k.s.p", proto);
            intent.putExtra("k.rc", code);
            intent.putExtra("k.v", vid);
            ctx.sendBroadcast(intent, com.tencent.tmf.a.a.w.d());
        } catch (Throwable ignored) {
        }
    }
}
