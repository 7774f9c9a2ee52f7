/*
 * Screen that lists permissions still to grant, built from PermissionState entries passed in the
 * intent. Each row is a PermissionItem mirroring one state. A row tap requests one permission,
 * while any state of guide type 3 switches the screen into an auto-guide mode driven by the
 * accessibility button and openPermissionsByHelper. onResume rechecks each permission against the
 * system, updates the rows, and finishes with a toast once all are granted. Each call to finish
 * broadcasts a result to PermissionRequestActivityCallback.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.qqpim.mpermission.mpermission.PermissionState;
import com.tencent.qqpim.mpermission.mpermission.core.check.util.PermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.callback2.PermissionDispatcher;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.qqpim.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请列表
 */
public class PermissionRequestActivity extends Activity {
    static final String TAG = "PermissionRequestActivity";

    private ListView listView;
    private TextView titleView;
    private Button accessibilityButton;

    /**
     * Shared with the listener classes. The adapter renders the items list, so any change to items
     * must be followed by notifyDataSetChanged.
     */
    PermissionItemAdapter adapter;

    /**
     * items and states are built in the same order, one item per state, and both stay null when
     * the intent carries no states.
     */
    List<PermissionItem> items;
    List<PermissionState> states;

    /**
     * True while some guide-type-3 permission is still waiting for the auto guide; it hides the
     * row buttons and blocks row taps.
     */
    boolean hasAutoGuide = false;

    /**
     * Name of the last tapped row that may need the manual alert; it is empty when there is none.
     */
    String pendingPackage = "";

    /**
     * @param activity 上下文
     * @param states   权限状态列表
     */
    public static void start(Activity activity, ArrayList<PermissionState> states) {
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        // NEW_TASK lets the screen start from the given activity. The states travel as a
        // parcelable list under the key that onCreate reads.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra("PERMISSION_STATE_LIST", states);

        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.permissionRequest);
        StatusBarTint.setStatusBarColor(this, getResources().getColor(ResourceIds.Color.statusBar));
        titleView = (TextView) findViewById(ResourceIds.Id.activityTitle);
        listView = (ListView) findViewById(ResourceIds.Id.listView);
        accessibilityButton = (Button) findViewById(ResourceIds.Id.accessibilityButton);
        TextView listTitle = (TextView) findViewById(ResourceIds.Id.listTitle);
        listTitle.setText(ResourceIds.DialogStrings.listTitle);
        findViewById(ResourceIds.Id.finishButton)
                .setOnClickListener(new FinishClickListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            // Rows are built only from a non-empty list; otherwise items stays null and onResume
            // does nothing.
            ArrayList<PermissionState> checkList = intent.getParcelableArrayListExtra("PERMISSION_STATE_LIST");
            if (checkList != null) {
                ArrayList<PermissionState> stateList = intent.getParcelableArrayListExtra("PERMISSION_STATE_LIST");
                if (stateList != null && stateList.size() != 0) {
                    states = stateList;

                    items = new ArrayList<>();
                    for (PermissionState state : states) {
                        // guide type 3 is opened through the accessibility auto guide
                        if(state.guideType == 3) {
                            hasAutoGuide = true;
                        }
                        items.add(new PermissionItem(state.name, state.label, state.description));
                    }
                }
            }
        }


        adapter = new PermissionItemAdapter(items, this);
        // In auto-guide mode the per-row buttons are hidden, and only the accessibility button
        // starts requests.
        if (hasAutoGuide) {
            adapter.setButtonHidden(true);
            accessibilityButton.setVisibility(View.VISIBLE);
            accessibilityButton.setOnClickListener(new AccessibilityClickListener(this));
        }

        adapter.setItemListener(new ItemClickListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * 刷新请求列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh when onCreate found no states.
        if (adapter == null) return;
        if (items == null) return;
        boolean allGranted = true;
        for (PermissionItem item : items) {
            // An item that becomes granted while its state has guide type 2 resets the dispatcher;
            // rows that were already marked granted do not trigger a reset.
            if (PermissionChecker.hasPermission(this, item.name)) {
                if (!item.granted)
                    for (PermissionState state : states) {
                        if (state.name.equals(item.name) && state.guideType == 2)
                            PermissionDispatcher.reset();
                    }
                item.granted = true;
            } else {
                item.granted = false;
                allGranted = false;
                // The alert appears only for the row last tapped through ItemClickListener, only
                // on Xiaomi devices, and again on each resume while that permission is still
                // missing.
                if (pendingPackage.equals(item.name) && Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
                    runOnUiThread(new ShowAlertRunnable(this));
            }
        }
        adapter.notifyDataSetChanged();
        // For example, three rows that are all granted give a toast and a finish, which also sends
        // the result broadcast; a single missing row keeps the screen open.
        if (allGranted) {
            Toast.makeText(this, ResourceIds.DialogStrings.allGranted,
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 依次开启权限
     */
    final void openPermissionsByHelper() {
        // Locks on the activity so the walk over states and the UI reset do not interleave when
        // calls overlap.
        synchronized (this) {
            LogUtil.warn("openPermissionsByHelper");
            for (PermissionState state : states) {
                // Finds the first guide-type-3 state not yet guided and requests only that one.
                // AutoGuideCallback marks it guided and calls back here, so the states are handled
                // one per round, in list order.
                if (state.guideType != 3) continue;
                if (state.guided) continue;
                LogUtil.warn("AUTO_GUIDE : " + state.name);

                new PermissionRequester.RequestBuilder()
                        .setPermissions(new String[]{state.name})
                        .setActivity(this)
                        .setCallback(new AutoGuideCallback(this, state)).build().request();
                return;
            }
            LogUtil.warn("NO AUTO_GUIDE");
            LogUtil.warn("refreshUI");
            // Reached once no unguided type-3 state remains: leaves auto-guide mode, shows the row
            // buttons again and hides the accessibility button.
            hasAutoGuide = false;
            adapter.setButtonHidden(false);
            accessibilityButton.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void finish() {
        // Broadcasts first, so a registered listener hears the result on each call to finish,
        // including the close button and the all-granted path.
        PermissionRequestActivityCallback.sendCallback(this);
        super.finish();
    }
}
