/*
 * Result callback that ignores the outcome; refreshToken uses it because only deliver's broadcast
 * and stored token matter.
 */
package shark;

final class NoopResultCallback extends TokenManager.ResultCallback {

    final TokenManager manager;


    NoopResultCallback(TokenManager manager) {
        manager.super();
        this.manager = manager;
    }

    @Override
    public void onResult(int res, String token) {
        // Do nothing..
    }
}
