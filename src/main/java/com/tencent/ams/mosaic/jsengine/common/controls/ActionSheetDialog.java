/*
 * Shows a bottom action sheet (optional title, a list of item labels and a cancel row) by adding
 * this FrameLayout straight to the WindowManager as a full-screen window, rather than using an
 * Android Dialog. A translucent shadow view fills the window behind the card, and both fade in on
 * show() and out on dismiss(). Callers fill the content through setItems before show(). Tapping an
 * item reports its index to the click listener and dismisses the sheet. Tapping the shadow or the
 * cancel row, or pressing back, goes through cancel(), which dismisses and then notifies the
 * cancel listener. The window is removed, and the dismiss listener called, only when the hide
 * animation ends.
 */
package com.tencent.ams.mosaic.jsengine.common.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.ams.mosaic.utils.MLog;
import com.tencent.ams.mosaic.utils.MosaicUtils;

public class ActionSheetDialog extends FrameLayout implements DialogInterface, AdapterView.OnItemClickListener {
    private static final String TAG = "ActionSheetDialog";

    private String mTitle;
    private String[] mItems;
    private String mCancelText;

    private OnDismissListener mOnDismissListener;
    private DialogInterface.OnClickListener mOnClickListener;
    private OnCancelListener mOnCancelListener;

    /**
     * Checked only by the shadow's click handler; the cancel row still cancels when this is false.
     */
    boolean mIsCanceledOnTouchOutside = true;
    /**
     * Governs only the back key; it affects neither shadow taps nor the cancel row.
     */
    private boolean mCancelable = true;
    /**
     * Becomes true only after the window was added and the show animations started. It guards
     * dismiss() so that repeated calls run the hide animation once.
     */
    private boolean mShowing = false;

    private final View mShadowView;
    private final ActionSheetView mView;
    /**
     * Set to null when the hide animation ends. After that, show() logs a warning and returns
     * false, so an instance cannot be shown again once a dismissal has completed.
     */
    WindowManager mWindowManager;

    public ActionSheetDialog(Context context) {
        super(context);
        // The shadow is added to the frame before the card, so the card is drawn on top of it.
        // mView must exist before initContentView uses it.
        mShadowView = new View(context);
        initBgShadowView(context);
        mView = new ActionSheetView(context);
        initContentView();
        mWindowManager = getWindowManager(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The card wraps its content height and sits at the bottom of the full-screen frame, above
        // the shadow.
        layoutParams.gravity = Gravity.BOTTOM;
        this.addView(mView, layoutParams);
    }

    private void initBgShadowView(Context context) {
        mShadowView.setBackgroundColor(0x55000000);
        mShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsCanceledOnTouchOutside) {
                    cancel();
                }
            }
        });
        this.addView(mShadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void initContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Below Jelly Bean the card gets no rounded white background, because setBackground is
            // not available there.
            mView.setBackground(createCornerBackground());
        }
        mView.setOnItemClickListener(this);
        // The sheet consumes its own touches so they do not reach the shadow beneath it.
        mView.setClickable(true);
    }

    public ActionSheetDialog setItems(String title, String[] items, String cancelTxt,
            DialogInterface.OnClickListener listener) {
        mTitle = title;
        mItems = items;
        mCancelText = cancelTxt;
        mOnClickListener = listener;
        // Refreshes the list, the title visibility and the cancel label. The constructor's refresh
        // ran while these fields were still null, so without this call the sheet keeps that empty
        // state.
        mView.notifyDataSetChanged();
        return this;
    }

    public ActionSheetDialog setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
        return this;
    }

    public boolean show() {
        // do nothing if windowManager is null
        if (mWindowManager != null) {
            // Any exception from building the params, addView or the animations is logged, and
            // show() returns false. mShowing then stays false, so a later dismiss() does nothing.
            try {
                WindowManager.LayoutParams windowParams = getWindowParams();
                mWindowManager.addView(this, windowParams);
                showCardView();
                showShadowView();
                mShowing = true;
                return true;
            } catch (Throwable e) {
                MLog.e(TAG, "show failed", e);
            }
        } else {
            MLog.w(TAG, "show failed: windowManager is null");
        }
        return false;
    }

    private void showCardView() {
        // translationY is in pixels. The card starts 200 px below its resting place and rises to 0
        // while fading from transparent to opaque over 270 ms, the same duration as the shadow's
        // fade.
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(mView, "translationY", 200f, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The custom easing curve is applied only on Lollipop and later; older releases keep
            // the animator's default curve.
            Interpolator interpolator = new PathInterpolator(0.04f, 0.75f, 0.63f, 1f);
            translationAnim.setInterpolator(interpolator);
        }
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mView, "alpha", 0, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationAnim).with(alphaAnim);
        animatorSet.setDuration(270);
        animatorSet.start();
    }

    private void showShadowView() {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mShadowView, "alpha", 0, 1f);
        alphaAnim.setDuration(270);
        alphaAnim.start();
    }

    private WindowManager.LayoutParams getWindowParams() {
        // Full-screen, application-level window laid out in screen coordinates. The transparent
        // pixel format lets the semi-transparent shadow show the app content underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P the window also extends into display-cutout areas on the short edges,
            // so the shadow covers the whole screen.
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        return params;
    }

    @Override
    public void cancel() {
        // The cancel listener is called right after dismiss() returns, so it runs before
        // onDismiss, which waits for the hide animation to finish. It is called even when the
        // sheet was not showing.
        dismiss();
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 实体键返回事件，dismiss dialog
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mCancelable) {
            // Only the key release cancels, so the matching ACTION_DOWN goes to super. When the
            // sheet is not cancelable, back events also pass through unchanged.
            cancel();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void dismiss() {
        if (mShowing) {
            mShowing = false;
            hideCardView();
            hideShadowView();
        }
    }

    private void hideCardView() {
        // Slides the card down by its own measured height, so it ends fully below the window
        // bottom, while fading it out over 200 ms.
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(mView, "translationY", 0, mView.getHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Interpolator interpolator = new PathInterpolator(0.39f, 0f, 0.95f, 0.44f);
            translationAnim.setInterpolator(interpolator);
        }

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mView, "alpha", 1f, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationAnim).with(alphaAnim);
        animatorSet.setDuration(200);
        animatorSet.start();

        // Removing the window and calling the dismiss listener wait for the card animation to end.
        // The shadow fade has the same 200 ms length, so both finish together.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mWindowManager != null) {
                    try {
                        // Errors from removeView, for example when the view is no longer attached,
                        // are swallowed so that the dismiss listener still runs.
                        mWindowManager.removeView(ActionSheetDialog.this);
                    } catch (Throwable e) {
                        // ignore
                    }
                }

                mWindowManager = null;

                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(ActionSheetDialog.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void hideShadowView() {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mShadowView, "alpha", 1, 0);
        alphaAnim.setDuration(200);
        alphaAnim.start();
    }

    private WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mIsCanceledOnTouchOutside = cancel;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    private Drawable createCornerBackground() {
        GradientDrawable bg = new GradientDrawable();
        // The radii array holds x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Here the radius is 12 dp, converted to pixels.
        float radius = MosaicUtils.dp2px(12);
        bg.setColor(0xffffffff);
        // 上面两个圆角，下面两个直角
        bg.setCornerRadii(new float[] {radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        return bg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes into the items array given to setItems. dismiss() runs afterwards
        // instead of cancel(), so an item tap never calls the cancel listener.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this, position);
        }
        dismiss();
    }

    /**
     * A vertical column of a 50 dp title row, a 1 dp divider, the item list, an 8 dp gap and the
     * cancel row. Each refresh reads mTitle, mItems and mCancelText from the outer dialog.
     */
    class ActionSheetView extends LinearLayout {

        TextView mTitleView;
        View mTitleSplitView;
        ListView mListView;
        TextView mCancelView;

        BaseAdapter adapter;

        public ActionSheetView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setupTitleView(context);
            setupListView(context);
            setupCancelView(context);

            // At construction the outer fields are still null, so this hides the title and its
            // divider and shows the default cancel label until setItems refreshes it.
            notifyDataSetChanged();
        }

        public void notifyDataSetChanged() {
            adapter.notifyDataSetChanged();
            // The title row and its divider are hidden together whenever the title is null or
            // empty.
            if (TextUtils.isEmpty(mTitle)) {
                mTitleView.setVisibility(GONE);
                mTitleSplitView.setVisibility(GONE);
            } else {
                mTitleView.setText(mTitle);
                mTitleView.setVisibility(VISIBLE);
                mTitleSplitView.setVisibility(VISIBLE);
            }
            // A null or empty cancel text falls back to the built-in label.
            mCancelView.setText(TextUtils.isEmpty(mCancelText) ? "取消" : mCancelText);
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            mListView.setOnItemClickListener(listener);
        }

        private void setupTitleView(Context context) {
            TextView tv = new TextView(context);
            tv.setText(mTitle);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTextColor(0x90000000);
            tv.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) MosaicUtils.dp2px(50));
            tv.setLayoutParams(layoutParams);
            addView(tv);

            mTitleView = tv;

            View splitView = new View(context);
            splitView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) MosaicUtils.dp2px(DIVIDER_HEIGHT)));
            splitView.setBackgroundColor(DIVIDER_COLOR);
            addView(splitView);
            mTitleSplitView = splitView;
        }

        private void setupListView(Context context) {
            mListView = new ListView(context);

            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    // A null items array gives an empty list instead of an exception.
                    return mItems != null ? mItems.length : 0;
                }

                @Override
                public Object getItem(int position) {
                    return mItems[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Each row builds a new 50 dp TextView; convertView is not reused.
                    TextView tv = new TextView(getContext());
                    tv.setText(mItems[position]);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tv.setTextColor(0xff000000);
                    tv.setGravity(Gravity.CENTER);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                            (int) MosaicUtils.dp2px(50));
                    tv.setLayoutParams(layoutParams);
                    return tv;
                }
            };
            mListView.setAdapter(adapter);
            mListView.setDivider(new ColorDrawable(DIVIDER_COLOR));
            mListView.setDividerHeight((int) MosaicUtils.dp2px(DIVIDER_HEIGHT));
            mListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(mListView);
        }

        private void setupCancelView(Context context) {
            View divider = new View(context);
            divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) MosaicUtils.dp2px(8)));
            divider.setBackgroundColor(DIVIDER_COLOR);
            addView(divider);

            TextView cancelView = new TextView(context);
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            cancelView.setTextColor(0xff000000);
            cancelView.setGravity(Gravity.CENTER_HORIZONTAL);
            // A padding of 15 dp above and below the text sets the height of the cancel row.
            cancelView.setPadding(0, (int) MosaicUtils.dp2px(15), 0, (int) MosaicUtils.dp2px(15));
            cancelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The cancel row always cancels, whatever setCancelable and setCanceledOnTouchOutside
            // were set to.
            cancelView.setOnClickListener(v -> cancel());
            addView(cancelView);

            mCancelView = cancelView;
        }

        static final int DIVIDER_HEIGHT = 1;
        /**
         * An alpha of 0x0D on black is about 5% opacity (13/255), which gives a faint grey line
         * and gap.
         */
        static final int DIVIDER_COLOR = 0x0D000000;
    }
}
