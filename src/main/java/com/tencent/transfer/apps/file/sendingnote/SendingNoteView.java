/*
 * A LinearLayout that inflates the sending-note layout into itself and caches its count, size,
 * time, image and block views. The send button gets one permanent ButtonClickForwarder, so callers
 * can change click handling at any time through setButtonClickListener without touching the
 * button.
 */
package com.tencent.transfer.apps.file.sendingnote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.transfer.R;

public class SendingNoteView extends LinearLayout {

    /**
     * Read by ButtonClickForwarder on every click; while it is null, clicks do nothing.
     */
    OnClickListener clickListener;

    private TextView numText;
    private TextView sizeText;
    private TextView timeText;
    private Button sendButton;
    private ImageView birdImage;
    private View nothingSelectBlock;
    private View somethingSelectBlock;

    public SendingNoteView(Context context) {
        this(context, null);
    }

    public SendingNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this view, and the
        // returned view is this view itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sending_note, this, true);
        numText = (TextView) contentView.findViewById(R.id.data_num);
        sizeText = (TextView) contentView.findViewById(R.id.data_size);
        timeText = (TextView) contentView.findViewById(R.id.data_transfer_time);
        sendButton = (Button) contentView.findViewById(R.id.sending_btn);
        birdImage = (ImageView) contentView.findViewById(R.id.bird);
        nothingSelectBlock = contentView.findViewById(R.id.nothing_select_block);
        somethingSelectBlock = contentView.findViewById(R.id.something_select_block);

        sendButton.setOnClickListener(new ButtonClickForwarder(this));
    }

    /**
     * Replaces any earlier listener; pass null to ignore clicks.
     */
    public void setButtonClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
