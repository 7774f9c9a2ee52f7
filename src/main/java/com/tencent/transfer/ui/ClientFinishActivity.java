/*
 * Shows the sending (old-phone) side's end-of-transfer screen, built from a TransferStatusMsg
 * passed in the starting Intent. onCreate first registers a result observer on the shared
 * ClientTransferLogic, then binds the views and fills them in. It picks one of three layouts:
 * failure with an error text, cancel, or success with an animated icon and a total-traffic line.
 * showTicket fills the per-type result rows and must run before the success summary, because it
 * computes the totalFlow that the summary prints. Once the screen is filled, the sender is
 * stopped. hideTicket and returnToChooseActivity are package-visible so listener objects built
 * with this activity can collapse the ticket area or leave the screen.
 */
package com.tencent.transfer.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qqpim.sdk.core.model.TransferRole;
import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferRes;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;
import com.tencent.transfer.ui.notification.TransferNotifier;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.component.TransferResultLinearLayout;

import java.text.NumberFormat;

/**
 * 旧机端传输完成界面
 */
public class ClientFinishActivity extends Activity {

    /**
     * 传输结果消息
     */
    private TransferStatusMsg statusMsg = null;

    /**
     * These views have default (package) access because the static hideTicket reads them from the
     * activity it is given, and so can other classes in this package.
     */
    TextView resultTextView = null;
    TextView subResultTextView = null;
    ImageView resultImage = null;
    ImageView bubbleBg = null;

    /**
     * Each result line is one row of the ticket area, per data type. showTicket makes a row
     * visible only when a finished result of that type is present; otherwise it keeps its layout
     * visibility.
     */
    private TransferResultLinearLayout contactLine = null;

    private TransferResultLinearLayout callLogLine = null;

    private TransferResultLinearLayout smsLine = null;

    private TransferResultLinearLayout calendarLine = null;

    private TransferResultLinearLayout pictureLine = null;

    private TransferResultLinearLayout musicLine = null;

    private TransferResultLinearLayout videoLine = null;

    private TransferResultLinearLayout softwareLine = null;

    /**
     * Scroll area that holds the ticket rows; hideTicket collapses it, either by animating its
     * scaleY to 0 or by setting it GONE.
     */
    ScrollView dataScrollView = null;

    // image button for cancel scrollview of ticket
    ImageView scrollViewCancel = null;

    /**
     * Running sum of per-type traffic, read by the success branch of onCreate. The display code
     * treats the value as KB: values under 1024 print as KB and larger ones as MB.
     */
    private int totalFlow = 0;

    /**
     * 底部按钮点击监听器
     */
    private final View.OnClickListener bottomClickListener = new ShiftKnowClickListener(this);

    /**
     * The order of steps matters: the observer is registered first, views are bound before any
     * result is shown, and senderExit runs last, after every branch, so the sender stops even when
     * no result message arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_finish);

        // 注册传输结果监听器
        ClientTransferLogic holder = ClientTransferLogic.getInstance(getApplicationContext());
        // The listener gets both the activity and the logic instance, so later transfer callbacks
        // can reach this screen.
        ShiftResultListener shiftListener = new ShiftResultListener(this, holder);
        holder.setObserver(shiftListener);

        // 初始化控件
        TopBar tpbar = (TopBar) findViewById(R.id.client_finish_top_bar);
        tpbar.setTitleTextId(R.string.server_shiftfinish_topbar, R.color.black);
        tpbar.setTitleMid();
        tpbar.setLeftButton(false, null);
        tpbar.setRightButton(false, null);

        // If the Intent has no extras or no message under this key, statusMsg stays null. The
        // screen then shows only the layout defaults, and no notification is posted.
        Intent it = getIntent();
        Bundle resultBundle = it.getExtras();

        // 获取传输结果
        if (resultBundle != null) {
            statusMsg = (TransferStatusMsg) resultBundle.getSerializable("INTENT_EXTRA_RESULT_MESSAGE");
        }

        // 底部按钮
        Button bottomButton = (Button) findViewById(R.id.c_btn_shifting_know);
        // The same listener instance, created during field initialisation with this activity,
        // serves the bottom button.
        bottomButton.setOnClickListener(bottomClickListener);

        // 传输结果文字
        resultImage = (ImageView) findViewById(R.id.c_shift_result_image);
        bubbleBg = (ImageView) findViewById(R.id.c_shift_bubble_bg);
        resultTextView = (TextView) findViewById(R.id.c_shiftfinish_result);
        subResultTextView = (TextView) findViewById(R.id.c_shiftfinish_sub_result);

        contactLine = (TransferResultLinearLayout) findViewById(R.id.c_contact_line);

        smsLine = (TransferResultLinearLayout) findViewById(R.id.c_sms_line);

        callLogLine = (TransferResultLinearLayout) findViewById(R.id.c_calllog_line);

        calendarLine = (TransferResultLinearLayout) findViewById(R.id.c_calendar_line);

        pictureLine = (TransferResultLinearLayout) findViewById(R.id.c_picture_line);

        musicLine = (TransferResultLinearLayout) findViewById(R.id.c_music_line);

        videoLine = (TransferResultLinearLayout) findViewById(R.id.c_video_line);

        softwareLine = (TransferResultLinearLayout) findViewById(R.id.c_software_line);

        dataScrollView = (ScrollView) findViewById(R.id.c_data_ScollView);

        scrollViewCancel = (ImageView) findViewById(R.id.c_scroll_view_cancel);
        // The cancel icon over the ticket area gets its own listener bound to this activity.
        scrollViewCancel.setOnClickListener(new ScrollCancelClickListener(this));

        // 如果收到了结果消息，就显示具体提示
        if (statusMsg != null) {
            // 1.显示票据区
            if (statusMsg.getResult() != null) {
                // This must come before the success branch: showTicket resets totalFlow and then
                // adds up each type's traffic. If getResult() is null it is skipped and totalFlow
                // stays 0, which later prints as "1KB".
                showTicket(statusMsg);
            }

            // 2.显示最终传输结果
            if (statusMsg.getFinalResult() == UTransferRes.TRANSFER_FAILED) {
                // 顶部结果提示
                resultImage.setImageResource(R.drawable.error);
                resultTextView.setText(getString(R.string.shiftfinish_send) + getString(R.string.shiftfinish_error));
                resultTextView.setTextColor(getResources().getColor(R.color.black));

                // 错误提示
                int errorCode = statusMsg.getResultCode();
                String errorMessage = "";
                // The listed codes map to their own string resources. Code 4 and any code not
                // listed share the generic error string, so an unknown code still gets a message.
                switch (errorCode) {
                    case 10000:
                        errorMessage = getString(R.string.net_error_timeout);
                        break;
                    case 10001:
                        errorMessage = getString(R.string.net_error_socket_close);
                        break;
                    case 10002:
                        errorMessage = getString(R.string.net_error_socket_unreachable);
                        break;
                    case 4:
                        errorMessage = getString(R.string.error);
                        break;
                    case 19000:
                        errorMessage = getString(R.string.engin_exception);
                        break;
                    default:
                        errorMessage = getString(R.string.error);
                        break;
                }

                // 显示错误提示
                subResultTextView.setVisibility(View.VISIBLE);
                subResultTextView.setText(errorMessage);

                // 通知栏通知传输结果
                try {
                    // The notification call is wrapped so that an exception while notifying cannot
                    // abort onCreate before senderExit is reached.
                    notifyTransferResult(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (statusMsg.getFinalResult() == UTransferRes.TRANSFER_CANCEL) {
                // 顶部结果提示
                resultImage.setImageResource(R.drawable.termination);
                resultTextView.setTextColor(getResources().getColor(R.color.black));
                // For a cancel, the sub-result line is hidden (GONE), so only the cancel title
                // shows.
                resultTextView.setText(getString(R.string.shiftfinish_client_receive_cancel));
                subResultTextView.setVisibility(View.GONE);

                // 通知栏通知传输结果
                try {
                    notifyTransferResult(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 隐藏结果icon，再通过动画显示
                resultImage.setImageResource(R.drawable.done);
                // The icon is set first but hidden. From API 11 up, the animator set and its
                // listener take over how it appears; below that, it is made visible directly in
                // the else branch.
                resultImage.setVisibility(View.INVISIBLE);
                // ObjectAnimator and the scaleX/scaleY view properties exist only from API 11,
                // which is why older systems skip the animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // Android 3.0以上系统用缩放动画显示结果图标和背景
                    AnimatorSet imageAnim = new AnimatorSet();
                    // 设置动画对象，使用ScaleX和ScaleY来控制缩放
                    imageAnim.playTogether(ObjectAnimator.ofFloat(resultImage, "scaleX", 0f, resultImage.getScaleX()),
                            ObjectAnimator.ofFloat(resultImage, "scaleY", 0f, resultImage.getScaleY()));
                    // Each scale runs from 0 up to the view's current scale, which is read before
                    // the animation starts. The icon overshoots past its size and settles back;
                    // the bubble decelerates into place.
                    imageAnim.setInterpolator(new OvershootInterpolator());
                    imageAnim.setStartDelay(200);
                    imageAnim.addListener(new ResultImageAnimListener(this));

                    AnimatorSet anim = new AnimatorSet();
                    // 设置动画对象，使用ScaleX和ScaleY来控制缩放
                    anim.playTogether(ObjectAnimator.ofFloat(bubbleBg, "scaleX", 0f, bubbleBg.getScaleX()),
                            ObjectAnimator.ofFloat(bubbleBg, "scaleY", 0f, bubbleBg.getScaleY()));
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setStartDelay(200);
                    anim.addListener(new BubbleAnimListener(this));
                    // Both sets wait 200 ms, then the bubble grows over 500 ms while the icon
                    // grows over 300 ms, so the icon reaches full size while the bubble is still
                    // growing.
                    anim.setDuration(500).start();
                    imageAnim.setDuration(300).start();
                } else {
                    // Without animation, both views are shown at once in their final state.
                    resultImage.setVisibility(View.VISIBLE);
                    bubbleBg.setVisibility(View.VISIBLE);
                }

                // 顶部结果提示
                String tip = getString(R.string.shiftfinish_send) + getString(R.string.shiftfinish_finish);
                resultTextView.setText(tip);
                resultTextView.setTextColor(getResources().getColor(R.color.black));

                // 显示传输总流量
                subResultTextView.setVisibility(View.VISIBLE);
                // The sub-result is split into a fixed prefix and a size text, so the two parts
                // can be coloured separately below.
                String start = getString(R.string.shiftfinish_client_transfer);
                String end = "";

                // A total of 0 or less still prints "1KB", so a tiny or unreported transfer never
                // shows as zero.
                if (totalFlow <= 0) {
                    end = 1 + "KB";
                } else {
                    // Integer division decides the unit. Example: totalFlow 500 gives 500/1024 =
                    // 0, so the text is "500KB".
                    int flow = totalFlow / 1024;
                    if (flow > 0) {
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setMaximumFractionDigits(1);
                        nf.setMinimumFractionDigits(0);
                        // Example: totalFlow 2560 gives 2560/1024.0 = 2.5, printed with at most
                        // one decimal as "2.5MB"; 2048 prints as "2MB" because the minimum
                        // fraction digits is 0. The separator follows the default locale.
                        end = nf.format((((double) totalFlow) / 1024)) + "MB";
                    } else {
                        end = totalFlow + "KB";
                    }
                }

                // The prefix gets the normal text colour over [0, start.length()), and the size
                // gets the light-blue colour over the rest. EXCLUSIVE_EXCLUSIVE keeps the spans
                // from growing if text is inserted at their edges.
                SpannableString spannableString = new SpannableString(start + end);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text)), 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)), start.length(), start.length() + end.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subResultTextView.setText(spannableString);

                // 通知栏通知传输结果
                try {
                    notifyTransferResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 停止发送端
        ClientTransferLogic sender = ClientTransferLogic.getInstance(this.getApplicationContext());
        // The same ClientTransferLogic instance that got the observer is told to exit, once the
        // result screen has been built.
        sender.senderExit();
        // This global flag is set after senderExit, whatever the result branch was.
        TApplication.transferFinished = true;
    }

    /**
     * Fills one ticket row per data type from the message's result list and adds up the traffic
     * into totalFlow. Items not marked as ended are skipped, and for each type only the first
     * ended item is used; the meet flags block any later duplicates. Types with no case here are
     * ignored.
     */
    private void showTicket(TransferStatusMsg msg) {
        // The reset comes before the null check, so totalFlow is 0 even when there is nothing to
        // show.
        totalFlow = 0;

        if (msg == null || msg.getResult() == null) {
            return;
        }

        boolean meetC = false;// 通讯录
        boolean meetSMS = false;// 短信
        boolean meetP = false;// 图片
        boolean meetT = false;// 日程
        boolean meetA = false;// 软件
        boolean meetCL = false;// 通话记录
        boolean meetM = false;// 音乐
        boolean meetV = false;// 视频

        for (TransferResult msgitem : msg.getResult()) {
            // A result that has not ended adds no traffic and does not set its type's flag, so a
            // later ended item of the same type can still fill the row.
            if (!msgitem.isTransferEnd()) {
                continue;
            }
            switch (msgitem.getDataType()) {
                case TRANSFER_CONTACT: {
                    if (meetC) {
                        break;
                    }

                    contactLine.setVisibility(View.VISIBLE);
                    contactLine.setTittle(getString(R.string.contact));
                    contactLine.setImageViewIcon(R.drawable.linkman_nor_2x);

                    // Success shows succNum as both the total and the success count, and adds
                    // getAllFlow. Any other result shows getAll against succNum, adds getFlow, and
                    // marks the row as terminated. Example: 100 contacts with 80 sent and not
                    // successful gives a subtitle built from (100, 80). The same pattern repeats
                    // for every type below.
                    if (msgitem.getResult() == UTransferRes.TRANSFER_SUCC) {
                        contactLine.setSubTittle(getString(R.string.client_shiftfinish_contact, msgitem.getSuccNum(), msgitem.getSuccNum()), msgitem.getSuccNum(),
                                msgitem.getSuccNum());
                        totalFlow += msgitem.getAllFlow();
                        contactLine.setClientFinsh();
                    } else {
                        contactLine.setSubTittle(getString(R.string.client_shiftfinish_contact, msgitem.getAll(), msgitem.getSuccNum()), msgitem.getAll(), msgitem.getSuccNum());
                        totalFlow += msgitem.getFlow();
                        contactLine.setClientTerminate();
                    }
                    meetC = true;
                    break;
                }
                case TRANSFER_CALLLOG: {
                    if (meetCL) {
                        break;
                    }

                    callLogLine.setVisibility(View.VISIBLE);
                    callLogLine.setTittle(getString(R.string.callLog));
                    callLogLine.setImageViewIcon(R.drawable.callrecords_nor_2x);

                    if (msgitem.getResult() == UTransferRes.TRANSFER_SUCC) {
                        callLogLine.setSubTittle(getString(R.string.client_shiftfinish_callLog, msgitem.getSuccNum(), msgitem.getSuccNum()), msgitem.getSuccNum(),
                                msgitem.getSuccNum());
                        totalFlow += msgitem.getAllFlow();
                        callLogLine.setClientFinsh();
                    } else {
                        callLogLine.setSubTittle(getString(R.string.client_shiftfinish_callLog, msgitem.getAll(), msgitem.getSuccNum()), msgitem.getAll(), msgitem.getSuccNum());
                        totalFlow += msgitem.getFlow();
                        callLogLine.setClientTerminate();
                    }
                    meetCL = true;
                    break;
                }
                case TRANSFER_SMS: {
                    if (meetSMS) {
                        break;
                    }

                    smsLine.setVisibility(View.VISIBLE);
                    smsLine.setTittle(getString(R.string.sms));
                    smsLine.setImageViewIcon(R.drawable.message_nor_2x);

                    if (msgitem.getResult() == UTransferRes.TRANSFER_SUCC) {
                        smsLine.setSubTittle(getString(R.string.client_shiftfinish_sms, msgitem.getSuccNum(), msgitem.getSuccNum()), msgitem.getSuccNum(), msgitem.getSuccNum());
                        totalFlow += msgitem.getAllFlow();
                        smsLine.setClientFinsh();
                    } else {
                        smsLine.setSubTittle(getString(R.string.client_shiftfinish_sms, msgitem.getAll(), msgitem.getSuccNum()), msgitem.getAll(), msgitem.getSuccNum());
                        totalFlow += msgitem.getFlow();
                        smsLine.setClientTerminate();
                    }
                    meetSMS = true;
                    break;
                }
                case TRANSFER_PHOTO: {
                    if (meetP) {
                        break;
                    }

                    // Unlike the other rows, the picture row is made visible only after its title,
                    // subtitle and state are set; the resulting content is the same.
                    pictureLine.setImageViewIcon(R.drawable.image_2x);
                    pictureLine.setTittle(getString(R.string.picture));

                    if (msgitem.getResult() == UTransferRes.TRANSFER_SUCC) {
                        pictureLine.setSubTittle(getString(R.string.client_shiftfinish_picture, msgitem.getSuccNum(), msgitem.getSuccNum()), msgitem.getSuccNum(), msgitem.getSuccNum());
                        totalFlow += msgitem.getAllFlow();
                        pictureLine.setClientFinsh();
                    } else {
                        pictureLine.setSubTittle(getString(R.string.client_shiftfinish_picture, msgitem.getAll(), msgitem.getSuccNum()), msgitem.getAll(), msgitem.getSuccNum());
                        totalFlow += msgitem.getFlow();
                        pictureLine.setClientTerminate();
                    }
                    pictureLine.setVisibility(View.VISIBLE);
                    meetP = true;
                    break;
                }
                case TRANSFER_CALENDAR: {
                    if (meetT) {
                        break;
                    }

                    calendarLine.setVisibility(View.VISIBLE);
                    calendarLine.setTittle(getString(R.string.cal));
                    calendarLine.setImageViewIcon(R.drawable.schedule_nor_2x);

                    if (msgitem.getResult() == UTransferRes.TRANSFER_SUCC) {
                        calendarLine.setSubTittle(getString(R.string.client_shiftfinish_calendar, msgitem.getSuccNum(), msgitem.getSuccNum()), msgitem.getSuccNum(), msgitem.getSuccNum());
                        totalFlow += msgitem.getAllFlow();
                        calendarLine.setClientFinsh();
                    } else {
                        calendarLine.setSubTittle(getString(R.string.client_shiftfinish_calendar, msgitem.getAll(), msgitem.getSuccNum()), msgitem.getAll(), msgitem.getSuccNum());
                        totalFlow += msgitem.getFlow();
                        calendarLine.setClientTerminate();
                    }
                    meetT = true;
                    break;
                }
                case TRANSFER_MUSIC: {
                    if (meetM) {
                        break;
                    }

                    musicLine.setVisibility(View.VISIBLE);
                    musicLine.setTittle(getString(R.string.music));
                    musicLine.setImageViewIcon(R.drawable.music_nor_2x);

                    if (msgitem.getResult() == UTransferRes.TRANSFER_SUCC) {
                        musicLine.setSubTittle(getString(R.string.client_shiftfinish_music, msgitem.getSuccNum(), msgitem.getSuccNum()), msgitem.getSuccNum(), msgitem.getSuccNum());
                        totalFlow += msgitem.getAllFlow();
                        musicLine.setClientFinsh();
                    } else {
                        musicLine.setSubTittle(getString(R.string.client_shiftfinish_music, msgitem.getAll(), msgitem.getSuccNum()), msgitem.getAll(), msgitem.getSuccNum());
                        totalFlow += msgitem.getFlow();
                        musicLine.setClientTerminate();
                    }
                    meetM = true;
                    break;
                }
                case TRANSFER_VIDEO: {
                    if (meetV) {
                        break;
                    }

                    videoLine.setVisibility(View.VISIBLE);
                    videoLine.setImageViewIcon(R.drawable.video_nor_2x);
                    videoLine.setTittle(getString(R.string.video));

                    if (msgitem.getResult() == UTransferRes.TRANSFER_SUCC) {
                        videoLine.setSubTittle(getString(R.string.client_shiftfinish_video, msgitem.getSuccNum(), msgitem.getSuccNum()), msgitem.getSuccNum(), msgitem.getSuccNum());
                        totalFlow += msgitem.getAllFlow();
                        videoLine.setClientFinsh();
                    } else {
                        videoLine.setSubTittle(getString(R.string.client_shiftfinish_video, msgitem.getAll(), msgitem.getSuccNum()), msgitem.getAll(), msgitem.getSuccNum());
                        totalFlow += msgitem.getFlow();
                        videoLine.setClientTerminate();
                    }

                    meetV = true;
                    break;
                }
                case TRANSFER_SOFTWARE: {
                    if (meetA) {
                        break;
                    }

                    softwareLine.setVisibility(View.VISIBLE);
                    softwareLine.setImageViewIcon(R.drawable.app_nor_2x);
                    softwareLine.setTittle(getString(R.string.software));

                    if (msgitem.getResult() == UTransferRes.TRANSFER_SUCC) {
                        softwareLine.setSubTittle(getString(R.string.client_shiftfinish_software, msgitem.getSuccNum(), msgitem.getSuccNum()), msgitem.getSuccNum(), msgitem.getSuccNum());
                        totalFlow += msgitem.getAllFlow();
                        softwareLine.setClientFinsh();
                    } else {
                        softwareLine.setSubTittle(getString(R.string.client_shiftfinish_software, msgitem.getAll(), msgitem.getSuccNum()), msgitem.getAll(), msgitem.getSuccNum());
                        totalFlow += msgitem.getFlow();
                        softwareLine.setClientTerminate();
                    }

                    meetA = true;
                    break;
                }
            }
        }
    }

    /**
     * super.onBackPressed finishes this activity; the call that follows also opens the choose
     * screen, so Back leads there rather than to whatever activity lies below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToChooseActivity();
    }

    /**
     * 回选择页面
     */
    final void returnToChooseActivity() {
        // 显示选择端页面
        Intent intent = new Intent();
        // With CLEAR_TOP, if ChooseActivity is already in the task, the activities above it are
        // removed instead of a second copy being stacked. finish then closes this screen in either
        // case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, ChooseActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 通知栏通知传输结果
     * @param success 成功
     */
    private static void notifyTransferResult(boolean success) {
        // Only the boolean picks between TransferNotifier's success and failure notices; both the
        // cancel and the failure branches pass false.
        if (success) {
            TransferNotifier.notifySuccess();
        } else {
            TransferNotifier.notifyFailure();
        }
    }

    /**
     * 收起票据区，并重新显示结果提示
     */
    static void hideTicket(ClientFinishActivity activity) {
        // From API 11 up, the ticket area collapses by animating scaleY; the result views are left
        // for TicketHideAnimListener to handle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The scale before collapsing is saved and handed to the listener, so it has the
            // original value once the view has been scaled to 0.
            float scaleY = activity.dataScrollView.getScaleY();
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.dataScrollView, "scaleY",
                    activity.dataScrollView.getScaleY(), 0f);
            animator.addListener(new TicketHideAnimListener(activity, scaleY));
            // setupStartValues records the view's current scaleY as the animator's start value
            // before it runs.
            animator.setupStartValues();
            animator.setDuration(300).start();
            return;
        }
        // Below API 11 there is no animation: the ticket area is removed from the layout and all
        // four result views are shown at once.
        activity.dataScrollView.setVisibility(View.GONE);
        activity.bubbleBg.setVisibility(View.VISIBLE);
        activity.resultImage.setVisibility(View.VISIBLE);
        activity.resultTextView.setVisibility(View.VISIBLE);
        activity.subResultTextView.setVisibility(View.VISIBLE);
    }

}
