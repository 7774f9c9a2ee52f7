/*
 * Receives decoder callbacks for a ScanCodeView and posts each one to the view as a Runnable. The
 * request id travels with it so the runnable can drop updates from an outdated session.
 */
package com.tencent.transfer.ui.component;

import android.os.Bundle;

import com.tencent.qbar.QBar;
import com.tencent.scanlib.decode.ScanDecoder;

import java.util.List;

final class ScanDecodeCallback
  implements ScanDecoder.DecodeCallback
{
  final ScanCodeView view;
  
  ScanDecodeCallback(ScanCodeView scanCodeView)
  {
    view = scanCodeView;
  }
  
  @Override
  public final void onDecodeResult(long requestId, List<QBar.QBarResult> results)
  {
    String.format("after decode %d", new Object[] { Long.valueOf(requestId) });
    // An empty list is treated like null, so no result runnable is posted and stopDecode is not
    // reached for that call.
    if ((results == null) || (results.isEmpty())) {
      results = null;
    }
    while (results == null) {
      return;
    }
    view.post(new DecodeResultRunnable(this, requestId, results));
  }
  
  @Override
  public final void onExtras(long requestId, Bundle extras)
  {
    view.post(new ZoomRunnable(this, requestId, extras));
  }
  
  @Override
  public final void onProgress(long requestId, long position)
  {
    view.post(new DecodeProgressRunnable(this, requestId, position));
  }
}
