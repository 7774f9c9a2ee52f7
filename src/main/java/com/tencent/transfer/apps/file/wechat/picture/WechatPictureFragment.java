/*
 * Shows WeChat pictures in a selectable grid and reports how many are chosen. onCreateView shows a
 * loading animation and starts a scan. ScanCompleteListener then fills allItems and the section
 * lists, builds the adapter and the pinned-header decoration, and checks files remembered by
 * applySelection. Selection changes flow through PictureSelectListener and toggleSelectAll into
 * the per-section counts and header views, and refreshSelectionCount passes the totals to the
 * progress listener. getSelectedItems turns the checked files back into one bucket per file.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import android.os.Bundle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.wechat.ProgressAware;
import com.tencent.transfer.apps.file.wechat.ProgressListener;
import com.tencent.transfer.apps.file.wechat.WechatFileBaseFragment;
import com.tencent.transfer.apps.file.wechat.WechatFileScanner;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WechatPictureFragment extends WechatFileBaseFragment implements ProgressAware
{
  static final String TAG = "c";
  /**
   * True after a select-all; read during a scan to check every file, and flipped by
   * toggleSelectAll.
   */
  boolean allSelected;
  PictureAdapter contentAdapter;
  RecyclerView recyclerView;
  HeaderAdapter headerDecoration;
  View specificHeaderView;
  View normalHeaderView;
  TextView specificDescText;
  TextView normalDescText;
  TextView specificTitleText;
  TextView normalTitleText;
  CheckBox normalHeaderCheckBox;
  CheckBox specificHeaderCheckBox;
  /**
   * Number of leading positions in allItems that belong to the specific section; later positions
   * are normal.
   */
  int specificCount;
  int selectedSpecificCount;
  int selectedNormalCount;
  ArrayList<SelectableFile> allItems = new ArrayList<SelectableFile>();
  ArrayList<SelectableFile> specificItems = new ArrayList<SelectableFile>();
  ArrayList<SelectableFile> normalItems = new ArrayList<SelectableFile>();
  private ProgressListener selectionListener;
  /**
   * Paths remembered by applySelection, consulted when a scan completes to pre-check matching
   * files.
   */
  HashMap<String, AlbumBucket> selectedPaths = new HashMap<String, AlbumBucket>();
  /**
   * Built with selectMode as it stands at construction; onCreateView passes the current value
   * again through setLocal.
   */
  WechatFileScanner fileLoader = new WechatFileScanner(selectMode);

  @Override
  public final void applySelection(boolean allSelectedFlag, List<AlbumBucket> itemList)
  {
    allSelected = allSelectedFlag;
    // Replaces any earlier selection; a null or empty list leaves no remembered paths, and a
    // duplicate path keeps the last bucket.
    selectedPaths.clear();

    if (itemList != null && itemList.size() > 0){
      for (AlbumBucket item : itemList)
        selectedPaths.put(item.path, item);
    }
  }

  @Override
  public final ArrayList<AlbumBucket> getSelectedItems()
  {
    // Builds one bucket counting 1 per checked item, each holding a single MediaItem for that file.
    // If nothing is checked, the list comes back empty.
    ArrayList<AlbumBucket> selectedList = new ArrayList<AlbumBucket>();
    // Walks allItems in display order, so the result follows grid order.
    Iterator<SelectableFile> iterator = allItems.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return selectedList;
      SelectableFile selectableFile = (SelectableFile) iterator.next();
      if (!selectableFile.checked)
        continue;
      AlbumBucket bucket = new AlbumBucket();
      bucket.count = 1;
      bucket.size = selectableFile.fileInfo.size;
      bucket.path = selectableFile.fileInfo.path;
      MediaItem mediaItem = new MediaItem();
      mediaItem.path = selectableFile.fileInfo.path;
      mediaItem.name = selectableFile.fileInfo.name;
      ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
      mediaItems.add(mediaItem);
      bucket.items = mediaItems;
      selectedList.add(bucket);
    }
  }

  @Override
  public final void toggleSelectAll()
  {
    // Flips the select-all state and applies it to both sections. For example, starting from off
    // with 5 specific items and no normal items, all 5 are checked, the count becomes 5, and
    // progress reports 5 of 5.
    this.allSelected = (!this.allSelected);
    boolean checked = this.allSelected;
    // An empty section is skipped, so its header views are not touched.
    if ((this.specificItems != null) && (this.specificItems.size() != 0))
    {
      this.specificHeaderCheckBox.setChecked(checked);
      Iterator<SelectableFile> specificListIterator = this.specificItems.iterator();
      while (specificListIterator.hasNext())
      {
        specificListIterator.next().checked = checked;
      }
      this.selectedSpecificCount = checked ? this.specificItems.size() : 0;
      this.specificTitleText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_picture_header_specific,
        Integer.valueOf(this.selectedSpecificCount), Integer.valueOf(this.specificItems.size())));
      this.contentAdapter.notifyItemRangeChanged(0, this.specificItems.size(), Boolean.TRUE);
      refreshSelectionCount();
    }
    checked = this.allSelected;
    if ((this.normalItems != null) && (this.normalItems.size() != 0))
    {
      this.normalHeaderCheckBox.setChecked(checked);
      Iterator<SelectableFile> normalListIterator = this.normalItems.iterator();
      while (normalListIterator.hasNext())
      {
        normalListIterator.next().checked = checked;
      }
      this.selectedNormalCount = checked ? this.normalItems.size() : 0;
      this.normalTitleText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_picture_header_normal,
        Integer.valueOf(this.selectedNormalCount), Integer.valueOf(this.normalItems.size())));
      // The normal range starts right after the specific section, at specificCount.
      this.contentAdapter.notifyItemRangeChanged(this.specificCount, this.normalItems.size(), Boolean.TRUE);
      this.normalTitleText.getText().toString();
      refreshSelectionCount();
    }
    int specificTotal = this.specificItems.size();
    int normalTotal = this.normalItems.size();
    int selected = this.selectedSpecificCount + this.selectedNormalCount;
    // Unlike refreshSelectionCount, this reports without a null check, so a progress listener must
    // be set before the toggle.
    this.selectionListener.onProgress(selected, specificTotal + normalTotal);
    if (this.allSelected)
    {
      StatReporter.reportCount(90995);
    }
    else
    {
      StatReporter.reportCount(90996);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View contentView = inflater.inflate(R.layout.fragment_select_wechat_picture, container, false);
    this.recyclerView = (RecyclerView) contentView.findViewById(R.id.activity_wechat_file_recycler_view);
    this.contentLayout = ((ViewGroup) contentView.findViewById(R.id.wechat_loading_layout));
    this.loadingAnimation = ((LottieAnimationView) contentView.findViewById(R.id.wechat_loading_anim_view));
    this.fileLoader.setLocal(this.selectMode);
    // The loading view stays until ScanCompleteListener calls hideLoading; each new view starts a
    // fresh scan.
    showLoading();
    this.fileLoader.scan(new ScanCompleteListener(this));
    return contentView;
  }

  final void refreshSelectionCount()
  {
    // Without a listener nothing is reported. The total sums both section lists, so with 3 of 8
    // specific and 2 of 4 normal items selected it reports 5 of 12.
    if (this.selectionListener != null)
    {
      int specificTotal = this.specificItems.size();
      int normalTotal = this.normalItems.size();
      int selected = this.selectedSpecificCount + this.selectedNormalCount;

      this.selectionListener.onProgress(selected, specificTotal + normalTotal);
    }
  }

  @Override
  public final void setProgressListener(ProgressListener selectionListener){
    // Receives the selected and total counts from refreshSelectionCount and toggleSelectAll.
    this.selectionListener = selectionListener;
  }

}
