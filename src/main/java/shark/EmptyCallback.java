/*
 * A ResponseCallback whose onFinish ignores every argument, so the response to a request sent with
 * it is dropped.
 */
package shark;

import com.qq.taf.jce.JceStruct;
import com.tencent.tmf.core.api.ResponseCallback;

final class EmptyCallback implements ResponseCallback {
   final TcpChannel channel;

   EmptyCallback(TcpChannel channel) {
      this.channel = channel;
   }

   @Override
   public final void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
   }
}
