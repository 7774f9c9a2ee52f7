/*
 * A horizontally paging LinearLayout: horizontal drags move the content with scrollTo, and when
 * the finger lifts the view snaps to a page boundary with a 300 ms decelerating animation. A
 * GestureDetector fed from dispatchTouchEvent calls back into onScroll, which moves scrollOffset
 * within [minScroll, maxScroll] and raises the scrolling flag, and onFling, which records
 * flingDirection. On ACTION_UP during a drag, dispatchTouchEvent picks a snap distance from these
 * values and hands it to ScrollAnimator. The animator reposts itself on the handler every 30 ms
 * and adds the distance to scrollOffset only once the 300 ms have passed.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class BaseScrollView extends LinearLayout implements GestureDetector.OnGestureListener {
    protected LayoutParams layoutParams = null;

    protected int maxScroll = 0;

    protected int edgeSpan = 0;

    protected int minScroll = 0;

    /**
     * 0 means no fling, 1 a fast leftward fling that moves forward a page, 2 a fast rightward
     * fling that moves back.
     */
    protected int flingDirection = 0;

    /**
     * True only while a drag is under way; the animator stops early if it sees this set.
     */
    private boolean scrolling = false;

    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    private final Handler handler = new ScrollHandler(this);

    private GestureDetector gestureDetector;

    /**
     * Horizontal scroll position as the gesture code tracks it; during an animation it keeps the
     * start value and the interpolated position is passed to scrollTo only.
     */
    protected int scrollOffset;

    protected float positiveFlingThreshold;

    protected float negativeFlingThreshold;

    protected FoldFinishListener foldFinishListener;

    private ScrollAnimator scrollAnimator;

    public BaseScrollView(Context context) {
        this(context, null);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the detector and animator stay null, which is why
        // dispatchTouchEvent null-checks gestureDetector.
        if (isInEditMode()) {
            return;
        }
        gestureDetector = new GestureDetector(this);
        // onDown returns false, so the detector never claims ACTION_DOWN; being long-clickable
        // makes super.dispatchTouchEvent accept the down, so the later move and up events still
        // reach this view.
        setLongClickable(true);
        scrollAnimator = new ScrollAnimator();
        float density = context.getResources().getDisplayMetrics().density;
        // Fling speed limits of 450 dp per second, converted to pixels; at density 2 a fling needs
        // more than 900 px/s either way to count.
        positiveFlingThreshold = 450.0F * density;
        negativeFlingThreshold = -450.0F * density;
    }

    public void setSelectView(int fromPos, int toPos) {
        if (fromPos == toPos) return;
        // Positions are 1-based: with width 720 and toPos 3 the target is 1440, and the animation
        // covers the difference from the current offset.
        int targetOffset = (toPos - 1) * getWidth();
        scrollAnimator.start(decelerateInterpolator, targetOffset - scrollOffset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;
        // Outside [minScroll, maxScroll] no snap is started and only the cancel below is applied.
        if (scrolling && event.getAction() == MotionEvent.ACTION_UP) {
            if ((scrollOffset < minScroll) || (scrollOffset > maxScroll)) {
            } else {
                // Cleared before the up event reaches the detector, so only a fling detected on
                // this lift, through onFling, can set a direction.
                flingDirection = 0;
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                // Snap to the nearest page, or follow the fling direction
                int distance = 0;
                if (scrollOffset == minScroll) {
                    distance = -minScroll;
                } else if (scrollOffset == maxScroll) {
                    distance = -edgeSpan;
                } else {
                    // pageOffset is the position inside the current page. With a width of 720 and
                    // an offset of 1000, pageOffset is 280.
                    int pageOffset = scrollOffset % getWidth();
                    switch (flingDirection) {
                        // Forward fling: near the end (within edgeSpan of maxScroll) it falls back
                        // to the page start instead of going past the last page.
                        case 1:
                            if (scrollOffset > maxScroll - edgeSpan) {
                                distance = -pageOffset;
                            } else {
                                distance = getWidth() - pageOffset;
                            }
                            break;
                        case 2:
                            // Backward fling from a negative (overscrolled) offset returns to 0
                            // rather than to a page start.
                            if (scrollOffset < 0) {
                                distance = -scrollOffset;
                            } else {
                                distance = -pageOffset;
                            }
                            break;
                        // With no fling, edgeSpan is the threshold. If edgeSpan is 100 and
                        // pageOffset is 80, move back 80. If pageOffset is 280, move forward 440.
                        default:
                            if (pageOffset < edgeSpan) {
                                distance = -pageOffset;
                            } else {
                                distance = getWidth() - pageOffset;
                            }
                            break;
                    }
                }
                scrollAnimator.start(decelerateInterpolator, distance);
                result = true;
            }
            // Turned into a cancel before children see it, so a drag that ends on a child is not
            // taken as a click.
            event.setAction(MotionEvent.ACTION_CANCEL);
            scrolling = false;
        } else if ((gestureDetector != null) && (gestureDetector.onTouchEvent(event))) {
            event.setAction(MotionEvent.ACTION_CANCEL);
            result = true;
        }
        if (super.dispatchTouchEvent(event)) {
            result = true;
        }
        if (result) {
            invalidate();
        }
        return result;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = false;
        // Refuses mostly vertical moves, further pushes past maxScroll, and further pulls at or
        // below minScroll, so those reach children or the parent instead.
        if (!((Math.abs(distanceY) > Math.abs(distanceX))
                || ((scrollOffset == maxScroll) && (distanceX > 0.0F)) || ((scrollOffset <= minScroll) && (distanceX < 0.0F)))) {
            // Damp the movement when dragging past the edges
            if ((scrollOffset < 0) && (distanceX < 0.0F)) {
                // Resistance past the start: with minScroll -100, offset -50 and distanceX -20,
                // the step becomes -50 * -20 / -100 = -10.
                distanceX = (minScroll - scrollOffset) * distanceX / minScroll;
            } else if ((scrollOffset > maxScroll - edgeSpan) && (distanceX > 0.0F)) {
                // Resistance near the end: with maxScroll 1440, edgeSpan 100, offset 1400 and
                // distanceX 20, the step becomes 40 * 20 / 100 = 8.
                distanceX = (maxScroll - scrollOffset) * distanceX / edgeSpan;
            }
            // The compound assignment truncates the float step to an int.
            scrollOffset += distanceX;
            if (scrollOffset >= maxScroll) {
                scrollOffset = maxScroll;
            } else if (scrollOffset < minScroll) {
                scrollOffset = minScroll;
            }
            scrollTo(scrollOffset, 0);
            scrolling = true;
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) > Math.abs(velocityX)) {
            return false;
        }
        flingDirection = 0;
        if (velocityX < negativeFlingThreshold) {
            flingDirection = 1;
        } else if (velocityX > positiveFlingThreshold) {
            flingDirection = 2;
        }
        return true;
    }

    private final class ScrollAnimator implements Runnable {
        private int distance;

        private Interpolator interpolator;

        private long startTime;

        public final void start(Interpolator interpolator, int distance) {
            this.distance = distance;
            this.interpolator = interpolator;
            startTime = System.currentTimeMillis();
            handler.postDelayed(this, 30L);
        }

        @Override
        public final void run() {
            // Progress runs from 0 to 1 over 300 ms; at 150 ms it is 0.5, so the interpolated
            // fraction of the distance is added on top of the unchanged scrollOffset.
            float progress = (1.0F * (System.currentTimeMillis() - startTime) / 300.0F);
            handler.removeCallbacks(this);
            if (progress > 1.0F) {
                // Animation finished: commit the final offset
                scrollOffset += distance;
                if (foldFinishListener != null) {
                    getWidth();
                }
                scrollTo(scrollOffset, 0);
                return;
            }
            // A new drag ends the animation without committing the distance, so scrollOffset keeps
            // its value from before the animation.
            if (!scrolling) {
                handler.postDelayed(this, 30L);
                scrollTo(scrollOffset
                        + (int) (distance
                                * interpolator.getInterpolation(progress)), 0);
                return;
            }
            handler.removeCallbacks(this);
        }
    }

    public interface FoldFinishListener {
    }

    public void setOnFoldFinishListener(FoldFinishListener onFoldFinishListener) {
        this.foldFinishListener = onFoldFinishListener;
    }
}
