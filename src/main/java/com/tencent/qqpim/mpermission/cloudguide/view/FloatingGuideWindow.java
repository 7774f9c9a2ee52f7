/*
 * Places two overlay views through the WindowManager, a content panel and a small anchor icon,
 * both positioned from the top-left so that they sit near the bottom-right corner of the screen.
 * The anchor is draggable and the content follows it at a fixed offset. animateShow grows the
 * content out of the anchor's center and hides the anchor; animateHide shrinks it back, after
 * which HideAnimationListener fades the anchor in. The package-visible fields are shared with
 * those listener classes, and removeViews takes both views off screen.
 */
package com.tencent.qqpim.mpermission.cloudguide.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.tencent.qqpim.mpermission.cloudguide.ui.DragTouchListener;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FloatingGuideWindow {

    private Context context;
    /**
     * Shared with DragPositionListener, which uses it to move the content during drags.
     */
    WindowManager windowManager;
    /**
     * 视图a（悬浮拖动小icon）和视图b（点击小icon 出来图文列表） 是否需要一起展示，true 的时候一起展示悬浮窗
     */
    private boolean anchorWindowed;

    /**
     * 上侧悬浮item 视图，点击事件展开包含文字和 按钮
     */
    View contentView;
    /**
     * Its x and y are rewritten by DragPositionListener on each drag and read by animateShow to
     * place the pivot.
     */
    WindowManager.LayoutParams contentParams;

    /**
     * 下层悬浮icon 视图
     */
    View anchorView;
    private WindowManager.LayoutParams anchorParams;

    private int windowType;
    private Point screenSize;
    private Point contentSize;
    private Point anchorSize;
    /**
     * Anchor position minus content position, computed once in the constructor;
     * DragPositionListener subtracts it from each anchor position.
     */
    Point touchOffset = new Point();
    /**
     * These flags stop an animation from restarting while one runs; ShowAnimationListener and
     * HideAnimationListener clear them when it ends.
     */
    boolean showAnimating;
    boolean hideAnimating;

    public FloatingGuideWindow(Context context, View contentView, View anchorView, int windowType, boolean windowed) {

        this.context = context;
        this.contentView = contentView;
        this.anchorView = anchorView;
        this.windowType = windowType;
        this.anchorWindowed = windowed;

        //WindowManager 系统服务，用于管理悬浮窗
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        // The height includes the navigation bar, so bottom-right placement is measured against
        // the full screen height.
        Point port = new Point();
        port.x = ScreenUtil.getScreenWidth();
        port.y = ScreenUtil.getRealScreenHeight(context);
        screenSize = port;

        // Views are measured unconstrained before being attached, so these are their natural
        // wrap-content sizes and are not updated later.
        contentSize = measureView(contentView);
        anchorSize = measureView(anchorView);

        //初始化消息悬浮窗口，在右下位置，距离 右侧边缘15dp
        contentParams = createLayoutParams(this.windowType,
                anchorWindowed ? WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE : 0);
        // With a 1080-wide screen, a 600-wide content view and density 3, x = 1080 - 600 - 45 =
        // 435, leaving 45 px on the right.
        contentParams.x = this.screenSize.x - this.contentSize.x - ScreenUtil.dpToPx(15.0F);
        contentParams.y = screenSize.y - contentSize.y - ScreenUtil.dpToPx(60.0F);


        //右下角的小图标悬浮窗口，在右下位置，距离 右侧边缘15dp
        anchorParams = createLayoutParams(this.windowType,
                anchorWindowed ? WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE : 0);
        anchorParams.x = screenSize.x - anchorSize.x - ScreenUtil.dpToPx(15.0F);
        anchorParams.y = screenSize.y - anchorSize.y - ScreenUtil.dpToPx(60.0F);

        //大图，小icon 相对位置固定，拖动始终保持这个固定的相对位置关系
        touchOffset.x = anchorParams.x - contentParams.x;
        touchOffset.y = anchorParams.y - contentParams.y;



        View topView = this.anchorView;
        // DragTouchListener gets the anchor, its params and the window manager; positions it
        // reports go to DragPositionListener, which moves the content.
        topView.setOnTouchListener(new DragTouchListener(this.context, topView, windowManager, anchorParams, new DragPositionListener(this)));
    }


    /**
     * 显示窗口
     */
    public final void show() {

        //视图a：anchorView 默认隐藏
        View anchor = this.anchorView;
        // The anchor starts hidden even when attached and becomes visible only through
        // HideAnimationListener after a hide.
        anchor.setVisibility(View.GONE);

        //布局加载完成后，上屏
        if (anchorWindowed) {
            View anchorView = this.anchorView;
            // The parent check skips a view already on screen, so repeated show calls do not add
            // it twice.
            if (anchorView != null && anchorView.getParent() == null) {
                this.windowManager.addView(this.anchorView, this.anchorParams);
            }
        }

        View contentView = this.contentView;
        if (contentView != null && contentView.getParent() == null) {

            //视图b：contentView 显示
            if (!anchorWindowed) {
                this.contentView.setFocusableInTouchMode(true);
                this.contentView.setOnKeyListener(new KeyDismissListener(this));
                this.contentView.setOnTouchListener(new TouchDismissListener(this));
            }


            this.windowManager.addView(this.contentView, this.contentParams);

        }
    }

    /**
     * 展示指引图片
     */

    public final void animateShow() {
        if (this.showAnimating) {
            return;
        }
        this.showAnimating = true;
        int[] contentViewLoc = new int[2];
        int[] anchorViewLoc = new int[2];
        this.contentView.getLocationOnScreen(contentViewLoc);
        this.anchorView.getLocationOnScreen(anchorViewLoc);

        // The pivot is the anchor's center relative to the content: anchor left 900, content x 435
        // and anchor width 120 give 900 - 435 + 60 = 525 px; the division here and the
        // multiplication below return the same 525.
        float pivotX = (float) (anchorViewLoc[0] - this.contentParams.x + this.anchorSize.x / 2) / (float) contentSize.x;
        float pivotY = (float) (anchorViewLoc[1] - this.contentParams.y + this.anchorSize.y / 2) / (float) contentSize.y;


        // The content animates from its current alpha and scale to full size; after a hide those
        // are 0 and 0.1, so it grows out of the anchor.
        this.contentView.setVisibility(View.VISIBLE);
        this.contentView.setPivotX(pivotX * contentSize.x);
        this.contentView.setPivotY(pivotY * contentSize.y);


        this.contentView.animate()
                .alpha(1.0F)
                .scaleX(1.0F)
                .scaleY(1.0F)
                .setInterpolator(new OvershootInterpolator(1.5F))
                .setDuration(400L).setListener(new ShowAnimationListener(this)).start();
        // The anchor is hidden at once while the content grows over it.
        this.anchorView.setVisibility(View.GONE);
    }
    /**
     * Shrinks the content toward the anchor's center and fades it out over 500 ms;
     * HideAnimationListener reveals the anchor when this ends.
     */
    public final void animateHide() {
        if (this.hideAnimating) {
            return;
        }

        this.hideAnimating = true;
        int[] contentLoc = new int[2];
        int[] anchorViewLoc = new int[2];
        this.contentView.getLocationOnScreen(contentLoc);
        this.anchorView.getLocationOnScreen(anchorViewLoc);

        // Here the pivot uses the content's on-screen location rather than contentParams.x and y.
        float pivotX = (float)(anchorViewLoc[0] - contentLoc[0] + this.anchorSize.x / 2) / (float) this.contentSize.x;
        float pivotY = (float)(anchorViewLoc[1] - contentLoc[1] + this.anchorSize.y / 2) / (float) this.contentSize.y;
        this.contentView.setPivotX(pivotX * (float) this.contentSize.x);
        this.contentView.setPivotY(pivotY * (float) this.contentSize.y);
        this.contentView.animate()
                .alpha(0.0F)
                .scaleX(0.1F)
                .scaleY(0.1F)
                .setInterpolator(new AnticipateInterpolator(1.0F))
                .setDuration(500L).setListener(new HideAnimationListener(this)).start();
    }

    /**
     * 移除 引导视图 & 小图标视图
     */
    public final void removeViews() {
        // Only attached views are removed, so a later call, such as dismiss after a key event
        // already removed them, does nothing.
        if (this.contentView != null && this.contentView.getParent() != null) {
            this.windowManager.removeView(this.contentView);
        }

        if (this.anchorView != null && this.anchorView.getParent() != null) {
            this.windowManager.removeView(this.anchorView);
        }

    }


    private static Point measureView(View view) {
        Point point = new Point();
        // UNSPECIFIED specs with size 0 let each view report its natural size without a parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        point.x = view.getMeasuredWidth();
        point.y = view.getMeasuredHeight();
        return point;
    }

    private static WindowManager.LayoutParams createLayoutParams(int type, int flags) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Top-left gravity makes x and y offsets from the top-left corner.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.flags = flags;
        layoutParams.type = type;
        // TRANSLUCENT lets the overlay keep transparent pixels instead of an opaque background.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        return layoutParams;
    }

    private static final String TAG = "e";
}
