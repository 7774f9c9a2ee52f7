package shark;

final class ErrorListener implements com.tencent.tmf.a.a.d_2 {
    final SharkNetwork outer;

    ErrorListener(SharkNetwork outer) {
        this.outer = outer;
    }

    @Override
    public void a(int code, String msg) {
        // Forwarded only when config.k is off. Otherwise the code is dropped.
        if (!outer.settings.config.k) {
            SharkNetwork.access$8000(outer, code);
        }
    }
}
