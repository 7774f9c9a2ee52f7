package shark;

import com.tencent.tmf.core.api.SimpleResponseCallback;

final class SendRequestTask extends NamedTask {
   final TcpChannel.RequestSession session;
   final long timestamp;
   final TcpChannel.RequestInfo request;
   final Integer retCode;
   final int code;
   final Integer subCode;

   SendRequestTask(TcpChannel.RequestSession session, String name, long timestamp, TcpChannel.RequestInfo request, Integer retCode, int code, Integer subCode) {
      super(name);
      this.session = session;
      this.timestamp = timestamp;
      this.request = request;
      this.retCode = retCode;
      this.code = code;
      this.subCode = subCode;
   }

   @Override
   public final void execute() {
      try {
         System.nanoTime();
         if(this.request.listener != null) {
            this.retCode.intValue();
            this.subCode.intValue();
         } else if(this.request.callback != null) {
            if(this.request.callback instanceof SimpleResponseCallback) {
               this.retCode.intValue();
               this.subCode.intValue();
            } else {
               this.request.callback.onFinish(this.request.seqNo, this.retCode.intValue(), this.code, this.subCode.intValue(), this.request.response);
            }
         }

         System.nanoTime();
      } catch (Throwable t) {
         ;
      }

   }
}
