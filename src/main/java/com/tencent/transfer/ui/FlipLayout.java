/*
 * FrameLayout holding two UnInstallView children that it flips between with a 3D rotation.
 * FlipAnimation turns the layout through 180 degrees about its centre, around the Y axis or, for
 * any other axle value, the X axis. It also pushes the layout away from the viewer, most at the
 * midpoint. Halfway through it swaps which child is visible, guided by isShowingFront. When it
 * ends, the listener toggles isFront, which sets the turning direction of the next run. A hardware
 * layer is used while it runs on API levels above 15.
 */
package com.tencent.transfer.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.tencent.transfer.ui.util.DensityUtil;

/**
 * <p>
 * 3D翻转View
 * </p>
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FlipLayout extends FrameLayout implements Animation.AnimationListener {

    private static int AXLE_X = 0;
    private static int AXLE_Y = 1;

    private UnInstallView frontView;
    private UnInstallView backView;

    private FlipAnimation flipAnimation;
    /**
     * isFront picks the sign of the rotation and is toggled at each animation end. isShowingFront
     * is true when the next halfway swap should show frontView, so after inflation the first swap
     * shows backView.
     */
    private boolean isFront = true;
    private boolean isShowingFront;

    private int axle = AXLE_Y;

    public FlipLayout(Context context) {
        super(context);
        initAnimation();
    }

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public FlipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation();
    }

    public void setAxle(int axle) {
        this.axle = axle;
    }

    /**
     * Init flip animation
     */
    private void initAnimation() {
        flipAnimation = new FlipAnimation();
        flipAnimation.setAnimationListener(this);
        flipAnimation.setInterpolator(new DecelerateInterpolator());
    }

    FlipCallback callback;

    public void setCallback(FlipCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must supply exactly two UnInstallView children: more throws here, fewer
        // leaves backView null so the next lines fail, and another view type fails the cast.
        if (this.getChildCount() > 2) {
            throw new IllegalStateException("FlipLayout inflate Error");
        }
        frontView = (UnInstallView) this.getChildAt(0);
        backView = (UnInstallView) this.getChildAt(1);
        isShowingFront = false;
        isFront = true;
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks go to both children, so this works only after inflation has set frontView and
        // backView.
        frontView.setOnClickListener(l);
        backView.setOnClickListener(l);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Toggling here makes the next run turn the other way.
        isFront = !isFront;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public interface FlipCallback {
    }

    /**
     * 动画类
     */
    public final class FlipAnimation extends Animation {
        private Camera camera;
        private float depth = DensityUtil.getDensity() * 100;
        private boolean started;
        private boolean flipped;
        private float pivotX;
        private float pivotY;

        public FlipAnimation() {
            setFillAfter(false);
            setFillBefore(false);
        }

        @Override
        public final void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // The pivot is the centre, e.g. a 300 by 200 view pivots at 150, 100.
            pivotX = width >> 1;
            pivotY = height >> 1;
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            if (interpolatedTime == 0) {
                return;
            }

            if (!started) {
                started = true;
                if (callback != null) {
                    // FlipCallback declares no methods to notify
                }
            }

            // Animation is from 0deg to 180deg
            float degrees = 180.0f * interpolatedTime;
            if (isFront) {
                degrees = -degrees;
            }
            // From halfway the angle is shifted by 180 so the newly shown child faces the viewer.
            // With isFront true, time 0.25 gives -45, 0.5 gives 90 and 1 gives 0, so the run ends
            // unrotated.
            if (interpolatedTime >= 0.5f) {
                if (isFront) {
                    degrees += 180.0f;
                }
                if (!isFront) {
                    degrees -= 180.0f;
                }
                // flip
                if (!flipped) {
                    if (frontView != null && backView != null) {
                        if (isShowingFront) {
                            frontView.setVisibility(VISIBLE);
                            backView.setVisibility(INVISIBLE);
                        } else {
                            frontView.setVisibility(INVISIBLE);
                            backView.setVisibility(VISIBLE);
                        }
                        isShowingFront = !isShowingFront;
                    }
                    // Setting flipped stops later frames of the run from swapping the children
                    // again.
                    flipped = true;
                }
            }
            final Matrix matrix = t.getMatrix();
            // save and restore keep each frame's translate and rotate from piling up on the shared
            // Camera.
            camera.save();
            // scale
            camera.translate(0.0f, 0.0f, (float) (depth * Math.sin(interpolatedTime * Math.PI)));
            // rotate
            if (axle == AXLE_Y) {
                camera.rotateY(-degrees);
            } else {
                camera.rotateX(-degrees);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin first and back afterwards makes the rotation turn
            // around the centre rather than the top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }
    }

}
