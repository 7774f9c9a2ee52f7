/*
 * Forwards each code to SharkNetwork.onTokenResult, but only while config.startOnFlush is false;
 * otherwise the code is dropped.
 */
package shark;

final class ErrorCodeListener implements com.tencent.tmf.a.a.t {
    final SharkNetwork outer;

    ErrorCodeListener(SharkNetwork outer) {
        this.outer = outer;
    }

    @Override
    public void a(int code) {
        if (!outer.settings.config.startOnFlush) {
            SharkNetwork.onTokenResult(outer, code);
        }
    }
}
