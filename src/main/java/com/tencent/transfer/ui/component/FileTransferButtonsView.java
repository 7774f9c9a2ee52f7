/*
 * Lays out a send label at its content width and a receive label that takes the rest of the row.
 * Both labels share one click listener, which reports through the ButtonListener built by
 * setCallback. showSelected, showUnselected and setSelectedNum post their work to a main-looper
 * handler, so callers may be on any thread. setSendVisible animates widths only once sendWidth and
 * parentWidth are both positive.
 */
package com.tencent.transfer.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.transfer.R;

/**
 * The two buttons of the daily transfer page: "send" (the selected files) and "receive" (scan).
 * The send button widens and shows the file count while something is selected.
 */
public class FileTransferButtonsView extends LinearLayout {

    public interface Callback {
        void onTransferClick();

        void onScanClick();
    }

    interface ButtonListener {
        void onSendClick();

        void onReceiveClick();
    }

    View sendView;
    TextView sendText;
    TextView receiveView;
    ButtonListener buttonListener;
    /**
     * setSendVisible compares against this and returns early when nothing would change, so
     * repeated calls do not restart the animations.
     */
    boolean sendShown;
    int fileCount;
    int sendWidth;
    int parentWidth;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FileTransferButtonsView(Context context) {
        super(context);
        init(context);
    }

    public FileTransferButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        View.OnClickListener clickListener = new FileTransferClickListener(this);
        sendText = new TextView(context);
        sendText.setId(R.id.send);
        sendText.setGravity(Gravity.CENTER);
        sendText.setText(R.string.daily_transfer_btn_send_hided);
        sendText.setOnClickListener(clickListener);
        sendView = sendText;
        addView(sendView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        receiveView = new TextView(context);
        receiveView.setId(R.id.receive);
        receiveView.setGravity(Gravity.CENTER);
        receiveView.setText("扫码接收");
        receiveView.setOnClickListener(clickListener);
        addView(receiveView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        sendView.getViewTreeObserver().addOnGlobalLayoutListener(new FileTransferMeasureListener(this));
    }

    public void setCallback(final Callback callback) {
        // A null callback clears the listener; otherwise send maps to onTransferClick and receive
        // maps to onScanClick.
        buttonListener = callback == null ? null : new ButtonListener() {
            @Override
            public void onSendClick() {
                callback.onTransferClick();
            }

            @Override
            public void onReceiveClick() {
                callback.onScanClick();
            }
        };
    }

    public void setSelectedNum(int count) {
        fileCount = count;
        // While the send button is hidden, the count is only stored and no text update is posted.
        if (sendShown) {
            handler.post(new FileTransferSendFullRunnable(this));
        }
    }

    public void showSelected() {
        handler.post(new FileTransferShowRunnable(this));
    }

    public void showUnselected() {
        handler.post(new FileTransferHideRunnable(this));
    }

    void updateSendText() {
        // Runs the same step directly instead of posting it, so it takes effect on the calling
        // thread before returning.
        new FileTransferSendFullRunnable(this).run();
    }

    /**
     * Fades the send text out, then widens (or narrows back) the send button while the new text
     * fades in. Without measured sizes only the state and text change.
     */
    void setSendVisible(boolean visible) {
        if (visible == sendShown) {
            return;
        }
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
        fadeIn.setDuration(200L);
        fadeIn.addUpdateListener(new FileTransferAlphaUpdateListener(this));
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1f, 0f);
        fadeOut.setDuration(200L);
        fadeOut.addUpdateListener(new FileTransferFadeUpdateListener(this));
        fadeOut.addListener(new FileTransferAnimatorListener(this, visible, fadeIn));
        // The 400 ms width change spans the 200 ms fade-out plus the 200 ms fade-in.
        if (sendWidth > 0 && parentWidth > 0) {
            // Half the row: with a 720 px parent and a 200 px send label, showing animates the
            // width from 200 to 360 and hiding animates it from 360 back to 200.
            int wide = parentWidth / 2;
            ValueAnimator width = visible ? ValueAnimator.ofInt(sendWidth, wide) : ValueAnimator.ofInt(wide, sendWidth);
            width.setDuration(400L);
            width.addUpdateListener(new FileTransferWidthUpdateListener(this));
            width.start();
        }
        fadeOut.start();
    }
}
