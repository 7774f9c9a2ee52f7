package com.tencent.transfer.tool;

import android.app.Activity;
import android.content.Intent;
import android.provider.Telephony;
import android.text.TextUtils;

import com.tencent.transfer.smspermission.DefaultSmsHelper;
import com.tencent.wscl.prefs.SettingsManager;

/**
 * Takes the default-SMS role for an SMS import and gives it back afterwards. Before asking for
 * the role it remembers the app that held it; a compose request that reaches this app while it
 * holds the role is passed on to that app.
 */
public final class SmsComposer {

    static final String KEY_PREVIOUS_SMS_APP = "SMS_PREVIOUS_DEFAULT_APP";
    static final String KEY_CHECK_DEFAULT = "SMS_NEED_CHECK_DEFAULT";
    static final String KEY_RESTORE_ROLE = "SMS_NEED_RESTORE_ROLE";
    static final int REQUEST_CODE = 10;

    private final Activity activity;

    public SmsComposer(Activity activity) {
        this.activity = activity;
    }

    public boolean isSmsPermissionGranted() {
        return !DefaultSmsHelper.isSupported(activity) || DefaultSmsHelper.isDefaultSmsApp(activity);
    }

    /**
     * Remembers the current default SMS app, then asks for the role; the next resume checks the
     * answer (needCheckDefaultSms) and the import end offers to give the role back.
     */
    public void requestSmsPermission() {
        String current = Telephony.Sms.getDefaultSmsPackage(activity);
        if (!TextUtils.isEmpty(current) && !current.equals(activity.getPackageName())) {
            SettingsManager.getInstance().putString(KEY_PREVIOUS_SMS_APP, current);
        }
        SettingsManager.getInstance().putBoolean(KEY_CHECK_DEFAULT, true);
        SettingsManager.getInstance().putBoolean(KEY_RESTORE_ROLE, true);
        DefaultSmsHelper.requestDefaultSmsApp(activity, REQUEST_CODE);
    }

    public boolean needCheckDefaultSms() {
        return SettingsManager.getInstance().getBoolean(KEY_CHECK_DEFAULT, false);
    }

    public void clearDefaultSmsCheck() {
        SettingsManager.getInstance().putBoolean(KEY_CHECK_DEFAULT, false);
    }

    public boolean needRestoreSmsRole() {
        return SettingsManager.getInstance().getBoolean(KEY_RESTORE_ROLE, false);
    }

    public void clearRestoreSmsRole() {
        SettingsManager.getInstance().putBoolean(KEY_RESTORE_ROLE, false);
    }

    /** True while this app holds the role and the app that held it before is known. */
    public boolean canRestoreSmsRole() {
        return DefaultSmsHelper.isDefaultSmsApp(activity)
                && !TextUtils.isEmpty(SettingsManager.getInstance().getString(KEY_PREVIOUS_SMS_APP, ""));
    }

    /**
     * Passes the activity's compose intent on to the previous default SMS app, or to any app that
     * sends messages when none is known.
     */
    public void compose() {
        Intent source = activity.getIntent();
        Intent intent = new Intent(Intent.ACTION_SENDTO, source != null ? source.getData() : null);
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        String previous = SettingsManager.getInstance().getString(KEY_PREVIOUS_SMS_APP, "");
        if (!TextUtils.isEmpty(previous)) {
            intent.setPackage(previous);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
