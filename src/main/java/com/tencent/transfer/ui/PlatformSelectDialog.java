/*
 * Shows a bottom-anchored, full-width dialog with two platform buttons; a click on either closes
 * the dialog and forwards the view to the listener given at construction.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.tencent.transfer.R;

public final class PlatformSelectDialog extends Dialog {
   View.OnClickListener clickListener;

   public PlatformSelectDialog(Context context, View.OnClickListener clickListener) {
      super(context, R.style.Theme_Full_Width_Dialog);
      // requestFeature must run before setContentView below, or Android throws
      // AndroidRuntimeException.
      this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setBackgroundDrawableResource(R.color.transparent);
      this.getWindow().setGravity(Gravity.BOTTOM);
      // Clearing the decor view's padding lets the layout reach the screen edges.
      this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
      this.clickListener = clickListener;
      this.setContentView(R.layout.layout_platform_select_popup_window);
      PlatformClickListener platformListener = new PlatformClickListener(this);
      // Only these two ids are wired, and both share one listener instance.
      this.findViewById(R.id.ios).setOnClickListener(platformListener);
      this.findViewById(R.id.android).setOnClickListener(platformListener);
   }
}
