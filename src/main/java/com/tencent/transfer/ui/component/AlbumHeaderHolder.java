/*
 * Caches the title and select-all text views of an album list header row, so a RecyclerView
 * adapter can bind them without repeating the view lookups.
 */
package com.tencent.transfer.ui.component;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.transfer.R;

final class AlbumHeaderHolder
  extends RecyclerView.ViewHolder
{
  final TextView titleView;
  final TextView selectAllView;
  
  AlbumHeaderHolder(View itemView)
  {
    super(itemView);
    titleView = ((TextView)itemView.findViewById(R.id.album_list_header_title));
    selectAllView = ((TextView)itemView.findViewById(R.id.album_list_header_select_all));
  }
}
