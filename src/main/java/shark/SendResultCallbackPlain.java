/*
 * Handles the HTTP result of a task resent after a TCP failure. Unlike SendResultCallback, it
 * never notifies the TCP manager.
 */
package shark;

final class SendResultCallbackPlain implements HttpSender.Callback {
   final NetworkSender sender;
   final SharkNetwork.SendTask request;

   SendResultCallbackPlain(NetworkSender sender, SharkNetwork.SendTask request) {
      this.sender = sender;
      this.request = request;
   }

   @Override
   public final void onComplete(int code, byte[] data) {
      this.sender.network.reportTaskEvent(this.request, 52, code, 0);
      this.sender.listener.onSuccess(false, code, data, this.request);
   }
}
