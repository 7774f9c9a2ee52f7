/*
 * Draws section headers for a RecyclerView as an item decoration. getItemOffsets reserves header
 * height above the first item of each section. onDrawOver paints those headers, plus a pinned copy
 * of the first visible item's header at the top that is pushed upward as the next section's header
 * arrives. A subclass defines sections through getHeaderName: equal names on neighbouring
 * positions mean one section, and null means no header. Headers come from a HeaderViewProvider and
 * are rendered as drawing-cache bitmaps, or, without a provider, as a plain rectangle with text;
 * touch handling is attached on the first draw.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wscl.device.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public abstract class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {
    private TextView headerTextView;
    GestureDetector gestureDetector;
    HeaderTapListener headerTapListener;
    private HeaderViewProvider viewProvider;
    protected String logTag = "PinnedDecoration";
    /**
     * Default height in pixels; replaced by the measured header height on the first getItemOffsets
     * call when a provider is set.
     */
    protected int headerHeight = 136;
    private int textPaddingLeft = 50;
    private int textSize = 50;
    private int headerTextColor = Color.BLACK;
    private int headerBackgroundColor = 0xffeeeeee;
    private boolean headerMeasured = false;
    /**
     * Maps the adapter position of each section-starting child drawn this frame to its top in
     * pixels.
     */
    SparseArray<Integer> headerPositions = new SparseArray();
    /**
     * Header views keyed by adapter position; a provider that shares one view per section leaves
     * several keys pointing at the same view.
     */
    private Map<Integer, View> headerViewCache = new HashMap();
    RecyclerView recyclerView;
    private RecyclerView.OnItemTouchListener scrollListener = new HeaderInterceptListener(this);
    private GestureDetector.OnGestureListener gestureListener = new HeaderGestureListener(this);
    private Map<String, Drawable> drawableCache = new HashMap();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint;
    private final float textBaseline;

    public PinnedHeaderDecoration() {
        this.textPaint.setColor(this.headerTextColor);
        this.textPaint.setTextSize((float) this.textSize);
        this.textPaint.setTextAlign(Paint.Align.LEFT);

        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(this.headerBackgroundColor);

        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // Distance from the vertical centre of the text to its baseline; for ascent -40 and
        // descent 10 it is (40 + 10) / 2 - 10 = 15, so text drawn at centre + 15 sits centred.
        this.textBaseline = (-fontMetrics.ascent + fontMetrics.descent) / 2.0F - fontMetrics.descent;
    }

    public final void setOnHeaderClickListener(HeaderTapListener headerTapListener) {
        this.headerTapListener = headerTapListener;
    }

    public abstract String getHeaderName(int position);

    public final void setViewProvider(HeaderViewProvider headerViewProvider) {
        this.viewProvider = headerViewProvider;
    }

    public final void setHeaderHeight(int height) {
        this.headerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        new StringBuilder("getItemOffsets : ").append(parent.getChildAdapterPosition(view));
        super.getItemOffsets(outRect, view, parent, state);
        if (this.recyclerView == null)
            this.recyclerView = parent;
        int headerPos = 0;
        // Measures header 0 once with unspecified specs (both arguments are zero), so the header
        // height follows the layout and overrides any setHeaderHeight value.
        if ((this.viewProvider != null) && (!this.headerMeasured)) {
            View headerView = this.viewProvider.getHeaderView(headerPos);
            headerView.measure(View.MeasureSpec.makeMeasureSpec(headerPos, headerPos), View.MeasureSpec.makeMeasureSpec(headerPos, headerPos));
            this.headerHeight = headerView.getMeasuredHeight();
            this.headerTextView = (TextView) headerView.getTag();
            this.headerMeasured = true;
        }
        int pos = parent.getChildAdapterPosition(view);
        String headerName = getHeaderName(pos);
        if (headerName == null) {
            return;
        }
        // Only an item at position 0, or one whose name differs from the previous position's, gets
        // a top offset; the rest of a section gets none.
        if ((pos != 0) && (headerName.equals(getHeaderName(pos - 1)))) {
            outRect.top = 0;
            outRect.bottom = 0;
        } else {
            new StringBuilder("CurHeader : ").append(headerName).append("   pos : ").append(pos);
            outRect.top = this.headerHeight;
        }
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (this.recyclerView == null)
            this.recyclerView = parent;
        // Touch handling is set up once; a non-null gesture detector marks that it has already
        // been attached to the parent.
        if (this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(parent.getContext(), this.gestureListener);
            parent.setOnTouchListener(new HeaderTouchListener(this));
            parent.addOnItemTouchListener(this.scrollListener);
        }

        // Cleared each frame so it only holds sections visible now.
        this.headerPositions.clear();
        int childCount = parent.getChildCount();
        int canvasLeft = parent.getLeft() + parent.getPaddingLeft();
        int canvasRight = parent.getRight() - parent.getPaddingRight();
        String firstHeaderName = null;
        int firstPos = 0;
        int pushOffset = 0;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            String curHeaderName = getHeaderName(pos);
            new StringBuilder("POS : ").append(pos).append("  curHeaderName : ").append(curHeaderName);
            if (i == 0) {
                firstHeaderName = curHeaderName;
                firstPos = pos;
            }
            if (curHeaderName == null) {
                new StringBuilder("POS : ").append(pos).append("  curHeaderName == null  ");
            } else {
                // The header is drawn in the space reserved above this child, from childTop -
                // headerHeight to childTop.
                int childTop = child.getTop() + parent.getPaddingTop();
                if ((pos != 0) && (curHeaderName.equals(getHeaderName(pos - 1)))) continue;
                new StringBuilder("pos : ").append(pos).append("  如果当前位置为0，或者与上一个item头部名不同的，都腾出头部空间");
                if (this.viewProvider != null) {
                    if (this.headerViewCache.get(pos) == null) {
                        View headerView = this.viewProvider.getHeaderView(pos);
                        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                        // Turning the drawing cache off and on discards the old bitmap, so
                        // getDrawingCache captures the header's current text and checkbox state.
                        headerView.setDrawingCacheEnabled(false);
                        headerView.setDrawingCacheEnabled(true);
                        // Lays the header out at the decoration's height and at the parent's right
                        // edge minus padding before capturing it.
                        headerView.layout(0, 0, canvasRight, this.headerHeight);
                        this.headerViewCache.put(pos, headerView);
                        try {
                            c.drawBitmap(headerView.getDrawingCache(), canvasLeft, childTop - this.headerHeight, null);
                        } catch (Exception e) {
                            // A failed draw is reported and that header is skipped for this frame;
                            // the loop continues.
                            CrashReporter.report(e);
                        }
                    } else {
                        View headerView = this.headerViewCache.get(pos);
                        headerView.setDrawingCacheEnabled(false);
                        headerView.setDrawingCacheEnabled(true);
                        try {
                            c.drawBitmap(headerView.getDrawingCache(), canvasLeft, childTop - this.headerHeight, null);
                        } catch (Exception e) {
                            CrashReporter.report(e);
                        }
                    }
                } else {
                    c.drawRect(canvasLeft, childTop - this.headerHeight, canvasRight, childTop, this.backgroundPaint);
                    // The text is vertically centred in the header band by adding textBaseline to
                    // the band's middle.
                    c.drawText(curHeaderName, this.textPaddingLeft + canvasLeft, childTop - this.headerHeight / 2 + this.textBaseline, this.textPaint);
                }
                // When a section's header sits in the band just below the pinned one, the pinned
                // header is shifted up. With headerHeight 100 and childTop 150, pushOffset is -50,
                // so the pinned header spans -50 to 50 and meets the incoming header drawn from 50
                // to 150.
                if ((this.headerHeight < childTop) && (childTop <= this.headerHeight * 2)) {
                    pushOffset = childTop - this.headerHeight * 2;
                }

                this.headerPositions.put(pos, childTop);
            }
        }

        // No children, or a first visible item without a header name, leaves no pinned header.
        if (firstHeaderName == null) {
            return;
        }
        c.save();
        // Applies the push offset to the pinned header only; restore undoes it after drawing.
        c.translate(0.0F, pushOffset);
        if (this.viewProvider != null) {
            if (this.headerViewCache.get(firstPos) == null) {
                View headerView = this.viewProvider.getHeaderView(firstPos);
                headerView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                headerView.setDrawingCacheEnabled(false);
                headerView.setDrawingCacheEnabled(true);
                headerView.layout(0, 0, canvasRight, this.headerHeight);
                this.headerViewCache.put(firstPos, headerView);
                try {
                    // The pinned header is drawn at the top of the canvas regardless of where the
                    // first child's own section started.
                    c.drawBitmap(headerView.getDrawingCache(), canvasLeft, 0.0F, null);
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            } else {
                View headerView = this.headerViewCache.get(firstPos);
                headerView.setDrawingCacheEnabled(false);
                headerView.setDrawingCacheEnabled(true);
                try {
                    c.drawBitmap(headerView.getDrawingCache(), canvasLeft, 0.0F, null);
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }
        } else {
            c.drawRect(canvasLeft, 0.0F, canvasRight, this.headerHeight, this.backgroundPaint);
            c.drawText(firstHeaderName, canvasLeft + this.textPaddingLeft, this.headerHeight / 2 + this.textBaseline, this.textPaint);
        }
        c.restore();
    }

    /**
     * Returns the header view for an adapter position; this decoration measures, lays out and
     * draws it as a bitmap.
     */
    public static abstract interface HeaderViewProvider {
        public abstract View getHeaderView(int position);
    }

    /**
     * Callback stored by setOnHeaderClickListener; it receives a header name.
     */
    public static abstract interface HeaderTapListener {
        public abstract void onHeaderTap(String headerName);
    }
}
