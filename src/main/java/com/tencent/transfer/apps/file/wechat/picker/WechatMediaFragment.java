/*
 * Shows the videos a user can pick for transfer, in two groups: a first group from the loader and,
 * in select mode, camera videos placed after it. onCreateView starts loading, and
 * LoadCompleteRunnable then fills allItems, specificItems, normalItems and the per-group counts.
 * applySelection sets which items come up checked, toggleSelectAll and the group methods change
 * checks in bulk, and getSelectedItems turns each checked item into its own AlbumBucket. Count
 * changes are reported through the ProgressListener.
 */
package com.tencent.transfer.apps.file.wechat.picker;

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
import com.tencent.transfer.apps.file.wechat.picture.HeaderAdapter;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WechatMediaFragment extends WechatFileBaseFragment implements ProgressAware {
    static final String TAG = "f";
    /**
     * Holds first-group items at positions 0 to normalOffset-1, then second-group items, in the
     * same order as adapter positions.
     */
    ArrayList<VideoItem> allItems = new ArrayList<>();
    boolean allSelected;
    ArrayList<VideoItem> normalItems = new ArrayList<>();
    /**
     * Index in allItems where the second group begins.
     */
    int normalOffset;
    TextView normalSummaryText;
    private ProgressListener selectionListener;
    int specificSelectedCount;
    ArrayList<VideoItem> specificItems = new ArrayList<>();
    TextView specificHeaderText;
    TextView specificSummaryText;
    int normalSelectedCount;
    TextView normalHeaderText;
    View footerView;
    View headerView;
    HeaderAdapter headerAdapter;
    VideoAdapter videoAdapter;
    RecyclerView recyclerView;
    CheckBox specificCheckBox;
    CheckBox normalCheckBox;
    WechatFileLoader fileLoader = new WechatFileLoader(this.selectMode);
    /**
     * Keyed by file path; LoadCompleteRunnable checks an item whose path is a key.
     */
    HashMap<String, AlbumBucket> selectedPaths = new HashMap<>();

    @Override
    public final void applySelection(boolean allSelected, List<AlbumBucket> list) {
        // This only stores the wanted state: it changes no item already built and takes effect
        // when the list is next rebuilt.
        this.allSelected = allSelected;
        this.selectedPaths.clear();
        if (list != null && list.size() > 0) {
            for (AlbumBucket bucket : list) {
                this.selectedPaths.put(bucket.path, bucket);
            }
        }
    }

    @Override
    public final ArrayList<AlbumBucket> getSelectedItems() {
        ArrayList<AlbumBucket> selected = new ArrayList<>();
        for (VideoItem videoItem : this.allItems) {
            if (videoItem.checked) {
                AlbumBucket albumBucket = new AlbumBucket();
                // Each bucket holds one file: count 1, the file's size and path, and a single
                // MediaItem with its path and name.
                albumBucket.count = 1;
                albumBucket.size = videoItem.fileInfo.size;
                albumBucket.path = videoItem.fileInfo.path;
                List<MediaItem> items = new ArrayList<>();
                MediaItem mediaItem = new MediaItem();
                mediaItem.path = videoItem.fileInfo.path;
                mediaItem.name = videoItem.fileInfo.name;
                items.add(mediaItem);
                albumBucket.items = items;
                selected.add(albumBucket);
            }
        }
        return selected;
    }

    @Override
    public final void toggleSelectAll() {
        this.allSelected = !this.allSelected;
        selectSpecific(this.allSelected);
        selectNormal(this.allSelected);
        // For example, 3 first-group and 2 second-group items report 5 of 5 when selecting and 0
        // of 5 when clearing.
        int size = this.specificItems.size() + this.normalItems.size();
        // Here the listener is used without a null test, so setProgressListener must have been
        // called before this.
        ProgressListener progressListener = this.selectionListener;
        progressListener.onProgress(this.allSelected ? size : 0, size);
        if (this.allSelected) {
            StatReporter.reportCount(91003);
        } else {
            StatReporter.reportCount(91004);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.fragment_select_wechat_picture, viewGroup, false);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.activity_wechat_file_recycler_view);
        this.contentLayout = (ViewGroup) root.findViewById(R.id.wechat_loading_layout);
        this.loadingAnimation = (LottieAnimationView) root.findViewById(R.id.wechat_loading_anim_view);
        // Copies selectMode into the loader at view creation, so loading uses the mode in force
        // now.
        this.fileLoader.useSystemScan = this.selectMode;
        showLoading();
        this.fileLoader.loadFiles(new FragmentLoadCallback(this));
        return root;
    }

    void selectSpecific(boolean checked) {
        // For an empty group nothing changes, including the checkbox and the header text.
        if (this.specificItems != null && this.specificItems.size() != 0) {
            // The first-group checkbox and header text are used without null tests, so they must
            // be set whenever this group has items.
            this.specificCheckBox.setChecked(checked);
            Iterator<VideoItem> it = this.specificItems.iterator();
            while (it.hasNext()) {
                it.next().checked = checked;
            }
            this.specificSelectedCount = checked ? this.specificItems.size() : 0;
            this.specificHeaderText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_video_header_specific, Integer.valueOf(this.specificSelectedCount), Integer.valueOf(this.specificItems.size())));
            // The first group occupies positions 0 to size-1; the Boolean.TRUE payload makes the
            // adapter redraw only the checkboxes.
            this.videoAdapter.notifyItemRangeChanged(0, this.specificItems.size(), Boolean.TRUE);
            refreshSelectionCount();
        }
    }

    void selectNormal(boolean checked) {
        if (this.normalItems != null && this.normalItems.size() != 0) {
            if (this.normalCheckBox != null) {
                this.normalCheckBox.setChecked(checked);
            }
            Iterator<VideoItem> it = this.normalItems.iterator();
            while (it.hasNext()) {
                it.next().checked = checked;
            }
            this.normalSelectedCount = checked ? this.normalItems.size() : 0;
            if (this.normalHeaderText != null) {
                this.normalHeaderText.setText(SdkGlobals.appContext.getString(R.string.str_wechat_video_header_normal, Integer.valueOf(this.normalSelectedCount), Integer.valueOf(this.normalItems.size())));
            }
            // The second group starts at normalOffset; for example, normalOffset 5 with 2 items
            // updates positions 5 and 6.
            this.videoAdapter.notifyItemRangeChanged(this.normalOffset, this.normalItems.size(), Boolean.TRUE);
            refreshSelectionCount();
        }
    }

    final void refreshSelectionCount() {
        // Reports selected items over total items for both groups together; nothing is sent until
        // a listener is set.
        if (this.selectionListener != null) {
            this.selectionListener.onProgress(this.specificSelectedCount + this.normalSelectedCount, this.specificItems.size() + this.normalItems.size());
        }
    }

    @Override
    public final void setProgressListener(ProgressListener progressListener) {
        this.selectionListener = progressListener;
    }
}
