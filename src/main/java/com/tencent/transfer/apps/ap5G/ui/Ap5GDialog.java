/*
 * Result dialog shown after a transfer, displaying the speed and the estimated time saved. It also
 * offers saving or sharing a snapshot of its image view. Speed and saved time are both derived
 * from a TransferState: showResult picks the texts from them, and isQualified uses the same two
 * values as a gate. Clicks on all four buttons go through one SharePanelClickListener, which is
 * built with this dialog.
 */
package com.tencent.transfer.apps.ap5G.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.module.shift.TransferState;

public class Ap5GDialog extends Dialog {

    private static final String TAG = Ap5GDialog.class.getSimpleName();

    View imageView;
    ShareCallback callback;

    public interface ShareCallback {
        void onShareWx(Bitmap bitmap);

        void onShareTimeline(Bitmap bitmap);

        void onSaveLocal(Bitmap bitmap);

        void onClose();
    }

    public Ap5GDialog(Context context) {
        this(context, (byte) 0);
    }

    /**
     * The clickListener field initializer runs before this body, so the four buttons below receive
     * a non-null listener even though the field is declared further down.
     */
    private Ap5GDialog(Context context, byte x) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.transfer_with_5g_recommend_dialog);

        findViewById(R.id.save_local).setOnClickListener(clickListener);
        findViewById(R.id.share_wx).setOnClickListener(clickListener);
        findViewById(R.id.share_wx_timeline).setOnClickListener(clickListener);
        findViewById(R.id.close).setOnClickListener(clickListener);

        imageView = findViewById(R.id.img);
    }

    public final void showResult(TransferState state) {

        double speed = getSpeed(state);
        long saveTime = getSaveTime(state); //秒

        StringBuilder sb = new StringBuilder();
        sb.append("speed : ");
        sb.append(speed);
        sb.append("    saveTime : ");
        sb.append(saveTime);
        sb.toString();

        // Three cases. When both thresholds are met, it shows speed/3 rounded and the saved
        // seconds. When the speed is slow but 180 s or more is saved, it shows the default texts.
        // When under 180 s is saved, it shows speed/3 with the success text. For example, speed
        // 12.0 and 200 s display “12.0”, 4 and 200.
        if (speed >= 9 && saveTime >= 180) {
            ((TextView) findViewById(R.id.speed_num)).setText(String.format("%.1f", speed));

            ((TextView) findViewById(R.id.text3))
                    .setText(SdkGlobals.appContext.getString(R.string.transfer_5g_result_dialog_text2, Math.round(speed / 3)));
            ((TextView) findViewById(R.id.text4))
                    .setText(SdkGlobals.appContext.getString(R.string.transfer_5g_result_dialog_text3, (int) Math.round(saveTime)));
        } else if (speed < 9 && saveTime >= 180) {
            ((TextView) findViewById(R.id.speed_num)).setText(String.format("%.1f", speed));
            ((TextView) findViewById(R.id.text3))
                    .setText(SdkGlobals.appContext.getString(R.string.transfer_5g_result_dialog_text2_default));
            ((TextView) findViewById(R.id.text4))
                    .setText(SdkGlobals.appContext.getString(R.string.transfer_congratulation_success));
        } else {

            ((TextView) findViewById(R.id.speed_num)).setText(String.format("%.1f", speed));
            ((TextView) findViewById(R.id.text3))
                    .setText(SdkGlobals.appContext.getString(R.string.transfer_5g_result_dialog_text2, Math.round(speed / 3)));
            ((TextView) findViewById(R.id.text4))
                    .setText(SdkGlobals.appContext.getString(R.string.transfer_congratulation_success));
        }
    }

    /**
     * True when either threshold holds; a null state yields 0 and 0, and so false.
     */
    public static boolean isQualified(TransferState state) {

        return getSpeed(state) >= 9 || getSaveTime(state) >= 180;

    }

    /**
     * Saved seconds are computed as sizeMb / 3 * duration minus duration. For example, 30720 KB
     * over 20000 ms gives 30 / 3 * 20 - 20 = 180. Below 3 MB the result is negative, and a null
     * state gives 0.
     */
    private static long getSaveTime(TransferState state) {
        if (state == null) {
            return 0L;
        }

        double sizeMb = ((double) state.size) / 1024.0;

        double transferDuration = ((double) (state.elapsedMillis / 1000)) /*s*/;
        double saveTime = sizeMb / 3 * transferDuration;
        saveTime = saveTime - transferDuration;

        long time = Math.round(saveTime);
        StringBuilder sb = new StringBuilder();
        sb.append("getSaveTime : ");
        sb.append(time);
        sb.append(" s");
        sb.toString();
        return time;
    }

    /**
     * Reported speed is the size in KB divided by 1024, so 10240 gives 10.0; a null state gives
     * 0.0.
     */
    private static double getSpeed(TransferState state) {
        if (state == null) {
            return 0.0;
        }
        //size 是 KB
        double preSpeed = (double) state.size / 1024.0;
        double speed = preSpeed;
        StringBuilder sb = new StringBuilder();
        sb.append("getSpeed : ");
        sb.append(speed);
        sb.append(" M/s");
        sb.toString();
        return speed;
    }

    private View.OnClickListener clickListener = new SharePanelClickListener(this);

    public final void setCallback(ShareCallback shareCallback) {
        callback = shareCallback;
    }

    /**
     * Builds the image view's drawing cache and returns that cached bitmap.
     */
    Bitmap getImageBitmap() {
        imageView.buildDrawingCache();
        return imageView.getDrawingCache();
    }

}
