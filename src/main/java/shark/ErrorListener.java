/*
 * Passes a session result code to SharkNetwork.onRegisterResult unless config.startOnFlush is set;
 * the message text is never used.
 */
package shark;

final class ErrorListener implements com.tencent.tmf.shark.core.EventCallback {
    final SharkNetwork outer;

    ErrorListener(SharkNetwork outer) {
        this.outer = outer;
    }

    @Override
    public void onSessionResult(int code, String msg) {
        if (!outer.settings.config.startOnFlush) {
            SharkNetwork.onRegisterResult(outer, code);
        }
    }
}
