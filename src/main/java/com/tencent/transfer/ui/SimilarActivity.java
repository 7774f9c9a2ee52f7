/*
 * Lists groups of similar photos from the latest similar-image scan in CleanManager and lets the
 * user choose which ones to delete. refreshScanResult copies the scan's groups into the list
 * shared with SimilarListAdapter. It selects every photo except the first of each group and
 * registers this activity as the listener of each group and photo. Selection changes then come
 * back through onSelectionChanged, or are rewritten in bulk by toggleSelectAll, and land in the
 * selectedItems set. updateDeleteButton totals that set and checks it against groups to set the
 * select-all state. onResume refreshes again only when the scan count has changed.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.qqpim.util.DisplayUtil;
import com.tencent.transfer.R;
import com.tencent.transfer.clean.manager.CleanManager;
import com.tencent.transfer.clean.manager.PhotoScanConstants;
import com.tencent.transfer.clean.manager.ScanResult;
import com.tencent.transfer.clean.model.photo.PhotoGroup;
import com.tencent.transfer.clean.model.photo.PhotoItem;
import com.tencent.transfer.ui.util.SizeFormatter;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.tool.TransferTool;
import com.tencent.transfer.ui.adapter.PhotoItemClickListener;
import com.tencent.transfer.ui.adapter.SimilarListAdapter;
import com.tencent.transfer.ui.component.DownloadCenterBlock;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.wscl.wslib.platform.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimilarActivity extends BaseActivity implements PhotoGroup.PhotoSelectionListener,
        PhotoItemClickListener {
    private ListView similarList;
    private TopBar topBar;
    Dialog deleteDialog = null;
    private TextView clearButton;
    /**
     * The scan count seen by the last non-empty refresh; onResume compares against it so an
     * unchanged scan is not reloaded.
     */
    private int lastScanCount = 0;
    /**
     * Passed to the adapter in initList, and cleared and refilled in place by refreshScanResult.
     */
    protected List<PhotoGroup> groups = new ArrayList<>();
    /**
     * Reset to 0 on each refresh and used to number the groups in order.
     */
    private volatile int groupIndex = 0;
    private final Map<String, PhotoGroup> groupsByKey = new ConcurrentHashMap<>();
    /**
     * As a set, it never counts a photo twice. Being copy-on-write, it also takes the additions
     * made from several threads by the parallel stream in toggleSelectAll.
     */
    protected volatile Set<PhotoItem> selectedItems = new CopyOnWriteArraySet<>();
    private SimilarListAdapter adapter;
    private View.OnClickListener clickListener = new SimilarClickListener(this);

    private View selectAllView;
    View tipBox;
    private ImageView closeIcon;
    private ImageView checkRadio;
    private RelativeLayout emptyLayout;
    private LinearLayout controlLayout;
    DownloadCenterBlock downloadBlock;
    volatile boolean busy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_photo);
        StatusBarTint.setStatusBarColor(this, -1);
        topBar = findViewById(R.id.top_bar);
        topBar.setBackgroundColor(Color.WHITE);
        topBar.setTitleText("相似照片", R.color.black);
        topBar.setLeftButton(true, new SimilarBackClickListener(this), R.drawable.bg_btn_back);
        topBar.setRightLayout(false, null);
        controlLayout = findViewById(R.id.ctl_ll);
        emptyLayout = findViewById(R.id.empty_ll);
        clearButton = findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(clickListener);
        selectAllView = findViewById(R.id.select_all_view);
        selectAllView.setOnClickListener(clickListener);
        // Starts true because refreshScanResult selects every photo that can be selected.
        selectAllView.setTag(true);
        checkRadio = findViewById(R.id.check_radio);
        tipBox = findViewById(R.id.rl_tip_box);
        closeIcon = findViewById(R.id.iv_close);
        initList();
        // refreshScanResult needs the list and adapter from initList. The download block is added
        // afterwards, so this first refresh skips refreshing the block while it is still null.
        refreshScanResult();
        registerScanCallback();
        addDownloadBlock(topBar);
        deleteDialog = DialogUtil.createLoadingDialog(this, 0, null, getString(R.string.str_deleting), true, true, null);
        ScanResult result = CleanManager.getInstance().getScanResult(PhotoScanConstants.ScanType.SCAN_TYPE_SIMILAR_IMAGE);
        // Reports the number of groups, or 0 when the scan has none.
        if (result != null && result.groups != null && !result.groups.isEmpty()) {
            StatReporter.reportString(91849, String.valueOf(result.groups.size()));
        } else {
            StatReporter.reportString(91849, String.valueOf(0));
        }
    }

    /**
     * The tag holds whether every non-first photo is selected; a click flips it and rewrites all
     * groups to match. When the tag is true, every photo becomes unselected and selectedItems ends
     * empty. When it is false, in a group of three photos the second and third become selected and
     * are added to the set, while the first is always cleared.
     */
    final void toggleSelectAll() {
        boolean isCheck = (boolean) selectAllView.getTag();
        if (isCheck) {
            selectAllView.setTag(false);
            checkRadio.setImageResource(R.drawable.check_radio_light_blue);
        } else {
            selectAllView.setTag(true);
            checkRadio.setImageResource(R.drawable.checkbox_n_on);
        }
        selectedItems.clear();
        // From API 24, groups are processed in parallel; older versions run the equivalent loop
        // below one group at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            groups.parallelStream().forEach(g -> setGroupChecked(isCheck, g));
        } else {
            for (PhotoGroup group : groups) {
                // The first photo of each group is always kept
                boolean first = true;
                for (PhotoItem item : group.items) {
                    if (!first) {
                        item.setSelected(!isCheck);
                        if (item.isSelected()) {
                            selectedItems.add(item);
                        }
                    } else {
                        item.setSelected(false);
                    }
                    first = false;
                }
            }
        }
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }
    /**
     * Clears the first photo through the iterator, then hands the remaining photos to
     * setItemChecked; an empty group is left as it is.
     */
    private void setGroupChecked(boolean isCheck, PhotoGroup g) {
        Iterator<PhotoItem> itor = g.items.iterator();
        if (itor.hasNext()) {
            itor.next().setSelected(false);
        }
        itor.forEachRemaining(item -> setItemChecked(isCheck, item));
    }
    /**
     * Selects the photo exactly when isCheck is false. It only ever adds to selectedItems, because
     * the caller has already cleared the set.
     */
    private void setItemChecked(boolean isCheck, PhotoItem item) {
        boolean checked = !isCheck;
        item.setSelected(checked);
        if (checked) {
            synchronized (selectedItems) {
                selectedItems.add(item);
            }
        }
    }

    /**
     * Totals the size of the selected photos for the label, then looks for any non-first photo
     * left unselected to decide the select-all state. For example, groups [A, B] and [C, D] with
     * only D unselected find D, so the tag becomes false. With no groups, nothing is found and the
     * tag is true.
     */
    final void updateDeleteButton() {
        long size = 0;
        for (PhotoItem item : selectedItems) {
            size += item.size;
        }
        if (!selectedItems.isEmpty()) {
            clearButton.setBackgroundResource(R.drawable.btn_blue_cornered);
            clearButton.setTextColor(0xffffffff);
        } else {
            clearButton.setBackgroundResource(R.drawable.btn_light_blue_cornered);
            clearButton.setTextColor(0xffa5b3f5);
        }
        boolean found = false;
        for (PhotoGroup group : groups) {
            if (found) {
                break;
            }
            boolean first = true;
            for (PhotoItem item : group.items) {
                if (!item.isSelected() && !first) {
                    found = true;
                    break;
                }
                first = false;
            }
        }
        if (!found) {
            selectAllView.setTag(true);
            checkRadio.setImageResource(R.drawable.checkbox_n_on);
        } else {
            selectAllView.setTag(false);
            checkRadio.setImageResource(R.drawable.checkbox_n_off);
        }
        clearButton.setText(String.format("删除(%d项/%s)", selectedItems.size(), SizeFormatter.format(size, false)));
    }

    final void showTip() {
        tipBox.setVisibility(View.VISIBLE);
        // Shows the tip box and posts TipHideRunnable to run after 5000 ms on the looper of the
        // thread that calls this.
        Handler handler = new Handler();
        handler.postDelayed(new TipHideRunnable(this), 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScanResult scanResult = CleanManager.getInstance().getScanResult(PhotoScanConstants.ScanType.SCAN_TYPE_SIMILAR_IMAGE);
        // Refreshes only when the similar-image scan count differs from the one last shown.
        if (scanResult != null && lastScanCount != scanResult.count) {
            refreshScanResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TransferTool.release();
    }

    /**
     * Places an 85 by 50 dp block, centred vertically with a 10 dp right margin, inside the
     * container that setRightLayout returns. The block gets a generated view id.
     */
    private void addDownloadBlock(TopBar topBar) {
        downloadBlock = new DownloadCenterBlock(this);
        downloadBlock.setId(View.generateViewId());
        downloadBlock.setCleanRecycleMode(true);
        downloadBlock.setPadding(0, DisplayUtil.dp2px(3.0f), 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(85.0f), DisplayUtil.dp2px(50.0f));
        params.rightMargin = DisplayUtil.dp2px(10.0f);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        topBar.setRightLayout(true, null).addView(downloadBlock, params);
    }

    private void initList() {
        similarList = findViewById(R.id.similar_list);
        adapter = new SimilarListAdapter(this, new SimilarItemCallbackListener(this), groups);
        similarList.setAdapter(adapter);
    }

    private void registerScanCallback() {
        // Callbacks arrive through SimilarScanListener, which wraps this activity.
        CleanManager.getInstance().addScanListener(new SimilarScanListener(this));
    }

    /**
     * Collects the paths of selected photos, or of every photo when isDeleteAll is true, and
     * removes each collected photo from selectedItems. For a group [a unselected, b selected],
     * false yields [b] and true yields [a, b].
     */
    final List<String> takeSelectedPaths(PhotoGroup group, boolean isDeleteAll) {
        List<String> list = new ArrayList<>();
        for (PhotoItem item : group.items) {
            if (!item.isSelected() && !isDeleteAll) {
                continue;
            }
            list.add(item.getPath());
            selectedItems.remove(item);
        }
        return list;
    }

    final void refreshScanResult() {
        // Does nothing once the activity is finishing or destroyed, because the rest of the method
        // changes views.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (downloadBlock != null) {
            downloadBlock.refresh();
        }
        ScanResult result = CleanManager.getInstance().getScanResult(PhotoScanConstants.ScanType.SCAN_TYPE_SIMILAR_IMAGE);
        // A missing or empty result shows the empty layout with a count of 0 and returns without
        // changing groups, selectedItems or lastScanCount.
        if (result == null || result.groups == null || result.groups.isEmpty()) {
            similarList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.GONE);
            topBar.setTitleText(String.format("相似照片（%d）", 0), R.color.black);
            return;
        }
        lastScanCount = result.count;
        topBar.setTitleText(String.format("相似照片（%d）", result.count), R.color.black);
        similarList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);
        // Numbering and selection start over, so a new scan replaces the current list rather than
        // adding to it.
        groupIndex = 0;
        selectedItems.clear();
        groups.clear();
        for (PhotoGroup group : result.groups) {
            // Every group and photo gets this activity as its listener, which is how selection
            // changes reach onSelectionChanged.
            group.setListener(this);
            group.index = groupIndex++;
            group.setState(0);
            // Every photo except the first of the group starts out selected
            boolean first = true;
            for (PhotoItem item : group.items) {
                item.setSelected(!first);
                item.setListener(this);
                if (!first) {
                    selectedItems.add(item);
                }
                first = false;
            }
            groups.add(group);
        }
        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    @Override
    public void onItemClick(PhotoGroup group, PhotoItem item) {
    }

    @Override
    public void onItemShown(int position, PhotoGroup group) {
        // Null groups are ignored. For a group that is still in the list, the whole list is
        // redrawn, and the statistic is reported on every non-null call.
        if (group == null) {
            return;
        }
        Log.d("SimilarActivity", "onItemShowCallBack");
        if (groups.contains(group)) {
            groups.indexOf(group);
            Log.d("SimilarActivity", "onItemShowCallBack contains");
            adapter.notifyDataSetChanged();
        } else {
            Log.d("SimilarActivity", "onItemShowCallBack not contains");
        }
        StatReporter.reportCount(91852);
    }

    @Override
    public void onSelectionChanged(PhotoGroup group, PhotoItem item, boolean isFirstItem) {
        // Copies the photo's new state into its group's selection and into the activity-wide set,
        // then refreshes the button. The isFirstItem flag is not used here.
        if (item.isSelected()) {
            group.selectedItems.add(item);
            selectedItems.add(item);
        } else {
            group.selectedItems.remove(item);
            selectedItems.remove(item);
        }
        updateDeleteButton();
    }
}
