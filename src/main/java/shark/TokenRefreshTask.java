/*
 * Asks the SharkNetwork's tokenManager to refresh the token, passing false and 0.
 */
package shark;

final class TokenRefreshTask extends NamedTask {
    final SharkNetwork.WorkHandler owner;

    TokenRefreshTask(SharkNetwork.WorkHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.tokenManager.refreshToken(false, 0);
    }
}
