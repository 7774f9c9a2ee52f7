package com.tencent.transfer.ui.component;

final class RotateRunnable
  implements Runnable
{
  final RotateImageView view;
  
  RotateRunnable(RotateImageView imageView)
  {
    view = imageView;
  }
  
  @Override
  public final void run()
  {
    // advance the angle by one step and schedule the next frame
    view.degree += view.degreeStep;
    view.invalidate();
    // Reposts itself, so rotation repeats every frameDelay until rotateRunnable is removed from
    // the handler.
    view.handler.postDelayed(view.rotateRunnable, view.frameDelay);
  }
}
