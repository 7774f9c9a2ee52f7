/*
 * Refreshes the music list, then sets the fragment's allSelected flag by comparing the sizes of
 * selectedGroups and musicFiles. It shows checkedDrawable when the flag ends up true and
 * uncheckedDrawable otherwise. refreshSelection is called before the sizes are compared.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

final class UpdateSelectAllCheckboxCachedRunnable implements Runnable {
   final MusicFragment fragment;

   UpdateSelectAllCheckboxCachedRunnable(MusicFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.adapter.notifyDataSetChanged();
      MusicFragment.refreshSelection(this.fragment);
      MusicFragment host = this.fragment;
      // Same rule as UpdateSelectAllCheckboxRunnable, but it uses the drawables the fragment holds
      // instead of fetching them through getResources() on every run.
      showUnchecked: {
         // A null selectedGroups counts as not all selected. For example, 5 selected of 5 files
         // sets the flag and 4 of 5 clears it, and 0 of 0 also counts as all selected.
         if(host.selectedGroups != null && this.fragment.selectedGroups.size() == this.fragment.musicFiles.size()) {
            host.allSelected = true;
            if(this.fragment.allSelected) {
               this.fragment.selectAllIcon.setImageDrawable(this.fragment.checkedDrawable);
               return;
            }
            break showUnchecked;
         }

         host.allSelected = false;
         if(this.fragment.allSelected) {
            this.fragment.selectAllIcon.setImageDrawable(this.fragment.checkedDrawable);
            return;
         }
      }

      this.fragment.selectAllIcon.setImageDrawable(this.fragment.uncheckedDrawable);
   }
}
