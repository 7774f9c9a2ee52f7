/*
 * Accepts a code and vid result and ignores it; the outer reference is never read.
 */
package shark;

final class NoopResultListener implements com.tencent.tmf.a.a.s {
    final SharkNetwork outer;

    NoopResultListener(SharkNetwork outer) {
        this.outer = outer;
    }

    @Override
    public void a(int code, String vid) {

    }
}
