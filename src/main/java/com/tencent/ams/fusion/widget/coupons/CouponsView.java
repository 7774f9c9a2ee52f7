/*
 * Draws a coupon banner by filling an AnimatorView with shape and text layers, then counts down an
 * expiry label once a second. Setters only store values. start() clears the layers and rebuilds
 * them from those values, and onSizeChanged also calls start(). Layers are built in a fixed order:
 * background first, then reward and title text, then the countdown area. Every layer after the
 * background is placed relative to mBgRectLayer, so the background must be built first. The
 * countdown text layer is kept in a field so a Runnable on the main-thread Handler can rewrite its
 * text each second until it reaches zero or stop() removes it.
 */
package com.tencent.ams.fusion.widget.coupons;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.ams.fusion.widget.animatorview.AnimatorView;
import com.tencent.ams.fusion.widget.animatorview.animator.KeepAnimator;
import com.tencent.ams.fusion.widget.animatorview.layer.AnimatorLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.GroupLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.PathShapeLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.RectangleShapeLayer;
import com.tencent.ams.fusion.widget.animatorview.layer.TextLayer;
import com.tencent.ams.fusion.widget.utils.Logger;
import com.tencent.ams.fusion.widget.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 混合优惠券View
 */
public class CouponsView extends FrameLayout {
    private static final String TAG = "CouponsView";

    // 主容器背景矩形宽度(dp)
    private static final float BG_RECT_WIDTH = Utils.dp2px(268f);
    // 主容器背景矩形高度(dp)
    private static final float BG_RECT_HEIGHT = Utils.dp2px(55f);
    // 内层信息区宽度(dp)
    private static final float INFO_RECT_WIDTH = Utils.dp2px(260f);
    // 内层信息区高度(dp)
    private static final float INFO_RECT_HEIGHT = Utils.dp2px(47f);
    // 红底背景矩形圆角(dp)
    private static final float RECT_RED_CORNER_RADIUS = Utils.dp2px(10f);
    // 内层信息区圆角(dp)
    private static final float RECT_IN_CORNER_RADIUS = Utils.dp2px(8f);
    // View底部到背景底部的默认间距(dp)
    private static final float BG_BOTTOM_MARGIN = Utils.dp2px(10f);
    private static final float BG_CENTER_Y_OFFSET = Utils.dp2px(110f);
    // 倒计时区域右侧圆角半径(dp)
    private static final float COUNT_DOWN_CORNER_RADIUS = Utils.dp2px(8f);

    // 人民币符号字号(dp)
    private static final float TEXT_SIZE_RMB = Utils.dp2px(14f);
    // 金额/折扣主字号(dp)
    private static final float TEXT_SIZE_AMOUNT = Utils.dp2px(34f);
    // 利率字号(dp)
    private static final float TEXT_SIZE_INTEREST = Utils.dp2px(28f);
    // 副标题字号(dp)
    private static final float TEXT_SIZE_SUBTITLE = Utils.dp2px(10f);
    // 倒计时字号(dp)
    private static final float TEXT_SIZE_COUNT_DOWN = Utils.dp2px(10f);
    // 描述文字字号(dp)
    private static final float TEXT_SIZE_DESC = Utils.dp2px(8f);
    //折扣字号
    private static final float TEXT_SIZE_DISCOUNT_TXT = Utils.dp2px(10f);

    // 自适应字号：金额最大宽度采样文本
    private static final String AMOUNT_MAX_WIDTH_SAMPLE = "10.";
    // 自适应字号：利率最大宽度采样文本
    private static final String INTEREST_MAX_WIDTH_SAMPLE = "0.01";
    // 人民币符号左边距(dp)
    private static final float RMB_TEXT_LEFT_PADDING = Utils.dp2px(12.5f);
    // 金额文字左边距(dp)
    private static final float AMOUNT_TEXT_LEFT_PADDING = Utils.dp2px(27.5f);
    // 标题文字左边距(dp)
    private static final float TITLE_TEXT_LEFT_PADDING = Utils.dp2px(7.5f);
    // 标题文字Y轴偏移量(dp)
    private static final float TITLE_TEXT_Y_OFFSET = Utils.dp2px(3.75f);
    // 文字元素Y轴统一偏移量(dp)
    private static final float TEXT_Y_OFFSET = Utils.dp2px(2f);
    // 副标题文字Y轴偏移量(dp)
    private static final float SUBTITLE_TEXT_Y_OFFSET = Utils.dp2px(10f);
    // 倒计时文字Y轴偏移量(dp)
    private static final float COUNT_DOWN_TEXT_Y_OFFSET = Utils.dp2px(4.25f);
    // 描述文字Y轴偏移量(dp)
    private static final float DESC_TEXT_Y_OFFSET = Utils.dp2px(9.5f);
    // 文字的剩余宽度(dp)
    private static final float TEXT_REMAIN_WIDTH = Utils.dp2px(14.5f);

    // 默认装饰文本（"元"为装饰符号）
    private static final String DEFAULT_REWARD_UNIT_YUAN = "元";
    // 默认装饰文本
    private static final String DEFAULT_REWARD_UNIT_ZHE = "折";
    // 人民币符号
    private static final String SYMBOL_RMB = "￥";

    // 主标题默认文案
    private static final String DEFAULT_TITLE = "新人有机会享";
    // 副标题默认文案
    private static final String DEFAULT_SUB_TITLE = "满100000元可减";
    // 默认主标题（当优惠券标题为空时使用）
    private static final String DEFAULT_TITLE_FALLBACK = "专属优惠";
    // 默认副标题（当优惠券副标题为空时使用）
    private static final String DEFAULT_SUBTITLE_FALLBACK = "兑换好物";

    // 红色背景色（倒计时渐变结束色）
    private static final String COLOR_BG_RED = "#F44837";
    // 倒计时渐变起始色
    private static final String COLOR_COUNT_DOWN_START = "#F26557";
    // 浅粉色信息区背景色
    private static final String COLOR_INFO_BG = "#FFF1F0";
    // 白色
    private static final String COLOR_WHITE = "#FFFFFF";
    // 描述文字颜色
    private static final String COLOR_DESC_TEXT = "#99FFFFFF";
    // 红色文本颜色
    private static final String COLOR_AMOUNT_TEXT = "#F44837";
    // 深色文本颜色
    private static final String COLOR_TITLE_TEXT = "#222222";
    // 浅色文本颜色
    private static final String COLOR_SUBTITLE_TEXT = "#666666";

    // 倒计时后缀
    private static final String COUNT_DOWN_SUFFIX = " 后失效";

    /**
     * Created once in the constructor. Every start() empties it and refills it with a single
     * GroupLayer.
     */
    private final AnimatorView mAnimatorView;
    /**
     * Uses the main Looper, so each countdown tick, including its layer text change, runs on the
     * UI thread.
     */
    final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // 优惠券主标题
    private String mTitle;
    // 优惠券副标题
    private String mSubTitle;
    // 装饰文本 例如："折" 、"元"
    private String mRewardUnit;
    // 倒计时剩余秒数
    long mCountDownTimeSeconds;
    // 描述文字
    private String mDesc;
    // 金额值
    private String mAmount;
    // 折扣值
    private String mDiscount;
    // 利率值
    private String mInterest;
    // 背景底部到视图底部的高度，最终用于左上角y坐标，单位px
    private float mBottomMargin = BG_BOTTOM_MARGIN;

    // 红底背景矩形图层
    private RectangleShapeLayer mBgRectLayer;
    // 倒计时文字图层，用于定时刷新
    TextLayer mCountDownTextLayer;
    // 倒计时刷新任务
    Runnable mCountDownRunnable;

    /**
     * The AnimatorView is the only child this constructor adds, and every layer is drawn inside
     * it.
     */
    public CouponsView(Context context) {
        super(context);

        mAnimatorView = new AnimatorView(context);
        addView(mAnimatorView);
    }

    /**
     * 开始动画
     */
    public void start() {
        Logger.i(TAG, "start");
        // Any Throwable from building or starting is logged, not rethrown, so a layout failure
        // leaves the view empty instead of crashing the caller.
        try {
            mAnimatorView.clearLayers();
            // createLayers also reads getHeight(), so a call made before layout places the
            // background from a height of 0. The onSizeChanged call later rebuilds it with the
            // real size.
            createLayers();
            mAnimatorView.startAnimation();
            // Runs after createLayers because it needs the mCountDownTextLayer that the rebuild
            // has just assigned, or cleared.
            startCountDownTextUpdateTimer();
        } catch (Throwable e) {
            Logger.e(TAG, "start", e);
        }
    }

    private void startCountDownTextUpdateTimer() {
        // Nothing is scheduled when there is no time left or no countdown layer was built, for
        // example when setCountDownTimeSeconds was never called or was given 0.
        if (mCountDownTimeSeconds <= 0 || mCountDownTextLayer == null) {
            Logger.i(TAG, "startCountDownTextUpdateTimer: skip, "
                    + "countDownTimeSeconds=" + mCountDownTimeSeconds
                    + ", mCountDownTextLayer=" + mCountDownTextLayer);
            return;
        }
        // Removes any pending tick first, so repeated start() or resume() calls leave exactly one
        // Runnable posted instead of several ticks per second.
        stopCountDownTimer();
        mCountDownRunnable = new Runnable() {
            @Override
            public void run() {
                // Decrements before redrawing, so the first update one second after starting from
                // 3600 shows "00:59:59 后失效".
                mCountDownTimeSeconds--;
                if (mCountDownTextLayer != null) {
                    mCountDownTextLayer.setText(formatCountDown(mCountDownTimeSeconds) + COUNT_DOWN_SUFFIX);
                }
                // Reschedules only while time remains. The final tick shows "00:00:00 后失效" and
                // clears the field so stopCountDownTimer has nothing to remove.
                if (mCountDownTimeSeconds > 0) {
                    mMainHandler.postDelayed(this, 1000L);
                } else {
                    mCountDownRunnable = null;
                }
            }
        };
        mMainHandler.postDelayed(mCountDownRunnable, 1000L);
    }

    private void stopCountDownTimer() {
        if (mCountDownRunnable != null) {
            mMainHandler.removeCallbacks(mCountDownRunnable);
            mCountDownRunnable = null;
        }
    }

    /**
     * Collects every layer into one list and wraps it in a single GroupLayer. If mBgRectLayer were
     * missing, the reward and countdown builders would return early and add nothing.
     */
    private void createLayers() {
        List<AnimatorLayer> layers = new ArrayList<>();

        createBgLayer(layers);
        createRewardTextLayers(layers);
        createCountDownAreaLayers(layers);

        GroupLayer groupLayer = new GroupLayer(layers.toArray(new AnimatorLayer[0]));

        mAnimatorView.clearLayers();
        mAnimatorView.addLayer(groupLayer);
    }

    /**
     * 创建倒计时区。
     */
    private void createCountDownAreaLayers(List<AnimatorLayer> outLayers) {
        // The background is always created by createBgLayer just before this, so this guard only
        // matters if the call order changes.
        if (mBgRectLayer == null) {
            Logger.i(TAG, "createCountDownAreaLayers: skip, bgRectLayer is null");
            return;
        }

        // 创建倒计时区域形状
        float[] colorStops = new float[]{0f, 0.08f, 1f};
        // The start colour is repeated at stops 0 and 0.08. The first 8% of the width is therefore
        // solid, and the rest blends into the background red.
        int[] colorValues = new int[]{
                Utils.safeParseColor(COLOR_COUNT_DOWN_START, 0),
                Utils.safeParseColor(COLOR_COUNT_DOWN_START, 0),
                Utils.safeParseColor(COLOR_BG_RED, 0)
        };
        int rectHeight = mBgRectLayer.getHeight();
        Path path = new Path();
        // Despite their names, bgLeft and bgRight are the top and bottom y of the red background:
        // its center y minus and plus half its height.
        float bgLeft = mBgRectLayer.getCenterY() - rectHeight / 2f;
        float bgRight = mBgRectLayer.getCenterY() + rectHeight / 2f;

        // Radius of the large circle whose arc forms the curved left edge of the countdown area.
        float semiCirclePenWidth = Utils.dp2px(97.5f);
        // Where the background width is W, originX works out to screenCenter + W/6 − r + W/3 + r =
        // screenCenter + W/2. That is the right edge of the centered background, so the area hugs
        // the background's right side.
        float rectRight = Utils.getScreenWidth(getContext()) / 2f + mBgRectLayer.getWidth() / 6f
                - semiCirclePenWidth;
        float originX = rectRight + mBgRectLayer.getWidth() / 3f + semiCirclePenWidth;

        float innerCornerDiameter = COUNT_DOWN_CORNER_RADIUS * 2f;
        // Bounding square of the top-right rounded corner. The 90° arc from −90° runs from the top
        // edge down to the right edge.
        RectF rightCircle = new RectF(originX - innerCornerDiameter, bgLeft,
                originX, bgLeft + innerCornerDiameter);
        path.moveTo(rectRight, bgLeft);
        path.lineTo(originX - COUNT_DOWN_CORNER_RADIUS, bgLeft);
        path.arcTo(rightCircle, -90f, 90f);
        path.lineTo(originX, bgRight - COUNT_DOWN_CORNER_RADIUS);
        // Bounding square of the bottom-right corner. Its arc from 0° to 90° runs from the right
        // edge to the bottom edge.
        rightCircle = new RectF(originX - innerCornerDiameter, bgRight - innerCornerDiameter,
                originX, bgRight);
        path.arcTo(rightCircle, 0f, 90f);
        path.lineTo(rectRight, bgRight);
        float centerX = rectRight;
        float centerY = bgLeft + (bgRight - bgLeft) / 2f;
        RectF oval = new RectF(centerX - semiCirclePenWidth, centerY - semiCirclePenWidth,
                centerX + semiCirclePenWidth, centerY + semiCirclePenWidth);
        // 左侧圆弧边界
        path.arcTo(oval, 15.7596f, -31.5192f);
        path.close();
        LinearGradient linearGradient = new LinearGradient(rectRight, bgLeft, originX, bgLeft,
                colorValues, colorStops, Shader.TileMode.MIRROR);
        PathShapeLayer pathLayer = new PathShapeLayer(path, linearGradient, Paint.Style.FILL);
        pathLayer.setAnimator(new KeepAnimator(pathLayer));
        outLayers.add(pathLayer);

        // 圆弧模糊描边，置于倒计时区域形状之下
        float blurRadios = Utils.dp2px(4f);
        // A fresh Path holding only the same arc, so the blurred stroke follows the exact edge of
        // the filled shape.
        path = new Path();
        path.arcTo(oval, 15.7596f, -31.5192f);
        PathShapeLayer arcLayer = new PathShapeLayer(path, null, Paint.Style.STROKE);
        arcLayer.setColor(Utils.safeParseColor("#8059141C", 0));
        arcLayer.setStrokeWidth(Utils.dp2px(1f));
        arcLayer.getPaint().setMaskFilter(new BlurMaskFilter(blurRadios, BlurMaskFilter.Blur.NORMAL));
        arcLayer.setAnimator(new KeepAnimator(arcLayer));
        // size() − 1 is the index of pathLayer, added just above. Inserting there puts the stroke
        // before the fill in the list.
        outLayers.add(outLayers.size() - 1, arcLayer);

        // 创建倒计时/描述文字
        float centerTextX = rectRight + ((originX - rectRight - semiCirclePenWidth) / 2) + semiCirclePenWidth;
        // Cleared on every rebuild, so a rebuild with no remaining seconds leaves no old layer for
        // the timer to update.
        mCountDownTextLayer = null;
        if (mCountDownTimeSeconds > 0) {
            mCountDownTextLayer = new TextLayer();
            mCountDownTextLayer.setText(formatCountDown(mCountDownTimeSeconds) + COUNT_DOWN_SUFFIX);
            mCountDownTextLayer.setTextSize(TEXT_SIZE_SUBTITLE);
            mCountDownTextLayer.setTextAlign(Paint.Align.CENTER);
            mCountDownTextLayer.setTextColor(Utils.safeParseColor(COLOR_WHITE, 0));
            mCountDownTextLayer.setCenterX(centerTextX);
            mCountDownTextLayer.setY(mBgRectLayer.getCenterY() - COUNT_DOWN_TEXT_Y_OFFSET + TEXT_Y_OFFSET);
            mCountDownTextLayer.setAnimator(new KeepAnimator(mCountDownTextLayer));
            outLayers.add(mCountDownTextLayer);
        }

        if (!TextUtils.isEmpty(mDesc)) {
            TextLayer descLayer = new TextLayer();
            descLayer.setText(mDesc);
            descLayer.setTextSize(TEXT_SIZE_DESC);
            descLayer.setTextAlign(Paint.Align.CENTER);
            descLayer.setTextColor(Utils.safeParseColor(COLOR_DESC_TEXT, 0));
            descLayer.setCenterX(centerTextX);
            // With no countdown line the description is centered vertically. Otherwise it sits
            // below the countdown text.
            if (mCountDownTextLayer == null) {
                descLayer.setCenterY(mBgRectLayer.getCenterY()
                        + Utils.getTextPaintBaselineToBottom(TEXT_SIZE_DESC));
            } else {
                descLayer.setY(mBgRectLayer.getCenterY() + DESC_TEXT_Y_OFFSET + TEXT_Y_OFFSET);
            }
            descLayer.setAnimator(new KeepAnimator(descLayer));
            outLayers.add(descLayer);
        }
    }

    /**
     * 创建文字元素。
     */
    private void createRewardTextLayers(List<AnimatorLayer> outLayers) {
        if (mBgRectLayer == null) {
            Logger.i(TAG, "createRewardTextLayers: skip, bgRectLayer is null");
            return;
        }

        // Despite its name, textCenterX is the background's left edge: screen center minus half
        // the background width.
        float textCenterX = Utils.getScreenWidth(getContext()) / 2f - mBgRectLayer.getWidth() / 2f;
        float rewardAmountTextX = textCenterX + RMB_TEXT_LEFT_PADDING;
        float titleTextX = rewardAmountTextX;
        TextLayer rewardTextLayer = new TextLayer();

        // Three cases. A discount is shown only when amount and interest are both empty. Otherwise
        // a unit symbol is shown with the amount, and the interest is used only if the amount is
        // empty. If all three are empty, no reward text is added and the titles start at
        // rewardAmountTextX.
        if (TextUtils.isEmpty(mAmount) && TextUtils.isEmpty(mInterest)) {
            if (!TextUtils.isEmpty(mDiscount)) {
                // 折扣文字，按金额采样宽度自适应字号
                float maxWidth = Utils.getTextWidth(TEXT_SIZE_AMOUNT, true, AMOUNT_MAX_WIDTH_SAMPLE);
                // Shrinks the discount font until the text is no wider than
                // AMOUNT_MAX_WIDTH_SAMPLE measured at the full amount size, so longer values get a
                // smaller font instead of running into the title.
                float discountTextSize = calcAdaptiveTextSize(TEXT_SIZE_AMOUNT, true, mDiscount, maxWidth);
                rewardTextLayer.setText(mDiscount);
                rewardTextLayer.setTextSize(discountTextSize);
                rewardTextLayer.setY(mBgRectLayer.getCenterY()
                        + Utils.getTextPaintBaselineToBottom(discountTextSize) + TEXT_Y_OFFSET);
                rewardTextLayer.setTextBold(true);
                rewardTextLayer.setTextColor(Utils.safeParseColor(COLOR_AMOUNT_TEXT, 0));
                rewardTextLayer.setX(rewardAmountTextX);
                rewardTextLayer.setAnimator(new KeepAnimator(rewardTextLayer));
                outLayers.add(rewardTextLayer);

                // 创建"折"字
                TextLayer rewardUnitTextLayer = new TextLayer();
                rewardUnitTextLayer.setText(TextUtils.isEmpty(mRewardUnit) ? DEFAULT_REWARD_UNIT_ZHE : mRewardUnit);
                rewardUnitTextLayer.setTextSize(TEXT_SIZE_DISCOUNT_TXT);
                // The unit is placed at the discount layer's y plus its height, and just right of
                // the measured discount width at the adapted size.
                rewardUnitTextLayer.setY(rewardTextLayer.getY() + rewardTextLayer.getHeight());
                rewardUnitTextLayer.setTextBold(true);
                rewardUnitTextLayer.setTextColor(Utils.safeParseColor(COLOR_AMOUNT_TEXT, 0));
                rewardUnitTextLayer.setX(rewardAmountTextX
                        + Utils.getTextWidth(discountTextSize, true, mDiscount));
                rewardUnitTextLayer.setAnimator(new KeepAnimator(rewardUnitTextLayer));
                outLayers.add(rewardUnitTextLayer);

                // Titles start after the unit text's width plus padding, measured with the same
                // fallback to "折" used for the unit's text.
                titleTextX = rewardUnitTextLayer.getX()
                        + Utils.getTextWidth(TEXT_SIZE_DISCOUNT_TXT, false,
                        TextUtils.isEmpty(mRewardUnit) ? DEFAULT_REWARD_UNIT_ZHE : mRewardUnit)
                        + TITLE_TEXT_LEFT_PADDING;
            }
        } else {
            // 创建人民币符号或自定义金额单位
            TextLayer rewardUnitTextLayer = new TextLayer();
            // An empty unit or "元" is rendered as the ￥ symbol; any other unit string is shown as
            // given.
            rewardUnitTextLayer.setText(TextUtils.isEmpty(mRewardUnit)
                    || TextUtils.equals(mRewardUnit, DEFAULT_REWARD_UNIT_YUAN)
                    ? SYMBOL_RMB : mRewardUnit);
            rewardUnitTextLayer.setTextBold(true);
            rewardUnitTextLayer.setTextSize(TEXT_SIZE_RMB);
            rewardUnitTextLayer.setTextColor(Utils.safeParseColor(COLOR_AMOUNT_TEXT, 0));
            rewardUnitTextLayer.setX(rewardAmountTextX);
            rewardUnitTextLayer.setY(mBgRectLayer.getCenterY()
                    + Utils.getTextPaintBaselineToBottom(TEXT_SIZE_RMB) + TEXT_Y_OFFSET);
            rewardUnitTextLayer.setAnimator(new KeepAnimator(rewardUnitTextLayer));
            outLayers.add(rewardUnitTextLayer);

            // 创建金额/利率文字
            float rewardAmountTextSize = TEXT_SIZE_AMOUNT;
            float interestTextSize = TEXT_SIZE_INTEREST;
            // When both are set, the amount wins and the interest is ignored. Each value is shrunk
            // to fit against its own sample text.
            if (!TextUtils.isEmpty(mAmount)) {
                float amountMaxWidth = Utils.getTextWidth(rewardAmountTextSize, true, AMOUNT_MAX_WIDTH_SAMPLE);
                rewardAmountTextSize = calcAdaptiveTextSize(rewardAmountTextSize, true, mAmount,
                        amountMaxWidth);
                rewardTextLayer.setText(mAmount);
                rewardTextLayer.setTextSize(rewardAmountTextSize);
                rewardTextLayer.setY(mBgRectLayer.getCenterY()
                        + Utils.getTextPaintBaselineToBottom(rewardAmountTextSize) + TEXT_Y_OFFSET);
            } else if (!TextUtils.isEmpty(mInterest)) {
                float interestMaxWidth = Utils.getTextWidth(interestTextSize, true, INTEREST_MAX_WIDTH_SAMPLE);
                interestTextSize = calcAdaptiveTextSize(interestTextSize, true, mInterest,
                        interestMaxWidth);
                rewardTextLayer.setText(mInterest);
                rewardTextLayer.setTextSize(interestTextSize);
                rewardTextLayer.setY(mBgRectLayer.getCenterY()
                        + Utils.getTextPaintBaselineToBottom(interestTextSize) + TEXT_Y_OFFSET);
            }
            // These attributes are applied whichever of amount or interest was chosen.
            rewardTextLayer.setTextBold(true);
            rewardTextLayer.setTextColor(Utils.safeParseColor(COLOR_AMOUNT_TEXT, 0));
            rewardTextLayer.setX(textCenterX + AMOUNT_TEXT_LEFT_PADDING);
            rewardTextLayer.setAnimator(new KeepAnimator(rewardTextLayer));
            outLayers.add(rewardTextLayer);

            // 设置标题左边距
            if (!TextUtils.isEmpty(mAmount)) {
                // Titles start after the adapted amount or interest width plus
                // TITLE_TEXT_LEFT_PADDING, so a wider value pushes the titles right.
                titleTextX = rewardTextLayer.getX() + Utils.getTextWidth(rewardAmountTextSize, true, mAmount)
                        + TITLE_TEXT_LEFT_PADDING;
            } else if (TextUtils.isEmpty(mInterest)) {
                titleTextX = 0f;
            } else {
                titleTextX = rewardTextLayer.getX() + Utils.getTextWidth(interestTextSize, true, mInterest)
                        + TITLE_TEXT_LEFT_PADDING;
            }
        }

        // 创建主副标题文字
        String title = TextUtils.isEmpty(mTitle) ? DEFAULT_TITLE_FALLBACK : mTitle;
        TextLayer mainLayer = new TextLayer();
        mainLayer.setText(title);
        mainLayer.setTextBold(true);
        mainLayer.setEllipsizeAtEnd(true);
        // The title box is exactly as wide as DEFAULT_TITLE at this size plus TEXT_REMAIN_WIDTH.
        // Longer titles are cut to one line with an ellipsis. The "+ 2" adds 2 pixels, not 2dp,
        // because TEXT_SIZE_RMB is already in px.
        float textWidth = Utils.getTextWidth(TEXT_SIZE_RMB + 2, true, DEFAULT_TITLE) + TEXT_REMAIN_WIDTH;
        mainLayer.setWidth((int) textWidth);
        mainLayer.setMaxLines(1);
        mainLayer.setTextSize(TEXT_SIZE_RMB + 2);
        mainLayer.setTextColor(Utils.safeParseColor(COLOR_TITLE_TEXT, 0));
        mainLayer.setX(titleTextX);
        mainLayer.setY(mBgRectLayer.getCenterY() - TITLE_TEXT_Y_OFFSET + TEXT_Y_OFFSET);
        mainLayer.setAnimator(new KeepAnimator(mainLayer));
        outLayers.add(mainLayer);

        String subTitle = TextUtils.isEmpty(mSubTitle) ? DEFAULT_SUBTITLE_FALLBACK : mSubTitle;
        TextLayer subTitleLayer = new TextLayer();
        subTitleLayer.setText(subTitle);
        subTitleLayer.setTextSize(TEXT_SIZE_SUBTITLE);
        subTitleLayer.setEllipsizeAtEnd(true);
        subTitleLayer.setMaxLines(1);
        // The subtitle box width is likewise fixed from DEFAULT_SUB_TITLE, whatever subtitle is
        // actually shown.
        textWidth = Utils.getTextWidth(TEXT_SIZE_SUBTITLE, false, DEFAULT_SUB_TITLE) + TEXT_REMAIN_WIDTH;
        subTitleLayer.setWidth((int) textWidth);
        subTitleLayer.setTextColor(Utils.safeParseColor(COLOR_SUBTITLE_TEXT, 0));
        subTitleLayer.setX(titleTextX);
        subTitleLayer.setY(mBgRectLayer.getCenterY() + SUBTITLE_TEXT_Y_OFFSET + TEXT_Y_OFFSET);
        subTitleLayer.setAnimator(new KeepAnimator(subTitleLayer));
        outLayers.add(subTitleLayer);
    }

    /**
     * 创建背景图层。
     */
    private void createBgLayer(List<AnimatorLayer> outLayers) {
        // 创建主体背景
        mBgRectLayer = new RectangleShapeLayer();
        mBgRectLayer.setWidth((int) BG_RECT_WIDTH);
        mBgRectLayer.setHeight((int) BG_RECT_HEIGHT);
        mBgRectLayer.setRadius(RECT_RED_CORNER_RADIUS);
        mBgRectLayer.setCenterX(Utils.getScreenWidth(getContext()) / 2);
        // Puts the background's bottom mBottomMargin px above the view's bottom. This is why a
        // size change must rebuild the layers.
        mBgRectLayer.setY(getHeight() - BG_RECT_HEIGHT - mBottomMargin);
        Logger.i(TAG, "createBgLayer: y=" + mBgRectLayer.getY()
                + " height :" + mBgRectLayer.getHeight()
                + " view h :" + getHeight());
        mBgRectLayer.setAnimator(new KeepAnimator(mBgRectLayer));
        mBgRectLayer.setColor(Utils.safeParseColor(COLOR_BG_RED, 0));
        outLayers.add(mBgRectLayer);

        // 创建内层信息区
        RectangleShapeLayer bgWhiteLayer = new RectangleShapeLayer();
        bgWhiteLayer.setWidth((int) INFO_RECT_WIDTH);
        bgWhiteLayer.setHeight((int) INFO_RECT_HEIGHT);
        bgWhiteLayer.setRadius(RECT_IN_CORNER_RADIUS);
        bgWhiteLayer.setCenterX(Utils.getScreenWidth(getContext()) / 2);
        // Shares the red background's center. With widths 268dp and 260dp and heights 55dp and
        // 47dp, 4dp of red shows on every side as a border.
        bgWhiteLayer.setCenterY(mBgRectLayer.getCenterY());
        bgWhiteLayer.setAnimator(new KeepAnimator(bgWhiteLayer));
        bgWhiteLayer.setColor(Utils.safeParseColor(COLOR_INFO_BG, 0));
        outLayers.add(bgWhiteLayer);
    }

    public void pause() {
        Logger.i(TAG, "pause");
        // Only the animator is paused; a pending countdown Runnable keeps ticking.
        if (mAnimatorView != null) {
            mAnimatorView.pauseAnimation();
        }
    }

    public void resume() {
        Logger.i(TAG, "resume");
        if (mAnimatorView != null) {
            mAnimatorView.resumeAnimation();
        }
        // Restarts the ticks from the current remaining seconds, which earlier ticks have already
        // decremented, so resume continues rather than resets the countdown.
        startCountDownTextUpdateTimer();
    }

    public void stop() {
        Logger.i(TAG, "stop");
        if (mAnimatorView != null) {
            mAnimatorView.stopAnimation();
        }
        // Removes the pending tick but keeps mCountDownTimeSeconds, so a later start or resume
        // continues from the value already reached.
        stopCountDownTimer();
    }

    /**
     * 设置主标题，必须在start前设置才会生效。
     */
    public void setTitle(String title) {
        Logger.i(TAG, "setTitle: " + title);
        mTitle = title;
    }

    /**
     * 设置副标题，必须在start前设置才会生效。
     */
    public void setSubTitle(String subTitle) {
        Logger.i(TAG, "setSubTitle: " + subTitle);
        mSubTitle = subTitle;
    }

    /**
     * 设置文案后缀单位，必须在start前设置才会生效。
     */
    public void setRewardUnit(String rewardUnit) {
        Logger.i(TAG, "setRewardUnit: " + rewardUnit);
        mRewardUnit = rewardUnit;
    }

    /**
     * 设置文案 例如 500 表示 ￥500。必须在start前设置才会生效。
     */
    public void setAmount(String amount) {
        Logger.i(TAG, "setAmount: " + amount);
        mAmount = amount;
    }

    /**
     * 设置折扣 例如 6.5 表示 6.5折。
     */
    public void setDiscount(String discount) {
        // Like the other setters, this is read only when layers are rebuilt by start() or a size
        // change.
        mDiscount = discount;

    }

    /**
     * 设置利率值。
     */
    public void setInterest(String interest) {
        mInterest = interest;

    }

    /**
     * 设置倒计时剩余秒数。必须在start前设置才会生效。
     */
    public void setCountDownTimeSeconds(long seconds) {
        Logger.i(TAG, "setCountDownTimeSeconds: " + seconds);
        mCountDownTimeSeconds = seconds;
    }

    /**
     * 设置描述文字。必须在start前设置才会生效。
     */
    public void setDesc(String desc) {
        Logger.i(TAG, "setDesc: " + desc);
        mDesc = desc;
    }

    /**
     * 设置背景底部到视图底部的高度，单位dp。
     *
     * @param dp 距离视图底部的dp值；如果传0，将恢复默认值。
     */
    public void setBottomMarginDp(int dp) {
        Logger.i(TAG, "setBottomMarginDp: " + dp);
        // Zero and negative values both restore the 10dp default. The new margin applies at the
        // next rebuild.
        if (dp > 0) {
            mBottomMargin = Utils.dp2px(dp);
        } else {
            mBottomMargin = BG_BOTTOM_MARGIN;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        start();
    }

    private float calcAdaptiveTextSize(float textSize, boolean bold, String text, float maxWidth) {
        float textWidth;

        // Steps down 1px at a time until the text fits maxWidth or the size reaches 1. Text that
        // already fits keeps its starting size; 34dp at density 3 starts from 102px.
        while (textSize > 1) {
            textWidth = Utils.getTextWidth(textSize, bold, text);
            if (textWidth > maxWidth) {
                textSize--;
            } else {
                break;
            }
        }

        return textSize;
    }

    final String formatCountDown(long seconds) {
        // Negative input is clamped to 0 and formats as "00:00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not capped at 24, so 90061 seconds formats as "25:01:01".
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
}
