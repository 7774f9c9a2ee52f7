/*
 * Runs one runtime-permission request. The builder collects names, an activity, messages,
 * rationale options and a callback, and the constructor builds one checker, title and message per
 * name. request() checks the names into allowed and denied lists, then either reports granted,
 * shows a rationale dialog, or calls requestPermissions. That method picks a route: one bridge
 * request for a single name, one multi-name bridge request when every state has type 1, or the
 * list activity otherwise. Each route's callback ends in checkCallback, which re-checks the denied
 * list and calls onGranted or onDenied. checkPermissions must run before requestPermissions,
 * because the latter works only from deniedPermissions.
 */
package com.tencent.qqpim.mpermission.mpermission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqpim.resource.ResourceIds.DialogStrings;
import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.bridgerequest.PermissionRequest;
import com.tencent.qqpim.mpermission.mpermission.bridgerequest.RequestDispatcher;
import com.tencent.qqpim.mpermission.mpermission.check.PermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.check.PermissionCheckerFactory;
import com.tencent.qqpim.mpermission.mpermission.check.impl.MPermissionChecker;
import com.tencent.qqpim.mpermission.mpermission.rationale.dialog.RationaleConfig;
import com.tencent.qqpim.mpermission.mpermission.rationale.dialog.RationaleHelper;
import com.tencent.qqpim.mpermission.mpermission.rationale.list.PermissionRequestActivity;
import com.tencent.qqpim.mpermission.mpermission.rationale.list.PermissionRequestActivityCallback;
import com.tencent.qqpim.mpermission.mpermission.util.AutoGuideSolution;
import com.tencent.qqpim.mpermission.mpermission.util.PermissionRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PermissionRequester {

    static final String TAG = "b";
    /**
     * One PermissionChecker per non-empty requested name, built once in initCheckers. A name
     * without an entry is skipped by checkPermissions, so it lands in neither result list.
     */
    ConcurrentHashMap<String,PermissionChecker> checkers;
    private boolean rationaleEnabled;// 是否启用的 rationale 功能
    private boolean hasRationale;// 使用者是否设置了 rationale
    private boolean showRationale;// 系统都判断为 true 时，是否显示 rationale
    boolean ignoreRationaleCancel;// 是否忽略 rationale dialog 的 cancel action
    private boolean rationaleRequired;// rationale 权限是否是必须的
    private boolean singleRequest;// 一次只请求一个权限
    private boolean rationaleFirst;// 一旦有 rationale 就直接弹出对话框(即使权限已经被赋予)
    private ConcurrentHashMap<String,String> messages;// 权限描述的内容
    private RationaleConfig rationaleDialog;
    private String[] permissions;//权限请求列表
    /**
     * Set in request() to the array length, null and empty slots included. requestPermissions
     * takes the single route only when this is 1.
     */
    private int permissionCount;
    Context context;
    Activity activity;
    /**
     * Filled by checkPermissions. checkCallback only reads it, to fire the READ_PHONE_STATE
     * settings hook for names that were already granted.
     */
    CopyOnWriteArrayList<String> allowedPermissions;
    /**
     * Names that failed their check. checkCallback removes names as they become granted, and what
     * remains goes to onDenied. Copy-on-write lets removal happen during iteration.
     */
    CopyOnWriteArrayList<String> deniedPermissions;
    /**
     * One PermissionState per denied name, built in requestPermissions. It is never cleared, so it
     * keeps entries from earlier calls on the same requester.
     */
    private ConcurrentHashMap<String,PermissionState> permissionStates;
    /**
     * Titles from PermissionRegistry, keyed by name. A name without a registered title has no
     * entry here, so the PermissionState built for it gets a null title.
     */
    private ConcurrentHashMap<String,String> descriptions;
    RequestCallback callback;
    /**
     * Order matters: resolveBuilderStrings must run before builder.messages is read, because it
     * may fill that array from messageRes. Relies on setActivity having been called, since context
     * comes only from the activity and the getString calls below go through it.
     */
    private PermissionRequester(RequestBuilder builder){

        permissions = builder.permissions != null ? builder.permissions : new String[0];
        activity = builder.activity;
        context = builder.context;
        if(context == null){
            context = activity;
        }
        callback = builder.callback;
        showRationale = builder.showRationale;
        rationaleEnabled = builder.rationaleEnabled;
        ignoreRationaleCancel = builder.ignoreRationaleCancel;
        rationaleRequired = builder.rationaleRequired;
        rationaleFirst = builder.rationaleFirst;
        deniedPermissions = new CopyOnWriteArrayList<>();
        allowedPermissions = new CopyOnWriteArrayList<>();
        permissionStates = new ConcurrentHashMap<>();
        descriptions = new ConcurrentHashMap<>();
        messages = new ConcurrentHashMap<>();
        initCheckers();
        resolveBuilderStrings(builder);
        String[] messageArray = builder.messages;
        initDescriptions();
        initMessages(messageArray);
        // A rationale counts as set when the resolved message is non-empty or a title resource id
        // is non-zero. Example: only setRationaleMessageRes with a non-empty string gives
        // hasRationale true, and a dialog with the default title.
        if ((builder.rationaleMessage != null && !TextUtils.isEmpty(builder.rationaleMessage)) || builder.rationaleTitleRes != 0) {
            hasRationale = true;
            String title = TextUtils.isEmpty(builder.rationaleTitle) ? context.getString(DialogStrings.DEFAULT_TITLE) : builder.rationaleTitle;
            rationaleDialog = new RationaleConfig(title, builder.rationaleMessage, builder.rationaleTitleRes, new AuthorizedDialogCallback(this));
            // A required rationale makes the dialog non-cancelable.
            rationaleDialog.cancelable = !rationaleRequired;
        }

    }

    /**
     * Turns resource ids into text only where no text was given. Empty strings from messageRes are
     * dropped, which can shorten the array. Example: three permissions and three ids, one
     * resolving to empty, leave two messages; the lengths then differ, so initMessages gives every
     * permission the default message.
     */
    private void resolveBuilderStrings(RequestBuilder builder) {
        if (builder == null)
            return;
        if ((builder.rationaleMessage == null || TextUtils.isEmpty(builder.rationaleMessage)) && builder.rationaleMessageRes != 0) {
            builder.rationaleMessage = context.getString(builder.rationaleMessageRes);
        }
        if ((builder.messages==null || builder.messages.length==0) && builder.messageRes != null && builder.messageRes.length > 0) {
            List<String> temp = new ArrayList<>();
            for (int resId:builder.messageRes) {
                String string = context.getString(resId);
                if (string != null && !TextUtils.isEmpty(string)) {
                    temp.add(string);
                }
            }
            builder.messages = temp.toArray(new String[temp.size()]);
        }
    }

    private void initCheckers() {
        checkers = new ConcurrentHashMap<>();
        for (String permission:permissions) {
            if (permission == null || TextUtils.isEmpty(permission))
                continue;
            // Uses the activity when present, otherwise the context. A repeated name overwrites
            // its earlier checker.
            checkers.put(permission,PermissionCheckerFactory.create(activity !=null?activity:context,permission));
        }
    }

    private void initDescriptions(){
        descriptions.clear();
        for (int i=0;i< permissions.length;i++){
            if (permissions[i] == null)
                continue;
            String title = PermissionRegistry.getTitle(permissions[i]);
            if (title != null)
                descriptions.put(permissions[i], title);
        }
    }

    /**
     * Pairs messages with permissions by position, so message i belongs to permissions[i]. No
     * messages, or any length mismatch, means one default string for every name.
     */
    private void initMessages(String[] messageArray){
        messages.clear();
        if (messageArray == null || messageArray.length != permissions.length) {
            String message = context.getString(DialogStrings.DEFAULT_MESSAGE);
            for (String permission:permissions) {
                if (permission != null)
                    messages.put(permission,message);
            }
        } else {
            for (int i=0;i<messageArray.length;i++) {
                if (permissions[i] != null)
                    messages.put(permissions[i],messageArray[i]);
            }
        }
    }

    /**
     * With rationaleFirst off, the check runs first and the dialog shows only if something is
     * denied. With it on, a configured dialog shows before any check, and RationaleDialogCallback
     * checks after the user answers. Example: CAMERA already granted, rationaleFirst on and a
     * message set: the dialog still shows, then onConfirm finds nothing denied and calls
     * onGranted.
     */
    public final void request() {
        LogUtil.warn("PERMISSION REQUEST : " + Arrays.toString(permissions));

        // The constructor replaces a null array with an empty one, so an empty request is reported
        // as granted at once.
        if (permissions == null || permissions.length == 0) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        permissionCount = permissions.length;
        if (!rationaleFirst) {
            checkPermissions();
            if (deniedPermissions.size() == 0) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                if (hasRationale) {
                    showRationaleDialog();
                } else {
                    requestPermissions();
                }
            }
        } else {
            // 未设置 rationale 时没有对话框
            if (rationaleDialog != null) {
                // Replaces the AuthorizedDialogCallback set in the constructor. That callback
                // requests without checking, and on this path no check has run yet, so
                // deniedPermissions would still be empty.
                rationaleDialog.callback = new RationaleDialogCallback(this);
            }
            if (hasRationale) {
                showRationaleDialog();
            } else {
                checkPermissions();
                if (deniedPermissions.size() == 0) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else {
                    requestPermissions();
                }
            }
        }
    }

    /**
     * Sorts each name that has a checker into deniedPermissions or allowedPermissions. Both lists
     * are appended to and not cleared here, so calling it again on the same requester adds the
     * same names a second time.
     */
    final void checkPermissions() {

        LogUtil.warn("checkPermissions");
        Context context = activity == null?this.context:activity;
        for (String permission:permissions) {
            if (permission==null || TextUtils.isEmpty(permission))
                continue;
            if (checkers.containsKey(permission) && checkers.get(permission) != null) {
                if (!checkers.get(permission).check(context, permission)) {
                    LogUtil.error("add Denied permission : " + permission);
                    deniedPermissions.add(permission);
                } else {
                    LogUtil.error(" permission  already allowed : " + permission);
                    allowedPermissions.add(permission);
                }
            }
        }
    }

    /**
     * Example: CAMERA and READ_CONTACTS requested, only CAMERA denied, API 23 or later, no
     * never-ask. One name is denied but permissionCount is 2, so the single route is skipped.
     * CAMERA's type is 1 and every state has type 1, so one multi-name request carries a
     * one-element array.
     */
    final void requestPermissions(){
        // 只请求一个权限时，使用单独的回调
        if (deniedPermissions != null && deniedPermissions.size() != 0) {
            for (String permission : deniedPermissions) {
                PermissionState permissionState = new PermissionState(permission, descriptions.get(permission), messages.get(permission), getPermissionType(permission));
                permissionStates.put(permission, permissionState);
            }
        }
        // The single route needs exactly one denied name out of exactly one requested.
        if (deniedPermissions.size() == 1 && !singleRequest && permissionCount == 1) {
            LogUtil.warn("single request");
            RequestDispatcher.getInstance(context.getApplicationContext()).enqueue(new PermissionRequest(deniedPermissions.get(0),new BridgeRequestCallback(this),getPermissionType(deniedPermissions.get(0))));
        } else {
            boolean isOnlyM = true;
            List<String> strings = new ArrayList<>();
            for (String permission:permissionStates.keySet()) {
                LogUtil.warn("permission : " + permission + "  guideType : " + permissionStates.get(permission).guideType);
                if (permissionStates.get(permission).guideType == 1)
                    strings.add(permission);
            }
            // True only when every built state has type 1. Any type 2 state sends the whole set to
            // the list activity.
            isOnlyM = strings.size() == permissionStates.size();
            if (isOnlyM) {
                LogUtil.warn("all M requests");
                MultiBridgeRequestCallback multiBridgeRequestCallback = new MultiBridgeRequestCallback(this);
                RequestDispatcher.getInstance(context.getApplicationContext()).enqueue(new PermissionRequest(deniedPermissions.toArray(new String[deniedPermissions.size()]), multiBridgeRequestCallback));
            } else {
                LogUtil.warn("mixed multiple requests");
                // 混 Activity
                ArrayList<PermissionState> multiPermissionStates = new ArrayList<>(permissionStates.values());
                Context context = activity == null?this.context:activity;
                // Registered before the activity starts, and unregistered by ActivityCallback once
                // the result arrives. The start call uses activity itself, not the context
                // fallback.
                activityCallback = new PermissionRequestActivityCallback(context,new ActivityCallback(this));
                activityCallback.register();
                PermissionRequestActivity.start(activity,multiPermissionStates);
            }

        }
    }
    /**
     * Set only on the mixed route; ActivityCallback reads it to unregister.
     */
    PermissionRequestActivityCallback activityCallback;

    /**
     * Without an activity nothing is shown and neither dialog callback runs, so this path reports
     * no result.
     */
    private void showRationaleDialog() {
        if (activity != null)
            RationaleHelper.showRationale(activity,rationaleDialog,deniedPermissions);

    }

    /**
     * Returns 1 only when the system prompt can still be used: API 23 or later, a dangerous
     * permission per PermissionRegistry, not marked never-ask, and not granted now; every other
     * case returns 2. Example: CAMERA denied on API 30 gives 1. After the user picks "don't ask
     * again" it gives 2, and below API 23 every name gives 2.
     */
    int getPermissionType(String permission){
        boolean isSdkM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        boolean isDangerousPermission = PermissionRegistry.isDangerous(permission);
        LogUtil.warn("SDK_INT : " + Build.VERSION.SDK_INT + " isDangerousPermission : " + isDangerousPermission);
        Context queryContext = activity != null?activity:context;
        if (isSdkM //sdk
                && isDangerousPermission //权限为危险权限
                && !isAlwaysDenied(context,permission) //未被勾选总不再询问
                && !new MPermissionChecker().check(queryContext,permission)) {//权限未被赋予
            return 1;
        }
        AutoGuideSolution.supportsAutoGuide(permission);
        return 2;
    }

    /**
     * 判断是否勾选了总是不再询问。
     *
     * @param context    上下文对象.
     * @param permission 权限名称 如 android.permission.CAMERA.
     * @return true 如果权限被总是拒绝，否则false.
     */
    public static boolean isAlwaysDenied(Context context, String permission) {
        LogUtil.warn("isMAndAlwaysDeniedPermission");
        // Below API 23 the registry is not consulted and the result is false.
        boolean isMAndDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isMAndDenied) {
            boolean hasDeniedAndNeverAsk = PermissionRegistry.hasDeniedAndNeverAsk(context,permission);
            if (hasDeniedAndNeverAsk) {
                LogUtil.error("Has Denied And Never to ASK : " + permission);
            } else {
                LogUtil.warn("NOT Denied And Never to ASK : " + permission);
            }
            return hasDeniedAndNeverAsk;
        } else {
            return false;
        }

    }

    /**
     * Re-checks each denied permission and drops the ones now granted. It then calls onGranted if
     * none remain, or onDenied otherwise. CopyOnWriteArrayList iterates a snapshot, so removing
     * inside the loop does not disturb it.
     */
    void checkCallback() {
        LogUtil.warn("checkCallback");
        // Every name here has a checker, because checkPermissions adds to this list only when one
        // exists.
        for (String permission: deniedPermissions) {
            Context context = activity == null?this.context:activity;
            if (checkers.get(permission).check(context, permission)) {
                LogUtil.warn("remove Denied permission : " + permission);
                if (permission.equals("android.permission.READ_PHONE_STATE") && PermissionHolder.getSettings() != null) {
                    PermissionHolder.getSettings().onReadPhoneStateGranted();
                }
                deniedPermissions.remove(permission);
            }
        }
        // Names granted before the request also trigger the READ_PHONE_STATE hook, so it fires
        // whether the grant was old or new.
        for (String permission:allowedPermissions) {
            if (permission == null || TextUtils.isEmpty(permission)) {
                continue;
            }
            if ("android.permission.READ_PHONE_STATE".equals(permission) && PermissionHolder.getSettings() != null) {
                PermissionHolder.getSettings().onReadPhoneStateGranted();
            }
        }
        // Exactly one of the two callback methods runs. onDenied receives the deniedPermissions
        // list object itself.
        if (deniedPermissions.size() == 0) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        } else {
            if (callback != null) {
                callback.onDenied(deniedPermissions);
            }
        }
    }

    /**
     * Fluent setters store values for the constructor, and only setActivity supplies a context.
     * build makes a new requester on each call, and that requester may write resolved strings back
     * into this builder.
     */
    public static final class RequestBuilder {

        private String[] permissions;//权限请求列表
        private Activity activity;
        private Context context;
        private boolean showRationale;// 系统都判断为 true 时，是否显示 rationale dialog
        private boolean rationaleEnabled;// 是否启用的 rationale 功能
        private boolean ignoreRationaleCancel;// 是否忽略 rationale dialog 的 cancel action
        private boolean rationaleRequired;// rationale 权限是否是必须的
        private boolean rationaleFirst;// 一旦有 rationale 就直接弹出对话框(即使权限已经被赋予)
        private String rationaleTitle;// rationale dialog 的 title 文本
        private String rationaleMessage;// rationale dialog 的 message 文本
        private int rationaleTitleRes;
        private int rationaleMessageRes;
        private String[] messages;
        private int[] messageRes;
        private RequestCallback callback;

        /**
         * Makes request() show the rationale dialog before checking anything.
         */
        public final RequestBuilder setAlwaysShowRationale(){
            rationaleFirst = true;
            return this;
        }

        public final RequestBuilder setPermissions(String... permissions){
            this.permissions = permissions;
            return this;
        }
        /**
         * Sets both fields, so the activity also serves as the context for string lookups and
         * checks.
         */
        public final RequestBuilder setActivity(Activity activity){
            this.activity = activity;
            this.context = activity;
            return this;
        }

        public final RequestBuilder setRationaleTitle(String text){
            this.rationaleTitle = text;
            return this;
        }
        public final RequestBuilder setRationaleMessageRes(int id){
            this.rationaleMessageRes = id;
            return this;
        }
        /**
         * Rationale through the older dialog: turns the rationale feature on.
         */
        public final RequestBuilder useOldStyleDialog(){
            rationaleEnabled = true;
            return this;
        }
        public final RequestBuilder setIgnoreRationaleCancel(){
            ignoreRationaleCancel = true;
            return this;
        }

        public final RequestBuilder setMessageRes(int[] ids){
            this.messageRes = ids;
            return this;
        }
        public final RequestBuilder setCallback(RequestCallback callback){
            this.callback = callback;
            return this;
        }

        public final PermissionRequester build(){
            return new PermissionRequester(this);
        }
    }


    /**
     * onDenied receives the permissions still denied after the request.
     */
    public interface RequestCallback {
        void onGranted();

        void onDenied(List<String> permissions);
    }
}
