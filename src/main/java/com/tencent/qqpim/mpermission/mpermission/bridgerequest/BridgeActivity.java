/*
 * Hosts one permission request in its own activity, launched with a permission list and a guide
 * type in its intent extras. Type 1 asks the system directly. Type 2 opens a settings guide chosen
 * by the first permission name. Type 3 only logs, and any other type finishes at once. After a
 * guide returns, or after the activity comes back from being stopped, checkers that leave the
 * verdict to the user get a confirm dialog whose buttons and cancel path end in
 * finishWithCallback. That method sends the broadcast that RequestExecutor's worker thread waits
 * on before it takes the next request.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.qqpim.resource.ResourceIds;
import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.check.impl.special.SpecialPermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.check.impl.special.SpecialPermissionCheckerFactory;
import com.tencent.qqpim.mpermission.mpermission.callback2.PermissionDispatcher;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.AccessibilityGuide;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.AutoRunGuide;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.FallbackGuide;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.GuideFallbackHelper;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.NotificationGuide;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.OverlayGuide;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.PackageInstallGuide;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.PermissionGuide;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.ProcessProtectGuide;
import com.tencent.qqpim.mpermission.mpermission.guide.settings.UsageStatsGuide;
import com.tencent.qqpim.mpermission.mpermission.util.PermissionRegistry;

/**
 * Activity 作为桥梁请求权限
 */
@TargetApi(Build.VERSION_CODES.M)
public class BridgeActivity extends Activity {
    static final String TAG = "BridgeActivity";
    /**
     * Holds the DATA_PERMISSIONS extra. It stays null when onCreate returned early on restore or
     * on the self-finish flag, and onResume treats that null as a reason to finish.
     */
    private String[] permissions;
    /**
     * The confirm dialog built by showConfirmDialog. dismissDialog sets it back to null only when
     * it was showing and was dismissed.
     */
    private Dialog dialog;
    /**
     * Set in onStop once the activity has left the screen, for example to a settings page.
     * onResume uses it to tell a later return apart from the first resume.
     */
    private boolean dispatched = false;

    public static void start(final Context context, String[] permissions, int guideType) {
        LogUtil.warn("requestPermission");
        Intent intent = new Intent(context, BridgeActivity.class);
        intent.putExtra("DATA_PERMISSIONS", permissions);
        intent.putExtra("GUIDE_TYPE", guideType);
        // RequestExecutor passes an application context, and Android only lets a non-activity
        // context start an activity with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Sends the callback broadcast, which wakes RequestExecutor's waiting worker, and then
     * finishes this activity.
     */
    final void finishWithCallback() {
        LogUtil.warn("callBackAndFinishSelf");
        BridgeCallbackBroadcastReceiver.sendCallbackBroadcast(this);
        finish();
    }

    /**
     * Dismisses and forgets the dialog only when it is showing and the activity is not finishing.
     * Any error thrown by the window is logged and ignored, so the caller's finish step still
     * runs.
     */
    final void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 未按系统选项设置权限, 请求合适的手动引导页
     */
    void requestManually(String[] permissions) {
        // The guide is picked by exact match on permissions[0] only, and the rest of the array is
        // not read. For example, {"CAN_DRAW_OVERLAY"} gets OverlayGuide, while a name missing from
        // the chain falls through to GuideFallbackHelper.
        LogUtil.warn("requestByManualGuide : " + permissions[0]);
        // The dispatcher is torn down before any guide opens. This also happens on the
        // DenyListener path that reaches here from the dialog.
        PermissionDispatcher.tearDown();
        // 通过权限名称进行单独处理
        String permission = permissions[0];
        PermissionGuide guide;
        if ("PROCESS_PROTECT".equals(permission)) { // 进程保护
            guide = new ProcessProtectGuide();
        } else if ("AUTO_RUN".equals(permission)) { // 自启动
            guide = new AutoRunGuide();
        } else if (Manifest.permission.READ_CONTACTS.equals(permission) || Manifest.permission.WRITE_CONTACTS.equals(permission)) { // 联系人
            guide = new FallbackGuide();
        } else if ("USAGE_STATS".equals(permission)) { // 使用统计
            guide = new UsageStatsGuide();
        } else if ("ACCESSIBILITY_SERVICE".equals(permission)) { // 辅助功能
            guide = new AccessibilityGuide();
        } else if ("PACKAGE_INSTALL".equals(permission)) { // 应用安装
            guide = new PackageInstallGuide();
        } else if ("CAN_DRAW_OVERLAY".equals(permission)) { // 悬浮窗
            guide = new OverlayGuide();
        }else if ("NOTIFICATION".equals(permission)) { // 通知
            guide = new NotificationGuide();
        } else { // 其他权限
            guide = new GuideFallbackHelper();
        }
        // Request code 111 is the code onActivityResult matches to recheck through the confirm
        // dialog. The callback carries the full array so its finisher can check permissions[0]
        // again.
        guide.request(this,
                111, // request code
                new ActivityCallback(this, permissions));
    }

    /**
     * Returns true once a dialog has been built for a checker that leaves the verdict to the user.
     * It returns false when the factory gives no checker or the checker decides by itself, and
     * every caller then finishes with the callback.
     */
    boolean showConfirmDialog(String permission) {
        LogUtil.warn("showConfirmDialogForCustomChecker : " + permission);
        SpecialPermissionChecker checker = SpecialPermissionCheckerFactory.create(permission);
        // 对某些权限, 需要用户再次确认或者需要系统再检测
        // 先看是否需要以对话框引导用户确认再次检测

        if (checker != null && checker.isJudgedByUser()) { // 自定义弹框提醒
            LogUtil.warn(" DIALOG SHOW");

            // 构建自定义对话框回调
            DialogInterface.OnClickListener confirmListener = new ConfirmListener(
                    this, permission, checker
            );
            DialogInterface.OnClickListener cancelListener = new DenyListener(this, permission);


            LogUtil.warn("new RecheckDialog");
            // The new dialog replaces the field, so dismissDialog and onResume act on this one.
            dialog = new AlertDialog.Builder(this)
                    .setTitle(ResourceIds.DialogStrings.title)
                    .setMessage(ResourceIds.DialogStrings.message)
                    .setPositiveButton(
                            getString(ResourceIds.DialogStrings.positiveButton), confirmListener
                    )
                    .setNegativeButton(
                            getString(ResourceIds.DialogStrings.negativeButton), cancelListener
                    )
                    .setOnCancelListener(new CancelListener(this))
                    .create();

            //给悬浮窗添加变暗的背景
            final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Dims the content behind the dialog partway on the scale from 0 (no dim) to 1
            // (black).
            params.dimAmount = 0.4f;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Outside touches do not cancel the dialog. A back press still cancels it and goes
            // through CancelListener, which finishes.
            dialog.setCanceledOnTouchOutside(false);
            if(dialog.isShowing()){
                LogUtil.error("DIALOG IS SHOWING RETURN");
                LogUtil.warn("dialog is showing");
            }else {
                LogUtil.error("DIALOG SHOW");
                dialog.show();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity returns without reading extras, so permissions stays null and the
        // first onResume finishes with the callback.
        if (savedInstanceState != null) { // 恢复 activity, 忽略
            return;
        }

        // An intent with FLAG_FINISH_SELF_AND_CALLBACK set finishes at once and broadcasts without
        // reading the permissions.
        if (getIntent() != null
                && getIntent().getBooleanExtra("FLAG_FINISH_SELF_AND_CALLBACK", false)) {
            // 主动关闭自身并回调
            finishWithCallback();
            return;
        }

        Intent intent = getIntent();
        // 待申请权限
        permissions = intent.getStringArrayExtra("DATA_PERMISSIONS");

        // 权限申请方式类型
        int permissionType = intent.getIntExtra("GUIDE_TYPE", -1);
        LogUtil.warn("permissionType  : " + permissionType);
        LogUtil.warn("permissions : " + permissions);
        String[] permissionList = permissions;
        // 权限分发
        LogUtil.warn("dispatchPermissionRequest");
        switch (permissionType) {
            case 1:
                //bridge wrapper system request
                LogUtil.warn("requestPermission by System");
                // prepare is paired with onRequestPermissionsResult, which calls setUp, clear or
                // release for each permission.
                PermissionDispatcher.prepare();
                // Request code 1 is not checked on the way back, because
                // onRequestPermissionsResult finishes after any result.
                requestPermissions(permissionList, 1); // 手动调用请求
                break;
            case 2:
                //manually guide to specific setting page and auto recheck permission
                requestManually(permissionList);
                break;
            // Type 3 leaves the activity open. Only after onStop does a later onResume show the
            // confirm dialog for permissions[0] or finish.
            case 3:
                LogUtil.warn("requestPermission by auto guide : " + permissionList[0]);
                break;
            default :
                finishWithCallback();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.error("onResume");

        // Acts only after the activity has been stopped at least once. For example, with type 2
        // the settings page stops the activity, and on return onActivityResult runs before
        // onResume. A dialog it has just shown makes this method return early instead of building
        // a second one. Otherwise the dialog for permissions[0] is offered, or the activity
        // finishes.
        if (dispatched && permissions != null) {
            if (isFinishing() || (dialog != null && dialog.isShowing())) {
                return;
            }
            LogUtil.warn("hasDispatch");
            LogUtil.warn("mRecheckDialog == null || !mRecheckDialog.isShowing()");
            if (!showConfirmDialog(permissions[0])) {
                LogUtil.warn("!showConfirmDialogForCustomChecker()");
                finishWithCallback();// fallback
            }
        } else if (permissions == null) {
            finishWithCallback();  // fallback
        }
    }

    @Override
    protected void onStop() {
        LogUtil.warn("onStop");
        // Records that the activity has left the screen. The dialog is dismissed here, and
        // onResume may build a new one on return.
        dispatched = true;
        LogUtil.warn("!hasDispatch");
        dismissDialog(); // 关闭对话框
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.warn("onPause");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.error("onActivityResult");
        // 111 is the code that every guide from requestManually uses. A dialog recheck follows,
        // and any exception while building it is logged and still ends with the callback, so the
        // executor thread waiting on the broadcast is released.
        if (requestCode == 111) {
            try {
                if (!showConfirmDialog(permissions[0])) { // 指定权限不需要进行回调确认
                    finishWithCallback();
                }
            } catch (Exception t) {
                LogUtil.error(t.getMessage());
                finishWithCallback();
            }
        } else {
            // Any other request code finishes directly.
            finishWithCallback();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The parameter hides the field, so only the arrays returned by the system are read,
        // indexed together on the assumption that they have the same length. A denial with no
        // rationale to show is recorded in PermissionRegistry as denied-and-never-ask. A denial
        // with a rationale clears the dispatcher, and a grant releases it. Example:
        // {READ_CONTACTS} with {PERMISSION_DENIED} and no rationale records READ_CONTACTS and
        // calls setUp.
        if (permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (result == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        LogUtil.error("DENY and NEVER  : " + permission);
                        PermissionRegistry.setDeniedAndNeverAsk(this, permission);
                        PermissionDispatcher.setUp();
                    } else {
                        LogUtil.error("DENY : " + permission);
                        PermissionDispatcher.clear();
                    }
                } else {
                    PermissionDispatcher.release();
                }
            }
        }
        // Finishes after every result, including null arrays, so each system request ends with a
        // broadcast.
        finishWithCallback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is only logged and then passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.warn("onKeyDown : KEYCODE_BACK ");
        }
        return super.onKeyDown(keyCode, event);
    }
}
