package com.tencent.transfer.ui.component;

import android.os.Bundle;

import com.tencent.qbar.QBar;
import com.tencent.scanlib.decode.ScanDecoder;

import java.util.List;

/**
 * Every decoder callback is posted to the view, so session checks and view updates run on the
 * view's thread.
 */
final class ScanDecodeCallback
  implements ScanDecoder.DecodeCallback
{
  final ScanCodeView view;
  
  ScanDecodeCallback(ScanCodeView paramScanCodeView)
  {
    view = paramScanCodeView;
  }
  
  @Override
  public final void onDecodeResult(long paramLong, List<QBar.QBarResult> paramList)
  {
    String.format("after decode %d", new Object[] { Long.valueOf(paramLong) });
    // Null or empty result lists stop here and are never posted.
    if ((paramList == null) || (paramList.isEmpty())) {
      paramList = null;
    }
    while (paramList == null) {
      return;
    }
    view.post(new DecodeResultRunnable(this, paramLong, paramList));
  }
  
  @Override
  public final void onExtras(long paramLong, Bundle paramBundle)
  {
    view.post(new ZoomRunnable(this, paramLong, paramBundle));
  }
  
  @Override
  public final void onProgress(long paramLong1, long paramLong2)
  {
    view.post(new DecodeProgressRunnable(this, paramLong1, paramLong2));
  }
}
