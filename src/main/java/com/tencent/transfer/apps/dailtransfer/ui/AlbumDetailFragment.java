/*
 * Shows the device's images in a four-column grid grouped by the day each was last modified, and
 * reports which images the user picked for photo transfer. onResume calls refreshMediaState, which
 * shows or hides the storage-permission panel and, when access is granted and no paths are held,
 * runs LoadMediaTask on a pool thread. That task fills mediaPaths from MediaStore and posts
 * UpdateListTask, which builds the day groups on the UI thread. Selection changes come back
 * through SelectionCallback, which regroups the picked files by parent directory into
 * selectedGroups, totals them into pickerItem and hands the result to the
 * TransferSelectionCallback through reportSelection; loadingFlag keeps a second load from starting
 * while one runs.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqpim.mpermission.mpermission.core.check.util.PermissionChecker;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.tool.MainThreadUtil;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaGroup;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.transfer.TransferItem;
import com.tencent.wscl.threads.CustomThreadPool;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The listener and task classes in this package read and write the package-private fields below
 * directly, so renaming or hiding them affects those classes too.
 */
public class AlbumDetailFragment extends Fragment implements TransferCallbackAware {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read from the host activity's intent, not from fragment arguments, so a list
        // is only picked up when the activity itself was started with it.
        Bundle args = getActivity().getIntent().getExtras();

        if (args != null) {
            Serializable temp = args.getSerializable("INTENT_EXTRA_MEDIA_LIST");

            // When the new-media-list extra holds a value it becomes mediaPaths, cast unchecked to
            // a list of path strings; a non-empty list makes refreshMediaState skip the MediaStore
            // query and go straight to redrawing.
            temp = args.getSerializable("INTENT_EXTRA_NEW_MEDIA_LIST");
            if (temp != null) {
                mediaPaths = (List<String>) temp;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checking again on every resume picks up a permission granted elsewhere while the
        // fragment was paused.
        refreshMediaState();
    }

    /**
     * Synchronized on the fragment, as loadMediaFiles is, so the empty-list check here cannot
     * interleave with the background load clearing and refilling mediaPaths.
     */
    final synchronized void refreshMediaState() {
        boolean hasPerm = false;

        // Before onCreateView has run, noPermView is null and hasPerm stays false, so the call
        // only posts a RefreshViewTask and never starts a load.
        if (noPermView != null) {
            hasPerm = PermissionChecker.hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

            if (hasPerm) {
                noPermView.setVisibility(View.GONE);
            } else {
                noPermView.setVisibility(View.VISIBLE);
            }
        }

        // A load starts only with permission, no paths held and no load in flight; the flag is set
        // before submitting so a second call arriving meanwhile falls through, and loadMediaFiles
        // clears it when done.
        if (hasPerm && mediaPaths.isEmpty() && !loadingFlag.get()) {
            loadingFlag.set(true);
            CustomThreadPool.getInstance().execute(new LoadMediaTask(this));
            return;
        }
        // Every other case redraws from the adapter's current state on the UI thread.
        MainThreadUtil.runOnUiThread(new RefreshViewTask(this));
    }

    /**
     * Together with rootView, lets onCreateView inflate once and return the same view tree, with
     * its adapter and selection, on later calls.
     */
    private boolean viewCreated;
    private View rootView;
    private View noPermView;


    /**
     * Receiver of selection results; reportSelection does nothing while this is null.
     */
    private TransferSelectionCallback callback;

    @Override
    public final void setTransferCallback(TransferSelectionCallback callback) {
        this.callback = callback;
    }


    MediaAdapter mediaAdapter;

    /**
     * Image file paths, newest first when filled by loadMediaFiles; an empty list is what triggers
     * a load in refreshMediaState.
     */
    List<String> mediaPaths = new ArrayList<>();

    private boolean loading = false;

    /**
     * Assigned only by the select-all listener, and passed to the callback as the all-selected
     * argument.
     */
    boolean allSelected;
    /**
     * Per-directory buckets of the current selection, emptied and rebuilt after each selection
     * change.
     */
    ArrayList<AlbumBucket> selectedGroups = new ArrayList<>();

    /**
     * Field initializers, including pickerItem's, run before this body, so pickerItem already
     * exists when selectedGroups is handed to it.
     */
    public AlbumDetailFragment() {
        pickerItem.setItems(selectedGroups);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the view only on the first call or when rootView is null; later calls
        // return the cached tree unchanged.
        if (!viewCreated || rootView == null) {
            viewCreated = true;
            rootView = inflater.inflate(R.layout.fragment_album_list, container, false);
            // The adapter reports selection changes through selectionCallback, which already
            // exists because it is a field initialized at construction.
            mediaAdapter = new MediaAdapter(selectionCallback);
            noPermView = rootView.findViewById(R.id.layout_no_perm);
            // media list
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.album_detail_one_media_list_view);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
            // The lookup reads span indexes from mediaAdapter, so it is given this fragment rather
            // than fixed sizes.
            mLayoutManager.setSpanSizeLookup(new AlbumSpanSizeLookup(this));
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mediaAdapter);

            selectAllView = (ImageView) rootView.findViewById(R.id.select_all);
            selectAllView.setOnClickListener(selectAllClickListener);
            rootView.findViewById(R.id.no_perm_button).setOnClickListener(new PermissionRequestClickListener(this));
        }
        return rootView;
    }

    /**
     * Year-month-day and month-day patterns, chosen by formatTimestamp; both use the default
     * locale and time zone.
     */
    private DateFormat yearMonthFormat = new SimpleDateFormat("yyyy年M月d日");
    private DateFormat monthDayFormat = new SimpleDateFormat("M月d日");

    // Formats a day index as produced by dayIndex().
    String formatDaysAgo(int days) {
        // Turns a day index back into milliseconds by multiplying by 86,400,000: day 1 becomes
        // 86,400,000 ms, which formatTimestamp then labels.
        return formatTimestamp(days * 24 * 60 * 60 * 1000L);
    }

    /**
     * Counts whole days since the epoch after adding eight hours, so a new index begins at 16:00
     * UTC: 0 ms gives 0, 57,600,000 ms gives 1. UpdateListTask compares these indexes to split
     * files into day groups.
     */
    static int dayIndex(long ms) {
        return (int) ((ms + TimeUnit.HOURS.toMillis(8)) / 1000 / 60 / 60 / 24);
    }

    /**
     * The calendar is reused by every formatTimestamp call, and currentYear is fixed when the
     * fragment is constructed.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final int currentYear = calendar.get(Calendar.YEAR);

    /**
     * Sets the shared calendar to the instant and uses the month-day pattern when its year equals
     * currentYear, otherwise the pattern with the year.
     */
    String formatTimestamp(long ms) {
        calendar.setTimeInMillis(ms);
        if (currentYear == calendar.get(Calendar.YEAR)) {
            return monthDayFormat.format(new Date(ms));
        } else {
            return yearMonthFormat.format(new Date(ms));
        }
    }

    /**
     * Created at construction so onCreateView and UpdateListTask pass the same callback to the
     * adapter and to every MediaGroup.
     */
    MediaGroup.MediaGroupCallback selectionCallback = new SelectionCallback();

    /**
     * True from the moment refreshMediaState submits LoadMediaTask until loadMediaFiles finishes
     * its query.
     */
    private AtomicBoolean loadingFlag = new AtomicBoolean(false);

    /**
     * Runs on a pool thread from LoadMediaTask and rebuilds mediaPaths from MediaStore images
     * larger than 5120 bytes, ordered by newest modification first.
     */
    final synchronized void loadMediaFiles() {
        if (mediaPaths == null) {
            mediaPaths = new ArrayList<>();
        }
        // Clearing first means a failed query leaves an empty list rather than paths from an
        // earlier load.
        mediaPaths.clear();
        String[] proj = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED};
        Cursor cursor = null;
        try {
            ContentResolver cr = getActivity().getApplicationContext()
                    .getContentResolver();
            // Any failure here, including a null activity, is swallowed; cursor stays null, no
            // paths are added and only the flag reset below runs.
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    proj, "_size>?", new String[]{"5120"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (Throwable e) {
        }
        if (cursor != null) {
            new StringBuilder("num : ").append(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    // Only the DATA column, the file path, is kept; size and modification time are
                    // read again from the file by UpdateListTask.
                    mediaPaths.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    );
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Reset after the query whether or not it returned rows, so a later refreshMediaState can
        // start another load while mediaPaths is still empty.
        loadingFlag.set(false);
    }

    private View.OnClickListener selectAllClickListener = new AlbumDetailSelectAllClickListener(this);

    ImageView selectAllView;

    /**
     * Photo transfer entry whose items are the selected buckets and whose stats the selection
     * handlers and reportSelection overwrite through mergeData.
     */
    TransferItem pickerItem = new TransferItem(R.string.picture,
            UTransferDataType.TRANSFER_PHOTO, new StorageStats(), R.drawable.video_sel_2x, R.drawable.video_nor_2x);

    /**
     * Sends the photo entry under TRANSFER_PHOTO when it has buckets, or null under that same key
     * when it has none, so the key is present in either case.
     */
    final void reportSelection() {
        if (callback != null) {
            Map<UTransferDataType, TransferItem> map = new HashMap<>();
            if (pickerItem.getItems() != null && !pickerItem.getItems().isEmpty()) {
                // Fresh totals are summed from each bucket's count and size before being merged
                // into pickerItem.
                StorageStats stats = new StorageStats();
                for (AlbumBucket bucket : pickerItem.getItems()) {
                    stats.count += bucket.count;
                    stats.size += bucket.size;
                }
                pickerItem.mergeData(stats);
                map.put(UTransferDataType.TRANSFER_PHOTO, pickerItem);
            } else {
                map.put(UTransferDataType.TRANSFER_PHOTO, null);
            }
            try {
                // An exception from the receiver is reported to CrashReport instead of propagating
                // into the click handler or UI-thread task that asked for the report.
                callback.onDataTypeSelected(UTransferDataType.TRANSFER_PHOTO, allSelected, map);
            } catch (Exception e) {
                CrashReport.handleCatchException(Thread.currentThread(), e, null, null);
            }
        }
    }

    /**
     * Both callbacks run the same steps: refresh the adapter, regroup the files each group's
     * getFiles returns by parent directory, push totals to pickerItem and the callback, then set
     * the select-all icon.
     */
    final class SelectionCallback implements MediaGroup.MediaGroupCallback {
        @Override
        public final void onSelectionChanged() {
            mediaAdapter.refresh();
            // Emptied before the rebuild so buckets from the previous selection do not linger.
            selectedGroups.clear();
            Map<String, TransferType> selectedGroupDatas = mediaAdapter.getGroups();
            ArrayList<MediaFile> selectedFiles = new ArrayList<>();
            for (Map.Entry<String, TransferType> entry : selectedGroupDatas.entrySet()) {
                ArrayList<MediaFile> selectionNow = ((MediaGroup) entry.getValue()).getFiles();
                if (!selectionNow.isEmpty()) {
                    selectedFiles.addAll(selectionNow);
                }
            }
            final Map<String, AlbumBucket> targetBuckets = new HashMap<>();
            for (final MediaFile file : selectedFiles) {
                final File targetFile = new File(file.path);
                // Files removed since loading, and directories, are left out of both counts and
                // sizes.
                if (targetFile.exists() && !targetFile.isDirectory()) {
                    // Buckets are keyed by the getParentDir result: two files there of 100 and 200
                    // bytes give one bucket with count 2 and size 300, and a file under another
                    // key starts its own bucket with count 1.
                    final String fileDir = FileUtils.getParentDir(file.path);
                    if (targetBuckets.containsKey(fileDir)) {
                        AlbumBucket bucket = targetBuckets.get(fileDir);
                        bucket.count++;
                        final MediaItem photo = new MediaItem();
                        photo.path = file.path;
                        photo.name = FileUtils.getFileName(file.path);
                        bucket.size += targetFile.length();
                        bucket.items.add(photo);
                    } else {
                        final AlbumBucket bucket = new AlbumBucket();
                        bucket.count = 1;
                        bucket.path = fileDir;
                        bucket.size = targetFile.length();
                        final MediaItem photo = new MediaItem();
                        photo.path = file.path;
                        photo.name = FileUtils.getFileName(file.path);
                        bucket.items = new ArrayList<>();
                        bucket.items.add(photo);
                        targetBuckets.put(fileDir, bucket);
                    }
                }
            }
            int totalCount = 0;
            long totalSize = 0;
            for (Map.Entry<String, AlbumBucket> album : targetBuckets.entrySet()) {
                selectedGroups.add(album.getValue());
                totalCount += album.getValue().count;
                totalSize += album.getValue().size;
            }
            StorageStats stats = new StorageStats();
            stats.count = totalCount;
            stats.size = totalSize;
            pickerItem.mergeData(stats);
            reportSelection();
            // The icon is on only when every group reports isAllSelected; a null map turns it off,
            // while an empty map leaves it on because the loop never runs.
            boolean allInvert = true;
            Map<String, TransferType> groups = mediaAdapter.getGroups();
            if (groups == null) {
                allInvert = false;
            } else {
                for (Map.Entry<String, TransferType> entry : groups.entrySet()) {
                    if (!((MediaGroup) entry.getValue()).isAllSelected()) {
                        allInvert = false;
                        break;
                    }
                }
            }
            if (allInvert) {
                selectAllView.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_n_on));
            } else {
                selectAllView.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_n_off));
            }

        }

        /**
         * Same steps as onSelectionChanged, which AlbumDetailSelectAllClickListener also repeats,
         * so a change to the regrouping or totals has to be made in all three.
         */
        @Override
        public final void onSelectionToggled() {
            mediaAdapter.refresh();
            selectedGroups.clear();
            Map<String, TransferType> selectedGroupDatas = mediaAdapter.getGroups();
            ArrayList<MediaFile> selectedFiles = new ArrayList<>();
            for (Map.Entry<String, TransferType> entry : selectedGroupDatas.entrySet()) {
                ArrayList<MediaFile> selectionNow = ((MediaGroup) entry.getValue()).getFiles();
                if (!selectionNow.isEmpty()) {
                    selectedFiles.addAll(selectionNow);
                }
            }
            final Map<String, AlbumBucket> targetBuckets = new HashMap<>();
            for (final MediaFile file : selectedFiles) {
                final File targetFile = new File(file.path);
                if (targetFile.exists() && !targetFile.isDirectory()) {
                    final String fileDir = FileUtils.getParentDir(file.path);
                    if (targetBuckets.containsKey(fileDir)) {
                        AlbumBucket bucket = targetBuckets.get(fileDir);
                        bucket.count++;
                        final MediaItem photo = new MediaItem();
                        photo.path = file.path;
                        photo.name = FileUtils.getFileName(file.path);
                        bucket.size += targetFile.length();
                        bucket.items.add(photo);
                    } else {
                        final AlbumBucket bucket = new AlbumBucket();
                        bucket.count = 1;
                        bucket.path = fileDir;
                        bucket.size = targetFile.length();
                        final MediaItem photo = new MediaItem();
                        photo.path = file.path;
                        photo.name = FileUtils.getFileName(file.path);
                        bucket.items = new ArrayList<>();
                        bucket.items.add(photo);
                        targetBuckets.put(fileDir, bucket);
                    }
                }
            }
            int totalCount = 0;
            long totalSize = 0;
            for (Map.Entry<String, AlbumBucket> album : targetBuckets.entrySet()) {
                selectedGroups.add(album.getValue());
                totalCount += album.getValue().count;
                totalSize += album.getValue().size;
            }
            StorageStats stats = new StorageStats();
            stats.count = totalCount;
            stats.size = totalSize;
            pickerItem.mergeData(stats);
            reportSelection();
            boolean allInvert = true;
            Map<String, TransferType> groups = mediaAdapter.getGroups();
            if (groups == null) {
                allInvert = false;
            } else {
                for (Map.Entry<String, TransferType> entry : groups.entrySet()) {
                    if (!((MediaGroup) entry.getValue()).isAllSelected()) {
                        allInvert = false;
                        break;
                    }
                }
            }
            if (allInvert) {
                selectAllView.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_n_on));
            } else {
                selectAllView.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_n_off));
            }
        }
    }
}
