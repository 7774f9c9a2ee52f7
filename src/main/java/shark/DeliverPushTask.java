/*
 * Holds a channel, timestamp, push item and request, and when run passes them unchanged to
 * TcpChannel.deliverPush.
 */
package shark;

import com.tencent.tmf.core.api.PushRequest;

final class DeliverPushTask extends NamedTask {
   final TcpChannel channel;
   final long timestamp;
   final PushItem item;
   final PushRequest request;

   DeliverPushTask(TcpChannel channel, String name, long timestamp, PushItem item, PushRequest request) {
      // The task name is handled by NamedTask.
      super(name);
      this.channel = channel;
      this.timestamp = timestamp;
      this.item = item;
      this.request = request;
   }

   @Override
   public final void execute() {
      TcpChannel.deliverPush(this.channel, this.timestamp, this.item, this.request);
   }
}
