/*
 * Ends a token request from RequestVidTask by clearing vidRequesting and passing the code to
 * SharkNetwork.onTokenResult; the vid is ignored.
 */
package shark;

final class VidCallback extends TokenManager.ResultCallback {
    final RequestVidTask parent;

    VidCallback(RequestVidTask parent, TokenManager tokenManager) {
        tokenManager.super();
        this.parent = parent;
    }

    @Override
    public void onResult(int code, String vid) {
        parent.owner.outer.vidRequesting = false;
        SharkNetwork.onTokenResult(parent.owner.outer, code);
    }
}
