/*
 * One row of the transfer selection list. It inflates a layout holding a title, a count, a size, a
 * checkbox and an arrow, then redraws them from its TransferItem through posted StateUpdater runs.
 * Taps on the row block and on the checkbox area reach the ViewListener set by setListener through
 * ExpandClickListener and CheckboxClickListener. setItem must come first, because updateState
 * drops every update while no item is attached.
 */
package com.tencent.transfer.ui.component.dataline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.transfer.R;

public class DataLineView extends RelativeLayout {
    static final String TAG = "c";
    /**
     * These are the row states handled by the switch in StateUpdater, which ignores any other
     * value.
     */
    static final int STATE_DEFAULT = 0;
    static final int STATE_FINISH = 1;
    static final int STATE_PERMISSION_DENY = 2;
    static final int STATE_CALCULATE = 3;
    TextView titleView;
    TextView numView;
    TextView sizeView;
    ImageView checkboxView;
    ImageView arrowView;
    private Context context;
    TransferItem item;
    ViewListener listener;
    private int arrowRotation = 0;
    private Animation arrowAnimation;

    public DataLineView(Context context) {
        this(context, null);
    }

    public DataLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        View content = LayoutInflater.from(this.context).inflate(R.layout.component_data_line, this, true);
        titleView = (TextView) content.findViewById(R.id.title);
        numView = (TextView) content.findViewById(R.id.num);
        sizeView = (TextView) content.findViewById(R.id.size);
        checkboxView = (ImageView) content.findViewById(R.id.checkbox);
        arrowView = (ImageView) content.findViewById(R.id.arrow);
        content.findViewById(R.id.block).setOnClickListener(new ExpandClickListener(this));
        content.findViewById(R.id.checkbox_block).setOnClickListener(new CheckboxClickListener(this));
    }

    public final void setListener(ViewListener viewListener) {
        this.listener = viewListener;
    }

    final void setItem(TransferItem item) {
        this.item = item;
        updateState(0);
    }

    /**
     * The listener hears about a finish synchronously, before the redraw. The widget changes are
     * deferred through post, so StateUpdater reads the item's fields when it runs rather than now.
     */
    final void updateState(int state) {
        if (item == null) {
            return;
        }
        if (listener != null && state == 1) {
            listener.onUpdateFinished();
        }
        post(new StateUpdater(this, state));
    }

    public void setExpandable() {
        arrowView.setBackgroundResource(R.drawable.down_array);
    }

    public final void rotateArrow() {
        // The pivot is the arrow's centre (relative to self, 0.5). The angle goes from 0 to -180,
        // then from -180 to -360, after which the stored angle wraps back to 0, so each call flips
        // the arrow. setFillAfter keeps the end angle after the animation.
        arrowAnimation = new RotateAnimation(arrowRotation, arrowRotation - 180, 1, 0.5f, 1, 0.5f);
        arrowAnimation.setFillAfter(true);
        arrowAnimation.setFillBefore(true);
        arrowAnimation.setDuration(300);
        arrowRotation -= 180;
        if (arrowRotation == -360) {
            arrowRotation = 0;
        }
        arrowView.startAnimation(arrowAnimation);
    }

    public interface ViewListener {
        void onBlockClick();

        void onCheckboxClick();

        void onUpdateFinished();
    }
}
