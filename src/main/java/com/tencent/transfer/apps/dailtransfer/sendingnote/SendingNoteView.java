/*
 * Compound view that inflates the sending-note layout into itself and looks up its text, image,
 * button and block children. Clicks on the sending button go through a SendingNoteClickForwarder,
 * which reads buttonClickListener on every click. That lets setButtonClickListener be called at
 * any time, and the latest listener wins.
 */
package com.tencent.transfer.apps.dailtransfer.sendingnote;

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
   private ImageView birdView;
   private TextView numView;
   private TextView sizeView;
   private TextView transferTimeView;
   private Button sendingButton;
   private View nothingSelectBlock;
   private View somethingSelectBlock;
   /**
    * Package-private so SendingNoteClickForwarder can read it; null means button clicks are
    * ignored.
    */
   View.OnClickListener buttonClickListener;

   public SendingNoteView(Context context) {
      this(context, (AttributeSet)null);
   }

   public SendingNoteView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // With attachToRoot true, the layout's children are added to this LinearLayout and the
      // returned root is this view, so the lookups below search those new children.
      View root = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_sending_note, this, true);
      this.numView = (TextView)root.findViewById(R.id.data_num);
      this.sizeView = (TextView)root.findViewById(R.id.data_size);
      this.transferTimeView = (TextView)root.findViewById(R.id.data_transfer_time);
      this.sendingButton = (Button)root.findViewById(R.id.sending_btn);
      this.birdView = (ImageView)root.findViewById(R.id.bird);
      this.nothingSelectBlock = root.findViewById(R.id.nothing_select_block);
      this.somethingSelectBlock = root.findViewById(R.id.something_select_block);
       this.sendingButton.setOnClickListener(new SendingNoteClickForwarder(this));
   }

   public void setButtonClickListener(View.OnClickListener listener) {
      this.buttonClickListener = listener;
   }
}
