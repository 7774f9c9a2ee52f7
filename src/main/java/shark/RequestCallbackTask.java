/*
 * Tells a finished request's owner its outcome: finish in TcpChannel builds this task with the
 * final cmd, code and dataRetCode and posts it through the client, and execute hands them on to
 * the request's listener or callback.
 */
package shark;

import com.tencent.tmf.core.api.SimpleResponseCallback;

final class RequestCallbackTask extends NamedTask {
   final TcpChannel.RequestSession session;
   final long timestamp;
   final TcpChannel.RequestInfo request;
   final Integer cmd;
   final int code;
   final Integer dataRetCode;

   RequestCallbackTask(TcpChannel.RequestSession session, String name, long timestamp, TcpChannel.RequestInfo request, Integer cmd, int code, Integer dataRetCode) {
      super(name);
      this.session = session;
      this.timestamp = timestamp;
      this.request = request;
      this.cmd = cmd;
      this.code = code;
      this.dataRetCode = dataRetCode;
   }

   @Override
   public final void execute() {
      // Whatever the listener or callback throws is caught here, so it never reaches the thread
      // that runs the task.
      try {
         System.nanoTime();
         if(this.request.listener != null) {
            this.request.listener.onResult(this.code);
         } else if(this.request.callback != null) {
            if(this.request.callback instanceof SimpleResponseCallback) {
               this.cmd.intValue();
               this.dataRetCode.intValue();
            } else {
               // response is null here whenever code is not 0, because finish clears it first.
               this.request.callback.onFinish(this.request.seqNo, this.cmd.intValue(), this.code, this.dataRetCode.intValue(), this.request.response);
            }
         }

         System.nanoTime();
      } catch (Throwable t) {
         ;
      }

   }
}
