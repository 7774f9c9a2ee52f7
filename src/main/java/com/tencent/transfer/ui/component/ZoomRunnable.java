/*
 * Applies a zoom ratio from decoder extras to the scan view's camera, but only when the session is
 * current and nonzero.
 */
package com.tencent.transfer.ui.component;

import android.os.Bundle;

final class ZoomRunnable
  implements Runnable
{
  final Bundle extras;
  final ScanDecodeCallback outer;
  final long requestId;
  
  ZoomRunnable(ScanDecodeCallback callback, long sessionId, Bundle extraBundle)
  {
    outer = callback;
    requestId = sessionId;
    extras = extraBundle;
  }
  
  @Override
  public final void run()
  {
    if ((requestId == outer.view.decodeSessionId) && (requestId != 0L) && (extras.containsKey("param_zoom_ratio")))
    {
      float ratio = extras.getFloat("param_zoom_ratio", 0.0F);
      // A missing or non-positive ratio leaves the zoom unchanged.
      if (ratio > 0.0F) {
        // Locking the camera keeps the isOpen check and setZoom together for any code that
        // synchronizes on the same object.
        synchronized (outer.view.camera)
        {
          if (outer.view.camera.isOpen())
          {
            // scale the camera's maximum zoom by the requested ratio
            int maxZoom = outer.view.camera.getMaxZoom();
            // The product is truncated: a maxZoom of 30 with a ratio of 0.33 gives 9.9, which
            // becomes 9.
            int zoom = (int)(maxZoom * ratio);
            outer.view.camera.setZoom(zoom);
          }
          return;
        }
      }
    }
  }
}
