/*
 * Lists the app downloads held by the DownloadManager singleton and keeps the list live. onCreate
 * hands the manager's item list to a SoftboxAdapter, switches between the list and an empty-state
 * text, and registers downloadListener. onDestroy unregisters the listener and calls
 * SoftUseInfoReporter.report. The static helpers take the activity as a parameter: runItemUpdate
 * pushes a row update onto the UI thread, and the other two show a network-error dialog or a
 * missing-SD-card dialog. Callers enter through start, which passes the originating Scene as an
 * int extra.
 */
package com.tencent.transfer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadCallback2;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadItem.Scene;
import com.tencent.transfer.sdk.softuseinfoupload.logic.SoftUseInfoReporter;
import com.tencent.transfer.ui.adapter.SoftboxAdapter;
import com.tencent.transfer.ui.adapter.SoftboxAdapter.AdapterCallback;
import com.tencent.transfer.ui.component.CommonDialog;
import com.tencent.transfer.ui.component.TopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用下载管理中心
 */
public class SoftboxManageCenterActivity extends TBaseTopbarActivity {

    // 提示语
    private TextView emptyView;

    ListView listView;

    SoftboxAdapter adapter;

    /**
     * onCreate replaces this with whatever list DownloadManager.getDownloadItems returns, so the
     * adapter and this activity read the manager's list, not this synchronized wrapper.
     */
    List<DownloadItem> downloadItems = Collections
            .synchronizedList(new ArrayList<DownloadItem>());

    /**
     * Resolves to "SoftboxManageCenterActivity_extras_from"; start writes the extra and onCreate
     * reads it.
     */
    public static final String EXTRA_FROM = SoftboxManageCenterActivity.class.getSimpleName()
            + "_extras_from";

    private TopBar topBar;

    long lastTime;

    /**
     * Stays RECOVER when the launching intent carries no scene extra.
     */
    Scene fromType = Scene.RECOVER;

    int itemIndex = 0;

    static void runItemUpdate(SoftboxManageCenterActivity activity, int position, DownloadItem item,
            boolean refresh) {
        // Wraps the update in ItemUpdateRunnable and passes it to runOnUiThread, so views are
        // touched on the UI thread whichever thread calls this. It runs at once if the caller is
        // already on that thread.
        activity.runOnUiThread(new ItemUpdateRunnable(activity, position, item, refresh));
    }

    static void showNetErrorDialog(SoftboxManageCenterActivity activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity,
                SoftboxManageCenterActivity.class);
        builder.setMessage(R.string.dialog_net_access_err).setTitle(R.string.str_warmtip_title)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.str_view_net_setting, new NetSettingClickListener(activity));
        builder.create(1).show();
    }

    static void showNoSdcardDialog(SoftboxManageCenterActivity activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity,
                SoftboxManageCenterActivity.class);
        builder.setMessage(R.string.softbox_not_sdcard).setTitle(R.string.str_warmtip_title)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.str_OK, new NoSdcardConfirmListener(activity));
        builder.create(1).show();
    }

    public static void start(Context act, Scene fromType) {
        Intent intent = new Intent(act, SoftboxManageCenterActivity.class);
        // The Scene travels in its int form because onCreate rebuilds it with Scene.fromInt.
        intent.putExtra(EXTRA_FROM, fromType.toInt());
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate requests the title-less window, which must happen before the
        // setContentView below. Its initData and initView hooks are empty here, so the layout is
        // built in this method.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softbox_transfer_manage_center_activity);
        initTopBar(R.id.transfer_softbox_manage_topbar, R.string.more_btn_text_downloadcenter);
        topBar = (TopBar) findViewById(R.id.transfer_softbox_manage_topbar);

        if (this.getIntent() != null) {
            // getIntExtra falls back to RECOVER's int when the extra is missing.
            this.fromType = Scene.fromInt(this.getIntent().getIntExtra(EXTRA_FROM,
                    Scene.RECOVER.toInt()));
        }

        this.emptyView = (TextView) findViewById(R.id.softbox_manage_content_null);
        listView = (ListView) this.findViewById(R.id.softbox_manage_listview);
        downloadItems = DownloadManager.getInstance().getDownloadItems();

        this.adapter = new SoftboxAdapter(this, downloadItems, adapterCallback);
        this.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty-state check runs once here; later changes to the list need another
        // updateEmptyView call to switch the views.
        updateEmptyView();
        // Registered last, after the adapter and views exist, so download callbacks find them
        // ready.
        DownloadManager.getInstance().addCallback(downloadListener);
    }

    final void updateEmptyView() {
        // Exactly one of the two views is visible: the list when it has at least one item,
        // otherwise the empty-state text.
        if (this.downloadItems.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback added in onCreate so DownloadManager stops notifying this destroyed
        // activity.
        DownloadManager.getInstance().removeCallback(downloadListener);
        SoftUseInfoReporter.report();
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initView() {
    }

    @Override
    protected final void initListener() {
    }

    /**
     * Both callbacks are field initializers, so they already exist when onCreate passes them on.
     */
    private AdapterCallback adapterCallback = new SoftboxAdapterListener(this);

    DownloadCallback2 downloadListener = new DownloadStateListener(this);

}
