/*
 * Adapts the sender's two outcomes to one path: both go to SharkNetwork.handleResponse, a failure
 * with null data.
 */
package shark;

/** Hands what the sender got (or its failure) to SharkNetwork.handleResponse. */
final class SendCallback implements NetworkSender.SendCallback {
    final SharkNetwork outer;

    SendCallback(SharkNetwork outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(boolean isTcp, int code, SharkNetwork.SendTask task) {
        SharkNetwork.handleResponse(outer, isTcp, code, null, task);
    }

    @Override
    public void onSuccess(boolean isTcp, int code, byte[] data, SharkNetwork.SendTask task) {
        // isTcp, the code and the task pass through unchanged.
        SharkNetwork.handleResponse(outer, isTcp, code, data, task);
    }
}
