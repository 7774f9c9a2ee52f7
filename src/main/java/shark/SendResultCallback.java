/*
 * Handles the HTTP result of a send that started in NetworkSender.send. A zero code tells the TCP
 * manager, when there is one, that HTTP succeeded.
 */
package shark;

final class SendResultCallback implements HttpSender.Callback {
   final NetworkSender sender;
   final SharkNetwork.SendTask request;

   SendResultCallback(NetworkSender sender, SharkNetwork.SendTask request) {
      this.sender = sender;
      this.request = request;
   }

   @Override
   public final void onComplete(int code, byte[] data) {
      if(code == 0 && this.sender.tcpManager != null) {
         this.sender.tcpManager.onHttpSucceeded();
      }

      // Event 52 and onSuccess both run for every code, including non-zero ones. The listener must
      // check the code itself.
      this.sender.network.reportTaskEvent(this.request, 52, code, 0);
      this.sender.listener.onSuccess(false, code, data, this.request);
   }
}
