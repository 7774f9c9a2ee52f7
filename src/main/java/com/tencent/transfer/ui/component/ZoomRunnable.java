package com.tencent.transfer.ui.component;

import android.os.Bundle;

import com.tencent.scanlib.camera.ScanCamera;

final class ZoomRunnable
  implements Runnable
{
  final Bundle extras;
  final ScanDecodeCallback outer;
  final long requestId;
  
  ZoomRunnable(ScanDecodeCallback paramScanDecodeCallback, long paramLong, Bundle paramBundle)
  {
    outer = paramScanDecodeCallback;
    requestId = paramLong;
    extras = paramBundle;
  }
  
  @Override
  public final void run()
  {
    if ((requestId == outer.view.decodeSessionId) && (requestId != 0L) && (extras.containsKey("param_zoom_ratio")))
    {
      float f = extras.getFloat("param_zoom_ratio", 0.0F);
      // A zero or negative ratio, including the 0 default, is ignored.
      if (f > 0.0F) {
        // Check and zoom run under the camera's lock, as one step against other code holding it.
        synchronized (outer.view.camera)
        {
          if (outer.view.camera.isOpen())
          {
            // scale the camera's maximum zoom by the requested ratio
            int i = ((ScanCamera)outer.view.camera).getMaxZoom();
            // For example max zoom 60 and ratio 0.5 give 30; fractions truncate toward zero.
            int j = (int)(i * f);
            ((ScanCamera)outer.view.camera).setZoom(j);
          }
          return;
        }
      }
    }
  }
}
