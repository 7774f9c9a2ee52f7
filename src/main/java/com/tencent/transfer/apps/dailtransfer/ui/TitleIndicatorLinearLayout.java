/*
 * Horizontal tab strip for a ViewPager: setTabs inflates one child view per TabInfo, and onDraw
 * paints an indicator under the current tab. The current tab index drives child selection, text
 * size, weight and color, and the pager's page. Clicks, focus and updateCurrentTab all change it
 * through setCurrentTab. updateScrollOffset turns the pager's scroll into scrollX so the indicator
 * slides between tabs during a swipe. bottomType picks the shape: 1 draws a small triangle, 2 a
 * short bar centred in the tab, and any other value a bar indicatorWidth wide from the tab's left
 * edge.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.res.Styleable;
import com.tencent.transfer.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TitleIndicatorLinearLayout extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
   private Paint strokePaint;
   private List<TextView> tipViews;
   private List<TextView> titleViews;
   private LayoutInflater inflater;
   private Paint fillPaint;
   private List<TabInfo> tabs;
   private Context context;
   private ColorStateList normalColors;
   private ColorStateList selectedColors;
   private ViewPager pager;
   private final boolean scrollable = false;
   /**
    * Indicator position in this view's pixels, counted as getWidth() per page rather than per tab;
    * onDraw divides the difference by tabCount.
    */
   private int scrollX = 0;
   private float bottomMargin;
   private float normalTextSize;
   private float selectedTextSize;
   private float indicatorHeight;
   /**
    * Used for titles when normalColors is absent or bottomType is 2, and for the previous tab when
    * selection moves without normalColors.
    */
   private int defaultTextColor = SdkGlobals.appContext.getResources().getColor(R.color.black);
   private final Path indicatorPath = new Path();
   private int currentTab = 0;
   /**
    * Same value as the literal added to tab ids in setTabs and subtracted in onClick; those places
    * must agree.
    */
   private final int idOffset = 16776960;
   private boolean changeOnClick = true;
   private int tabIdCounter = 0;
   private int tabWidth = 0;
   private int tabCount = 0;
   private int bottomType = 0;
   /**
    * Width of the default-type bar, converted from 28 dp once at construction.
    */
   private int indicatorWidth = ScreenUtils.dpToPx(28.0F);
   private List<TextView> placeholderViews;

   public TitleIndicatorLinearLayout(Context context) {
      super(context);
      this.tipViews = new ArrayList();
      this.titleViews = new LinkedList();
      this.placeholderViews = new ArrayList();
      this.context = context;
      // Without attributes, no colors or text sizes are set, so titles use defaultTextColor and
      // keep the layout's text size.
      this.initPaints(0.0F, -15291);
   }

   public TitleIndicatorLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.tipViews = new ArrayList();
      this.titleViews = new LinkedList();
      this.placeholderViews = new ArrayList();
      this.setFocusable(true);
      this.setOnFocusChangeListener(this);
      this.context = context;
      // Indices into Styleable.TitleIndicator: 1 indicator color, 2 bottom margin, 3 indicator
      // height, 4 selected colors, 5 normal colors, 6 normal text size and 7 selected text size.
      TypedArray array = context.obtainStyledAttributes(attrs, Styleable.TitleIndicator);
      int color = array.getColor(1, -15291);
      this.normalColors = array.getColorStateList(5);
      this.normalTextSize = array.getDimension(6, 0.0F);
      // Read after normalTextSize because it is the fallback when no selected size is given.
      this.selectedTextSize = array.getDimension(7, this.normalTextSize);
      this.bottomMargin = array.getDimension(2, 0.0F);
      this.indicatorHeight = array.getDimension(3, 10.0F);
      this.selectedColors = array.getColorStateList(4);
      // The bottom margin is also passed as the fill paint's stroke width.
      this.initPaints(this.bottomMargin, color);
      array.recycle();
   }

   public void setBottomType(int bottomType) {
      this.bottomType = bottomType;
   }

   /**
    * setWillNotDraw(false) is needed because LinearLayout skips onDraw otherwise; the inflater
    * fetched here must exist before setTabs runs.
    */
   private void initPaints(float strokeWidth, int color) {
      this.setWillNotDraw(false);
      this.fillPaint = new Paint();
      this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.fillPaint.setStrokeWidth(strokeWidth);
      this.fillPaint.setColor(color);
      this.strokePaint = new Paint();
      this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.strokePaint.setColor(color);
      this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   @Override
   protected void onDraw(Canvas canvas) {
       super.onDraw(canvas);
       float offset;
      if(this.tabCount != 0) {
          // Integer division before the float assignment. Example: width 720 and 3 tabs gives
          // tabWidth 240. With currentTab 1 and scrollX 1080 (half a page past page 1), offset is
          // (1080 - 720) / 3 = 120, halfway to tab 2.
          this.tabWidth = this.getWidth() / this.tabCount;
          offset = (this.scrollX - this.currentTab * this.getWidth()) / this.tabCount;
      } else {
          // tabCount is 0 until setTabs runs, which avoids dividing by zero.
          this.tabWidth = this.getWidth();
          offset = this.scrollX;
      }

      Path path = this.indicatorPath;
      // Reuses one Path object on every frame instead of allocating a new one.
      path.rewind();
      int type = this.bottomType;
      if(type != 1) {
         float left;
         if(type != 2) {
             int tab = this.currentTab;
             left = tab * this.tabWidth + offset;
             // The bar runs from the tab's left edge plus offset to indicatorWidth pixels further
             // right.
             float right = (float) (tab * this.tabWidth + this.indicatorWidth) + offset;
            float top = (float)this.getHeight() - this.bottomMargin - this.indicatorHeight;
            float bottom = (float)this.getHeight() - this.bottomMargin;
            // Each edge is drawn one pixel below top and bottom.
            path.moveTo(left, top + 1.0F);
            path.lineTo(right, top + 1.0F);
            path.lineTo(right, bottom + 1.0F);
            path.lineTo(left, bottom + 1.0F);
            path.close();
         } else {
            // Centres a bar 10 scaled dp wide. Example: tabWidth 240 and 5 scaled dp = 15 px gives
            // inset 105, so tab 0's bar spans 105 to 135.
            float inset = this.tabWidth / 2 - ScreenUtils.scaledDpToPx(5.0F);
            int tab = this.currentTab;
            int width = this.tabWidth;
            left = tab * width + inset + offset;
            float right = (tab + 1) * width - inset + offset;
            float top = (float)this.getHeight() - this.bottomMargin - this.indicatorHeight;
            float bottom = (float)this.getHeight() - this.bottomMargin;
            path.moveTo(left, top + 1.0F);
            path.lineTo(right, top + 1.0F);
            path.lineTo(right, bottom + 1.0F);
            path.lineTo(left, bottom + 1.0F);
            path.close();
         }
      } else {
         // This replaces the attribute color on strokePaint for every later draw as well.
         this.strokePaint.setColor(-394759);
         // Triangle with a 60 px base on the bottom edge, centred on the tab, and its tip 30 px
         // up, in raw pixels rather than dp.
         float leftX = (float)(this.currentTab * this.tabWidth) + (float)(this.tabWidth / 2) - 30.0F + offset;
         float leftY = (float)this.getHeight();
         int tab = this.currentTab;
         int width = this.tabWidth;
          float rightX = (float) (tab * width + width / 2 + 30) + offset;
          float rightY = (float) this.getHeight();
          float tipX = (float) (this.currentTab * this.tabWidth + this.tabWidth / 2) + offset;
          float tipY = (float) (this.getHeight() - 30);
         path.moveTo(leftX, leftY);
         path.lineTo(tipX, tipY);
         path.lineTo(rightX, rightY);
         path.lineTo(leftX, leftY);
         path.close();
      }

      // Every shape is drawn with strokePaint.
      canvas.drawPath(path, this.strokePaint);
   }

   /**
    * Scales the pager's scroll to this view's width. Example: pager width 1080, this width 720 and
    * pager scrollX 1620 give 1620 * 720 / 1080 = 1080. pager must be set by setTabs and have a
    * non-zero width.
    */
   public final void updateScrollOffset(int pagerScrollX) {
      this.scrollX = pagerScrollX * this.getWidth() / this.pager.getWidth();
      this.invalidate();
   }

   /**
    * Does nothing when the index is unchanged, so the pager is not told to move again.
    */
   public final synchronized void updateCurrentTab(int tabIndex) {
      if(this.currentTab != tabIndex) {
         this.setCurrentTab(tabIndex);
         this.invalidate();
      }
   }

   public final void setTabs(List<TabInfo> tabInfos, ViewPager viewpager) {
      this.removeAllViews();
      this.tipViews.clear();
      this.titleViews.clear();
      // Restarting the counter keeps tab ids running from the offset upward, matching each tab's
      // index.
      this.tabIdCounter = 0;
      this.currentTab = 0;
      this.pager = viewpager;
      this.tabs = tabInfos;
      this.tabCount = tabInfos.size();

      for(int i = 0; i < this.tabCount; ++i) {
         String title = "title ".concat(String.valueOf(i));
         int iconRes = 0;
          // i stays below tabs.size(), so the title, type and indicator flag come from the
          // TabInfo.
          if (tabs != null && tabs.size() > i) {
              title = this.tabs.get(i).getTitle();
          }
          if (tabs != null && tabs.size() > i) {
              iconRes = this.tabs.get(i).getType();
          }
          boolean showTips = false;
          if (tabs != null && tabs.size() > i) {
              showTips = this.tabs.get(i).showIndicator;
          }

         // Inflated unattached so the root gets LinearLayout parameters from this parent, which
         // the cast below relies on before addView.
         View tabView = this.inflater.inflate(R.layout.title_flow_indicator_v2, this, false);
          TextView tipView = tabView.findViewById(R.id.text_tips);
          tipViews.add(tipView);
         TextView titleView = (TextView)tabView.findViewById(R.id.tab_title);
         // Indexed by tab position; setCurrentTab recolors titles through this list.
         this.titleViews.add(i, titleView);
         ImageView tipsIcon = (ImageView)tabView.findViewById(R.id.tab_title_tips);
          // bottomType 2 always uses defaultTextColor, even when normalColors is set.
          if (this.normalColors != null && bottomType != 2) {
              titleView.setTextColor(this.normalColors);
          } else {
              titleView.setTextColor(defaultTextColor);
          }

          if (this.normalTextSize > 0.0F) {
              titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
          }

         titleView.setText(title);
         // A positive type is shown as a drawable resource above the title.
         if(iconRes > 0) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
         }

         if(showTips) {
            tipsIcon.setVisibility(View.VISIBLE);
         } else {
            tipsIcon.setVisibility(View.GONE);
         }

         int id = this.tabIdCounter++;
         tabView.setId(id + 16776960);
         tabView.setOnClickListener(this);
         ((LayoutParams)tabView.getLayoutParams()).gravity = 16;
         this.addView(tabView);
      }

      // currentTab is already 0, so this deselects and then reselects tab 0 to apply its selected
      // style; with no tabs it does nothing.
      this.setCurrentTab(0);
      this.invalidate();
   }

   /**
    * index must be within the tabs from the last setTabs; a null or empty tip hides the view.
    */
   public final void setTabTip(int index, String tip) {
      if(TextUtils.isEmpty(tip)) {
         this.tipViews.get(index).setVisibility(View.GONE);
      } else {
         this.tipViews.get(index).setVisibility(View.VISIBLE);
         this.tipViews.get(index).setText(tip);
      }
   }

   /**
    * Changes the index without restyling or redrawing; onLayout then derives scrollX from it while
    * scrollX is still 0.
    */
   public void setDisplayedPage(int page) {
      this.currentTab = page;
   }

   public void setChangeOnClick(boolean changeOnClick) {
      this.changeOnClick = changeOnClick;
   }

   /**
    * Only tab views use this listener, so subtracting the offset gives the tab index;
    * setCurrentTab ignores anything out of range.
    */
   @Override
   public void onClick(View view) {
      this.setCurrentTab(view.getId() - 16776960);
   }

   /**
    * Indices outside 0..childCount-1 are ignored. The old tab is restyled before currentTab
    * changes, and selecting a tab hides its new-tip icon. If the index equals the current tab,
    * that tab is deselected and then reselected.
    */
   public synchronized void setCurrentTab(int tabIndex) {
      if(tabIndex >= 0 && tabIndex < this.getChildCount()) {
          int previousTab = this.currentTab;
          View previousView = this.getChildAt(this.currentTab);
          previousView.setSelected(false);
          this.updateTabStyle(previousView, false);
          this.currentTab = tabIndex;
          View currentView = this.getChildAt(this.currentTab);
          currentView.setSelected(true);
          this.updateTabStyle(currentView, true);
          currentView.findViewById(R.id.tab_title_tips).setVisibility(View.GONE);
          if (this.pager != null) {
              this.pager.setCurrentItem(this.currentTab);
          }

          this.invalidate();
          // Titles are recolored here only when selectedColors is set.
          if (this.selectedColors != null) {
              if (this.normalColors != null) {
                  this.titleViews.get(previousTab).setTextColor(this.normalColors);
              } else {
                  this.titleViews.get(previousTab).setTextColor(this.defaultTextColor);
              }

              this.titleViews.get(tabIndex).setTextColor(this.selectedColors);
          }

      }
   }

    /**
     * A size of 0 leaves the text size as it is; typeface style 1 is bold and 0 is normal.
     */
    private void updateTabStyle(final View tab, final boolean selected) {
        final TextView label = tab.findViewById(R.id.tab_title);
        final float size = selected ? this.selectedTextSize : this.normalTextSize;
        if (size > 0.0F) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        label.setTypeface(null, selected ? 1 : 0);
    }

   /**
    * When the strip itself gains focus, focus passes to the current tab; when a view that is one
    * of its children gains focus, that child becomes the current tab.
    */
   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      if(view == this && hasFocus && this.getChildCount() > 0) {
         this.getChildAt(this.currentTab).requestFocus();
      } else if(hasFocus) {
         int index = 0;

         for(int count = this.getChildCount(); index < count; ++index) {
            if(this.getChildAt(index) == view) {
               this.setCurrentTab(index);
               break;
            }
         }
      }

   }

   /**
    * Restores scrollX for a tab set before layout. Example: currentTab 2 and width 720 give 1440,
    * so onDraw's offset is 0 and the indicator sits under tab 2.
    */
   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      if(this.scrollX == 0 && this.currentTab != 0) {
         this.scrollX = this.currentTab * this.getWidth();
      }

   }
}
