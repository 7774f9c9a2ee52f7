/*
 * Binds each ShiftResultState of the import result list to a row with an icon, a title, detail
 * text, a status icon and one of two divider lines. Enabled items show an icon and title for their
 * data type, plus a detail text chosen by errorCode. Disabled items are special rows chosen by
 * importCount: a download-center entry or a recommendation entry. The constructor reorders the
 * caller's list once, so that the first enabled wechat-file item moves up to the first enabled
 * slot. Taps go through ItemClickListener, which reads this adapter's context, isSender,
 * guideEntry and listener at click time, so those fields are state the two classes share.
 */
package com.tencent.transfer.ui.module.shiftresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.usage.StatReporter;

import java.util.ArrayList;

/**
 * 导入结果列表的展示适配器
 */
public class FinishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /*log tag*/
    static final String TAG = "r";
    /*上下文环境*/
    Context context;
    /**
     * Holds the list that was passed in, not a copy, so the reordering in the constructor also
     * changes the caller's list. getItemCount and onBindViewHolder index into it directly.
     */
    private ArrayList<ShiftResultState> items;

    /*是否是发送方*/
    boolean isSender;
    /**
     * Created on the first bind of an importCount 2 row and kept for later binds.
     * ItemClickListener calls showRecommend on it, and ignores the tap while it is still null.
     */
    FinishRecommendPresenter guideEntry;
    /**
     * Set through setListener. ItemClickListener calls it only for enabled rows whose errorCode is
     * 2, and skips the call while it is null.
     */
    OnTypeSelectedListener listener;

    /**
     * 创建
     *
     * @param itemList 数据列表
     * @param isSender 是否是发送方设备
     */
    public FinishAdapter(Context context, ArrayList<ShiftResultState> itemList,
            boolean isSender) {
        // A null list skips the reordering below.
        this.items = itemList;
        if (items != null) {
            ShiftResultState wx = null;
            int indexWhenAdd = -1;
            // Scans until it finds the first enabled wechat-file item, remembering the index of
            // the first enabled item seen on the way. Disabled items are passed over.
            for (ShiftResultState item : items) {
                if (item.enabled) {
                    if (indexWhenAdd == -1) {
                        indexWhenAdd = items.indexOf(item);
                    }
                    if (item.dataType == UTransferDataType.TRANSFER_WECHAT_FILE) {
                        wx = item;
                        break;
                    }
                }
            }

            // Example: for [A disabled, B enabled, C enabled, W enabled wechat], indexWhenAdd is
            // 1, so W is removed and reinserted at 1, giving [A, W, B, C]. W always sits at or
            // after indexWhenAdd, so removing it first leaves that index valid. If W is itself the
            // first enabled item, the list ends up unchanged.
            if (wx != null) {
                try {
                    items.remove(wx);
                    items.add(indexWhenAdd, wx);
                } catch (Exception e) {
                    // A failure while moving the item is only printed, and construction carries
                    // on.
                    e.printStackTrace();
                }

            }
        }
        this.context = context;
        this.isSender = isSender;
    }

    /**
     * 外部设置监听器
     *
     * @param listener 事件监听器
     */
    public final void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself. Every
        // row uses the same layout whatever the viewType.
        View view = LayoutInflater.from(context).inflate(R.layout.item_receive_finish,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ShiftResultState item = items.get(position);

        // item needs its own click listener, reset this
        viewHolder.itemView.setOnClickListener(null);
        // Enabled items are transferred data types. Disabled items are the special entries chosen
        // by importCount further down.
        if (item.enabled) {
            //相应的图标
            int iconId = R.drawable.transmit_icon_software_nor;

            // Maps the data type to its icon and title text.
            switch (item.dataType) {
                case TRANSFER_UNKNOWN:
                    //未知类型
                    viewHolder.title.setText("未知类型");
                    iconId = R.drawable.transmit_icon_unknown_nor;
                    break;
                case TRANSFER_CONTACT:
                    //通讯录
                    iconId = R.drawable.transmit_icon_contact_nor;
                    viewHolder.title.setText(R.string.contact);
                    break;
                case TRANSFER_CALLLOG:
                    //通话记录
                    iconId = R.drawable.transmit_icon_calllog_nor;
                    viewHolder.title.setText(R.string.callLog);
                    break;
                case TRANSFER_SMS:
                    //短信
                    iconId = R.drawable.transmit_icon_sms_nor;
                    viewHolder.title.setText(R.string.sms);
                    break;
                case TRANSFER_PHOTO:
                    //照片
                    iconId = R.drawable.transmit_icon_photo_nor;
                    viewHolder.title.setText(R.string.picture);
                    break;
                case TRANSFER_VIDEO:
                    //视频
                    iconId = R.drawable.transmit_icon_video_nor;
                    viewHolder.title.setText(R.string.video);
                    break;
                case TRANSFER_MUSIC:
                    //音乐
                    iconId = R.drawable.transmit_icon_music_nor;
                    viewHolder.title.setText(R.string.music);
                    break;
                case TRANSFER_CALENDAR:
                    //日程
                    iconId = R.drawable.transmit_icon_canlendar_nor;
                    viewHolder.title.setText(R.string.cal);
                    break;
                // Software keeps the default icon set above and only sets the title.
                case TRANSFER_SOFTWARE:
                    //应用
                    viewHolder.title.setText(R.string.software);
                    break;
                case TRANSFER_WECHAT_FILE:
                    //微信文件
                    iconId = R.drawable.transmit_icon_wechat_nor;
                    viewHolder.title.setText(R.string.wechat_file);
                    break;
                default:
                    iconId = R.drawable.transmit_icon_unknown_nor;
                    break;
            }
            viewHolder.icon.setImageResource(iconId);
            // errorCode picks the detail text and status icon: 1 and 3 are failures, 0 is success,
            // 2 is a permission failure and 4 is a cancel.
            int errorCode = item.errorCode;
            if (errorCode == 1 || errorCode == 3) {
                /*错误状态*/
                viewHolder.detail.setVisibility(View.VISIBLE);
                // For errorCode 3, totalCount selects the refusal reason: 4 is general, 3 is
                // unknown, 2 is sdcard, 1 is platform error, and any other value is unknown. Each
                // reason has a sender string and a receiver string, chosen by isSender. errorCode
                // 1 uses the plain sender or receiver failure text. Example: errorCode 3,
                // totalCount 2 and isSender false give str_transfer_refused_sdcard_for_receiver.
                viewHolder.detail.setText(errorCode == 3 ? item.totalCount ==
                        4 ?
                        (isSender ? SdkGlobals.appContext.getString(R.string
                                .str_transfer_refused_general_for_sender) :
                                SdkGlobals.appContext.getString(R.string
                                        .str_transfer_refused_general_for_receiver)
                        ) : item.totalCount == 3 ? SdkGlobals.appContext
                        .getString(isSender ?
                                R.string.str_transfer_refused_unknown_for_sender :
                                R.string.str_transfer_refused_unknown_for_receiver) :
                        item.totalCount == 2 ?
                                SdkGlobals.appContext.getString(isSender ?
                                        R.string.str_transfer_refused_sdcard_for_sender :
                                        R.string.str_transfer_refused_sdcard_for_receiver) :
                                item.totalCount == 1 ?
                                        SdkGlobals.appContext.getString(isSender ?
                                                R.string.str_transfer_refused_platform_error_for_sender :
                                                R.string.str_transfer_refused_platform_error_for_receiver) :
                                        SdkGlobals.appContext.getString(isSender ?
                                                R.string.str_transfer_refused_unknown_for_sender :
                                                R.string.str_transfer_refused_unknown_for_receiver)
                        : SdkGlobals.appContext.getText(isSender ?
                                R.string.str_transfer_sender_fail :
                                R.string.str_transfer_receiver_fail));
                viewHolder.statusIcon.setBackgroundResource(R.drawable.exclamation);
            } else if (errorCode == 0) {
                viewHolder.detail.setVisibility(View.VISIBLE);
                // On success, the finish-count string is formatted with item.status as its
                // argument.
                viewHolder.detail.setText(SdkGlobals.appContext.getString(R.string
                        .str_transfer_finish_num, item.status));
                viewHolder.statusIcon.setBackgroundResource(R.drawable.done);
            } else if (errorCode == 2) {
                viewHolder.detail.setVisibility(View.VISIBLE);
                viewHolder.detail.setText(SdkGlobals.appContext.getString(R.string
                        .str_transfer_import_fail_cause_of_permission));
                // Permission failures get the morexxhdpi status icon, the same one the other
                // tappable rows use. ItemClickListener sends taps on these rows to the
                // OnTypeSelectedListener.
                viewHolder.statusIcon.setBackgroundResource(R.drawable.morexxhdpi);
            } else if (errorCode == 4) {
                viewHolder.detail.setVisibility(View.VISIBLE);
                viewHolder.detail.setText(R.string.str_transfer_cancel);
                viewHolder.statusIcon.setBackgroundResource(R.drawable.exclamation);
            }
            // 微信特殊处理
            if (item.dataType == UTransferDataType.TRANSFER_WECHAT_FILE && !isSender) {
                // On the receiving side, a wechat-file row always gets the morexxhdpi icon and
                // overrides the one set above. ItemClickListener opens the wechat file browser for
                // such a row.
                viewHolder.statusIcon.setBackgroundResource(R.drawable.morexxhdpi);
            }
        } else {
            //是否未传输
            switch (item.importCount) {
                // importCount 0 binds nothing in this branch.
                case 0:
                    break;

                // importCount 1 is the download-center row. Tapping it opens ReceivedAppActivity.
                case 1:
                    ((ItemViewHolder) holder).icon.setImageResource(R.drawable.transmit_icon_software_nor);
                    ((ItemViewHolder) holder).title.setText(R.string.str_download_center);
                    ((ItemViewHolder) holder).statusIcon.setBackgroundResource(R.drawable.morexxhdpi);
                    ((ItemViewHolder) holder).detail.setVisibility(View.VISIBLE);
                    // Shows the number of running downloads when there are any, otherwise the
                    // install prompt. The count is read from DownloadManager at bind time.
                    if (DownloadManager.getInstance().getDownloadingCount() > 0) {
                        ((ItemViewHolder) holder).detail.setText(SdkGlobals.appContext.getString
                                (R.string.str_download_center_detail, DownloadManager.getInstance()
                                        .getDownloadingCount()));
                    } else {
                        ((ItemViewHolder) holder).detail.setText(R.string.str_download_center_install);
                    }
                    break;
                case 2:
                    // importCount 2 is the recommendation row. The presenter is created once and
                    // then reused by later binds and by ItemClickListener.
                    if (guideEntry == null) {
                        guideEntry = new FinishRecommendPresenter();
                    }
                    // Glide loads the recommendation link into the icon, cropped to a circle,
                    // using the application context rather than the adapter's context.
                    com.bumptech.glide.Glide.with(SdkGlobals.appContext).load(guideEntry.getRecommendLink())
                            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load
                                    .resource.bitmap.CircleCrop())).into(((ItemViewHolder) holder).icon);
                    ((ItemViewHolder) holder).title.setText(guideEntry.getRecommendTitle());
                    ((ItemViewHolder) holder).detail.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).detail.setText(guideEntry.getRecommendSubtitle());
                    ((ItemViewHolder) holder).statusIcon.setBackgroundResource(R.drawable.morexxhdpi);

                    // Reports a counter for recommend types 0 and 1 on every bind, so a row that
                    // scrolls back into view is reported again. Other types report nothing.
                    switch (guideEntry.getRecommendType()) {
                        case 0:
                            StatReporter.reportCount(91093);
                            break;
                        case 1:
                            StatReporter.reportCount(91087);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Set for every row, enabled or not. ItemClickListener decides at click time what the tap
        // does, if anything.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, item));
        // show the type line instead of the normal line after the last finished item
        // followed by an unfinished one, and for wechat files
        int position1 = position + 1;
        // Example: if position 2 is finished and position 3 is not, position1 is 3 and row 2 shows
        // the type line. The last row has no next item, so it shows the type line only when it is
        // a wechat-file row.
        boolean needPadding = (item.finished && position1 < items.size() && !items
                .get(position1).finished) || (item.dataType == UTransferDataType
                .TRANSFER_WECHAT_FILE);
        // Exactly one of the two lines is visible in each row. Both are set on every bind because
        // views are recycled.
        viewHolder.normalLine.setVisibility(needPadding ? View.GONE : View.VISIBLE);
        viewHolder.typeLine.setVisibility(needPadding ? View.VISIBLE : View.GONE);
    }

    /**
     * 可以通过点击列表项来做导入的类型
     */
    public interface OnTypeSelectedListener {

        /**
         * 响应列表项点击动作
         *
         * @param dataType 数据类型（日历，联系人等等）
         */
        void onTypeSelected(UTransferDataType dataType);
    }

    /**
     * Inner item holder for view caching
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {

        /*导入结果项的左边ICON*/
        public ImageView icon;

        /*导入结果项的标题*/
        public TextView title;

        /*导入结果的描述*/
        public TextView detail;

        /*导入结果项的右边的显示条目*/
        public ImageView statusIcon;

        /*导入结果项的下划线*/
        public View normalLine;
        /*导入结果项的线*/
        public View typeLine;

        /*构造方法*/
        public ItemViewHolder(View view) {
            // Looks up each child view once, so every bind reuses the same references.
            super(view);
            this.icon = view.findViewById(R.id.item_receive_finish_icon);
            this.title = view.findViewById(R.id.item_receive_finish_text);
            this.detail = view.findViewById(R.id.item_receive_finish_detail);
            this.statusIcon = view.findViewById(R.id.right_icon);
            this.normalLine = view.findViewById(R.id.line_normal);
            this.typeLine = view.findViewById(R.id.line_type);
        }
    }

}
