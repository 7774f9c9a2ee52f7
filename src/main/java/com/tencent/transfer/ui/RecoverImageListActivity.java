/*
 * Shows the photos and videos that RecycleBinManager holds in a four-column grid, where the user
 * can select items and then restore or permanently delete them. onCreate builds the grid first,
 * then the bottom bar, then registers a clean-scan listener. updateBottomState recomputes the
 * selection summary whenever the adapter reports a change or reloadData fetches the list again.
 * The items field is read by the adapter, getSelectedPaths and updateBottomState, and it can be
 * null when the manager returns nothing. onDestroy removes the listeners that onCreate and
 * initRecyclerView added.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.qqpim.mpermission.mpermission.check.impl.util.PermissionCheckUtil;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.clean.manager.CleanManager;
import com.tencent.transfer.clean.manager.RecycleBinManager;
import com.tencent.transfer.clean.model.recycle.CleanImageItem;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.adapter.RecoverImageAdapter;
import com.tencent.transfer.ui.adapter.RecoverListCallback;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.SizeFormatter;
import com.tencent.transfer.ui.util.ToastUtil;
import com.tencent.wscl.wslib.platform.BaseActivity;

import java.util.ArrayList;

public class RecoverImageListActivity extends BaseActivity implements RecoverListCallback {
    private static final String TAG = "RecoverImageListActivity";
    /**
     * initRecyclerView and reloadData replace this with the manager's list, so it can become null;
     * each loop over it in this class checks for that first.
     */
    ArrayList<CleanImageItem> items = new ArrayList<>();
    RecyclerView recyclerView;
    View selectAllView;
    ImageView checkRadio;
    private TextView restoreButton;
    private TextView deleteButton;
    Dialog deleteDialog = null;
    Dialog restoreDialog = null;
    RecoverImageAdapter adapter;
    private TopBar topBar;
    private RelativeLayout emptyLayout;
    private LinearLayout opContainer;
    /**
     * Kept in a field so onActivityResult can close the notification prompt once permission has
     * been granted.
     */
    private Dialog pushDialog = null;
    /**
     * Both listeners are held so onDestroy can remove the exact instances that were registered
     * with the managers.
     */
    private CleanCallbackListener cleanListener;
    private RecycleDataListener dataListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_image_list_page);
        StatusBarTint.setStatusBarColor(this, -1);
        topBar = findViewById(R.id.top_bar);
        topBar.setBackgroundTransparent();
        topBar.setTitleText("回收站", R.color.black);
        topBar.setLeftButton(true, new BackClickListener(this), R.drawable.bg_btn_back);
        topBar.setRightLayout(false, null);
        emptyLayout = findViewById(R.id.empty_ll);
        opContainer = findViewById(R.id.lv_op_container);
        // The grid is built before initViews and updateBottomState, and initRecyclerView writes
        // the title, so topBar has to be looked up first. updateBottomState reads the buttons, so
        // initViews must run before it.
        initRecyclerView();
        initViews();
        deleteDialog = DialogUtil.createLoadingDialog(this, 0, null, getString(R.string.str_deleting), true, true, null);
        restoreDialog = DialogUtil.createLoadingDialog(this, 0, null, getString(R.string.str_restoring), true, true, null);
        cleanListener = new CleanCallbackListener(this);
        CleanManager.getInstance().addScanListener(cleanListener);
        updateBottomState();
    }


    private void initViews() {
        selectAllView = findViewById(R.id.select_all_view);
        restoreButton = findViewById(R.id.restore_tv);
        deleteButton = findViewById(R.id.tv_delete);
        // The tag records whether every item is selected; updateBottomState, called at the end of
        // onCreate, rewrites it from the real selection.
        selectAllView.setTag(true);
        checkRadio = findViewById(R.id.check_radio);
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        restoreButton.setOnClickListener(new RestoreClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Puts the count into the success message and attaches the confirm and cancel listeners; a
     * count of 5 makes the message start with 5.
     */
    final void showRestoreSuccess(int count) {
        DialogUtil.createTipDialog(this, "恢复成功", String.format("%d张照片/视频已恢复至系统相册，可能需重启手机才能看到恢复的图片哦", count), 0, "我知道了", null, new RestoreSuccessConfirmListener(this), new RestoreSuccessCancelListener(this), true).show();
    }

    final void confirmDelete() {
        ArrayList<String> paths = getSelectedPaths();
        // The selection size is reported before the empty check, so an attempt with nothing
        // selected is still counted.
        StatReporter.reportString(91848, String.valueOf(paths.size()));
        if (paths.isEmpty()) {
            ToastUtil.showToast("请选择需要删除的图片", Toast.LENGTH_LONG);
            return;
        }
        // Nothing is deleted here; the paths collected above are handed to DeleteConfirmListener
        // along with the warning dialog.
        DialogUtil.createAlertDialog(this, "确认永久删除照片?", "照片/视频将从本设备相册数据中彻底删除，无法恢复", R.drawable.icon_warning_triangle, "永久删除", "取消", new DeleteConfirmListener(this, paths), new DeleteCancelListener(this), false).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 is handled. If notification permission is now granted and the
        // prompt is still on screen, the prompt is closed.
        if (requestCode == 111) {
            boolean hasPermission = PermissionCheckUtil.check(this, "NOTIFICATION");
            if (pushDialog != null && pushDialog.isShowing() && hasPermission) {
                pushDialog.dismiss();
            }
        }
    }

    final void showPushDialog() {
        boolean hasPermission = PermissionCheckUtil.check(this, "NOTIFICATION");
        SharedPreferences sp = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        boolean isShow = sp.getBoolean("isPushDialogShow", false);
        SharedPreferences.Editor editor = sp.edit();

        // Only offered once, and only while notifications are not allowed
        if (!hasPermission && !isShow) {
            pushDialog = DialogUtil.createTipDialog(this, "开启“换机助手”通知权限",
                    "允许“换机助手”发送通知，可提醒您定期清理照片，释放手机内存",
                    R.drawable.img_push_guide, "去开启", "暂不开启",
                    new PushGuideConfirmListener(this), new PushGuideCancelListener(this), false);
            // The dialog is shown only while the activity is alive, but the flag below is written
            // either way, so a prompt skipped here is never offered again.
            if (!isFinishing() && !isDestroyed()) {
                pushDialog.show();
            }
            editor.putBoolean("isPushDialogShow", true);
            editor.apply();
        }
    }

    /**
     * Builds a new list of the paths of selected items, in list order. It returns an empty list
     * when items is null or nothing is selected.
     */
    final ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (items == null) {
            return paths;
        }
        for (CleanImageItem item : items) {
            if (item.selected) {
                paths.add(item.path);
            }
        }
        return paths;
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recover_recyclerView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        // The manager's list is taken as it is; a null result leaves items null and the title
        // without a count.
        ArrayList<CleanImageItem> recycleData = RecycleBinManager.getInstance().getItems();
        items = recycleData;
        if (recycleData != null) {
            topBar.setTitleText(String.format("回收站（%d）", items.size()), R.color.black);
            StatReporter.reportString(91845, String.valueOf(items.size()));
        } else {
            topBar.setTitleText("回收站", R.color.black);
            StatReporter.reportString(91845, "");
        }
        // The activity is passed both as context and as RecoverListCallback, so selection changes
        // come back through onSelectionChanged.
        adapter = new RecoverImageAdapter(this, items, this);
        recyclerView.setAdapter(adapter);
        dataListener = new RecycleDataListener(this);
        RecycleBinManager.getInstance().addListener(dataListener);
    }

    @Override
    protected void onDestroy() {
        // Removes the same listener instances that were registered in onCreate and
        // initRecyclerView.
        CleanManager.getInstance().removeScanListener(cleanListener);
        RecycleBinManager.getInstance().removeListener(dataListener);
        super.onDestroy();
    }

    /**
     * Walks the list once to total the count and bytes of selected items and to find any
     * unselected item. For example, three items with two selected, of sizes 100 and 200, give
     * count 2, size 300 and haveUnChecked true, so the select-all tag becomes false. An empty list
     * leaves haveUnChecked false, so the tag turns true with a count of 0.
     */
    final void updateBottomState() {
        if (items == null) {
            return;
        }
        long size = 0L;
        int count = 0;
        boolean haveUnChecked = false;
        for (CleanImageItem item : items) {
            if (item.selected) {
                size += item.size;
                count++;
            }
            if (!haveUnChecked && !item.selected) {
                haveUnChecked = true;
            }
        }
        deleteButton.setText(String.format("删除(%d项/%s)", count, SizeFormatter.format(size, false)));
        if (!haveUnChecked) {
            selectAllView.setTag(true);
            checkRadio.setImageResource(R.drawable.checkbox_n_on);
        } else {
            selectAllView.setTag(false);
            checkRadio.setImageResource(R.drawable.check_radio_light_blue);
        }
        // Any selection makes the delete button solid and the restore text dark; with nothing
        // selected, both are dimmed.
        if (count > 0) {
            deleteButton.setBackgroundResource(R.drawable.btn_blue_cornered);
            deleteButton.setTextColor(0xffffffff);
            restoreButton.setTextColor(0xff333333);
        } else {
            deleteButton.setBackgroundResource(R.drawable.btn_light_blue_cornered);
            deleteButton.setTextColor(0xffa5b3f5);
            restoreButton.setTextColor(0xffbfbfbf);
        }
    }

    @Override
    public void onSelectionChanged(int position, View view, Object item) {
        // The changed position is ignored and the whole summary is recomputed.
        updateBottomState();
    }

    @Override
    public void onItemLongClick(int position, View view, Object item) {
    }

    /**
     * Fetches the list again from RecycleBinManager and switches the visible layout. A null or
     * empty list hides the grid and the bottom bar, shows the empty view, and sets the title count
     * to 0.
     */
    final void reloadData() {
        ArrayList<CleanImageItem> recycleData = RecycleBinManager.getInstance().getItems();
        items = recycleData;
        if (recycleData != null) {
            topBar.setTitleText(String.format("回收站（%d）", items.size()), R.color.black);
        } else {
            topBar.setTitleText(String.format("回收站（%d）", 0), R.color.black);
        }
        if (items == null || items.isEmpty()) {
            opContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            opContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The adapter and bottom bar are refreshed only when there is data, so while the empty
            // view shows, the adapter keeps its previous list.
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            updateBottomState();
        }
    }

}
