/*
 * Lets the user choose videos to transfer. onCreate restores any earlier selection and the
 * select-all flag from the intent, shows a non-cancelable loading dialog and queues
 * VideoListLoader on the decor view. scanVideos queries the media store for videos over 5120
 * bytes, newest first, keeps existing non-empty files that FileNameFilter allows, and posts
 * MediaFile rows built by buildVideoItems to scanHandler with what = 1. markSelected applies the
 * selection to those rows, and the back key returns to PackActivity with selectedItems as
 * INTENT_SELECT_MEDIA_LIST.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.VideoDurationReader;
import com.tencent.transfer.apps.file.wechat.picture.HeaderAdapter;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.adapter.VideoSelectAdapter;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.FormatUtils;
import com.tencent.transfer.ui.util.UiThread;
import com.tencent.wscl.common.file.FileNameFilter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable serial = bundle.getSerializable("INTENT_SELECT_MEDIA_LIST");
            if (serial != null) {
                // Copied into a new ArrayList, so changes here do not affect the list object taken
                // from the extras.
                selectedItems = new ArrayList((List<AlbumBucket>) serial);
                StringBuilder s = new StringBuilder();
                s.append("initData() checkDataList size = ")
                        .append(selectedItems.size());
            }
            // A missing key reads as false.
            selectAllFlag = bundle.getBoolean("INTENT_SELECT_MEDIA_ALL");
            serial = bundle.getSerializable("INTENT_EXTRA_NEW_MEDIA_LIST");
            if (serial != null) {
                // May be preset from the intent, but scanVideos clears and refills it from the
                // media store.
                newMediaPaths = (List<String>) serial;
                StringBuilder s = new StringBuilder();
                s.append("initData() checkDataList size = ").append(newMediaPaths.size());
            }
        }
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }

        // 初始化视图
        this.setContentView(R.layout.activity_video_list);
        videoRecyclerView = (RecyclerView) this.findViewById(R.id.video_list_view);
        topBar = (TopBar) this.findViewById(R.id.video_list_top_bar);
        checkAllText = (TextView) this.findViewById(R.id.check_all_btn);
        confirmText = (TextView) this.findViewById(R.id.confirm_btn);
        topBar.setTitleTextId(R.string.video_list_topbar, R.color.black);
        topBar.setLeftButton(true, confirmListener, R.drawable.bg_btn_back);
        confirmText.setOnClickListener(confirmListener);
        topBar.setRightButton(false, null);
        topBar.setAllCheckButton(false, null, 0);
        String message = getString(R.string.please_wait);
        // progressDialog is still null on first creation, so a dialog is shown here; neither a
        // touch outside nor the back key closes it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogUtil.showLoadingDialogSafely(this, message, true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        // 开启扫描
        final View decorView = getWindow().getDecorView();
        decorView.post(new VideoListLoader(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the current selection to PackActivity as a video selection and finishes;
            // a failure to start is ignored, and the key still goes on to the default handling.
            final Intent intent = new Intent();
            intent.setClass(VideoListActivity.this, PackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", (Serializable) selectedItems);
            bundle.putSerializable("INTENT_EXTRA_MEDIA_TYPE", UTransferDataType.TRANSFER_VIDEO);
            if (scanning) {
            } else {
            }
            intent.putExtras(bundle);
            try {
                VideoListActivity.this.startActivity(intent);
                VideoListActivity.this.finish();
            } catch (Exception e) {

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void refreshSelection(boolean showToast) {
        // Runs UpdateCountTextTask through UiThread with the toast flag passed along; markSelected
        // calls this with false.
        UiThread.runOnUiThread(new UpdateCountTextTask(this, showToast));
    }

    /**
     * Builds an unselected row for each non-empty path that is an existing, non-empty file, taking
     * size from the file and a formatted duration from VideoDurationReader; a null list yields an
     * empty list.
     */
    static List<MediaFile> buildVideoItems(List<String> unselectedPaths) {
        List<MediaFile> items = new ArrayList<MediaFile>();
        if (unselectedPaths != null) {
            for (String path : unselectedPaths) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile() && file.length() > 0L) {
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.path = path;
                        mediaFile.selected = false;
                        mediaFile.size = file.length();
                        mediaFile.duration = FormatUtils.formatDuration(VideoDurationReader.getDuration(path));
                        items.add(mediaFile);
                    }
                }
            }
        }
        return items;
    }

    // Queries the media store for videos and posts the resulting items to the handler
    static void scanVideos(VideoListActivity activity) {
        activity.scanning = true;
        // Only the path column is read; date_added sets the newest-first order, and the _size >
        // 5120 filter drops files of 5120 bytes or less before the loop.
        String[] projection = {"_data", "date_added"};
        Cursor cursor = activity.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_size>?", new String[]{"5120"},
                "date_added DESC");
        if (cursor != null) {
            if (activity.newMediaPaths == null) {
                // Created with the row count as capacity only when no list came with the intent;
                // it is cleared either way so it holds this scan's results alone.
                activity.newMediaPaths = new ArrayList<>(cursor.getCount());
            }
            activity.newMediaPaths.clear();
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndexOrThrow("_data");
                do {
                    String path = cursor.getString(dataIndex);
                    File file = new File(path);
                    // Each row is checked again on disk, since the store can list files that are
                    // gone or empty.
                    if (file.exists() && file.isFile() && file.length() > 0L
                            && !FileNameFilter.isFiltered(file.getName())) {
                        activity.newMediaPaths.add(path);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // scanning is volatile so other threads see this change; it is cleared before the rows are
        // built and sent.
        activity.scanning = false;
        Message message = activity.scanHandler.obtainMessage();
        message.obj = buildVideoItems(activity.newMediaPaths);
        message.what = 1;
        activity.scanHandler.sendMessage(message);
    }

    /**
     * Sets each row from selectAllFlag, then forces it on when a bucket's path equals the row's
     * path; returns true only if every row ends up selected (true for an empty list, false for
     * null). Example: flag false with rows a and b and bucket a selects only a and returns false;
     * flag true selects both and returns true.
     */
    static boolean markSelected(VideoListActivity activity, List<MediaFile> items, List<AlbumBucket> selected) {
        if (items == null) {
            return false;
        }
        boolean allChecked = true;
        for (MediaFile item : items) {
            item.selected = activity.selectAllFlag;
            if (selected != null && selected.size() > 0) {
                for (AlbumBucket bucket : selected) {
                    if (bucket.path.equals(item.path)) {
                        item.selected = true;
                        break;
                    }
                }
            }
            if (!item.selected) {
                allChecked = false;
            }
        }
        // The count text is refreshed without a toast after every pass.
        activity.refreshSelection(false);
        return allChecked;
    }

    /**
     * Returns the first bucket whose path equals the given path, or null for a null, blank or
     * unmatched path.
     */
    static AlbumBucket findSelected(VideoListActivity activity, String path) {
        if (activity.selectedItems != null && path != null && !path.trim().equals("")) {
            for (AlbumBucket bucket : activity.selectedItems) {
                if (bucket.path.equals(path)) {
                    return bucket;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing while finishing, or when there is no dialog or it is not showing.
     */
    static void dismissProgress(VideoListActivity activity) {
        if (!activity.isFinishing()) {
            ProgressDialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    // 顶部栏
    private TopBar topBar = null;

    HeaderAdapter headerAdapter;

    VideoSelectAdapter listAdapter;

    RecyclerView videoRecyclerView;

    TextView checkAllText;

    TextView confirmText;

    /**
     * Buckets whose path is a video file path; non-null after onCreate.
     */
    List<AlbumBucket> selectedItems;

    List<MediaFile> videoItems;

    /**
     * When true, markSelected starts every row as selected.
     */
    boolean selectAllFlag;

    boolean allSelected = false;

    ProgressDialog progressDialog = null;

    private final int scanDoneWhat = 1;

    /**
     * True only while scanVideos is running.
     */
    volatile boolean scanning = false;

    View.OnClickListener selectAllListener = new VideoSelectAllListener(
            VideoListActivity.this);

    /**
     * 扫描线程处理器
     */
    Handler scanHandler = new VideoListHandler(this);

    /**
     * Paths kept by the last scan, or the list passed in the intent before any scan runs.
     */
    List<String> newMediaPaths = null;

    private final View.OnClickListener confirmListener = new OpenPackClickListener(this);
}
