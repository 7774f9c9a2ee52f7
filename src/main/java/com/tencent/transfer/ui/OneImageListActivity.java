/*
 * Shows the images of one album in a four-column grid and lets the user pick single images, or the
 * whole album by picking all of them. The album comes from the intent's TransferItemInfo. The
 * selection is the same list object as MediaListActivity.selectedAlbums when that is set.
 * buildImageItems marks the rows already covered by a per-file or whole-album bucket. onItemClick
 * keeps the buckets consistent: it merges them into one album bucket when the last image is
 * picked, and splits that bucket back into per-file buckets when one image is dropped. Back
 * returns to MediaListActivity with a flag saying whether anything was tapped.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.adapter.ImageGridAdapter;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.component.TransferItemInfo;
import com.tencent.transfer.ui.util.UiThread;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneImageListActivity extends Activity implements OnItemActionListener {
    /**
     * Holds per-file buckets, whose path is an image path, and whole-album buckets, whose path is
     * the album title. Because it is the shared list, changes here are seen by MediaListActivity
     * without being passed back.
     */
    ArrayList<AlbumBucket> selectedItems;
    ImageGridAdapter adapter;
    /**
     * Album being shown: title serves as the path of the whole-album bucket, getItems gives the
     * image paths, and selected mirrors whether the whole album is picked.
     */
    TransferItemInfo mediaData = new TransferItemInfo();

    TextView confirmButton;
    TextView checkAllButton;
    TopBar topBar = null;
    ArrayList<MediaFile> images = new ArrayList<MediaFile>();
    private RecyclerView recyclerView;
    private List<String> newMediaPaths = new ArrayList<String>();

    /**
     * Set true by any tap and sent back to MediaListActivity as INTENT_EXTRA_SUB_MEDIA_CHANGE.
     */
    boolean subMediaChanged = false;
    /**
     * Number of selected images. buildImageItems sets it, and each tap moves it by one.
     */
    int selectedCount = 0;

    /**
     * Static helpers let listener classes reset the count or set the change flag. Each returns the
     * constant it has just stored.
     */
    static int resetSelectedCount(OneImageListActivity activity) {
        activity.selectedCount = 0;
        return 0;
    }

    static boolean markSubMediaChanged(OneImageListActivity activity) {
        activity.subMediaChanged = true;
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // 调用父类方法
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable ser = bundle.getSerializable("INTENT_EXTRA_MEDIA_LIST");
            if (null != ser) {
                TransferItemInfo mediaData = (TransferItemInfo) ser;
                this.mediaData = mediaData;
            }

            List<AlbumBucket> checkDataList = MediaListActivity.selectedAlbums;
            if (null != checkDataList) {
                // The shared list is cast and used directly, not copied, so edits here change
                // MediaListActivity's list.
                selectedItems = (ArrayList<AlbumBucket>) checkDataList;
            } else {
                selectedItems = new ArrayList<AlbumBucket>();
            }

            Serializable serNewMedia = bundle.getSerializable("INTENT_EXTRA_NEW_MEDIA_LIST");
            if (null != serNewMedia) {
                newMediaPaths = (List<String>) serNewMedia;
                new StringBuilder("initData() checkDataList size = ")
                        .append(newMediaPaths.size());
            }
        }

        setContentView(R.layout.activity_one_image_list);

        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        checkAllButton = (TextView) findViewById(R.id.check_all_btn);

        recyclerView = (RecyclerView) findViewById(R.id.one_media_list_view);
        // Four columns scrolling vertically. The item animator is removed so that refreshing a
        // single cell does not animate it.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setBackgroundColor(
                getResources().getColor(R.color.pack_background));

        getResources().getDisplayMetrics();
        // Rows are built before the adapter is created, because the adapter is given this same
        // list object.
        images = buildImageItems(mediaData.getItems(), selectedItems);
        adapter = new ImageGridAdapter(this, images, this);
        recyclerView.setAdapter(adapter);

        updateSummary();

        confirmButton.setOnClickListener(new OneImageOpenMediaListener(this));

        topBar = (TopBar) findViewById(R.id.top_bar);

        topBar.setTitleTextId(R.string.picture_list_topbar, R.color.black);
        topBar.setBackgroundColor(getResources().getColor(R.color.pack_background));
        topBar.setLeftButton(true, new OneImageBackListener(this), R.drawable.bg_btn_back);// 设置左上的返回键
        topBar.setRightButton(false, null);

        checkAllButton.setOnClickListener(new OneImageSelectAllListener(OneImageListActivity.this));
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Back starts MediaListActivity again with the change flag, finishes this screen and
            // consumes the key event.
            intent.setClass(OneImageListActivity.this, MediaListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("INTENT_EXTRA_SUB_MEDIA_CHANGE", subMediaChanged);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Makes one row per path with its byte length. A row starts selected when some bucket's path
     * equals the image path or its parent directory; the parent-directory match means the whole
     * album is selected. selectedCount is reset and recounted, but a null path list returns early
     * with an empty list and leaves the count unchanged.
     */
    private ArrayList<MediaFile> buildImageItems(final ArrayList<String> select,
            final ArrayList<AlbumBucket> selectedItems) {
        ArrayList<MediaFile> images = new ArrayList<MediaFile>();
        if (null == select) {
            return images;
        }

        {
            selectedCount = 0;
        }

        for (final String imageInfo : select) {
            File file = new File(imageInfo);
            MediaFile image = new MediaFile();
            image.size = file.length();
            image.path = imageInfo;
            image.selected = false;
            if (null != selectedItems) {
                for (AlbumBucket item : selectedItems) {
                    if (item.path.equals(imageInfo) || item.path.equals(FileUtils.getParentDir(imageInfo))) {
                        image.selected = true;

                        {
                            selectedCount++;
                        }
                        break;
                    }
                }
            }
            images.add(image);
        }
        return images;
    }

    @Override
    public final void onItemClick(final int position, final View v, final Object image) {
        // Any tap marks the album as changed, even a tap that is later undone.
        subMediaChanged = true;
        MediaFile imageFile = images.get(position);
        if (!imageFile.selected) {
            selectedCount++;
            imageFile.selected = true;
            // 若所有项都已选中,则视为全部选中
            boolean isAllSelected = true;
            for (MediaFile mediaFile : images) {
                if (!mediaFile.selected) {
                    isAllSelected = false;
                    break;
                }
            }
            // When this tap completes the album, every bucket inside it, found by
            // findItemsByPrefix on the title, is replaced by one album bucket listing all images.
            // For example, picking the third of three images leaves one bucket with count 3
            // instead of three buckets.
            if (isAllSelected) {
                topBar.setAllCheck(true);

                List<AlbumBucket> itemsFound = findItemsByPrefix(mediaData.title,
                        selectedItems);
                selectedItems.removeAll(itemsFound);

                AlbumBucket bucket = new AlbumBucket();
                bucket.count = mediaData.count;
                bucket.size = mediaData.timestamp;
                bucket.path = mediaData.title;
                mediaData.selected = true;
                // convert to MediaItem
                List<MediaItem> items = new ArrayList<MediaItem>();
                for (String inItem : mediaData.getItems()) {
                    MediaItem mi = new MediaItem();
                    mi.path = inItem;
                    mi.name = FileUtils.getFileName(inItem);
                    items.add(mi);
                }
                bucket.items = items;

                selectedItems.add(bucket);
            } else {
                // Otherwise the image is added as its own single-file bucket.
                AlbumBucket bucket = new AlbumBucket();
                bucket.count = 1;
                bucket.size = imageFile.size;
                bucket.path = imageFile.path;
                List<MediaItem> items = new ArrayList<MediaItem>();
                MediaItem mi = new MediaItem();
                mi.path = imageFile.path;
                mi.name = FileUtils.getFileName(imageFile.path);
                items.add(mi);
                bucket.items = items;

                selectedItems.add(bucket);
            }
        } else {
            imageFile.selected = false;
            // 取消选中项
            // 从selectedItems中移除路径以该image路径开头的项
            List<AlbumBucket> bucketToDel = findItemsByPrefix(imageFile.path, selectedItems);
            selectedItems.removeAll(bucketToDel);

            selectedCount--;

            String pathKey = imageFile.path;
            // 查找image父级目录对应的AlbumBucket项
            AlbumBucket item = null;
            // Looks for a whole-album bucket, which is one whose path is the image's parent
            // directory.
            if (null != selectedItems && null != pathKey && !pathKey.trim().equals("")) {
                for (AlbumBucket candidate : selectedItems) {
                    if (candidate.path.equals(FileUtils.getParentDir(pathKey))) {
                        item = candidate;
                        break;
                    }
                }
            }
            // Splits the album bucket: it is removed, the tapped image is taken out of its item
            // list, and each remaining image becomes a single-file bucket with its current byte
            // length. For an album a, b, c, dropping b leaves buckets for a and c. subList refers
            // to item.items, so the removal keeps b out of the rebuilt buckets.
            if (null != item) {
                // 首先完整的 去除该父项
                selectedItems.remove(item);
                // 获取该父项的子列表
                List<MediaItem> subList = item.items;
                // 遍历子列表，移除刚刚点击的元素
                for (MediaItem subItem : subList) {
                    if (subItem.path.equals(imageFile.path)) {
                        item.items.remove(subItem);
                        break;
                    }
                }
                // 将之前的父项的全部子项，转化成AlbumBucket对象
                List<AlbumBucket> nodes = new ArrayList<AlbumBucket>();
                for (MediaItem value : subList) {
                    File file = new File(value.path);
                    AlbumBucket node = new AlbumBucket();
                    node.count = 1;
                    node.size = file.length();
                    node.path = value.path;
                    List<MediaItem> nodeItems = new ArrayList<MediaItem>();
                    MediaItem mi = new MediaItem();
                    mi.path = value.path;
                    mi.name = FileUtils.getFileName(value.path);
                    nodeItems.add(mi);
                    node.items = nodeItems;

                    nodes.add(node);
                }
                // 将该父项中的除了点击项的其他子项，全部装进selectedItems
                selectedItems.addAll(nodes);

                topBar.setAllCheck(false);
                mediaData.selected = false;
            }
        }
        updateSummary();
        // Refreshes only the tapped cell and passes payload 1 to the adapter's bind.
        adapter.notifyItemChanged(position, Integer.valueOf(1));
    }

    /**
     * Returns every bucket whose path is path itself or lies directly in it, so an album's
     * sub-album is not matched. It returns null for a null list or a blank path.
     */
    static List<AlbumBucket> findItemsByPrefix(final String path,
            final List<AlbumBucket> selectedItems) {
        List<AlbumBucket> found = null;

        if (null == selectedItems) {
            return null;
        }

        if ((null == path) || path.trim().equals("")) {
            return found;
        } else {
            found = new ArrayList<AlbumBucket>();
            for (AlbumBucket item : selectedItems) {
                if (item.path.equals(path) || path.equals(FileUtils.getParentDir(item.path))) {
                    found.add(item);
                }
            }
            return found;
        }
    }

    @Override
    public final void onCheckClick(final int position, final View v, final Object image) {
    }

    /**
     * The text itself is built by OneImageUpdateTextTask; this method only schedules that task on
     * the UI thread.
     */
    public final void updateSummary() {
        UiThread.runOnUiThread(new OneImageUpdateTextTask(OneImageListActivity.this));
    }
}
