/*
 * Forwards the camera worker task's finish callback to the scan view's onCameraFinished handler.
 */
package com.tencent.transfer.ui.component;

import com.tencent.scanlib.camera.CameraWorker;

final class ScanFinishListener
  implements CameraWorker.Task.FinishListener
{
  final ScanCodeView view;
  
  ScanFinishListener(ScanCodeView scanCodeView)
  {
    view = scanCodeView;
  }
  
  @Override
  public final void onFinish()
  {
    view.onCameraFinished();
  }
}
