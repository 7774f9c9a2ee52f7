/*
 * Shows the device's videos larger than 5120 bytes, newest first, in a four-column grid, and
 * tracks which ones are picked for transfer as the video type. onResume calls loadMedia, which
 * either starts scanMedia on a pool thread or posts UpdateMediaUiRunnable to redraw what is
 * loaded. scanMedia filters the MediaStore paths through collectMediaItems and posts the result to
 * the UI thread in RefreshMediaUiRunnable. The tap and select-all listeners change the selected
 * flags, selectedItems and allSelected together, then call updateSelectionState to total the
 * selection for the registered callback.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqpim.mpermission.mpermission.core.check.util.PermissionChecker;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.apps.file.VideoDurationReader;
import com.tencent.transfer.apps.file.wechat.picture.HeaderAdapter;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.tool.MainThreadUtil;
import com.tencent.transfer.ui.adapter.VideoGridAdapter;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.transfer.TransferItem;
import com.tencent.transfer.ui.util.FormatUtils;
import com.tencent.wscl.threads.CustomThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends Fragment
    implements TransferCallbackAware
{

    /**
     * True when selectedItems has as many buckets as mediaItems has files, e.g. 6 and 6; sent to
     * the callback and read by the select-all toggle.
     */
    boolean allSelected;
    /**
     * Null until onCreateView runs; while null, hasStoragePermission returns false and loadMedia
     * starts no scan.
     */
    private View noPermView;
    /**
     * Set by setTransferCallback; while null, updateSelectionState reports nothing.
     */
    TransferSelectionCallback tabCallback;
    ImageView selectAllView;
    VideoGridAdapter mediaAdapter;
    private RecyclerView recyclerView;
    private HeaderAdapter headerAdapter;
    /**
     * Paths from the last MediaStore query, cleared and refilled inside scanMedia's lock.
     */
    private List<String> pathList;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Files shown by the grid; each file's selected flag marks whether it has a bucket in
     * selectedItems.
     */
    List<MediaFile> mediaItems;
    /**
     * One bucket of count 1 per selected video, keyed by path; also handed to tab, whose getItems
     * is what updateSelectionState totals.
     */
    List<AlbumBucket> selectedItems;
    TransferItem tab;

    public VideoFragment()
    {
        pathList = null;
        scrollListener = new ScrollListener(this);
        mediaItems = new ArrayList<>();
        pathList = new ArrayList<>();
        selectedItems = new ArrayList<>();
        tab = new TransferItem(R.string.video, UTransferDataType.TRANSFER_VIDEO, new StorageStats(), R.drawable.video_sel_2x, R.drawable.video_nor_2x);
        tab.setItems(selectedItems);
    }

    private boolean hasStoragePermission()
    {
        if (noPermView == null)
            return false;
        boolean flag = PermissionChecker.hasPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE");
        // Besides returning the check, this shows the no-permission view when the check fails and
        // hides it when it passes.
        if (flag)
            noPermView.setVisibility(View.GONE);
        else
            noPermView.setVisibility(View.VISIBLE);
        return flag;
    }

    private static List<MediaFile> collectMediaItems(List<String> list)
    {
        List<MediaFile> arraylist = new ArrayList<>();
        if (list != null)
        {
            for (String s : list)
            {
                if (!TextUtils.isEmpty(s))
                {
                    File file = new File(s);
                    // Blank paths, missing files, directories and empty files are skipped; e.g.
                    // the paths "", a 0-byte file and a 2 MB file yield one MediaFile.
                    if (file.exists() && file.isFile() && file.length() > 0L)
                    {
                        MediaFile mediafile = new MediaFile();
                        mediafile.path = s;
                        mediafile.selected = false;
                        mediafile.size = file.length();
                        mediafile.duration = FormatUtils.formatDuration((long)VideoDurationReader.getDuration(s));
                        arraylist.add(mediafile);
                    }
                }
            }
        }
        return arraylist;
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState)
    {
        View view = layoutinflater.inflate(R.layout.layout_frag_daily_video, viewgroup, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.frag_video_recycle_view);
        selectAllView = (ImageView)view.findViewById(R.id.select_all);
        selectAllView.setOnClickListener(new VideoSelectAllClickListener(this));
        recyclerView.setAlwaysDrawnWithCacheEnabled(true);
        // The adapter gets the mediaItems list itself. Each scan's result refills that list in
        // place, on the UI thread, rather than replacing it.
        mediaAdapter = new VideoGridAdapter(getContext(), new ItemSelectListener(this), mediaItems);
        // The count given to SectionAdapter is the size of mediaItems at view creation, which is 0
        // before any scan has finished.
        headerAdapter = new SectionAdapter(this, mediaItems.size());
        recyclerView.addItemDecoration(headerAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(mediaAdapter);
        noPermView = view.findViewById(R.id.layout_no_perm);
        view.findViewById(R.id.no_perm_button).setOnClickListener(new NoPermClickListener(this));
        return view;
    }

    final void loadMedia()
    {
        // A scan runs only with permission and while nothing is loaded, so later resumes just
        // redraw and re-report; e.g. after a grant with an empty list, a scan starts.
        if (hasStoragePermission() && mediaItems.isEmpty())
        {
            CustomThreadPool.getInstance().execute(new LoadMediaRunnable(this));
            return;
        } else
        {
            // Without permission, or with videos already loaded, the UI is refreshed from the
            // existing list.
            MainThreadUtil.runOnUiThread(new UpdateMediaUiRunnable(this));
            return;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        loadMedia();
    }

    @Override
    public final void setTransferCallback(TransferSelectionCallback softwarecallback)
    {
        tabCallback = softwarecallback;
    }

    final void scanMedia()
    {
        // The lock keeps two scans from clearing and filling pathList at the same time.
        synchronized (this)
        {
            pathList.clear();
            String as[] = {
                "_data", "_id"
            };
            // Only the _data path column is read; the selection keeps videos larger than 5120
            // bytes, sorted by date_added descending so the newest come first.
            Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, as, "_size>?", new String[] {
                "5120"
            }, "date_added DESC");
            // With no cursor, pathList stays empty, so an empty list is posted and the grid is
            // emptied.
            if (cursor != null)
            {
                (new StringBuilder("num : ")).append(cursor.getCount());
                if (cursor.moveToFirst())
                {
                    do
                        pathList.add(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
            // The new list is built in full here. This runs on a pool thread, so the list is
            // posted to the UI thread, which swaps it into mediaItems and refreshes the adapter.
            List<MediaFile> list = collectMediaItems(pathList);
            MainThreadUtil.runOnUiThread(new RefreshMediaUiRunnable(this, list));
        }
    }

    /**
     * 汇总已选视频并通知回调
     */
    static void updateSelectionState(VideoFragment fragment)
    {
        // Nothing is built or reported unless a callback was registered.
        if (fragment.tabCallback != null)
        {
            Map<UTransferDataType, TransferItem> map = new HashMap<>();
            // Counts and sizes are summed across buckets and merged into the tab; e.g. two buckets
            // of sizes 10 and 20 give count 2 and size 30.
            if (fragment.tab.getItems() != null && !fragment.tab.getItems().isEmpty())
            {
                StorageStats storagestats = new StorageStats();
                for (AlbumBucket albumbucket : fragment.tab.getItems())
                {
                    storagestats.count = storagestats.count + albumbucket.count;
                    storagestats.size = storagestats.size + albumbucket.size;
                }
                fragment.tab.mergeData(storagestats);
                map.put(UTransferDataType.TRANSFER_VIDEO, fragment.tab);
            } else
            {
                // An empty selection is sent as a null entry for the video type rather than as a
                // tab with zero totals.
                map.put(UTransferDataType.TRANSFER_VIDEO, null);
            }
            try
            {
                fragment.tabCallback.onDataTypeSelected(UTransferDataType.TRANSFER_VIDEO, fragment.allSelected, map);
            }
            catch (Exception exception)
            {
                // An exception from the callback is passed to CrashReport and swallowed, so the
                // click handler or runnable that called this still completes.
                CrashReport.handleCatchException(Thread.currentThread(), exception, null, null);
            }
        }
    }

    static AlbumBucket findSelectedBucket(VideoFragment fragment, String path)
    {
        // A null list or a null or blank path gives null at once; otherwise the first bucket with
        // an equal path is returned, or null if none matches.
        if (fragment.selectedItems != null && path != null && !path.trim().equals(""))
        {
            for (AlbumBucket albumbucket : fragment.selectedItems)
            {
                if (albumbucket.path.equals(path))
                    return albumbucket;
            }
        }
        return null;
    }
}
