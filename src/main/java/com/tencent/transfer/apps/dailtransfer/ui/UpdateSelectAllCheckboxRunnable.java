/*
 * Refreshes the music list, then sets the fragment's allSelected flag by comparing the sizes of
 * selectedGroups and musicFiles. It shows checkbox_n_on when the flag ends up true and
 * checkbox_n_off otherwise, loading the drawable from resources on each run.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.transfer.R;

final class UpdateSelectAllCheckboxRunnable implements Runnable {
   final MusicFragment fragment;

   UpdateSelectAllCheckboxRunnable(MusicFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.adapter.notifyDataSetChanged();
      MusicFragment.refreshSelection(this.fragment);
      MusicFragment host = this.fragment;
      showUnchecked: {
         // A null selectedGroups clears the flag. For example, 3 of 3 files selected sets it, 2 of
         // 3 clears it, and 0 of 0 also counts as all selected.
         if(host.selectedGroups != null && this.fragment.selectedGroups.size() == this.fragment.musicFiles.size()) {
            host.allSelected = true;
            if(this.fragment.allSelected) {
               this.fragment.selectAllIcon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
               return;
            }
            break showUnchecked;
         }

         host.allSelected = false;
         if(this.fragment.allSelected) {
            this.fragment.selectAllIcon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.checkbox_n_on));
            return;
         }
      }

      this.fragment.selectAllIcon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.checkbox_n_off));
   }
}
