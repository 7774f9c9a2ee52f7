/*
 * Shows the user's installed software as a four-column checkable grid and reports what is chosen
 * to a transfer selection callback. On resume, refreshSoftware checks storage-read permission.
 * With permission and an empty list, it loads the list on a thread pool; otherwise it posts a
 * selection-state update to the UI thread. loadSoftwareList rebuilds softwareItems under the
 * fragment's lock and posts SoftwareRefreshTask, which redraws the grid and calls
 * notifySelectionChanged. selectedItems holds the chosen buckets and is handed to
 * softwareCategory, whose count and size totals are summed before each callback.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.os.Bundle;

import android.content.Context;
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
import com.tencent.transfer.apps.soft.ApkDataIntentService;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.access.ProviderFactory;
import com.tencent.transfer.services.dataprovider.media.dataProcess.SoftwareListProvider;
import com.tencent.transfer.services.dataprovider.model.MediaFileDetail;
import com.tencent.transfer.tool.MainThreadUtil;
import com.tencent.transfer.ui.adapter.SoftRecyclerAdapter;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.CheckableItem;
import com.tencent.transfer.ui.transfer.TransferItem;
import com.tencent.wscl.threads.CustomThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoftwareFragment extends Fragment implements TransferCallbackAware {
    SoftRecyclerAdapter adapter;
    /**
     * Set through setTransferCallback; while it is null, notifySelectionChanged reports nothing.
     */
    TransferSelectionCallback callback;
    private RecyclerView gridList;
    private View noPermView;
    /**
     * Sent to the callback as the all-selected flag and recomputed by SoftwareRefreshTask after
     * each load.
     */
    boolean allSelected = false;
    ImageView selectAllView;
    private List<String> userSoftwareNames = null;
    List<CheckableItem> softwareItems = new ArrayList<>();
    List<AlbumBucket> selectedItems = new ArrayList<>();
    TransferItem softwareCategory = new TransferItem(R.string.software, UTransferDataType.TRANSFER_SOFTWARE,
        new StorageStats(), R.drawable.app_sel_2x, R.drawable.app_nor_2x);

    public SoftwareFragment() {
        // Gives the category the same selectedItems list, so notifySelectionChanged totals
        // whatever buckets the selection currently holds.
        softwareCategory.setItems(selectedItems);
    }

    @Override
    public final void setTransferCallback(TransferSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frag_daily_software, container, false);
        selectAllView = (ImageView)view.findViewById(R.id.select_all);
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        gridList = (RecyclerView)view.findViewById(R.id.daily_soft_list_grid);
        gridList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter is built over softwareItems, which loadSoftwareList refills in place with
        // clear and addAll rather than replacing.
        adapter = new SoftRecyclerAdapter(getContext(), new ItemCheckListener(this), this.softwareItems);
        gridList.setAdapter(adapter);
        noPermView = view.findViewById(R.id.layout_no_perm);
        view.findViewById(R.id.no_perm_button).setOnClickListener(new SoftwarePermissionClickListener(this));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshSoftware();
    }

    final void refreshSoftware() {
        // A non-empty list is not reloaded on resume; only the selection state is refreshed on the
        // UI thread.
        if (checkPermission() && softwareItems.isEmpty()) {
            CustomThreadPool.getInstance().execute(new RefreshRunnable(this));
        } else {
            MainThreadUtil.runOnUiThread(new UpdateSelectStateRunnable(this));
        }
    }

    private boolean checkPermission() {
        // Before onCreateView has run there is no overlay to toggle, so this reports no permission
        // and skips the background load.
        if (noPermView == null) {
            return false;
        }
        boolean hasPermission = PermissionChecker.hasPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE");
        if (hasPermission) {
            noPermView.setVisibility(View.GONE);
        } else {
            noPermView.setVisibility(View.VISIBLE);
        }
        return hasPermission;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    final void loadSoftwareList() {
        synchronized (this) {
            if (this.userSoftwareNames == null) {
                this.userSoftwareNames = new ArrayList<>();
            }
            ArrayList items = new ArrayList();
            // The name list is reset on every load, so titles from a previous load never pile up.
            this.userSoftwareNames.clear();
            SoftwareListProvider provider = (SoftwareListProvider)ProviderFactory.createProvider(DataProviderType.DATA_SOFTWARE_LIST);
            if (provider != null) {
                List<MediaFileDetail> userSoftware = provider.getUserSoftware();
                if (userSoftware != null) {
                    HashMap map = new HashMap();

                    for (MediaFileDetail file : userSoftware) {
                        // Entries whose package name equals "com.tencent.transfer" are left out of
                        // the grid, the name list and the service map.
                        if (!file.album2.equals("com.tencent.transfer")) {
                            this.userSoftwareNames.add(file.title);
                            // Field mapping: album2 becomes packageName, thumbnail the icon, title
                            // the name, artist the id that selections match on, and dateTaken the
                            // size.
                            CheckableItem item = new CheckableItem();
                            item.packageName = file.album2;
                            item.icon = file.thumbnail;
                            item.name = file.title;
                            item.id = file.artist;
                            item.size = file.dateTaken;
                            items.add(item);
                            map.put(file.genre, file.title);
                        }
                    }

                    if (this.getContext() != null) {
                        // The map of genre to title goes to the service with the application
                        // context, and only while the fragment is still attached.
                        ApkDataIntentService.start(this.getContext().getApplicationContext(), map);
                    }
                }
            }

            // If the provider or its list is null, softwareItems ends up empty and the refresh
            // still runs.
            this.softwareItems.clear();
            this.softwareItems.addAll(items);
            MainThreadUtil.runOnUiThread(new SoftwareRefreshTask(this));
        }
    }

    static void notifySelectionChanged(SoftwareFragment fragment) {
        if (fragment.callback != null) {
            Map<UTransferDataType, TransferItem> selectData = new HashMap<>();
            // Example: two buckets with count 1 and size 100, and count 1 and size 250, merge
            // stats of count 2 and size 350 into the category.
            if (fragment.softwareCategory.getItems() != null && !fragment.softwareCategory.getItems().isEmpty()) {
                StorageStats stats = new StorageStats();

                for (AlbumBucket bucket : fragment.softwareCategory.getItems()) {
                    stats.count += bucket.count;
                    stats.size += bucket.size;
                }

                fragment.softwareCategory.mergeData(stats);
                selectData.put(UTransferDataType.TRANSFER_SOFTWARE, fragment.softwareCategory);
            } else {
                // With no selection the software entry is put into the map as null, so the
                // callback still receives the key.
                selectData.put(UTransferDataType.TRANSFER_SOFTWARE, null);
            }

            try {
                fragment.callback.onDataTypeSelected(UTransferDataType.TRANSFER_SOFTWARE, fragment.allSelected, selectData);
            } catch (Exception e) {
                CrashReport.handleCatchException(Thread.currentThread(), e, null, null);
            }
        }
    }

    static AlbumBucket findSelectedBucket(SoftwareFragment fragment, String id) {
        // A null selection, a null id or an id that is blank after trimming returns null without
        // searching.
        if (fragment.selectedItems != null && id != null && !id.trim().equals("")) {
            for (AlbumBucket bucket : fragment.selectedItems) {
                if (bucket.path.equals(id)) {
                    return bucket;
                }
            }
        }
        return null;
    }

    // Marks every item whose id is in the selection; returns true only if all items are marked.
    static boolean updateSelectedState(List<CheckableItem> items, List<AlbumBucket> selected) {
        if (items == null) {
            return false;
        }
        // Every item is first reset to unselected, so an empty item list returns true and any
        // unmatched item makes the result false; items A and B with selection {A} return false.
        boolean allMarked = true;
        for (CheckableItem item : items) {
            item.selected = false;
            if (selected != null && selected.size() > 0) {
                for (AlbumBucket bucket : selected) {
                    if (bucket.path.equals(item.id)) {
                        item.selected = true;
                        break;
                    }
                }
            }
            if (!item.selected) {
                allMarked = false;
            }
        }
        return allMarked;
    }
}
