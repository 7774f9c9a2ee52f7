/*
 * A fixed-size on/off switch drawn as a rounded track with a circular thumb, whose colors follow
 * the checked state and a uiStyle read at construction. performClick marks a click as pending
 * unless the switch is disabled. When the checked state then changes, setCheckedAnimated starts a
 * five-frame slide that onDraw advances one step per draw, asking for the next step through a
 * handler message after 20 ms. Changes made without a pending click move the thumb straight to its
 * end position.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.theme.ThemeResources;
import uilib.res.ResourceUtils;
import uilib.util.DimenUtils;
import uilib.util.post.PostHelper;

public class QSwitchCheckBox extends SwitchBase {
    private static final String TAG = "QSwitchCheckBox";

    private Context context;

    private int width;
    private int height;

    private int thumbRadius;
    private int padding;
    private int trackWidth;
    private int inset;

    private Paint thumbPaint;
    private Paint trackPaint;

    private View.OnClickListener clickListener;
    private RectF trackRect;

    private boolean disabled = false;
    private int uiStyle = 0;
    private int type;

    private int touchSlop;

    private int minFlingVelocity;

    private VelocityTracker velocityTracker = VelocityTracker.obtain();

    private float travelDistance;
    private float animOffset;
    private boolean clickPending = false;
    private int animFrames = -1;
    private Handler animHandler = new SwitchAnimationHandler(this, Looper.getMainLooper());

    public QSwitchCheckBox(Context context, int type) {
        super(context);
        init(context, type, 0);
    }

    public QSwitchCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // type and uiStyle come from integer attributes in the app's custom namespace and default
        // to 0, which selects the default palette.
        init(context, attrs.getAttributeIntValue("com.tencent.qqpimsecure", "type", 0), attrs.getAttributeIntValue("com.tencent.qqpimsecure", "uiStyle", 0));
    }

    private void init(Context context, int type, int uiStyle) {
        this.context = context;
        this.type = type;
        this.uiStyle = uiStyle;
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        thumbRadius = DimenUtils.dpToPx(this.context, 9f);
        trackWidth = DimenUtils.dpToPx(this.context, 50f);
        padding = DimenUtils.dpToPx(this.context, 4f);
        width = trackWidth + padding * 2;
        height = DimenUtils.dpToPx(this.context, 26f);

        // At a density of 1 this gives width 58, height 26 and travelDistance 58 - 18 - 16 = 24,
        // which is how far the thumb moves between off and on.
        travelDistance = width - thumbRadius * 2 - padding * 4;
        inset = height;

        updateColors(false);
        trackRect = new RectF();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's constraints are ignored, so the view always measures exactly width by
        // height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The height is measured exactly equal to inset, so the top is getHeight() - inset = 0 and
        // the bottom is inset. At density 1 the rect is (4, 0, 54, 26).
        trackRect.set(padding, getHeight() - inset, getWidth() - padding, inset);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float travel;
        final int frames = animFrames;

        if (frames < 0) {
            travel = animOffset;
        } else {
            // Step the thumb over five frames towards its target position
            final int fraction = 5 - frames;
            // Checking walks frames 4 down to 0, giving 1/5 through 5/5 of travelDistance.
            // Unchecking uses frames directly, giving 4/5 down to 0. After frame 0, animFrames is
            // -1 and the static branch takes over. Any extra redraw during the animation also uses
            // up a frame.
            travel = (animOffset == 0 ? frames : fraction) * travelDistance / 5f;
            animFrames--;
        }

        canvas.drawRoundRect(trackRect, trackRect.height() / 2, trackRect.height() / 2, trackPaint);
        canvas.save();
        // The thumb center ends up at travel + thumbRadius + 2 * padding, so at density 1 it moves
        // from x = 17 to x = 41.
        canvas.translate(travel + thumbRadius, getHeight() / 2);
        canvas.drawCircle(padding * 2, 0, thumbRadius, thumbPaint);
        canvas.restore();

        // No message is sent on the last frame (0), which ends the chain of delayed messages.
        if (frames > 0) {
            animHandler.sendEmptyMessageDelayed(0, 20);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        clickListener = onClickListener;
    }

    private void setCheckedAnimated(boolean checked) {
        super.setChecked(checked);
        // clickPending is cleared only here, so a click that sets it stays pending until the next
        // real state change, and that change then animates.
        animOffset = checked ? travelDistance : 0;
        if (clickPending) {
            clickPending = false;
            animFrames = 4;
        } else {
            animFrames = -1;
        }
        invalidate();
    }

    public void setChecked(boolean checked) {
        if (isChecked() != checked) {
            setCheckedAnimated(checked);
            updateColors(checked);
        }
    }

    private void updateColors(boolean checked) {
        // Styles 1 and 2 use fixed colors. Any other uiStyle value takes the default branch, whose
        // checked track color comes from the theme.
        if (checked) {
        	if ( uiStyle == 1 ) {
        		thumbPaint.setColor(Color.parseColor("#F7C87C"));
        		trackPaint.setColor(Color.parseColor("#80F7C87C"));
        	}
        	else if ( uiStyle == 2) {
        		thumbPaint.setColor(Color.parseColor("#720DEC"));
        		trackPaint.setColor(Color.parseColor("#80720DEC"));
        	}
        	else {
	            thumbPaint.setColor(Color.WHITE);
	            trackPaint.setColor(ResourceUtils.getColor(context, ThemeResources.ColorResources.switch_track_checked));
        	}
        } else {
        	if ( uiStyle == 1 ) {
        		thumbPaint.setColor(Color.parseColor("#EEEEEE"));
                trackPaint.setColor(Color.parseColor("#80FFFFFF"));
        	}
        	else if ( uiStyle == 2 ) {
        		thumbPaint.setColor(Color.parseColor("#fcf6ff"));
                trackPaint.setColor(Color.parseColor("#80AAAAAA"));
        	}
        	else {
	            thumbPaint.setColor(Color.parseColor("#E3E3E3"));
	            trackPaint.setColor(Color.parseColor("#AAAAAA"));
        	}
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public void setDisabled(boolean disabled) {
        if (disabled != this.disabled) {
            this.disabled = disabled;
            invalidate();
        }
    }

    public boolean performClick() {
        // A disabled switch returns false before clickPending is set and before any click handling
        // runs.
        if (disabled) {
            return false;
        }
        clickPending = true;
        return super.performClick();
    }

    @Override
    public boolean post(Runnable action) {
        return super.post(PostHelper.wrap(action, this));
    }
}
