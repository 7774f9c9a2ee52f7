/*
 * Shows device images grouped into albums by parent directory and lets the user pick whole albums,
 * keeping the picks in the public static selectedAlbums list, which outlives any one instance of
 * this activity. loadMedia queries MediaStore for image paths and buildAlbums groups them. The
 * result goes as message 1 to ActivityHandler, which stores albums, recomputes the check flags,
 * installs the adapter and closes the progress dialog. Check clicks, select-all and new intents
 * change selectedAlbums and then rerun updateSelectionState so the group flags match it. The
 * loading flag is shared between the load code and the handler's check.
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
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqpim.filescanner.FileScanFilter;
import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaDirectories;
import com.tencent.transfer.ui.adapter.FourMediaAdapter;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.BigButton;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.component.TransferItemInfo;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.UiThread;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaListActivity extends Activity implements OnItemActionListener {

    TopBar topBar = null;

    private ListView mediaListView;

    private BigButton actionButton = null;

    private TextView hintView = null;

    private ProgressDialog progressDialog = null;

    /**
     * Set only by the handler from message 1 and null until the first load completes, so
     * onItemClick and onCheckClick assume a load has finished.
     */
    List<TransferItemInfo> albums;

    /**
     * True only when every album group has an exact bucket in selectedAlbums; recomputed after
     * each selection change.
     */
    boolean allChecked = false;

    FourMediaAdapter adapter;

    /**
     * Volatile so a write from whichever thread runs loadMedia is seen by the handler's check.
     */
    volatile boolean loading = false;

    int totalCount = 0;

    /**
     * Static, so the selection survives when this activity is finished and recreated;
     * loadIntentData only creates it when null and never clears it.
     */
    public static List<AlbumBucket> selectedAlbums;

    /**
     * Static and read by the handler; loadIntentData resets it to false on every call, so only the
     * latest intent's flag applies.
     */
    private static boolean selectAllMode = false;

    /**
     * Holds the activity weakly and drops messages once it is finishing; onDestroy also empties
     * its queue.
     */
    final Handler handler = new ActivityHandler(this);

    private final View.OnClickListener checkAllListener = new CheckAllClickListener(this);

    List<String> mediaPaths = null;

    private final AbsListView.OnScrollListener scrollListener = new MediaScrollListener(this);

    TextView confirmButton;

    TextView checkAllButton;

    private final View.OnClickListener confirmListener = new ConfirmClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads extras before any load is queued, so selectAllMode and mediaPaths are already set
        // when the handler needs them.
        loadIntentData();

        setContentView(R.layout.activity_media_list);

        mediaListView = (ListView)findViewById(R.id.media_list_view);
        mediaListView.setAlwaysDrawnWithCacheEnabled(true);
        confirmButton = (TextView)findViewById(R.id.confirm_btn);
        checkAllButton = (TextView)findViewById(R.id.check_all_btn);

        topBar = (TopBar)findViewById(R.id.top_bar);
        topBar.setTitleTextId(R.string.picture_list_topbar, R.color.black);
        topBar.setLeftButton(true, new BackClickListener(this), R.drawable.bg_btn_back);

        checkAllButton.setOnClickListener(checkAllListener);
        confirmButton.setOnClickListener(confirmListener);

        final String message = getString(R.string.please_wait);
        // Guards against stacking a second dialog. The dialog is not cancellable, so the user
        // waits until the handler dismisses it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogUtil.showLoadingDialogSafely(this, message, true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        // Posting to the decor view defers the work until after the current UI message, letting
        // the window and dialog appear first.
        getWindow().getDecorView().post(new LoadMediaRunnable(this));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before loadIntentData, which reads getIntent(); otherwise the old
        // extras would be parsed again.
        setIntent(intent);
        loadIntentData();

        // Recomputes flags from the shared selection. If no load has finished, albums is null,
        // false is returned and the adapter check skips the refresh.
        allChecked = updateSelectionState(albums, selectedAlbums);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        reloadMedia();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1, so a load that finishes after destruction does not reach the
        // views.
        handler.removeCallbacksAndMessages(null);
    }

    private void loadIntentData() {
        selectAllMode = false;

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Serializable mediaPath = bundle.getSerializable("INTENT_EXTRA_NEW_MEDIA_LIST");
            if (mediaPath != null) {
                mediaPaths = (List<String>)mediaPath;
            }

            // A path list from the intent takes precedence: when one is present, select-all is
            // ignored even if requested.
            if (mediaPath == null && bundle.getBoolean("INTENT_SELECT_MEDIA_ALL", false)) {
                selectAllMode = true;
                allChecked = true;

            }
        }

        if (selectedAlbums == null)
            selectedAlbums = new ArrayList<AlbumBucket>();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens PackActivity with the photo type, finishes this screen, and still passes the
        // key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(MediaListActivity.this, PackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_EXTRA_MEDIA_TYPE", UTransferDataType.TRANSFER_PHOTO);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets every group, then marks it from the buckets. A bucket whose path equals the group
     * title selects the group fully and copies its count. Each bucket whose parent directory
     * equals the title adds one to count and leaves the group checked but not selected. Returns
     * true only if every group found a full match; a null list gives false and an empty one true.
     * Example: groups /a and /b with buckets /a and /b/x.jpg leave /a selected and /b checked with
     * count 1, and the method returns false.
     */
    private static boolean updateSelectionState(List<TransferItemInfo> groups, List<AlbumBucket> selectedBucket) {
        if (groups == null)
            return false;
        boolean checkAll = true;
        for (TransferItemInfo group : groups) {
            group.checked = false;
            group.selected = false;
            group.count = 0;
            if (selectedBucket != null && selectedBucket.size() > 0) {
                boolean bFind = false;
                for (AlbumBucket selected : selectedBucket) {
                    AlbumBucket bucket = selected;
                    if (bucket.path.equals(group.title)) {
                        bFind = true;
                        group.count = bucket.count;
                        group.checked = true;
                        group.selected = true;
                        break;
                    }
                    if (FileUtils.getParentDir(bucket.path).equals(group.title)) {
                        group.count++;
                        group.checked = true;
                        group.selected = false;
                        checkAll = false;
                    }

                }
                if (bFind)
                    continue;
            }
            checkAll = false;
        }
        return checkAll;
    }

    /**
     * Groups files by parent directory in one pass, with that directory as key and group title.
     * Empty paths and missing, non-regular or zero-length files are dropped. In each group, type
     * counts the files and timestamp totals their byte lengths, so files of 100 and 300 bytes give
     * type 2 and timestamp 400.
     */
    final List<TransferItemInfo> buildAlbums(List<String> paths) {
        int size = paths.size();
        Map<String, TransferItemInfo> data = new HashMap<String, TransferItemInfo>(size);
        List<TransferItemInfo> pickedAlbum = new ArrayList<TransferItemInfo>(size);

        for (int i = 0; i < size; i++) {
            String path = paths.get(i);
            if (TextUtils.isEmpty(path))
                continue;

            File file = new File(path);
            if (!file.exists() || !file.isFile() || file.length() <= 0) {
                continue;
            }

            String key = FileUtils.getParentDir(path);
            TransferItemInfo group = null;
            if (data.containsKey(key)) {
                group = data.get(key);
            } else {
                group = new TransferItemInfo();
                group.title = key;
                group.summary = FileUtils.getBaseName(key);
                data.put(key, group);
            }

            // The check against the group's items keeps a path repeated in the input from being
            // counted twice.
            if (!group.getItems().contains(path)) {
                group.addItem(path);
                group.type++;
                group.timestamp += file.length();
            }
        }

        // camera album goes first, screenshots right after it
        boolean first = false;
        // Keys come in HashMap order, so placement works by index. Camera always ends at index 0.
        // A screenshot group seen after camera goes to index 1. One seen before camera goes to
        // index 0 and is pushed to 1 when camera is inserted. All other groups are appended.
        for (String k : data.keySet()) {
            if (k.equals(MediaDirectories.getCameraDir())) {
                data.get(k).summary = getString(R.string.picture_album);
                first = true;
                pickedAlbum.add(0, data.get(k));
            } else if (first && MediaDirectories.isScreenshotDir(k)) {
                data.get(k).summary = getString(R.string.picture_screenshot);
                pickedAlbum.add(1, data.get(k));
            } else if (MediaDirectories.isScreenshotDir(k)) {
                data.get(k).summary = getString(R.string.picture_screenshot);
                pickedAlbum.add(0, data.get(k));
            } else {
                data.get(k).summary = FileUtils.getBaseName(k);
                pickedAlbum.add(data.get(k));
            }
        }
        return pickedAlbum;

    }

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed activity alive;
     * only message 1 is handled.
     */
    static final class ActivityHandler extends Handler {

        private final WeakReference<MediaListActivity> activityRef;

        ActivityHandler(MediaListActivity activity) {
            activityRef = new WeakReference<MediaListActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            final MediaListActivity act = activityRef.get();
            if (act == null || act.isFinishing()) {
                return;
            }

            if (msg.what == 1) {
                act.albums = (List<TransferItemInfo>)msg.obj;
                act.allChecked = updateSelectionState(act.albums, selectedAlbums);
                act.totalCount = 0;

                if (act.albums != null) {
                    for (TransferItemInfo group : act.albums) {
                        act.totalCount += group.type;
                    }
                }

                act.adapter = new FourMediaAdapter(act, act, act.albums);
                act.mediaListView.setAdapter(act.adapter);
                act.mediaListView.setOnScrollListener(act.scrollListener);
                act.mediaListView.setDivider(null);

                MediaListActivity.dismissProgressDialog(act);

                // Select-all runs after the adapter is installed because selectAll notifies it.
                // Any exception there is swallowed, so the list still shows.
                if (MediaListActivity.selectAllMode) {
                    try {
                        MediaListActivity.selectAll(act);
                    } catch (Exception e) {
                    }

                }

                // loadMedia clears loading before sending this message, so the list is redrawn
                // unless another load began in between.
                if (!act.loading) {
                    act.reloadMedia();
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position, View view, Object data) {
        Intent intent = new Intent();
        intent.setClass(MediaListActivity.this, OneImageListActivity.class);
        Bundle bundle = new Bundle();
        // The group travels as a Serializable extra; a failure to start the activity is ignored.
        bundle.putSerializable("INTENT_EXTRA_MEDIA_LIST", albums.get(position));
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }

    }

    @Override
    public final void onCheckClick(int position, View view, Object data) {
        TransferItemInfo group = albums.get(position);
        // A checked group, full or partial, is cleared by removing its whole-album bucket and
        // every bucket whose parent directory is its title. An unchecked group gets one new bucket
        // covering all its files.
        if (group.checked) {
            String keyTitle = albums.get(position).title;
            List<AlbumBucket> removedList = null;
            if (selectedAlbums != null && keyTitle != null && !(keyTitle.trim().equals(""))) {
                removedList = new ArrayList<AlbumBucket>();
                for (AlbumBucket bucket : selectedAlbums) {
                    if (bucket.path.equals(keyTitle) || FileUtils.getParentDir(bucket.path).equals(keyTitle)) {
                        removedList.add(bucket);
                    }
                }
            }
            selectedAlbums.removeAll(removedList);

            allChecked = updateSelectionState(albums, selectedAlbums);

        } else {
            // Same bucket shape as selectAll: count and size come from the group's type and
            // timestamp, with one MediaItem per path.
            AlbumBucket bucket = new AlbumBucket();
            bucket.count = group.type;
            bucket.size = group.timestamp;
            bucket.path = group.title;

            List<MediaItem> towners = new ArrayList<MediaItem>();
            for (String path : group.getItems()) {
                MediaItem t = new MediaItem();
                t.path = path;
                t.name = FileUtils.getFileName(path);
                towners.add(t);

            }
            bucket.items = towners;
            selectedAlbums.add(bucket);
            allChecked = updateSelectionState(albums, selectedAlbums);
        }

        // The adapter redraws the new flags, and reloadMedia hands ReloadMediaRunnable to the UI
        // thread.
        adapter.notifyDataSetChanged();
        reloadMedia();
    }

    public final void reloadMedia() {
        UiThread.runOnUiThread(new ReloadMediaRunnable(this));
    }

    /**
     * Replaces mediaPaths with the query result, dropping any list taken from the intent. Rows
     * without a path and paths under the ignored prefix are skipped, and a null cursor yields an
     * empty list. Albums are built on the calling thread, including file checks, and sent as
     * message 1. On an exception it is printed and an empty album list is sent.
     */
    static void loadMedia(MediaListActivity activity) {
        try {
            activity.loading = true;
            String[] projection = {"_data", "date_added"};
            // only images larger than 5 KB, newest first
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, "_size>?", new String[]{Integer.toString(5120)}, "date_added DESC");
            if (cursor != null) {
                if (activity.mediaPaths == null) {
                    activity.mediaPaths = new ArrayList<String>(cursor.getCount());
                }
                activity.mediaPaths.clear();
                if (cursor.moveToFirst()) {
                    // Throws if the column is absent; the catch then sends an empty album list.
                    int dataIndex = cursor.getColumnIndexOrThrow("_data");
                    do {
                        String path = cursor.getString(dataIndex);
                        if (path != null && !path.startsWith(FileScanFilter.ignoredPathPrefix)) {
                            activity.mediaPaths.add(path);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else {
                activity.mediaPaths = new ArrayList<String>();
            }
            activity.loading = false;
            Message message = activity.handler.obtainMessage();
            message.obj = activity.buildAlbums(activity.mediaPaths);
            message.what = 1;
            activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            activity.loading = false;
            activity.handler.sendMessage(activity.handler.obtainMessage(1, new ArrayList<TransferItemInfo>()));
        }
    }

    /**
     * Checks isFinishing and isShowing first, and catches Throwable around dismiss so a failure
     * there does not propagate.
     */
    static void dismissProgressDialog(MediaListActivity activity) {
        if (!activity.isFinishing()) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                try {
                    activity.progressDialog.dismiss();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the whole selection with one full bucket per album and marks every group selected,
     * with count equal to its file count. It needs albums and adapter already set, which the
     * handler ensures by calling it only after installing the adapter.
     */
    static void selectAll(MediaListActivity activity) {
        activity.allChecked = true;
        selectedAlbums.clear();
        for (TransferItemInfo group : activity.albums) {
            group.checked = true;
            group.selected = true;
            group.count = group.type;
            AlbumBucket bucket = new AlbumBucket();
            bucket.count = group.type;
            bucket.size = group.timestamp;
            bucket.path = group.title;

            List<MediaItem> towners = new ArrayList<MediaItem>();
            for (String path : group.getItems()) {
                MediaItem t = new MediaItem();
                t.path = path;
                t.name = FileUtils.getFileName(path);
                towners.add(t);

            }
            bucket.items = towners;
            selectedAlbums.add(bucket);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
