/*
 * Lists the device's photos grouped into albums by folder, lets the user check whole albums or
 * single images through a detail screen, and reports the checked files for transfer. onResume
 * checks the storage permission and, while the list is empty, scans MediaStore on a pool thread.
 * scanMedia groups the paths with groupByAlbum and posts the result to the UI thread. Each change
 * of selection then refreshes the adapter, updates the select-all icon and calls rebuildFolders,
 * which totals the checked, still-existing files into photoCategory for the
 * TransferSelectionCallback.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqpim.mpermission.mpermission.core.check.util.PermissionChecker;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaDirectories;
import com.tencent.transfer.tool.MainThreadUtil;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.transfer.TransferItem;
import com.tencent.wscl.threads.CustomThreadPool;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PictureFragment extends Fragment implements TransferCallbackAware {

    /**
     * One album per folder. name holds the folder path and is the only field equals compares.
     * Serializable so it can travel in Intent extras to and from AlbumDetailActivity.
     */
    public static final class AlbumItem implements Serializable{
        
        public String name;     // 相册路径
        public String title;    // 相册名
        private ArrayList<ImageEntry> images = new ArrayList<ImageEntry>();     // 相册中的图片列表
        public int   imageCount;    // 相册包含的图片数
        public long  totalSize;     // 相册总字节数
        
        /**
         * 获取勾选的图片的数目
         */
        public int getSelectedCount() {
            if (images == null) {
                return 0;
            }
            
            int count = 0;
            for (ImageEntry item : images) {
                if (item.selected) {
                    ++count;
                }
            }
            return count;
        }
        
        @Override
        public boolean equals(Object o) {
            if(o == null) {
                return false;
            }
            
            if(!(o instanceof AlbumItem)) {
                return false;
            }
            // Two albums with the same folder path are equal whatever their checks, which lets
            // contains and indexOf in onActivityResult find the entry to replace.
            return name.equals(((AlbumItem)o).name);
        }
        
        /**
         * 相册中的图片是否都已经被勾选
         */
        public boolean isAllSelected() {
            if (images == null || images.isEmpty()) {
                return false;
            }

            for (ImageEntry item : images) {
                if (!item.selected) {
                    return false;
                }
            }

            return true;
        }
        
        /**
         * 相册中是否有图片被勾选
         */
        public boolean hasSelection() {
            if (images == null || images.isEmpty()) {
                return false;
            }
            
            for (ImageEntry item : images) {
                if (item.selected) {
                    return true;
                }
            }
            
            return false;
        }
        
        /**
         * 设置图片全部勾选或者全部非勾选
         */
        public void setAllSelected(boolean selected) {
            if (images == null || images.isEmpty()) {
                return;
            }
            
            for (ImageEntry item : images) {
                item.selected = selected;
            }
        }
        
        /**
         * Creates the list on demand so callers never get null, and returns the album's own list,
         * so flipping an entry's selected flag changes the album.
         */
        public ArrayList<ImageEntry> getImages() {
            if (images == null) {
                images = new ArrayList<ImageEntry>();
            }
            return images;
        }

        public void addImage(ImageEntry image) {
            if (images == null) {
                images = new ArrayList<ImageEntry>();
            }
            images.add(image);
        }

        /**
         * path and selected are package-private; rebuildFolders reads them directly and
         * setAllSelected writes selected.
         */
        public static final class ImageEntry implements Serializable {
            
            String path = "";   // 图片路径
            boolean selected = false;    // 是否勾选
            
            public ImageEntry(String path) {
                this.path = path;
                this.selected = false;
            }
        }
    }
    
    private ListView mediaListView;
    private ImageView selectAllView;
    private View noPermissionView;
    
    /**
     * Set only in onCreateView; the click listeners, GalleryRefreshRunnable and onActivityResult
     * call it directly, so they rely on the view having been created.
     */
    AlbumListAdapter albumAdapter;
    
    private TransferSelectionCallback transferCallback;
    
    // 相册列表
    List<AlbumItem> albums = new ArrayList<AlbumItem>();
    
    /**
     * Output of rebuildFolders: one AlbumBucket per album with a checked image, rebuilt from
     * scratch on each call.
     */
    private ArrayList<AlbumBucket> folders = new ArrayList<AlbumBucket>();
    
    // 相册扫描中
    private volatile boolean loading = false;

    private List<String> imagePaths = null;
    
    /**
     * Static, so all instances share it; it is set by AlbumItemClickListener and cleared only when
     * a matching result arrives.
     */
    static AlbumItem selectedAlbum;
    
    /**
     * Serves both as the request code and as the result code onActivityResult expects back.
     */
    static int ALBUM_REQUEST_CODE = 1;
    
    private TransferItem photoCategory = new TransferItem(
                                              R.string.picture, 
                                              UTransferDataType.TRANSFER_PHOTO, 
                                              new StorageStats(), 
                                              R.drawable.video_sel_2x, 
                                              R.drawable.video_nor_2x);
    
    public PictureFragment() {
        photoCategory.setItems(folders);
    }
  
    @Override
    public void setTransferCallback(TransferSelectionCallback callback) {
        this.transferCallback = callback;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pictures, container, false);
       
        mediaListView = (ListView) view.findViewById(R.id.media_list_view);
        mediaListView.setAlwaysDrawnWithCacheEnabled(true);
        mediaListView.setDivider(null);
        
        albumAdapter = new AlbumListAdapter(getContext(), new AlbumItemClickListener(this), albums);
        mediaListView.setAdapter(albumAdapter);
        
        selectAllView = (ImageView) view.findViewById(R.id.select_all);
        selectAllView.setOnClickListener(new PictureSelectAllClickListener(this));
        
        noPermissionView = view.findViewById(R.id.layout_no_perm);
        view.findViewById(R.id.no_perm_button).setOnClickListener(new PermissionButtonClickListener(this));
        
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume picks up a permission granted since the last visit.
        loadMediaIfPermitted();
    }

    void loadMediaIfPermitted() {
        // The empty check stops later resumes from rescanning. Once albums is filled, returning
        // from the detail screen keeps the user's checks.
        if (hasStoragePermission() && albums.isEmpty()) {
            CustomThreadPool.getInstance().execute(new MediaScanRunnable(this));
        }
    }

    /**
     * 是否有存储卡中文件的读取权限.
     */
    private boolean hasStoragePermission() {
        // Before onCreateView there is no layout to show or hide, so this reports no permission
        // and no scan starts.
        if (null == noPermissionView) {
            return false;
        }

        boolean hasPermission;
        hasPermission = PermissionChecker.hasPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE");
        // Besides answering, it shows the no-permission layout when the permission is missing and
        // hides it when present.
        if (hasPermission) {
            noPermissionView.setVisibility(View.GONE);
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
        }

        return hasPermission;
    }
    
    /**
     * 根据选择的结果重新构造folders用以给其他界面显示.
     */
    void rebuildFolders() {
        // 此处加锁防止并发修改.
        synchronized (PictureFragment.class) {
            // The lock is on the class, so every instance shares it. Clearing first makes the
            // buckets reflect only the current checks.
            folders.clear();
            int photoCount = 0;
            long photoSize = 0;
            for (AlbumItem itemInfo : albums) {
                AlbumBucket bucket = null;
                // Albums with no checked image get no bucket. A checked album whose files have all
                // vanished still gets one, with no items.
                if (null != itemInfo && itemInfo.hasSelection()) {
                    bucket = new AlbumBucket();
                    bucket.path = itemInfo.name;
                    List<MediaItem> items = new ArrayList<MediaItem>();
                    for (AlbumItem.ImageEntry image : itemInfo.getImages()) {
                        if (image.selected) {
                            // 确保文件存在
                            File file = new File(image.path);
                            // Files deleted or emptied since the scan are left out. For example,
                            // checked files of 100, 200 and 0 bytes give two MediaItems and add
                            // 300 to the bucket size.
                            if (file.exists() && file.isFile() && file.length() > 0) {
                                MediaItem media = new MediaItem();
                                media.path = image.path;
                                media.name = FileUtils.getFileName(image.path);
                                bucket.count++;
                                bucket.size += file.length();
                                items.add(media);
                            }
                        }
                    }
                    bucket.items = items;
                }
                if (null != bucket) {
                    folders.add(bucket);
                    photoCount += bucket.count;
                    photoSize += bucket.size;
                }
            }

            // The totals sum every bucket: buckets of 2 files/300 bytes and 1 file/50 bytes give
            // count 3 and size 350.
            StorageStats stats = new StorageStats();
            stats.count = photoCount;
            stats.size = photoSize;
            photoCategory.mergeData(stats);

            if (null != transferCallback) {
                Map<UTransferDataType, TransferItem> info = new HashMap<UTransferDataType, TransferItem>();
                // With no buckets the key is still put, mapped to null, rather than left out.
                if (photoCategory.getItems() != null && !photoCategory.getItems().isEmpty()) {
                    info.put(UTransferDataType.TRANSFER_PHOTO, photoCategory);
                } else {
                    info.put(UTransferDataType.TRANSFER_PHOTO, null);
                }

                // A throwing callback is reported through CrashReport and not rethrown to the
                // click or refresh that called this.
                try {
                    transferCallback.onDataTypeSelected(UTransferDataType.TRANSFER_PHOTO, false, info);
                } catch (Exception e) {
                    CrashReport.handleCatchException(Thread.currentThread(), e, null, null);
                }
            }
        }
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        new StringBuilder("onActivityResult ").append(requestCode).append(" ").append(resultCode);
        // Any other request or result code leaves both the list and selectedAlbum as they are.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == ALBUM_REQUEST_CODE) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                AlbumItem selected = null;
                try {
                    // A missing bundle or a missing or unreadable "selected" entry leaves selected
                    // null; the views are still refreshed below.
                    selected = (AlbumItem) bundle.getSerializable("selected");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != selected) {
                    // Matching is by folder path, so the returned album and its new checks replace
                    // the list entry for that folder. An album no longer in the list is ignored.
                    if (albums.contains(selected)) {
                        int index = albums.indexOf(selected);
                        albums.set(index, selected);
                    }
                    
                }
                albumAdapter.notifyDataSetChanged();
                updateSelectAllIcon();
                rebuildFolders();
            }
            
            selectedAlbum = null;
        }
    }

    /**
     * 更新全选勾选框是否打勾.
     */
    void updateSelectAllIcon() {
        // Starts true and turns false at the first album that is not fully checked. With no albums
        // the loop never runs, so the checked icon shows.
        boolean allSelected = true;
        // 是否全选的标志
        for (AlbumItem item : albums) {
            if (!item.isAllSelected()) {
                allSelected = false;
                break;
            }
        }

        if (allSelected) {
            selectAllView.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_n_on));
        } else {
            selectAllView.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_n_off));
        }

    }
    
    /**
     * 根据SD 卡路径查找图片列表.
     */
    void scanMedia() {
        // Holding the fragment's monitor keeps two scans from filling the shared imagePaths at
        // once.
        synchronized (this) {
            loading = true;

            if (null == imagePaths) {
                imagePaths = new ArrayList<String>();
            }
            imagePaths.clear();
            // Only the file path column is read. The SIZE > ? selection with 5 * 1024 = 5120 drops
            // images of 5120 bytes or less.
            final String columns[] = { MediaStore.Images.Media.DATA, BaseColumns._ID };
            final String imageJudge = MediaStore.Images.Media.SIZE + ">?";
            final String sizeStr = String.valueOf(5 * 1024);
            final String selectionArgs[] = { sizeStr, };
            Cursor cr = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    imageJudge, selectionArgs, null);
            if (cr != null) {
                int num = cr.getCount();
                new StringBuilder("num : ").append(num);
                if (cr.moveToFirst()) {
                    do {
                        String path = cr.getString(cr.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        imagePaths.add(path);
                    } while (cr.moveToNext());
                }
                cr.close();
            }

            loading = false;

            // 根据获取的图片路径按照相册对图片进行归类
            List<AlbumItem> temp = groupByAlbum(imagePaths);
            // This runs on a pool thread, so the albums are posted to the UI thread, which swaps
            // them into albums and refreshes the adapter and totals.
            MainThreadUtil.runOnUiThread(new GalleryRefreshRunnable(this, temp));
        }
    }
    
    /**
     * 根据图片的总路径按照相册对图片进行归类.
     */
    private List<AlbumItem> groupByAlbum(List<String> images) {
        // Groups paths by parent directory. For example, a/x.jpg, a/y.jpg and b/z.jpg give album a
        // with imageCount 2 and album b with imageCount 1, each with totalSize the sum of its file
        // lengths.
        int num = images.size();
        HashMap<String, AlbumItem> albumMap = new HashMap<String, AlbumItem>(num);
        ArrayList<AlbumItem> abms = new ArrayList<AlbumItem>(num);
        for (int i = 0; i < num; i++) {
            String path = images.get(i);
            AlbumItem ai = null;
            if (!(TextUtils.isEmpty(path))) {
                File file = new File(path);
                // Empty paths, and paths whose file is gone, is not a regular file or has zero
                // bytes, are skipped, so no album is made for them.
                if (file.exists() && file.isFile() && file.length() > 0) {
                    String parent = FileUtils.getParentDir(path);
                    if (albumMap.containsKey(parent)) {
                        ai = albumMap.get(parent);
                    } else {
                        ai = new AlbumItem();
                        ai.name = parent;
                        ai.title = FileUtils.getBaseName(parent);
                        albumMap.put(parent, ai);
                    }
                    
                    // 确保相册中的图片不重复
                    if (!ai.getImages().contains(path)) {
                        ai.addImage(new AlbumItem.ImageEntry(path));
                        ai.imageCount++;
                        ai.totalSize += file.length();
                    }
                }

            }
        }
        // HashMap order is unspecified, so positions are fixed by insertion. The camera folder
        // always goes to index 0, a screenshot folder goes to 0 or, once the camera album is in,
        // to 1, and all others are appended. Whatever the order, the camera album ends first and
        // screenshot albums come before every other folder.
        Set<String> albums = albumMap.keySet();
        Iterator<String> it = albums.iterator();
        boolean hasCameraPics = false;
        while (it.hasNext()) {
            String path = it.next();
            if (path.equals(MediaDirectories.getCameraDir())) {
                // Camera and screenshot albums get titles from string resources instead of the
                // folder name.
                albumMap.get(path).title = getString(R.string.picture_album);
                abms.add(0, albumMap.get(path));
                hasCameraPics = true;
            } else if (MediaDirectories.isScreenshotDir(path)) {
                albumMap.get(path).title = getString(R.string.picture_screenshot);
                if (hasCameraPics) {
                    abms.add(1, albumMap.get(path));
                } else {
                    abms.add(0, albumMap.get(path));
                }
            } else {
                albumMap.get(path).title = FileUtils.getBaseName(path);
                abms.add(albumMap.get(path));
            }
        }
        return abms;
    }
}
