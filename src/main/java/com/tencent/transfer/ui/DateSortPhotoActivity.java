/*
 * Shows the photos of one cleaning scan as a four-column grid of groups taken from CleanManager's
 * scan result. The launching intent chooses whether the scan is of blurred images or of
 * screenshots. refreshPhotoList rebuilds the groups list, the flat photoList and the selection
 * from that result, and can keep only the groups whose time is below the active tab's filter time.
 * Selection changes come back through onSelectionChanged and are mirrored in selectedItems;
 * updateDeleteButton then recomputes the delete label, its styling and the select-all check. Tab
 * clicks go through applyTypeFilter, which refreshes the list and then selects or clears every
 * visible item.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpim.util.DisplayUtil;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.clean.model.photo.PhotoGroup;
import com.tencent.transfer.clean.model.photo.PhotoItem;
import com.tencent.transfer.clean.manager.CleanManager;
import com.tencent.transfer.clean.manager.PhotoScanConstants;
import com.tencent.transfer.clean.manager.ScanResult;
import com.tencent.transfer.ui.util.SizeFormatter;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.tool.TransferTool;
import com.tencent.transfer.ui.adapter.PhotoGridAdapter;
import com.tencent.transfer.ui.adapter.PhotoItemClickListener;
import com.tencent.transfer.ui.component.DownloadCenterBlock;
import com.tencent.transfer.ui.component.NestedListView;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.DateUtil;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.wscl.wslib.platform.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public class DateSortPhotoActivity extends BaseActivity implements PhotoGroup.PhotoSelectionListener, PhotoItemClickListener {
    /**
     * Computed once when the class is initialized and not recomputed while the process lives.
     */
    static final long[] timeRanges = {
            DateUtil.getOffsetTime(5, -7),
            DateUtil.getOffsetTime(2, -1),
            DateUtil.getOffsetTime(2, -3),
    };

    protected NestedListView listView;
    private PhotoGridAdapter adapter;

    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView clearButton;
    private View typeContainer;
    private View selectAllView;
    private ImageView checkRadio;
    private LinearLayout contentLayout;
    private RelativeLayout emptyLayout;

    /**
     * The adapter is built on this same list, so it is cleared and refilled in place and never
     * reassigned; selectedItems is a set, so adding an item twice keeps one copy.
     */
    protected List<PhotoGroup> groups = new Vector<>();
    protected volatile Set<PhotoItem> selectedItems = new CopyOnWriteArraySet<>();
    private volatile int groupIndex = 0;
    /**
     * -1 means no filter; otherwise only groups whose time is below this value are listed.
     */
    private volatile long filterTime = -1;

    DownloadCenterBlock downloadBlock;
    private TopBar topBar;
    View tipBox;
    private ImageView closeButton;//提示view关闭按钮
    Dialog deleteDialog = null;
    /**
     * Scan count seen at the last non-empty refresh; onResume compares against it to decide
     * whether to rebuild.
     */
    private int lastCount = 0;

    /**
     * Every listed item across the kept groups, in group order; it is handed to
     * PhotoHandleActivity when a photo is opened.
     */
    private ArrayList<PhotoItem> photoList = new ArrayList<PhotoItem>();

    /**
     * Static, so it is shared by all instances and read by the static getScanType; it keeps its
     * last value if an instance starts without an intent.
     */
    static PhotoScanConstants.ScanType scanType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_sort_photo_page);
        StatusBarTint.setStatusBarColor(this, -1);

        Intent intent = getIntent();
        if (intent != null) {
            // A ScanType_Str of 2, or no extra at all, picks blurred images; any other value picks
            // screenshots.
            scanType = (2 == intent.getIntExtra("ScanType_Str", 2)) ?
                    PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE : PhotoScanConstants.ScanType.SCAN_TYPE_SCREEN_SHOT_IMAGE;
        }

        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBackgroundTransparent();
        topBar.setTitleText(scanType == PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE ? "模糊照片" : "屏幕截图", R.color.black);
        topBar.setLeftButton(true, new BackClickListener(this), R.drawable.bg_btn_back);
        topBar.setRightArea(false, null);

        tipBox = findViewById(R.id.rl_tip_box);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        // These views must be found before refreshPhotoList, which touches the adapter, the list,
        // the type container and both layouts and would fail on null fields.
        initRecyclerView();
        initTabViews();
        setupDownloadBlock(topBar);

        refreshPhotoList();
        deleteDialog = DialogUtil.createProgressDialog(DateSortPhotoActivity.this, 0, null,
                getString(R.string.str_deleting), true, true, null);

        closeButton.setOnClickListener(new CloseClickListener(this));

        final ScanResult scanResult = CleanManager.getInstance().getScanResult(getScanType());
        if (scanResult != null && scanResult.groups != null && !scanResult.groups.isEmpty()) {
            // Reports the group count, or 0 when there is no result, under the event id for the
            // current scan type.
            StatReporter.reportString(getScanType() == PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE ? 91861 : 91854, String.valueOf(scanResult.groups.size()));
        } else {
            StatReporter.reportString(getScanType() == PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE ? 91861 : 91854, String.valueOf(0));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ScanResult scanResult = CleanManager.getInstance().getScanResult(getScanType());
        if (scanResult != null) {
            // Rebuilds only when the scan count has changed since the last refresh, for example 12
            // before and 10 now; an unchanged count keeps the current selection.
            if (lastCount != scanResult.count) {
                refreshPhotoList();
                updateDeleteButton();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TransferTool.release();
    }

    private void setupDownloadBlock(TopBar topBar) {
        downloadBlock = new DownloadCenterBlock(this);
        downloadBlock.setId(View.generateViewId());
        downloadBlock.setCleanRecycleMode(true);
        downloadBlock.setPadding(0, DisplayUtil.dpToPx(3.0F), 0, 0);
        // The block is 85 by 50 dp with a 10 dp right margin and is centered vertically.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(85.0F), DisplayUtil.dpToPx(50.0F));
        params.rightMargin = DisplayUtil.dpToPx(10.0F);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // setRightArea(true, ...) re-enables the area that onCreate disabled and returns the
        // container the block is added to.
        topBar.setRightArea(true, null).addView(downloadBlock, params);
        CleanManager.getInstance().addScanListener(new DateSortScanListener(this));
    }

    private void initRecyclerView() {
        listView = (NestedListView) findViewById(R.id.recycler_view);
        // Four photos per row within each group.
        listView.setChildColumns(4);

        // initial adapter
        adapter = new PhotoGridAdapter(this, groups);
        listView.setAdapter(adapter);
    }

    final void refreshPhotoList() {
        // Skips all work once the activity is finishing or destroyed, leaving the views and lists
        // untouched.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        PhotoGroup group;
        if (null != downloadBlock) {
            downloadBlock.refresh();
        }

        if (null != groups) {
            groups.clear();
        }
        // The selection always starts empty after a rebuild; each kept item is deselected below to
        // match.
        selectedItems.clear();
        final ScanResult scanResult = CleanManager.getInstance().getScanResult(getScanType());
        if (scanResult != null && scanResult.groups != null && !scanResult.groups.isEmpty()) {
            topBar.setTitleText(getScanType() == PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE ?
                    String.format("模糊照片（%d）", scanResult.count) : String.format("屏幕截图（%d）", scanResult.count), R.color.black);
            typeContainer.setVisibility(getScanType() == PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE ? View.GONE : View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // lastCount is only updated on this non-empty branch, so an empty result leaves the
            // old count for onResume to compare.
            lastCount = scanResult.count;
            // Group indexes are renumbered from 0 over the kept groups only; for example, with
            // group times above, below and below the filter, the two kept groups get 0 and 1.
            groupIndex = 0;
            photoList.clear();
            for (Iterator<PhotoGroup> it = scanResult.groups.iterator(); it.hasNext(); ) {
                group = it.next();
                // The unfiltered path also clears each group's own selected set; the filtered path
                // below resets the item flags but leaves that set as it was.
                if (filterTime == -1) {
                    // no filter
                    group.setListener(this);
                    group.index = groupIndex++;
                    group.selectedItems.clear();
                    for (Iterator<PhotoItem> it2 = group.items.iterator(); it2.hasNext(); ) {
                        PhotoItem item = it2.next();
                        item.setSelected(false);
                        item.setListener(this);
                        photoList.add(item);
                    }

                    groups.add(group);
                } else if (group.time < filterTime) {
                    group.setListener(this);
                    group.index = groupIndex++;
                    for (Iterator<PhotoItem> it2 = group.items.iterator(); it2.hasNext(); ) {
                        PhotoItem item = it2.next();
                        item.setSelected(false);
                        item.setListener(this);
                        photoList.add(item);
                    }

                    groups.add(group);
                }
            }

            // One notify covers all groups, since they were added to the adapter's own list.
            adapter.notifyDataSetChanged();
        } else {
            typeContainer.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            topBar.setTitleText(getScanType() == PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE ?
                    String.format("模糊照片（%d）", 0) : String.format("屏幕截图（%d）", 0), R.color.black);
        }
    }

    public static PhotoScanConstants.ScanType getScanType() {
        return scanType;
    }

    /**
     * Created during construction, before onCreate, so it already exists when initTabViews
     * attaches it to the tabs, the clear button and the select-all view.
     */
    private View.OnClickListener clickListener = new TypeFilterClickListener(this);

    private void initTabViews() {
        typeContainer = findViewById(R.id.type_vg);
        tab1 = (TextView) findViewById(R.id.type_1);
        tab1.setOnClickListener(clickListener);
        tab2 = (TextView) findViewById(R.id.type_2);
        tab2.setOnClickListener(clickListener);
        tab3 = (TextView) findViewById(R.id.type_3);
        tab3.setOnClickListener(clickListener);
        // Time tabs are shown only for screenshots; refreshPhotoList applies the same rule again.
        typeContainer.setVisibility(scanType == PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE ? View.GONE : View.VISIBLE);

        clearButton = (TextView) findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(clickListener);

        selectAllView = findViewById(R.id.select_all_view);
        selectAllView.setOnClickListener(clickListener);
        // The tag holds whether everything is selected; toggleSelectAll and updateDeleteButton
        // read and write it.
        selectAllView.setTag(false);
        checkRadio = (ImageView) findViewById(R.id.check_radio);

        contentLayout = (LinearLayout) findViewById(R.id.ctl_ll);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_ll);
    }

    /**
     * 显示提示view
     */
    final void showTipBox() {
        tipBox.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; TipAutoHideTask runs 5000 ms later.
        new Handler().postDelayed(new TipAutoHideTask(this), 5000);
    }

    @Override
    public void onGroupClick(int groupIndex, PhotoGroup group) {
    }

    @Override
    public void onSelectionChanged(PhotoGroup group, PhotoItem item, boolean selected) {
        // callback from groups
        try {
            // Reads the item's own flag rather than the selected argument, and keeps the global
            // set and the group's set in step.
            if (item.isSelected()) {
                selectedItems.add(item);
                group.selectedItems.add(item);
            } else {
                selectedItems.remove(item);
                group.selectedItems.remove(item);
            }

            adapter.notifyDataSetChanged();
        } catch (Throwable e) {
        }
        // Runs even when the bookkeeping above threw, since that block swallows every Throwable.
        updateDeleteButton();

        StatReporter.reportCount(getScanType() == PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE ? 91862 : 91856);
    }

    @Override
    public void onItemClick(PhotoGroup group, PhotoItem item) {

        // Only items of type 0 open the viewer; other types do nothing on click.
        if (item.type == 0) {
            //最后的数据结果带入到跳转Activity中

            PhotoHandleActivity.setPaths(photoList);
            // The list and the scan type are handed over through static setters before the
            // activity starts, and the extra names the tapped photo.
            PhotoHandleActivity.setScanType(getScanType());
            Intent intent = new Intent(this, PhotoHandleActivity.class);
            intent.putExtra("CUR_PATH", item.getPath());
            startActivity(intent);

            StatReporter.reportCount(getScanType() == PhotoScanConstants.ScanType.SCAN_TYPE_BLUR_IMAGE ? 91863 : 91857);
        }
    }

    final void toggleSelectAll(boolean appIsCalling) {
        // toggle all
        boolean currentState = (Boolean) selectAllView.getTag();

        // When called from applyTypeFilter, the tag is ignored: with no filter, currentState is
        // true and everything is cleared; with a filter, it is false and every visible item is
        // selected.
        if (appIsCalling) {
            currentState = (filterTime == -1);
        }

        // currentState true means everything was selected, so the items are set to the opposite
        // state below.
        if (currentState) {
            selectAllView.setTag(false);
            checkRadio.setImageResource(R.drawable.check_radio_light_blue);
        } else {
            selectAllView.setTag(true);
            checkRadio.setImageResource(R.drawable.checkbox_n_on);
        }

        selectedItems.clear();
        for (Iterator<PhotoGroup> it = groups.iterator(); it.hasNext(); ) {
            PhotoGroup group = it.next();
            for (Iterator<PhotoItem> it2 = group.items.iterator(); it2.hasNext(); ) {
                PhotoItem item = it2.next();
                item.setSelected(!currentState);

                if (item.isSelected()) {
                    selectedItems.add(item);
                }
            }
        }

        // updateDeleteButton sets the tag and the icon again from the real item states, replacing
        // the ones chosen above; with no groups, nothing is unselected, so select-all shows as on.
        updateDeleteButton();

        adapter.notifyDataSetChanged();
    }

    final void updateDeleteButton() {
        // Sums the sizes of the selected items; for example, three items of 1048576 bytes give
        // 3145728, which goes to SizeFormatter along with the count 3.
        long totalSize = 0;
        for (Iterator<PhotoItem> it = selectedItems.iterator(); it.hasNext(); ) {
            PhotoItem item = it.next();
            totalSize += item.size;
        }

        if (!selectedItems.isEmpty()) {
            clearButton.setBackgroundResource(R.drawable.btn_blue_cornered);
            clearButton.setTextColor(Color.WHITE);
        } else {
            clearButton.setBackgroundResource(R.drawable.btn_light_blue_cornered);
            clearButton.setTextColor(0xffa5b3f5);
        }

        boolean anyUnselected = false;
        // Stops at the first unselected item: the inner break ends the group and the outer
        // condition ends the scan.
        for (Iterator<PhotoGroup> it = groups.iterator(); !anyUnselected && it.hasNext(); ) {
            PhotoGroup group = it.next();
            for (Iterator<PhotoItem> it2 = group.items.iterator(); it2.hasNext(); ) {
                PhotoItem item = it2.next();
                if (!item.isSelected()) {
                    anyUnselected = true;
                    break;
                }
            }
        }

        if (!anyUnselected) {
            selectAllView.setTag(true);
            checkRadio.setImageResource(R.drawable.checkbox_n_on);
        } else {
            selectAllView.setTag(false);
            checkRadio.setImageResource(R.drawable.checkbox_n_off);
        }

        clearButton.setText(String.format("删除(%d项/%s)", selectedItems.size(), SizeFormatter.format(totalSize, false)));
    }

    final void applyTypeFilter(long filterTime, View checkedView) {
        // select tab
        tab1.setBackgroundResource(R.drawable.choice_head_type_white_bg);
        tab1.setTextColor(Color.parseColor("#FF444444"));
        tab2.setBackgroundResource(R.drawable.choice_head_type_white_bg);
        tab2.setTextColor(Color.parseColor("#FF444444"));
        tab3.setBackgroundResource(R.drawable.choice_head_type_white_bg);
        tab3.setTextColor(Color.parseColor("#FF444444"));


        // Only the other tabs lose their checked tag; the tapped tab keeps its own so it can be
        // toggled below.
        if (tab1 != checkedView) {
            tab1.setTag(false);
        }
        if (tab2 != checkedView) {
            tab2.setTag(false);
        }
        if (tab3 != checkedView) {
            tab3.setTag(false);
        }

        // A tab that was never tapped has no tag and counts as unchecked.
        boolean currentState = checkedView.getTag() == null ? false : (Boolean) checkedView.getTag();
        // checkedView must be a TextView, or the casts below throw ClassCastException.
        if (currentState) {
            checkedView.setBackgroundResource(R.drawable.choice_head_type_white_bg);
            ((TextView) checkedView).setTextColor(Color.parseColor("#FF444444"));
        } else {
            checkedView.setBackgroundResource(R.drawable.choice_head_type_black_bg);
            ((TextView) checkedView).setTextColor(Color.parseColor("#FF4B6AFF"));
        }
        // Flips the tab's checked state, so tapping the checked tab again unchecks it.
        checkedView.setTag(!currentState);

        // The parameter shadows the field; unchecking restores -1 (no filter), and checking
        // applies the given time.
        this.filterTime = currentState ? -1 : filterTime;
        // The refresh must come first, so that toggleSelectAll works on the newly filtered groups
        // and sees the new filterTime.
        refreshPhotoList();
        toggleSelectAll(true);
    }
}
