/*
 * Lists audio files from the device media library so the user can pick songs to transfer, and
 * reports the choice to a TransferSelectionCallback. Each onResume runs loadMusic, which shows or
 * hides the no-permission layout. With permission and an empty list, it hands work to
 * RefreshMediaRunnable on CustomThreadPool. scanMusic fills musicFiles from a MediaStore query and
 * posts a UI refresh of the select-all icon. musicFiles, selectedGroups and allSelected are
 * package-visible and are changed in place by MusicItemListener and SelectAllListener, which also
 * redraw the adapter and notify the callback. category is created in setTransferCallback together
 * with callback.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.os.Bundle;

import android.Manifest;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.mpermission.mpermission.core.check.util.PermissionChecker;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.tool.MainThreadUtil;
import com.tencent.transfer.ui.adapter.MusicRecyclerAdapter;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.transfer.TransferItem;
import com.tencent.wscl.threads.CustomThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicFragment extends Fragment implements TransferCallbackAware {

    private static final String TAG = "x";
    /**
     * Receives selection changes; while it is null, refreshSelection and both click listeners skip
     * reporting.
     */
    TransferSelectionCallback callback;
    private RecyclerView listView;
    private View noPermLayout;
    MusicRecyclerAdapter adapter;
    /**
     * Null until setTransferCallback creates it.
     */
    TransferItem category;
    private StorageStats summary;

    ImageView selectAllIcon;
    /**
     * Drives the select-all icon; MusicItemListener recomputes it from the row flags and
     * SelectAllListener flips it.
     */
    boolean allSelected;
    /**
     * Rows shown in the list; scanMusic clears and refills it, and while it is empty loadMusic
     * schedules another scan on resume.
     */
    List<MediaFile> musicFiles = new ArrayList<MediaFile>();
    /**
     * Holds one single-file AlbumBucket per selected song, matched to rows by path.
     */
    ArrayList<AlbumBucket> selectedGroups = new ArrayList<AlbumBucket>();

    /**
     * 把xml中的对象绑定到java中来
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_music, parent, false);

        // init select all icon.
        selectAllIcon = (ImageView) view.findViewById(R.id.select_all);
        selectAllIcon.setOnClickListener(new SelectAllListener(this));

        // init list view.
        listView = (RecyclerView) view.findViewById(R.id.music_list_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter receives this same list object, and row taps go to MusicItemListener.
        adapter = new MusicRecyclerAdapter(getContext(), new MusicItemListener(this), musicFiles);
        listView.setAdapter(adapter);

        noPermLayout = view.findViewById(R.id.layout_no_perm);

        // init no permission check button
        View noPermButton = view.findViewById(R.id.no_perm_button);
        // The button only gets a listener here; the visibility of the no-permission layout is set
        // later in loadMusic.
        noPermButton.setOnClickListener(new StoragePermissionClickListener(this));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a permission granted in the meantime hides the no-permission
        // layout and can start a scan.
        loadMusic();
    }

    @Override
    public final void setTransferCallback(TransferSelectionCallback callback) {
        this.callback = callback;
        // category starts with empty StorageStats and is given selectedGroups as its items; an
        // empty StorageStats is then merged in as the starting totals.
        category = new TransferItem(R.string.music, UTransferDataType.TRANSFER_MUSIC, new StorageStats(),
                R.drawable.music_sel_2x,
                R.drawable.music_nor_2x);
        category.setItems(selectedGroups);
        summary = new StorageStats();
        category.mergeData(summary);
    }

    /**
     * 从媒体库中获取歌曲列表
     */
    final void scanMusic() {
        // Locking on the fragment keeps two scans from clearing and filling musicFiles and
        // filePaths at the same time.
        synchronized (this) {
            // Without read permission the method does nothing, and musicFiles keeps its current
            // contents.
            if (PermissionChecker.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The list is cleared before the page check below, so a scan that finds the page
                // gone leaves it empty and the next loadMusic schedules a new scan.
                musicFiles.clear();
                if (filePaths == null) {
                    filePaths = new ArrayList<String>();
                }
                filePaths.clear();

                // 页面已不可用则直接返回
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                checkedDrawable = getResources().getDrawable(R.drawable.checkbox_n_on);
                uncheckedDrawable = getResources().getDrawable(R.drawable.checkbox_n_off);

                // 查询媒体库中的音频文件
                try {
                    String[] columns = {MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media._ID};
                    // Only rows whose recorded SIZE is above 5120 bytes are returned: a 5120-byte
                    // entry is left out and a 5121-byte one is kept.
                    String selection = MediaStore.Audio.Media.SIZE + ">?";
                    String[] selectionArgs = {"5120"};
                    String sortOrder = null;
                    Cursor cursor = getContext().getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            columns, selection, selectionArgs, sortOrder);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                int dataIdx = cursor
                                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                                String path = cursor.getString(dataIdx);
                                // Only raw paths are collected here; existence, size and label
                                // checks happen in buildMusicItems.
                                filePaths.add(path);

                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "scanMusic query failed", e);
                    filePaths.clear();
                    return;
                }

                // A failed query returns above and leaves the list empty, so the next resume
                // scans again; otherwise the list is built and the select-all icon is refreshed.
                List<MediaFile> mediaFileList = buildMusicItems(filePaths);
                musicFiles.addAll(mediaFileList);
                // Posted through MainThreadUtil so the icon is updated on the UI thread, whichever
                // thread ran the scan.
                MainThreadUtil.runOnUiThread(new UpdateSelectAllCheckboxCachedRunnable(this));
            }
        }
    }

    /**
     * Scratch list reused between scans; the first scan creates it.
     */
    private List<String> filePaths = null;
    Drawable checkedDrawable = null;
    Drawable uncheckedDrawable = null;

    /**
     * Tells the callback the music now selected: counts and sizes summed over the selected
     * buckets, or a null entry when nothing is selected. Does nothing until a callback is set.
     */
    static void refreshSelection(MusicFragment fragment) {
        if (fragment.callback == null) {
            return;
        }
        Map<UTransferDataType, TransferItem> result = new HashMap<>();
        if (fragment.category.getItems() == null || fragment.category.getItems().isEmpty()) {
            result.put(UTransferDataType.TRANSFER_MUSIC, null);
        } else {
            StorageStats summary = new StorageStats();
            // Totals are summed over the buckets: two buckets of 3000 and 4000 bytes give count 2
            // and size 7000.
            for (AlbumBucket group : fragment.category.getItems()) {
                summary.count += group.count;
                summary.size += group.size;
            }
            fragment.category.mergeData(summary);
            result.put(UTransferDataType.TRANSFER_MUSIC, fragment.category);
        }
        fragment.callback.onDataTypeSelected(UTransferDataType.TRANSFER_MUSIC, fragment.allSelected, result);
    }

    /**
     * 把文件的路径构造成对应的歌曲对象
     */
    private static List<MediaFile> buildMusicItems(List<String> paths) {
        // Drops empty paths, missing files, directories and zero-length files, so media-store rows
        // for deleted songs never reach the list.
        List<MediaFile> musicFiles = new ArrayList<MediaFile>();
        if (paths != null) {
            for (String file : paths) {
                if (!TextUtils.isEmpty(file)) {
                    File musicFile = new File(file);
                    if (musicFile.exists() && musicFile.isFile() && musicFile.length() > 0) {
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.path = file;
                        // The label comes from the first folder prefix under the external storage
                        // root that matches the lowercased absolute path. With root /sdcard,
                        // /sdcard/QQMusic/Song/a.mp3 lowercases to match /sdcard/qqmusic/song/. A
                        // file in none of these folders keeps the default label of MediaFile.
                        if (musicFile.getAbsolutePath().toLowerCase()
                                .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + "/qqmusic/song/")) {
                            mediaFile.label = SdkGlobals.appContext.getString(R.string.qq_music);
                        } else if (musicFile.getAbsolutePath().toLowerCase()
                                .startsWith(
                                        Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/kugou/download/")) {
                            mediaFile.label = SdkGlobals.appContext.getString(R.string.kugou_music);
                        } else if (musicFile.getAbsolutePath().toLowerCase()
                                .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ttpod/song/")) {
                            mediaFile.label = SdkGlobals.appContext.getString(R.string.ttpod_music);
                        } else if (musicFile.getAbsolutePath().toLowerCase()
                                .startsWith(
                                        Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/kuwomusic/music/")) {
                            mediaFile.label = SdkGlobals.appContext.getString(R.string.kuwo_music);
                        } else if (musicFile.getAbsolutePath().toLowerCase()
                                .startsWith(
                                        Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/baidu_music/download/")) {
                            mediaFile.label = SdkGlobals.appContext.getString(R.string.baidu_music);
                        } else if (musicFile.getAbsolutePath().toLowerCase()
                                .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/duomi/down/")) {
                            mediaFile.label = SdkGlobals.appContext.getString(R.string.duomi_music);
                        }
                        mediaFile.selected = false;
                        // Size comes from the file on disk, not from the media-store SIZE column,
                        // and is the value the selection buckets sum later.
                        mediaFile.size = musicFile.length();
                        musicFiles.add(mediaFile);
                    }
                }
            }
        }
        return musicFiles;
    }

    /**
     * 从本地库中加载歌曲列表
     */
    final void loadMusic() {
        boolean hasPermission = true;
        // Before onCreateView the layout is null, so permission is treated as missing and no scan
        // starts.
        if (noPermLayout == null) {
            hasPermission = false;
        } else {
            hasPermission = PermissionChecker.hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasPermission) {
                noPermLayout.setVisibility(View.GONE);
            } else {
                noPermLayout.setVisibility(View.VISIBLE);
            }
        }

        // An already filled list is reused; only the select-all icon is refreshed, on the UI
        // thread.
        if (hasPermission && musicFiles.isEmpty()) {
            CustomThreadPool.getInstance().execute(new RefreshMediaRunnable(this));
        } else {
            MainThreadUtil
                    .runOnUiThread(new UpdateSelectAllCheckboxRunnable(this));
        }
    }
}
