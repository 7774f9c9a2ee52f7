/*
 * Listener registered by TokenManager's constructor; it copies each token passed to a into the
 * manager's pushedToken.
 */
package shark;

import com.tencent.tmf.a.a.m;

/**
 * 用户帐号信息更新回调
 *
 */
final class TokenUpdateListener implements m.a_2 {

    final TokenManager manager;

    TokenUpdateListener(TokenManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(String token) {
        manager.pushedToken = token;
    }

}
