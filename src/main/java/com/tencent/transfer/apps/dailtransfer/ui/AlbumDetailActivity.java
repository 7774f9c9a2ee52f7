/*
 * Shows the images of one album in a four-column grid, lets the user toggle each image's
 * selection, then hands the edited album back to the caller. onCreate reads the album and an
 * optional list of new media paths from the intent extras. It copies the album's images into
 * MediaFile items for ImageGridAdapter and wires up the OK button, the top-bar back button and the
 * select-all checkbox. Each item click flips the MediaFile and the matching album entries, records
 * that something changed, refreshes the grid and re-syncs select-all. On back, the change flag and
 * the album are returned in the result intent.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.adapter.ImageGridAdapter;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.BigButton;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.TopBar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumDetailActivity extends Activity implements OnItemActionListener {
   private static final String TAG = "AlbumDetailActivity";
   /**
    * The album being edited; its ImageEntry selected flags are what the caller gets back, so item
    * clicks must update this and not only items.
    */
   PictureFragment.AlbumItem mediaSelection;
   ImageGridAdapter mediaAdapter;
   private RecyclerView mediaListView;
   private BigButton okButton;
   TopBar topBar = null;
   ArrayList<MediaFile> items = new ArrayList<>();
   private TextView packTimeView;
   private List<String> newMediaPaths = new ArrayList<String>();
   /**
    * Set on the first item click and never cleared; returned to the caller as
    * INTENT_EXTRA_SUB_MEDIA_CHANGE.
    */
   boolean subMediaChanged = false;

   /**
    * Sets the flag and always returns true.
    */
   static boolean markSubMediaChanged(AlbumDetailActivity activity) {
      activity.subMediaChanged = true;
      return true;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         Serializable extra = extras.getSerializable("INTENT_EXTRA_MEDIA_LIST");
         if(extra != null) {
            this.mediaSelection = (PictureFragment.AlbumItem)extra;
         }

         // The variable is reused for the second lookup; a missing new-media list leaves
         // newMediaPaths as the empty list from its initializer.
         extra = extras.getSerializable("INTENT_EXTRA_NEW_MEDIA_LIST");
         if(extra != null) {
            this.newMediaPaths = (List)extra;
            StringBuilder logMessage = new StringBuilder("initData() checkDataList size = ");
            logMessage.append(this.newMediaPaths.size());
         }
      }

      this.setContentView(R.layout.activity_album_list);
      this.mediaListView = (RecyclerView)this.findViewById(R.id.album_detail_one_media_list_view);
      // Four columns that scroll vertically; a fixed size tells RecyclerView that adapter changes
      // don't alter its own size.
      this.mediaListView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
      this.mediaListView.setHasFixedSize(true);
      this.mediaListView.setBackgroundColor(this.getResources().getColor(R.color.pack_background));
      this.packTimeView = (TextView)this.findViewById(R.id.album_detail_picture_one_packtime);
      this.okButton = (BigButton)this.findViewById(R.id.album_detail_picture_one_btn);
      this.getResources().getDisplayMetrics();
      // Must run after mediaSelection is read from the extras; with no album the list is empty, so
      // no item click can arrive.
      this.items = this.buildItems();
      // onItemClick looks up the clicked MediaFile in items by the adapter position.
      this.mediaAdapter = new ImageGridAdapter(this, this.items, this);
      this.mediaListView.setAdapter(this.mediaAdapter);
      this.clearPackTime();
      this.okButton.setWhiteButton(this.getString(R.string.str_OK));
      this.okButton.setOnClickListener(new AlbumBackClickListener(this));
      this.topBar = (TopBar)this.findViewById(R.id.album_detail_picture_one_top_bar);
      this.topBar.setTitleTextId(R.string.picture_list_topbar, R.color.black);
      this.topBar.setBackgroundColor(this.getResources().getColor(R.color.pack_background));
      this.topBar.setLeftButton(true, new AlbumTopBarBackClickListener(this), R.drawable.bg_btn_back);
      this.topBar.setRightButton(false, (View.OnClickListener)null);
      TopBar bar = this.topBar;
      bar.setAllCheckButton(true, new AlbumSelectAllClickListener(this), R.color.common_gray);
      bar = this.topBar;
      PictureFragment.AlbumItem selection = this.mediaSelection;
      boolean allChecked;
      // With no album, the select-all box starts unchecked.
      if(selection != null && selection.isAllSelected()) {
         allChecked = true;
      } else {
         allChecked = false;
      }
      bar.setAllCheck(allChecked);
   }

   /**
    * setResult must come before super.onBackPressed, which finishes the activity. The result code
    * is PictureFragment.ALBUM_REQUEST_CODE, and the album goes back under "selected" even when it
    * is unchanged or null.
    */
   @Override
   public void onBackPressed() {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putBoolean("INTENT_EXTRA_SUB_MEDIA_CHANGE", this.subMediaChanged);
      bundle.putSerializable("selected", mediaSelection);
      intent.putExtras(bundle);
      this.setResult(PictureFragment.ALBUM_REQUEST_CODE, intent);
      super.onBackPressed();
   }

   /**
    * Copies each ImageEntry's path and selected flag into a MediaFile and reads its size from
    * disk; File.length() gives 0 for a missing file.
    */
   private ArrayList<MediaFile> buildItems() {
      ArrayList<MediaFile> result = new ArrayList<>();
      PictureFragment.AlbumItem selection = this.mediaSelection;
      if(selection != null && selection.getImages() != null) {
         Iterator iterator = mediaSelection.getImages().iterator();

         while(iterator.hasNext()) {
            PictureFragment.AlbumItem.ImageEntry i = (PictureFragment.AlbumItem.ImageEntry)iterator.next();
            File f = new File(i.path);
            MediaFile m = new MediaFile();
            m.size = f.length();
            m.path = i.path;
            m.selected = i.selected;
            result.add(m);
         }
      }

      return result;
   }

   @Override
   public final void onCheckClick(int position, View view, Object data) {
   }

   /**
    * position indexes items; the new state is copied to every album entry with the same path, so
    * entries with duplicate paths stay in step.
    */
   @Override
   public final void onItemClick(int position, View view, Object data) {
      MediaFile item = this.items.get(position);
      boolean selected = !item.selected;
      item.selected = selected;
      markSubMediaChanged(this);

      Iterator iterator = this.mediaSelection.getImages().iterator();

      while(iterator.hasNext()) {
         PictureFragment.AlbumItem.ImageEntry image = (PictureFragment.AlbumItem.ImageEntry)iterator.next();
         if((image).path.equals(item.path)) {
            image.selected = selected;
         }
      }

      ImageGridAdapter mediaAdapter = this.mediaAdapter;
      mediaAdapter.notifyDataSetChanged();
      TopBar topBar = this.topBar;
      PictureFragment.AlbumItem mediaSelection = this.mediaSelection;
      boolean allChecked;
      // Select-all follows isAllSelected after every toggle.
      if(mediaSelection != null && mediaSelection.isAllSelected()) {
         allChecked = true;
      } else {
         allChecked = false;
      }

      topBar.setAllCheck(allChecked);
   }

   /**
    * Puts empty text in the pack-time view; onCreate calls it once after the adapter is attached.
    */
   public final void clearPackTime() {
      SpannableString text = SpannableString.valueOf("");
      this.packTimeView.setText(text);
   }
}
