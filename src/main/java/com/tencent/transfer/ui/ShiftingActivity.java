/*
 * Runs the screen shown while data moves between two phones. On create it reads the intent extras,
 * picks receiver-side (server) or sender-side (client) transfer logic, registers itself as that
 * logic's observer and posts a starter task to run once the views exist. Messages reach
 * notifyMessage and MessageHandler moves them onto the UI thread. handleStatusMessage reacts to
 * each transfer status: it swaps the icon and label when a data type begins, drives the ring
 * progress from a time estimate made by estimateSpeed, refreshes the remaining-time and traffic
 * texts, and on the final status routes onward through navigateOnFinish. The fields
 * estimatedSpeed, lastProgress, transferring and animatorSet carry state from one message to the
 * next.
 */
package com.tencent.transfer.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.apprecommend.AppRecommendActivity;
import com.tencent.transfer.connlogic.ConnLogicManager;
import com.tencent.transfer.connlogic.TransferEndTask;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.sdk.access.ICommonTransferLogic;
import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.access.TransferArgs;
import com.tencent.transfer.sdk.access.TransferResult;
import com.tencent.transfer.sdk.access.TransferStatusMsg;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sdk.impl.BackgroundAttacher;
import com.tencent.transfer.sdk.impl.ClientLogicFactory;
import com.tencent.transfer.sdk.impl.ServerLogicFactory;
import com.tencent.transfer.services.dataprovider.access.ClientDataItem;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaProcessManager;
import com.tencent.transfer.ui.component.CircleProgress;
import com.tencent.transfer.ui.component.ListChild;
import com.tencent.transfer.ui.component.ListGroup;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.model.TransferItem;
import com.tencent.transfer.ui.model.TransferSession;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ShiftingActivity extends Activity implements ILogicObsv {
    /**
     * Items chosen for sending, taken from PackActivity's static selection. It is an empty list
     * when there are no intent extras or no selection, and never null after onCreate.
     */
    List<TransferItem> items = null;
    //服务进程
    ICommonTransferLogic transferLogic = null;
    //是否为新手机（接收方）
    boolean isNewPhone = false;

    /**
     * Read from the intent and passed on to the import screen or used to pick the app screen in
     * navigateOnFinish.
     */
    private boolean isAutoApp = false;

    /**
     * Only matters on the receiving side, where it is handed to ServerLogicFactory to pick the
     * receiver logic.
     */
    private boolean receiveFromIos;

    //提示正在发送文件图标
    ImageView shiftingImage = null;
    //提示正在发送文件
    TextView shiftingText = null;
    //提示剩余时间
    TextView timeText = null;
    //提示已传输流量
    TextView flowText = null;

    //圆环进度条
    CircleProgress progressBar = null;

    /**
     * True from the first TRANSFERING status until ALL_END. While it is true, onStop reports a
     * count that depends on the phone's role.
     */
    boolean transferring;
    //取消发送按钮
    Button cancelButton = null;
    //顶部bar
    private TopBar topBar = null;
    //进度框
    ProgressDialog progressDialog = null;

    //处理消息句柄
    private final Handler handler = new MessageHandler(this);
    private final int dialogMode = 3;
    //用于接收关闭系统对话框的广播
    private BroadcastReceiver closeDialogReceiver = new CloseSystemDialogReceiver(ShiftingActivity.this);
    /**
     * Attached to the cancel button in onCreate.
     */
    private final View.OnClickListener clickListener = new CancelClickListener(ShiftingActivity.this);
    //估计的发送速度
    long estimatedSpeed = 0;

    //上次进度。
    int lastProgress = 0;

    /**
     * Icon slide-and-fade animation for the current data type. It is ended before a new one
     * replaces it, so two animations never fight over the same view.
     */
    AnimatorSet animatorSet = null;

    //格式化数字
    NumberFormat numberFormat = NumberFormat.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no extras, isNewPhone stays false, so the screen falls back to the sending side
        // with an empty item list.
        super.onCreate(savedInstanceState);
        new BackgroundAttacher().attachBackground(getApplicationContext());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The selection comes from a static field on PackActivity, not from the bundle, so it
            // must be filled before this activity starts.
            if (PackActivity.selectedItems != null) {
                items = PackActivity.selectedItems;
            } else {
                items = new ArrayList<TransferItem>();
            }
            isNewPhone = bundle.getBoolean("INTENT_EXTRA_IS_NEW_PHONE");
            isAutoApp = bundle.getBoolean("INTENT_EXTRA_IS_AUTO_APP");
            receiveFromIos = bundle.getBoolean("INTENT_EXTRA_IS_RECEIVE_FROM_IOS", false);
        } else {
            items = new ArrayList<TransferItem>();
        }
        // The receiving phone acts as the server and the sending phone as the client. The logic is
        // chosen before any view exists, so nothing here depends on the layout.
        transferLogic = (ICommonTransferLogic) (isNewPhone
                ? ServerLogicFactory.getInstance(getApplicationContext(), receiveFromIos)
                : ClientLogicFactory.getInstance(getApplicationContext()));
        transferLogic.setObserver(this);
        // Paired with unregisterReceiver in onDestroy; every create registers once and every
        // destroy unregisters once.
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        setContentView(R.layout.activity_shifting);
        shiftingImage = (ImageView) findViewById(R.id.shifting_image);
        shiftingText = (TextView) findViewById(R.id.shifting_text);
        timeText = (TextView) findViewById(R.id.shifting_time);
        flowText = (TextView) findViewById(R.id.shifting_flow);
        progressBar = (CircleProgress) findViewById(R.id.shifting_progress_bar);
        cancelButton = (Button) findViewById(R.id.btn_shift_cancel);
        topBar = (TopBar) findViewById(R.id.shifting_top_bar);

        if (isNewPhone) {
            topBar.setTitleTextId(R.string.shifting_wrod_server, R.color.black);
        } else {
            topBar.setTitleTextId(R.string.shifting_word_client, R.color.black);
        }
        if (isNewPhone) {
            cancelButton.setText(getString(R.string.shifting_server_cancel_confirm));
        } else {
            cancelButton.setText(getString(R.string.shifting_client_cancel_confirm));
        }
        topBar.setTitleMid();
        topBar.setLeftButton(false, null);
        topBar.setRightButton(false, null);
        cancelButton.setOnClickListener(clickListener);
        timeText.setText(R.string.shifting_waiting);
        // Keeps the screen on so that a long transfer is not paused by the display turning off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View per = getWindow().getDecorView();
        // Posting to the decor view delays the starter until after onCreate returns and the views
        // have been inflated, so it can use them safely.
        per.post(new ShiftingStarter(ShiftingActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes HOME and BACK by returning true, so the user cannot leave by those keys and
        // must use the cancel button. Other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //用于接收message
    static final class MessageHandler extends Handler {
        /**
         * Holds the activity weakly, so a queued message does not keep a destroyed activity alive.
         * Once it has been collected, messages are dropped.
         */
        private WeakReference<ShiftingActivity> activityRef;

        MessageHandler(ShiftingActivity shiftingActivity) {
            activityRef = new WeakReference<ShiftingActivity>(shiftingActivity);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Only messages whose what is 9 are forwarded. They are rerun on the UI thread,
            // because notifyMessage calls dispatchMessage directly on whatever thread the logic
            // uses.
            if (msg != null) {
                ShiftingActivity shiftingActivity = activityRef.get();
                if (shiftingActivity != null) {
                    switch (msg.what) {
                        case 9:
                            shiftingActivity.runOnUiThread(new UiMessageRunnable(this, shiftingActivity, msg));
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }

    /**
     * 更新剩余时间和流量显示。
     */
    private void updateProgressViews(TransferStatusMsg statusMsg) {
        timeText.setVisibility(View.VISIBLE);
        flowText.setVisibility(View.VISIBLE);
        //计算剩余时间
        int remainSize = statusMsg.getTotal() - statusMsg.getCurrent();
        int remainSeconds = 0;
        switch (statusMsg.getDataType()) {
            case TRANSFER_CONTACT: //联系人\日历\短信
            case TRANSFER_CALENDAR:
            case TRANSFER_CALLLOG:
            case TRANSFER_SMS: {
                remainSeconds += TimeUtil.countToSeconds(remainSize);
                break;
            }
            case TRANSFER_CONTACT_PHOTO: {
                //联系人图像: 按照1s/个计算
                remainSeconds += remainSize;
                break;
            }
            // Example: 30720 remaining becomes 30720/1024 = 30, then 30/3 = 10 seconds. Integer
            // division drops fractions, so anything under 3072 gives 0.
            default: {
                //其他类型:默认按照3m/s计算
                remainSize /= 1024;
                remainSeconds += remainSize / 3;
                break;
            }
        }
        //剩余时间
        StringBuilder timeStr = new StringBuilder(getString(R.string.shifting_time_word2));
        int temSize = timeStr.length();
        // Zero or negative estimates still show a one-second text. Otherwise only the largest
        // whole unit is shown: 7300 s shows 2 hours, 75 s shows 1 minute, 45 s shows 45 seconds.
        if (remainSeconds <= 0) {
            timeStr.append("1秒");
        } else if (remainSeconds / 3600 > 0) {
            timeStr.append(remainSeconds / 3600);
            timeStr.append(getString(R.string.pack_hour));
        } else if (remainSeconds / 60 > 0) {
            timeStr.append(remainSeconds / 60);
            timeStr.append(getString(R.string.pack_minute));
        } else {
            timeStr.append(remainSeconds);
            timeStr.append(getString(R.string.pack_second));
        }
        // The label prefix, up to temSize, uses the normal text colour, and the number with its
        // unit uses light blue.
        SpannableString strSpan = new SpannableString(timeStr.toString());
        strSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_text)), 0, temSize,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)),
                temSize, strSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(strSpan);
        // Clears the builder so it can be reused for the traffic line.
        timeStr.delete(0, timeStr.length());

        //内容总流量信息
        if (isNewPhone) {
            timeStr.append(getString(R.string.shifting_flow_word));
        } else {
            timeStr.append(getString(R.string.c_shifting_flow_word));
        }
        int flowSize = timeStr.length();
        // Shows current/total, each formatted by formatSize. Example: current 512 and total 2048
        // give "512KB/2.0MB...".
        timeStr.append(formatSize(statusMsg.getCurrent())).append('/').append(formatSize(statusMsg.getTotal()))
                .append("...");
        strSpan = new SpannableString(timeStr.toString());
        strSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.guide_gray)), 0, flowSize,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), flowSize,
                strSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowText.setText(strSpan);
    }

    /**
     * 估计速度
     *
     * @param update    是否更新进度条
     */
    final long estimateSpeed(final TransferStatusMsg statusMsg, boolean update) {
        //计算剩余时间
        int remainSize = statusMsg.getTotal() - statusMsg.getCurrent();
        double speed = 0;
        switch (statusMsg.getDataType()) {
            case TRANSFER_CONTACT: //联系人\日历\短信
            case TRANSFER_CALENDAR:
            case TRANSFER_CALLLOG:
            case TRANSFER_SMS: {
                //默认按每200条/s计算
                speed += (double) (remainSize) / 200;
                break;
            }
            case TRANSFER_CONTACT_PHOTO: {
                //联系人图像: 按照1s/个计算
                speed += (double) remainSize;
                break;
            }
            default: {
                //其他类型:默认按照3m/s计算
                speed += (double) remainSize / 1024 / 3;
                break;
            }
        }
        if (update) {
            //速度
            int progress = statusMsg.getProgress();
            float f = progress;
            float progressBarPos = progressBar.getValue();
            // Rescales the estimate by how far the real progress is from where the animated ring
            // already is. Example: progress 40 with the bar at 30 divides by (40-30+100)/70 ≈
            // 1.57, so 5.0 becomes about 3.18 and 3181 is returned.
            if (f > progressBarPos) {
                //当前值正常大于进度条实际值
                speed /= (f - progressBarPos + 100) / 70;
            } else if (f != progressBarPos) {
                //当前进度小于进度条显示值时
                speed /= 100f / (100 - progressBarPos + f);
            } else {
                speed = 0;
            }
            return (long) (speed * 1000);
        }
        if (remainSize > 500) {
            //剩余数量较大时才启动动画
            return (long) (speed * 1000);
        }
        return 0;
    }

    /**
     * 结束后跳转。
     */
    final void navigateOnFinish(TransferStatusMsg statusMsg) {
        boolean hasData = false;
        boolean hasApp = false;
        for (TransferResult item : statusMsg.getResult()) {
            UTransferDataType type = item.getDataType();
            if (type == UTransferDataType.TRANSFER_CONTACT || type == UTransferDataType.TRANSFER_SMS
                    || type == UTransferDataType.TRANSFER_CALLLOG || type == UTransferDataType.TRANSFER_CALENDAR) {
                //新手机端有通讯录,短信等数据就去导入界面
                hasData = true;
            } else if (type == UTransferDataType.TRANSFER_SOFTWARE) {
                hasApp = true;
            } else if (type == UTransferDataType.TRANSFER_PHOTO && MediaProcessManager.getInstance().hasPendingImport()) {
                hasData = true;
            }
        }
        Intent intent = new Intent();
        Bundle bundle;
        // Only the receiving phone branches. The sending phone always goes to
        // AppRecommendActivity.
        if (isNewPhone) {
            if (hasData) {
                bundle = new Bundle();
                bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
                bundle.putBoolean("INTENT_EXTRA_TRANSFER_APP", hasApp);
                bundle.putBoolean("INTENT_EXTRA_IS_AUTO_APP", isAutoApp);
                intent.putExtras(bundle);
                intent.setClass(ShiftingActivity.this, ImportingActivity.class);
            } else if (hasApp) {
                // With apps only: when app transfer is supported, the auto flag picks the local
                // recommend screen or the download screen. Otherwise it falls back to
                // AppRecommendActivity.
                if (TApplication.supportsAppTransfer) {
                    if (isAutoApp) {
                        bundle = new Bundle();
                        bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
                        bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                        intent.putExtras(bundle);
                        intent.setClass(ShiftingActivity.this, AppRecommendLocalActivity.class);
                    } else {
                        bundle = new Bundle();
                        bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
                        bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                        intent.putExtras(bundle);
                        intent.setClass(ShiftingActivity.this, DownloadAppActivity.class);
                    }
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
                    bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                    intent.putExtras(bundle);
                    intent.setClass(ShiftingActivity.this, AppRecommendActivity.class);
                }
            } else {
                bundle = new Bundle();
                bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
                bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
                intent.putExtras(bundle);
                intent.setClass(ShiftingActivity.this, AppRecommendActivity.class);
            }
        } else {
            bundle = new Bundle();
            bundle.putSerializable("INTENT_EXTRA_RESULT_MESSAGE", statusMsg);
            bundle.putBoolean("INTENT_EXTRA_IS_NEW_PHONE", isNewPhone);
            intent.putExtras(bundle);
            intent.setClass(ShiftingActivity.this, AppRecommendActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Reports only when the activity leaves the foreground mid-transfer. The count reported
        // depends on whether this is the receiving or the sending phone.
        if (transferring) {
            if (isNewPhone) {
                StatReporter.reportCount(90233);
            } else {
                StatReporter.reportCount(90234);
            }
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers again on every start, so the logic reports to this activity each time it
        // becomes visible.
        if (transferLogic != null) {
            transferLogic.setObserver(this);
        }
    }

    /**
     * Takes a size in KB. At 1024 or more it shows megabytes with exactly one decimal (1536 gives
     * "1.5MB"); below that it shows whole KB (800 gives "800KB"). It sets the fraction digits on
     * the shared numberFormat each time before formatting.
     */
    private String formatSize(int size) {
        String s = "";
        if (size / 1024 > 0) {
            numberFormat.setMaximumFractionDigits(1);
            numberFormat.setMinimumFractionDigits(1);
            s = numberFormat.format((double) size / 1024) + "MB";
        } else {
            s = "" + size + "KB";
        }
        return s;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeDialogReceiver);
        super.onDestroy();
    }

    @Override
    public void notifyMessage(Message msg) {
        // Calls handleMessage synchronously on the caller's thread; MessageHandler then moves the
        // work onto the UI thread.
        handler.dispatchMessage(msg);
    }

    /**
     * 根据所选数据生成传输参数。
     */
    static List<TransferArgs> buildTransferArgs(List<TransferItem> items, boolean isServer) {
        List<TransferArgs> argsList = new ArrayList<TransferArgs>();
        if (isServer) {
            TransferArgs photoArgs = new TransferArgs(UTransferDataType.TRANSFER_PHOTO);
            photoArgs.setServerArgs(true, false, null);
            TransferArgs videoArgs = new TransferArgs(UTransferDataType.TRANSFER_VIDEO);
            videoArgs.setServerArgs(true, false, null);
            TransferArgs musicArgs = new TransferArgs(UTransferDataType.TRANSFER_MUSIC);
            musicArgs.setServerArgs(true, false, null);
            TransferArgs softwareArgs = new TransferArgs(UTransferDataType.TRANSFER_SOFTWARE);
            softwareArgs.setServerArgs(true, false, null);
            argsList.add(videoArgs);
            argsList.add(musicArgs);
            argsList.add(photoArgs);
            argsList.add(softwareArgs);
        } else if (items != null && items.size() != 0) {
            for (TransferItem item : items) {
                TransferArgs args = new TransferArgs(item.getDataType());
                // An item with groups sends every child's key and value. For example, groups of 3
                // and 2 children give 5 ClientDataItems. An item without groups passes false and
                // null instead.
                if (item.getGroups() != null && item.getGroups().size() != 0) {
                    ArrayList<ClientDataItem> dataItems = new ArrayList<ClientDataItem>();
                    for (ListGroup group : item.getGroups()) {
                        for (ListChild child : group.children) {
                            ClientDataItem dataItem = new ClientDataItem();
                            dataItem.key = child.key;
                            dataItem.value = child.value;
                            dataItems.add(dataItem);
                        }
                    }
                    args.setClientArgs(true, dataItems);
                } else {
                    args.setClientArgs(false, null);
                }
                argsList.add(args);
            }
        }
        return argsList;
    }

    /**
     * 显示不可取消的进度框。
     */
    static void showProgressDialog(ShiftingActivity activity, String text) {
        ProgressDialog dialog = activity.progressDialog;
        // Creates a new dialog only when none is showing, so repeated calls do not stack dialogs.
        // The dialog cannot be dismissed by back or by an outside touch.
        if (dialog == null || !dialog.isShowing()) {
            activity.progressDialog = DialogUtil.showProgressDialog(activity, text, true, false);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.setCancelable(false);
        }
    }

    /**
     * 处理传输状态消息。
     */
    static void handleStatusMessage(ShiftingActivity activity, TransferStatusMsg msg) {
        switch (msg.getStatus()) {
            case TRANSFER_DATA_TRANSFERING:
                activity.transferring = true;
                // Large totals (over 10000) get a first estimate and then a new estimate each time
                // progress reaches a new multiple of 10, such as 10, 20 or 30. Smaller totals
                // below get only the first estimate.
                if (msg.getTotal() > 10000) {
                    if (msg != null && msg.getTotal() != 0) {
                        int progress = msg.getProgress();
                        if (msg.getCurrent() != 0) {
                            // The first estimate happens only while estimatedSpeed is 0 and the
                            // ring is still empty. A 0 result leaves the ring idle, and estimation
                            // is tried again on the next message.
                            if (activity.estimatedSpeed == 0L && activity.progressBar.getValue() <= 0.0F) {
                                activity.estimatedSpeed = activity.estimateSpeed(msg, false);
                                long speed = activity.estimatedSpeed;
                                if (speed > 0L) {
                                    activity.progressBar.setAnimTime(speed);
                                    activity.progressBar.setValue(100.0F);
                                }
                            } else if (progress != activity.lastProgress && progress % 10 == 0) {
                                //总量较大时每10%重新估计动画时长
                                activity.estimatedSpeed = activity.estimateSpeed(msg, true);
                                // Stops the running animation before giving it a new length toward
                                // 100, then records this progress so the same multiple of 10 is
                                // not handled twice.
                                activity.progressBar.stopAnim();
                                activity.progressBar.setAnimTime(activity.estimatedSpeed);
                                activity.progressBar.setValue(100.0F);
                                activity.lastProgress = msg.getProgress();
                            }
                        }
                        activity.updateProgressViews(msg);
                        return;
                    }
                    activity.timeText.setVisibility(View.INVISIBLE);
                    activity.flowText.setVisibility(View.INVISIBLE);
                    return;
                }
                // With a zero total there is nothing to show, so the time and traffic texts are
                // hidden.
                if (msg != null && msg.getTotal() != 0) {
                    if (msg.getCurrent() != 0 && activity.estimatedSpeed == 0L
                            && activity.progressBar.getValue() <= 0.0F) {
                        activity.estimatedSpeed = activity.estimateSpeed(msg, false);
                        long speed = activity.estimatedSpeed;
                        if (speed > 0L) {
                            activity.progressBar.setAnimTime(speed);
                            activity.progressBar.setValue(100.0F);
                        }
                    }
                    activity.updateProgressViews(msg);
                    return;
                }
                activity.timeText.setVisibility(View.INVISIBLE);
                activity.flowText.setVisibility(View.INVISIBLE);
                return;
            case TRANSFER_DATA_BEGIN: {
                if (activity.progressBar.getVisibility() == View.INVISIBLE) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                // Resets the ring and sets estimatedSpeed to 0, so the first TRANSFERING message
                // for this data type starts a new estimate.
                activity.progressBar.reset();
                activity.estimatedSpeed = 0L;
                UTransferDataType dataType = msg.getDataType();
                String typeName;
                if (dataType != null) {
                    switch (dataType) {
                        case TRANSFER_CONTACT:
                            typeName = activity.getString(R.string.contact);
                            break;
                        case TRANSFER_CONTACT_PHOTO:
                            typeName = activity.getString(R.string.shift_contact_photo);
                            break;
                        case TRANSFER_CALENDAR:
                            typeName = activity.getString(R.string.cal);
                            break;
                        case TRANSFER_CALLLOG:
                            typeName = activity.getString(R.string.callLog);
                            break;
                        case TRANSFER_SMS:
                            typeName = activity.getString(R.string.sms);
                            break;
                        case TRANSFER_MUSIC:
                            typeName = activity.getString(R.string.music);
                            break;
                        case TRANSFER_PHOTO:
                            typeName = activity.getString(R.string.picture);
                            break;
                        case TRANSFER_SOFTWARE:
                            typeName = activity.getString(R.string.software);
                            break;
                        case TRANSFER_VIDEO:
                            typeName = activity.getString(R.string.video);
                            break;
                        default:
                            typeName = "";
                            break;
                    }
                } else {
                    typeName = "";
                }
                // Unknown or null types keep the default phone icon and an empty label.
                UTransferDataType iconType = msg.getDataType();
                int iconRes = R.drawable.loading_phone_on;
                if (iconType != null) {
                    switch (iconType) {
                        case TRANSFER_CONTACT:
                        case TRANSFER_CONTACT_PHOTO:
                            iconRes = R.drawable.linkman_big;
                            break;
                        case TRANSFER_CALENDAR:
                            iconRes = R.drawable.schedule_big;
                            break;
                        case TRANSFER_CALLLOG:
                            iconRes = R.drawable.callrecords_big;
                            break;
                        case TRANSFER_SMS:
                            iconRes = R.drawable.message_big;
                            break;
                        case TRANSFER_MUSIC:
                            iconRes = R.drawable.music_big;
                            break;
                        case TRANSFER_PHOTO:
                            iconRes = R.drawable.image_big;
                            break;
                        case TRANSFER_SOFTWARE:
                            iconRes = R.drawable.app_big;
                            break;
                        case TRANSFER_VIDEO:
                            iconRes = R.drawable.video_big;
                            break;
                        default:
                            break;
                    }
                }
                activity.shiftingImage.setImageResource(iconRes);
                // Property animators exist only from Honeycomb on. Older devices just get the new
                // icon without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    AnimatorSet oldSet = activity.animatorSet;
                    if (oldSet != null) {
                        oldSet.end();
                    }
                    activity.animatorSet = new AnimatorSet();
                    AnimatorSet newSet = activity.animatorSet;
                    Animator[] animators = new Animator[2];
                    ImageView image = activity.shiftingImage;
                    // Slides the icon in from 100 pixels left of its current offset while it fades
                    // from transparent to opaque, over 200 ms.
                    animators[0] = ObjectAnimator.ofFloat(image, "translationX",
                            new float[]{-100.0F, image.getTranslationX()});
                    animators[1] = ObjectAnimator.ofFloat(activity.shiftingImage, "alpha", new float[]{0.0F, 1.0F});
                    newSet.playTogether(animators);
                    activity.animatorSet.setDuration(200L).start();
                }
                activity.shiftingText.setText(typeName);
                return;
            }
            case TRANSFER_DATA_END:
                // Completes the ring for the finished data type; the next BEGIN resets it.
                activity.progressBar.complete();
                return;
            case TRANSFER_ALL_END:
                // Cleared first, so that the onStop triggered by leaving this screen does not
                // report an interrupted transfer.
                activity.transferring = false;
                TransferSession.getInstance(activity).clear();
                // The dialog is dismissed only while the activity is not finishing, before
                // navigateOnFinish starts the next screen and finishes this one.
                if (!activity.isFinishing()) {
                    ProgressDialog dialog = activity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                activity.navigateOnFinish(msg);
                ConnLogicManager.getInstance().execute(new TransferEndTask(activity));
                break;
            default:
                break;
        }
    }
}
