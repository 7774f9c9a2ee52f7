package shark;

/** On the main channel's start: a guid already there, or a newly registered one, lets the queued tasks go. */
final class GuidResultListener implements com.tencent.tmf.shark.core.EventCallback {
    final SharkNetwork outer;

    GuidResultListener(SharkNetwork outer) {
        this.outer = outer;
    }

    @Override
    public void onSessionResult(int code, String guid) {
        SharkNetwork.onRegisterResult(outer, code);
    }
}
