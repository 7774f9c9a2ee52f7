/*
 * Delivers one decode progress value to the scan view, forwarding it only while its session id is
 * nonzero and still equals the view's current decode session.
 */
package com.tencent.transfer.ui.component;

final class DecodeProgressRunnable
  implements Runnable
{
  final ScanDecodeCallback outer;
  final long position;
  final long requestId;
  
  DecodeProgressRunnable(ScanDecodeCallback callback, long sessionId, long progress)
  {
    outer = callback;
    requestId = sessionId;
    position = progress;
  }
  
  @Override
  public final void run()
  {
    if ((requestId == outer.view.decodeSessionId) && (requestId != 0L)) {
      outer.view.onDecodeProgress(position);
    }
  }
}
