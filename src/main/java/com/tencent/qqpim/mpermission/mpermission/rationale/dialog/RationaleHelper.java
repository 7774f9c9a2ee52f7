/*
 * Entry point for showing a permission rationale. It picks the message text, either the config's
 * literal message or one built from the permissions' categories, and then posts a ShowDialogTask
 * to the activity's UI thread. The builder collects distinct categories in first-seen order, joins
 * them into a readable list and inserts that list into a format string resource. ShowDialogTask
 * calls the same builder again when the text it receives is empty.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.tencent.qqpim.mpermission.log.LogUtil;
import com.tencent.qqpim.mpermission.mpermission.util.PermissionRegistry;
import com.tencent.qqpim.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class RationaleHelper {
    static final String TAG 		= "f";

    /**
     * 弹出权限申请说明弹窗
     *
     * @param activity            Activity 或者 Fragment.getActivity()
     * @param configuration       显示权限申请说明弹窗的配置
     * @param permissions 权限申请说明中需要体现的权限列表
     */
    public static void showRationale(Activity activity, RationaleConfig configuration, List<String> permissions) {
        CharSequence text;
        if (activity == null) {
            return;
        }
        // A null or empty message falls back to the resource format; this text is built on the
        // calling thread, before the post to the UI thread.
        if (configuration.message == null || TextUtils.isEmpty(configuration.message)) {
            text = buildRationaleMessage(activity, configuration.messageResId, permissions);
        } else {
            text = configuration.message;
        }
        // A finishing activity is skipped here. ShowDialogTask checks again, since the activity
        // may finish before the posted task runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new ShowDialogTask(
                activity,
                configuration,
                text,
                permissions));
    }

    /**
     * Returns the formatted resource as a plain SpannableString. With an empty permission list the
     * category list is empty and the format receives an empty string.
     */
    static SpannableString buildRationaleMessage(Context context, int messageResId, List<String> permissions) {
        LogUtil.warn("getRationaleMsg");
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.parseColor("#009ad6"));
        ForegroundColorSpan fcsBlack = new ForegroundColorSpan(Color.parseColor("#000000"));
        List<String> categories = new ArrayList<String>();

        // Duplicates are dropped by a linear contains check, so each category appears once, in the
        // order its first permission appears. For example, two permissions of one category and one
        // of another give two entries.
        for (String permission : permissions) {
            if (!categories.contains(PermissionRegistry.getCategory(permission))) {
                categories.add(PermissionRegistry.getCategory(permission));
            }
        }

        StringBuilder title = new StringBuilder();
        // Each of the n categories is appended, with an enumeration comma after each of the first
        // n-2 and the conjunction string before the last. For example, 3 categories give "A、B" then
        // the conjunction and "C"; one category gives just its name.
        for (int i = 0; i < categories.size(); i++) {
            title.append(categories.get(i));
            // With two categories, i = 0 equals n - 2, so the result is A, the conjunction, then
            // B, with no comma.
            if (i < categories.size() - 2) {
                title.append("、");
            } else if (i == categories.size() - 2) {
                title.append(context.getString(ResourceIds.DialogStrings.conjunction));
            }
        }
        // messageResId must be a format string that takes one argument, the joined category list.
        String message = context.getString(messageResId, title);

        return new SpannableString(message);
    }
}
