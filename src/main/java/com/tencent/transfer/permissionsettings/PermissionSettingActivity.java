/*
 * Shows the permission groups the app may need, each with a button that either requests the group
 * or opens the system app details page. onCreate builds the items, indexes them by request code in
 * itemsByCode, and gives them to a PermissionAdapter whose listener is an
 * ActivityPermissionListener. PermissionCallback and GrantedRunnable reach back into this activity
 * through itemsByCode and refreshPermissionStates. States are re-checked after a request result
 * and after returning from the details page with request code 111. On Android 7.1 and below no
 * item is checkable, so every row stays in manual mode.
 */
package com.tencent.transfer.permissionsettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.qqpim.mpermission.mpermission.check.impl.util.PermissionCheckUtil;
import com.tencent.qqpim.mpermission.mpermission.util.StatusBarTint;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限设置页面
 */
public class PermissionSettingActivity extends Activity
{

    private List<PermissionItem> items;
    private PermissionAdapter adapter;
    private ListView permissionListView;
    /**
     * Package-visible so PermissionCallback can find the item for a request code. A repeated code
     * would replace the earlier map entry, while the list would keep both items.
     */
    Map<Integer, PermissionItem> itemsByCode;

    /**
     * One listener serves every row; it holds this activity so it can start requests and the
     * settings page.
     */
    private PermissionAdapter.PermissionListener adapterListener = new ActivityPermissionListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permssion_setting);
        permissionListView = (ListView) findViewById(R.id.permission_setting_listview);
        StatusBarTint.setStatusBarColor(this, Color.WHITE);

        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setTitleTextId(R.string.permission_settings, R.color.black);
        topBar.setBackgroundTransparent();
        topBar.setLeftButton(true, new BackClickListener(this), R.drawable.bg_btn_back);

        // Rows appear in the order added, not the order of their codes; for example, the SMS row
        // with code 6 comes before the call-log row with code 5.
        items = new ArrayList<PermissionItem>();
        itemsByCode = new HashMap<Integer, PermissionItem>();

        // 添加我们的权限到我们的列表里
        addPermissionItem(1, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"},
                R.string.str_permission_setting_contact, R.string.str_permission_setting_contact_desc);
        addPermissionItem(2, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                R.string.str_permission_setting_storage, R.string.str_permission_setting_storage_desc);
        addPermissionItem(6, new String[]{"android.permission.READ_SMS"},
                R.string.str_permission_setting_sms, R.string.str_permission_setting_sms_desc);
        addPermissionItem(5, new String[]{"android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG"},
                R.string.str_permission_setting_call_log, R.string.str_permission_setting_call_log_desc);
        addPermissionItem(8, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"},
                R.string.str_permission_setting_calendar, R.string.str_permission_setting_calendar_desc);
        addPermissionItem(7, new String[]{"android.permission.CAMERA"},
                R.string.str_permission_setting_camera, R.string.str_permission_setting_camera_desc);
        // This item uses the name "NOTIFICATION" instead of a manifest permission, and is checked
        // through PermissionCheckUtil like the others.
        addPermissionItem(3, new String[]{"NOTIFICATION"},
                R.string.str_permission_setting_notification, R.string.str_permission_setting_notification_desc);
        //适配android 8.0的位置权限提示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only Android 8.0 and later get the location row, so older devices list seven rows
            // and newer ones eight.
            addPermissionItem(9, new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                    R.string.str_permission_setting_location, R.string.str_permission_setting_location_desc);
        }
        adapter = new PermissionAdapter(items, this);
        adapter.setListener(adapterListener);
        permissionListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 111：从系统应用详情页返回
        if (requestCode == 111)
        {
            // The user may have changed permissions on the details page, so every row is
            // re-checked.
            refreshPermissionStates();
        }
    }

    /**
     * 刷新一些可以检测到的权限的状态
     */
    final void refreshPermissionStates()
    {
        // Returns early if the list and adapter have not yet been built in onCreate.
        if (items == null || adapter == null)
        {
            return;
        }

        // 遍历刷新
        for (PermissionItem item : items)
        {
            // An uncheckable item keeps the granted value addPermissionItem gave it, which is
            // false.
            if (!item.checkable)
            {
                continue;
            }

            // The granted value is read from the system each time, so revoking a permission in
            // settings switches the button back to the open label.
            item.granted = PermissionCheckUtil.check(this, item.permissions);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加一个子项
     *
     * @param code            申请权限的 code码
     * @param permissions     申请的权限
     * @param titleRes        该权限的标题
     * @param descriptionRes  该权限的描述
     */
    private void addPermissionItem(int code, String[] permissions, int titleRes, int descriptionRes)
    {
        // Android 7.1 及以下不检测权限状态
        boolean checkable = true;
        boolean isGranted = false;
        // At or below N_MR1 the item starts ungranted and uncheckable, and refreshPermissionStates
        // skips it from then on.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
        {
            checkable = false;
        }
        else
        {
            // 检测权限情况
            isGranted = PermissionCheckUtil.check(this, permissions);
        }
        PermissionItem item = new PermissionItem(code, permissions, titleRes, descriptionRes, isGranted, checkable);
        items.add(item);
        // The same object goes into both collections, so granting it through itemsByCode is seen
        // by the adapter.
        itemsByCode.put(code, item);
    }
}
