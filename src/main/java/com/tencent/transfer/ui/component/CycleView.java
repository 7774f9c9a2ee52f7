/*
 * Draws a radar-like animation. Six faint concentric rings surround a center image with an
 * optional caption, and one ring at a time flashes brighter. An optional icon with a caption sits
 * above the center image, with a column of dots between them along which a green highlight sweeps.
 * onLayout fixes the center point, the height of the dot region and the dot count. onDraw both
 * paints and advances each animation by one step per call, so pacing depends on how often the view
 * is redrawn and on the messages sent to CycleAnimationHandler. setAnimationOn starts the ring
 * flash by queueing message 1, and stops it by clearing every pending message and resetting the
 * ring.
 */
package com.tencent.transfer.ui.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆圈闪烁图标
 * 
 */
public class CycleView extends View {

    /**
     * 中间图标
     */
    private int centerImageId = 0;

    private String centerText = null;

    private int textColor = 0;

    private Context context = null;

    private int centerImageTop = 0;

    /**
     * 绿色点图标是否可见
     */
    private boolean dotsVisible = false;

    /**
     * 绿色点的图片
     */
    private int dotImageId = 0;

    /**
     * Set when the bottom icon finishes growing; while true, onDraw draws the green highlight and
     * moves it along the dots.
     */
    private boolean dotsAnimating = false;

    /**
     * With the defaults each dot takes 2*3+10 = 16 pixels of the column.
     */
    private int dotRadius = 3;

    private int dotColor;

    private int dotSpacing = 10;

    /**
     * 中间图标顶部到绿色点起点之间的距离
     */
    private int dotsOffset = 0;

    /**
     * 绿点闪烁的间隔时间
     */
    int dotsDelay = 400;

    /**
     * 底部图标是否可见
     */
    private boolean bottomVisible = false;

    /**
     * 底部图标的图片
     */
    private int bottomImageId = 0;

    private String bottomText = "";

    private float bottomScale = 1.0f;

    int maxRounds = 5;

    private Bitmap bottomBitmap = null;

    private Bitmap centerBitmap = null;

    /**
     * 底部图标是否在放大
     */
    private boolean bottomGrowing = false;

    /**
     * 底部图标是否在缩小
     */
    private boolean bottomShrinking = false;

    private int centerX;

    private int centerY;

    /**
     * Bounds in the parent's coordinates from onLayout; x positions use only differences such as
     * right - left.
     */
    int left, top, right, bottom;

    private int viewWidth;

    private int color;

    /**
     * 总的绿点个数
     */
    private int dotCount;

    /**
     * 当前的绿点Index
     */
    private int dotIndex;

    /**
     * 当前圆的透明度
     */
    private int ringAlpha = 0;

    /**
     * 标识当前圆的透明度是否在减小
     */
    private boolean ringReversing = false;

    /**
     * resetRing sets the peak alpha to 100, and each completed flash lowers it by 10, so each
     * later ring flashes dimmer.
     */
    private int ringAlphaMax = 0;

    private int ringAlphaMin = 0;

    /**
     * 透明度变化的分段数
     */
    private int ringAlphaStep = 0;

    /**
     * 半径单位
     */
    private int ringRadiusUnit = 0;

    /**
     * 半径闪烁层数
     */
    private int ringIndex = 0;

    /**
     * 是否在动画中
     */
    private boolean animating = false;

    private int initialDelay = 50;

    /**
     * Delay in milliseconds before message 1 is delivered after setAnimationOn(true).
     */
    int animationDelay = 30;

    public CycleView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 圆圈向外扩散的顺序
     */
    private boolean ringOrderAscending = true;

    /**
     * 标记中心位置是否靠上放置
     */
    private boolean centerAtTop = false;

    /**
     * This class uses messages 1 to 4: 1 starts the ring animation, 2 drives the dot sweep, and 3
     * and 4 are removed when the bottom icon finishes growing or shrinking.
     */
    final Handler handler = new CycleAnimationHandler(this);

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Restarts a flash at alpha 20 with a range of 20 to 100 in three steps. It starts on ring 1
     * when ascending and ring 6 otherwise, and leaves ringReversing unchanged.
     */
    private void resetRing() {
        ringAlphaMax = 100;
        ringAlpha = 20;
        ringAlphaMin = 20;
        ringAlphaStep = 3;
        if (ringOrderAscending) {
            ringIndex = 1;
        } else {
            ringIndex = 6;
        }
    }

    public void setAnimationOn(boolean animationOn) {
        // Only a change of state acts, so repeating the same value queues no duplicate messages.
        if (animating != animationOn) {
            animating = animationOn;
            if (animationOn) {
                this.resetRing();
                handler.sendEmptyMessageDelayed(1, this.animationDelay);
            } else {
                // Passing null drops every pending message, including the dot and bottom-icon
                // ones; invalidate then redraws without the flashing ring.
                handler.removeCallbacksAndMessages(null);
                this.resetRing();
                invalidate();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        left = l;
        top = t;
        right = r;
        bottom = b;
        if (changed) {
            // Geometry is recomputed only when the bounds change; the width is kept for the ring
            // radii in onDraw.
            viewWidth = r - l;
            centerX = (r - l) / 2;
            // With centerAtTop the center sits 65% of the way down, so a height of 600 gives 600 -
            // 210 = 390. Otherwise it sits at half the height plus 10 scaled pixels.
            if (centerAtTop) {
                centerY = (b - t) - (int) ((b - t) * 0.35);// 控件的高度已经知道，所以直接在一开始就将中心的位置定位出来
            } else {
                centerY = (int) ((b - t) / 2 + this.getResources().getDisplayMetrics().scaledDensity * 10);
            }

            // The dot region is 20% of the height. For a height of 600 the offset is 120 and
            // dotCount is (120 - 10) / 16 = 6.
            dotsOffset = (int) ((b - t) * 0.2);
            dotCount = (dotsOffset - dotSpacing) / (2 * dotRadius + dotSpacing);// 偏移高度内可放下的点数
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        int a = 20;
        // Ring i has radius unit*i + unit/2, so a width of 600 gives a unit of 100 and radii 150,
        // 250, up to 650.
        this.ringRadiusUnit = viewWidth / 6;
        // 绘制圆圈
        for (int i = 1; i <= 6; i++) {
            paint.setAlpha(a);
            RectF rectF = new RectF(centerX - (this.ringRadiusUnit * i + this.ringRadiusUnit / 2),
                    centerY - (this.ringRadiusUnit * i + this.ringRadiusUnit / 2), centerX
                            + (this.ringRadiusUnit * i + this.ringRadiusUnit / 2), centerY
                            + (this.ringRadiusUnit * i + this.ringRadiusUnit / 2));
            canvas.drawOval(rectF, paint);
            // The static rings fade by 2 per ring, from alpha 20 for the innermost to 10 for the
            // sixth.
            a = a - 2;
        }

        if (this.centerImageId != 0) {
            Resources res = this.getResources();
            if (this.centerBitmap == null) {
                this.centerBitmap = BitmapFactory.decodeResource(res, this.centerImageId);
            }
            int bottomImageHeight = this.centerBitmap.getHeight();
            int bottomImageWidth = this.centerBitmap.getWidth();
            int x = this.centerX - bottomImageWidth / 2;
            int y = this.centerY - bottomImageHeight / 2;
            // The top of the center image is captured on its first draw, and dots and the
            // bottom icon are placed relative to it. It stays 0 when no center image is set.
            if (this.centerImageTop == 0) {
                this.centerImageTop = y;
            }

            canvas.drawBitmap(this.centerBitmap, x, y, null);

            if (this.centerText != null) {
                // 画字
                float diagonal = this.getResources().getDisplayMetrics().scaledDensity * 20;
                // The caption baseline sits 20 scaled pixels below the center image's bottom edge.
                int textY = this.centerY + bottomImageHeight / 2 + (int) diagonal;
                Paint textPaint = new Paint();
                // A textColor of 0 means unset, and the text falls back to the ring color.
                if (this.textColor != 0) {
                    textPaint.setColor(this.textColor);
                } else {
                    textPaint.setColor(this.color);
                }
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setStrokeWidth(1);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(this.getResources().getDisplayMetrics().scaledDensity * 14);
                int textWidth = (int) textPaint.measureText(this.centerText);

                int textX = this.centerX - textWidth / 2;
                canvas.drawText(this.centerText, textX, textY, textPaint);
            }
        }

        // 绘制扩散的圆圈
        if (this.animating) {
            Paint paint2 = new Paint();
            paint2.setColor(color);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(2);
            paint2.setAntiAlias(true);
            if (this.ringReversing) {
                // Each step moves alpha by (max - min) / step + 1 with integer division, then
                // clamps it. For 100 and 20 the step is 27, so alpha runs 20, 47, 74, 100 (clamped
                // from 101), then 73, 46, 20 (clamped from 19).
                ringAlpha = ringAlpha - (ringAlphaMax - ringAlphaMin) / this.ringAlphaStep - 1;
                if (ringAlpha < ringAlphaMin) {
                    ringAlpha = ringAlphaMin;
                }
            } else {
                ringAlpha = ringAlpha + (ringAlphaMax - ringAlphaMin) / this.ringAlphaStep + 1;
                if (ringAlpha > ringAlphaMax) {
                    ringAlpha = ringAlphaMax;
                }
            }

            if (ringAlpha >= ringAlphaMax) {
                ringReversing = true;
            }

            // A flash ends when alpha is back at the minimum after the peak; the ring index then
            // moves on and the peak drops by 10. Ascending, after ring 6 the index passes through
            // 7 and 8, which are not drawn, so two blank flashes come before resetRing returns to
            // ring 1. Descending goes from 6 down to 1 and then resets at once.
            if (ringReversing && ringAlpha <= ringAlphaMin) {
                // 一次闪烁完成，切换到下一个圆
                if (ringOrderAscending) {
                    if (ringIndex > 7) {
                        resetRing();
                    } else {
                        ringIndex++;
                        ringAlphaMax = ringAlphaMax - 10;
                    }
                } else {
                    if (ringIndex <= 1) {
                        resetRing();
                    } else {
                        ringIndex--;
                        ringAlphaMax = ringAlphaMax - 10;
                    }
                }
                ringReversing = false;
            }

            // Indexes 7 and 8 are only pause states and draw nothing.
            if (ringIndex <= 6) {
                paint2.setAlpha(ringAlpha);
                RectF rectF = new RectF(centerX - (ringIndex * this.ringRadiusUnit + this.ringRadiusUnit / 2),
                        centerY - (ringIndex * this.ringRadiusUnit + this.ringRadiusUnit / 2), centerX
                                + (ringIndex * this.ringRadiusUnit + this.ringRadiusUnit / 2), centerY
                                + (ringIndex * this.ringRadiusUnit + this.ringRadiusUnit / 2));
                canvas.drawOval(rectF, paint2);
            }
        }

        // 绘制绿色点
        if (this.dotsVisible) {
            // The gray dots are drawn on every frame while dotsVisible is true; the moving
            // highlight appears only while dotsAnimating is true.
            drawDots(canvas);
            if (dotsAnimating) {
                // With dotCount 6 the highlight moves through 1 to 6, then 7, where nothing is
                // drawn, then back to 1. Reaching dotCount replaces any pending message 2 with a
                // new one after dotsDelay (400 ms).
                if (dotIndex > dotCount) {
                    dotIndex = 1;
                } else {
                    dotIndex++;
                }
                if (dotIndex == dotCount) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, dotsDelay);
                }

                if (dotIndex <= dotCount) {
                    Bitmap greenDot = BitmapFactory.decodeResource(this.getResources(),
                            this.dotImageId);
                    int bottomImageHeight = greenDot.getHeight();
                    int bottomImageWidth = greenDot.getWidth();
                    // Uses the same position formula as drawDots, minus half the bitmap height, so
                    // the highlight is centered on the current dot.
                    int y = this.centerImageTop - this.dotsOffset + this.dotIndex
                            * ((this.dotRadius << 1) + this.dotSpacing) - bottomImageHeight / 2;

                    canvas.drawBitmap(greenDot, (right - left - bottomImageWidth) / 2, y, null);
                }
            }
        }

        // 绘制底部图标
        if (this.bottomVisible) {
            if (bottomGrowing) {
                // Grows by 0.1 per frame. At full size it turns on the dot sweep, drops any
                // pending message 3 and queues message 2.
                bottomScale = (float) (bottomScale + 0.1);
                if (bottomScale >= 1.0f) {
                    bottomGrowing = false;
                    // 开始绿点动画
                    this.dotsVisible = true;
                    this.dotsAnimating = true;
                    handler.removeMessages(3, null);
                    handler.sendEmptyMessageDelayed(2, dotsDelay);
                }
                drawBottomImage(canvas);
            } else if (bottomShrinking) {
                // Shrinks by 0.1 per frame; at zero or below it stops shrinking and drops message
                // 4.
                bottomScale = (float) (bottomScale - 0.1);
                if (bottomScale <= 0) {
                    bottomShrinking = false;
                    handler.removeMessages(4);
                }
                drawBottomImage(canvas);
            } else {
                // On the static path the bitmap is decoded once and cached, and the caption goes
                // 10 scaled pixels above the icon.
                if (this.bottomVisible) {
                    if (this.bottomImageId > 0) {
                        Resources res = this.getResources();
                        if (bottomBitmap == null) {
                            bottomBitmap = BitmapFactory.decodeResource(res, this.bottomImageId);
                        }
                        int bottomImageHeight = this.bottomBitmap.getHeight();
                        int bottomImageWidth = this.bottomBitmap.getWidth();
                        int x = (right - left) / 2;
                        // The icon sits dotsOffset above the top of the center image, so the dot
                        // column fills the gap between the two icons.
                        int y = this.centerImageTop - this.dotsOffset - bottomImageHeight / 2;

                        canvas.drawBitmap(this.bottomBitmap, x - bottomImageWidth / 2, y
                                - bottomImageWidth / 2, null);

                        if (this.bottomText != null) {
                            // 画字
                            float diagonal = this.getResources().getDisplayMetrics().scaledDensity * 10;
                            int textY = y - bottomImageHeight / 2 - (int) diagonal;
                            Paint textPaint = new Paint();
                            if (this.textColor != 0) {
                                textPaint.setColor(this.textColor);
                            } else {
                                textPaint.setColor(this.color);
                            }
                            textPaint.setStyle(Paint.Style.FILL);
                            textPaint.setStrokeWidth(1);
                            textPaint.setAntiAlias(true);
                            textPaint.setTextSize(this.getResources().getDisplayMetrics().scaledDensity * 14);
                            int textWidth = (int) textPaint.measureText(this.bottomText);

                            int textX = x - textWidth / 2;
                            canvas.drawText(this.bottomText, textX, textY, textPaint);
                        }
                    }
                }
            }
        }
    }

    private void drawBottomImage(Canvas canvas) {
        // Decodes and scales a fresh bitmap on every frame, then centers the scaled copy on the
        // same point as the static icon.
        Bitmap resourceBitmap = BitmapFactory.decodeResource(this.getResources(), this.bottomImageId);
        int bottomImageHeight = resourceBitmap.getHeight();
        int x = ((right - left) / 2);
        int y = this.centerImageTop - this.dotsOffset - bottomImageHeight / 2;
        Matrix matrix = new Matrix();
        matrix.postScale(bottomScale, bottomScale);
        Bitmap resizeBmp = Bitmap.createBitmap(resourceBitmap, 0, 0, resourceBitmap.getWidth(),
                resourceBitmap.getHeight(), matrix, true);
        canvas.drawBitmap(resizeBmp, x - resizeBmp.getWidth() / 2,
                y - resizeBmp.getHeight() / 2, null);
    }

    /**
     * 绘制中间图标和底部图标之间的间隔点
     */
    private void drawDots(Canvas canvas) {
        Paint dotPaint = new Paint();
        dotPaint.setColor(this.dotColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(1);
        dotPaint.setAntiAlias(true);

        // Dots sit on the vertical center line. Dot i is at centerImageTop - dotsOffset + i*16
        // with the defaults, so with 6 dots and an offset of 120 the last dot sits 24 pixels above
        // the center image's top.
        int dotx = (right - left) / 2;
        int doty = 0;
        for (int i = 1; i < dotCount + 1; i++) {
            doty = this.centerImageTop - this.dotsOffset + i * ((this.dotRadius << 1) + this.dotSpacing);
            canvas.drawCircle(dotx, doty, dotRadius, dotPaint);
        }
    }

    public void setCenterImageId(int centerImageId) {
        // Clearing the cached bitmap and centerImageTop makes the next onDraw decode the new image
        // and capture its top again, which moves the dots and the bottom icon with it.
        this.centerImageId = centerImageId;
        this.centerBitmap = null;
        this.centerImageTop = 0;
        invalidate();
    }
}
