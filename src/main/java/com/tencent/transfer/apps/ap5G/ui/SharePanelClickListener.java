/*
 * Routes clicks on the share panel to the dialog's callback. The close view calls onClose; the
 * save view and the two share views pass the dialog's current image bitmap to their matching
 * callback method. Nothing happens while no callback is set, or for any other view id.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.view.View;

import com.tencent.transfer.R;

final class SharePanelClickListener
  implements View.OnClickListener
{
  final Ap5GDialog dialog;
  
  SharePanelClickListener(Ap5GDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (dialog.callback == null) {
      return;
    }
    switch (view.getId())
    {
    default: 
      return;
    case R.id.close: 
      dialog.callback.onClose();
      return;
    case R.id.save_local: 
      dialog.callback.onSaveLocal(dialog.getImageBitmap());
      return;
    case R.id.share_wx: 
      dialog.callback.onShareWx(dialog.getImageBitmap());
      return;
    case R.id.share_wx_timeline: 
      dialog.callback.onShareTimeline(dialog.getImageBitmap());
      return;
    }
  }
}
