/*
 * Captures a channel, timestamp, push item and request, so that execute can later hand them all to
 * TcpChannel.deliverHeldPush.
 */
package shark;

import com.tencent.tmf.core.api.PushRequest;

final class DeliverHeldPushTask extends NamedTask {
   final TcpChannel channel;
   final long timestamp;
   final PushItem item;
   final PushRequest request;

   DeliverHeldPushTask(TcpChannel channel, String name, long timestamp, PushItem item, PushRequest request) {
      // The name is passed on to NamedTask.
      super(name);
      this.channel = channel;
      this.timestamp = timestamp;
      this.item = item;
      this.request = request;
   }

   @Override
   public final void execute() {
      TcpChannel.deliverHeldPush(this.channel, this.timestamp, this.item, this.request);
   }
}
