package com.tencent.transfer.ui.component;

final class DecodeProgressRunnable
  implements Runnable
{
  final ScanDecodeCallback outer;
  final long position;
  final long requestId;
  
  DecodeProgressRunnable(ScanDecodeCallback paramScanDecodeCallback, long paramLong1, long paramLong2)
  {
    outer = paramScanDecodeCallback;
    requestId = paramLong1;
    position = paramLong2;
  }
  
  @Override
  public final void run()
  {
    // Progress is shown only for the current session; id 0 is always rejected.
    if ((requestId == outer.view.decodeSessionId) && (requestId != 0L)) {
      outer.view.onDecodeProgress(position);
    }
  }
}
