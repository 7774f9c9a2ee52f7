/*
 * Recomputes the delete button from the selected counts of both adapters together. With nothing
 * selected, it shows the plain label and is disabled. Otherwise the label carries the total: for
 * example, 2 plus 1 gives a label ending in (3).
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.ui.adapter.ReceivedAppAdapter2;

final class SelectionChangedListener implements ReceivedAppAdapter2.SelectionListener {
   final ReceivedAppActivity activity;

   SelectionChangedListener(ReceivedAppActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onSelectionChanged() {
      int selectedCount = this.activity.adapter.getSelectedCount() + this.activity.adapter2.getSelectedCount();
      if(selectedCount == 0) {
         this.activity.deleteButton.setText("删除选中");
         this.activity.deleteButton.setEnabled(false);
      } else {
         this.activity.deleteButton.setText("删除选中(" + selectedCount + ")");
         this.activity.deleteButton.setEnabled(true);
      }
   }
}
