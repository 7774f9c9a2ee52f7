/*
 * Builds a themed button as a relative layout holding one centred, single-line text view, with an
 * integer button type choosing the background, text style, padding and measured size.
 * setButtonType hands a new type to applyButtonType, which picks the background and text view;
 * layoutContent then sets the padding and swaps that text view in, tracking it in currentView so
 * the next restyle can remove it. setEnabled switches between that style and applyDisabledStyle,
 * which reads bit flags in the type: 0x1000, 0x10000, 0x10 and 0x1000000. Types with the 0x1000000
 * bit are dimmed through alpha, both when disabled and while pressed. The label outlives every
 * restyle and is reapplied to whichever text view is current.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.theme.ThemeResources;
import uilib.components.metrics.ScreenMetrics;
import uilib.res.ResourceUtils;
import uilib.util.DimenUtils;
import uilib.util.ViewFactory;

public class QButton extends QRelativeLayout
{
  /**
   * Horizontal padding in dp for the compact styles, read at each layout or disabled restyle, so
   * changing this static affects every button laid out afterwards.
   */
  public static float smallPadding = 5.0F;
  /**
   * Horizontal padding in dp for the 45dp-tall styles; like smallPadding it is shared by all
   * instances and read at each restyle.
   */
  public static int largePadding = 16;
  /**
   * Text shown on the button, kept apart from the views so it survives every swap of the text
   * view; it may be null.
   */
  private CharSequence label;
  /**
   * Text view built for the current enabled style; layoutContent centres it in the layout.
   */
  protected TextView contentView;
  /**
   * Whichever text view is attached right now, enabled or disabled, so the next restyle can remove
   * it before adding its own and setLabelText can update it.
   */
  private TextView currentView;
  private ImageView icon;
  private Boolean enabledFlag;
  /**
   * Current style; it is 0 until the first type is applied, and its bits steer padding, the
   * disabled style and alpha handling.
   */
  protected int buttonType;
  private View.OnClickListener clickListener;
  private Context context;

  public QButton(Context context)
  {
    super(context);
    this.enabledFlag = Boolean.valueOf(false);
    this.context = context;
    // setButtonType(1) goes ahead because buttonType is still 0, so a button built in code always
    // starts with the type 1 style and text view.
    setButtonType(1);
  }

  public QButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.enabledFlag = Boolean.valueOf(false);
    this.context = context;
    // Reads the raw attribute string so that a resource reference such as "@123" can be resolved
    // here.
    String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
    int i;
    if ((value != null) && (value.startsWith("@")))
      try
      {
        // Drops the "@" and parses the rest as a resource id, so "@123" gives 123; a non-numeric
        // reference throws here and leaves label null.
        i = Integer.valueOf(value.subSequence(1, value.length()).toString()).intValue();
        // Ids of 0 or below give an empty label instead of a lookup.
        if (i > 0){
          this.label = ResourceUtils.getString(context, i);
        }
        else{
        	this.label = ""; 
        }
          
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
    else
      this.label = value;
    // The type comes from the custom namespace, with 1 as the default; a value of 0 equals the
    // field's initial value, so setButtonType returns early and no text view is added.
    i = attrs.getAttributeIntValue("com.tencent.qqpimsecure", "buttontype", 1);
    setButtonType(i);
  }

  /**
   * Stores the type, assigns the background drawable and a styled text view for it, and then calls
   * layoutContent to attach the view; it runs even when the type is unchanged, which setEnabled
   * relies on to rebuild the enabled look.
   */
  protected void applyButtonType(int type)
  {
    this.buttonType = type;
    switch (type)
    {
    case 1:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.blackLabelBackground));
      this.contentView = ViewFactory.createTextView("e_black");
      break;
    case 9:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.plainBackground));
      this.contentView = ViewFactory.createTextView("e_blue");
      break;
    case 17:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.plainBackground));
      this.contentView = ViewFactory.createTextView("c_black");
      break;
    case 23:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.tertiaryBackground));
      this.contentView = ViewFactory.createTextView("c_white");
      break;
    case 257:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.plainBackground));
      this.contentView = ViewFactory.createTextView("c_black");
      break;
    case 259:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.largeWhiteTextBackground));
      this.contentView = ViewFactory.createTextView("c_white");
      break;
    // Type 19 shares this look with the 0x1000 family but lacks that bit, so it gets the 45dp
    // branch in layoutContent and the large branch in applyDisabledStyle.
    case 19:
    case 4097:
    case 4098:
    case 4099:
    case 4100:
    case 4101:
    case 4104:
    case 4106:
    case 4107:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.primaryBackground));
      this.contentView = ViewFactory.createTextView("c_white");
      break;
    case 1048832:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.whiteStrokeBackground));
      this.contentView = ViewFactory.createTextView("a_content_white_stroke");
      break;
    case 3:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.primaryBackground));
      this.contentView = ViewFactory.createTextView("e_white");
      break;
    case 4:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.plainBackground));
      this.contentView = ViewFactory.createTextView("e_yellow");
      break;
    case 5:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.secondaryBackground));
      this.contentView = ViewFactory.createTextView("e_white");
      break;
    // Type 6 sets no background, so whatever background the button had before stays.
    case 6:
      this.contentView = ViewFactory.createTextView("e_white");
      break;
    case 7:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.tertiaryBackground));
      this.contentView = ViewFactory.createTextView("e_white");
      break;
    case 12:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.accentBackground));
      this.contentView = ViewFactory.createTextView("e_white");
      break;
    case 13:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.greenTextBackground));
      this.contentView = ViewFactory.createTextView("e_green");
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.brandSmallBackground));
      this.contentView = ViewFactory.createTextView("x_14_brand");
      break;
    case 14:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.brandLargeBackground));
      this.contentView = ViewFactory.createTextView("x_16_brand");
      break;
    case 15:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.fixedSizeBackground));
      this.contentView = ViewFactory.createTextView("c_white");
      break;
    case 20:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.blackTextBackground));
      this.contentView = ViewFactory.createTextView("c_black");
      break;
    case 21:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.secondaryBackground));
      this.contentView = ViewFactory.createTextView("c_white");
      break;
    case 65537:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.goldenBackground));
      this.contentView = ViewFactory.createTextView("e_golden");
      break;
    case 65538:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.goldenBackground));
      this.contentView = ViewFactory.createTextView("e_white");
      break;
    case 65539:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.blackTextBackground));
      this.contentView = ViewFactory.createTextView("e_black");
      break;
    // Alpha types reset alpha to fully opaque, undoing a 0.2 disabled dim or a 0.6 pressed dim;
    // setAlpha exists only from API 11, hence the version check.
    case 16777217:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.alphaPurpleTallBackground));
      this.contentView = ViewFactory.createTextView("e_purple");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        setAlpha(1.0F);
      break;
    case 16777218:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.alphaPurpleBackground));
      this.contentView = ViewFactory.createTextView("e_purple");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        setAlpha(1.0F);
      break;
    case 16777219:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.alphaPurpleAltBackground));
      this.contentView = ViewFactory.createTextView("e_purple");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        setAlpha(1.0F);
      break;
    case 16777220:
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.alphaWhiteBackground));
      this.contentView = ViewFactory.createTextView("e_white");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        setAlpha(1.0F);
      break;
    default:
      // Unknown types fall back to type 1 with the gray style
      this.buttonType = 1;
      setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.plainBackground));
      this.contentView = ViewFactory.createTextView("e_gray");
      break;
    }
    layoutContent();
  }

  /**
   * Applies the type's padding and minimum size, then replaces the attached view with contentView;
   * it reads the contentView field, so applyButtonType must assign that field before calling it.
   */
  protected void layoutContent()
  {
    // The minimum width comes from the shared ScreenMetrics instance and is read again on every
    // restyle.
    setMinimumWidth(ScreenMetrics.getInstance().getWidth());
    int type = this.buttonType;
    // The branches are checked in order, so specific types are matched before the 0x1000 bit test:
    // 4097 (0x1001) reaches that test and gets zero padding, while 3 falls through to the last
    // branch with a 30dp minimum height.
    if (type == 16777217)
    {
      int i = DimenUtils.dpToPx(this.context, 16.0F);
      setPadding(i, 0, i, 0);
    }
    else if ((type == 16777218) || (type == 16777219) || (type == 16777220))
    {
      int i = DimenUtils.dpToPx(this.context, 10.0F);
      setPadding(i, 0, i, 0);
    }
    else if ((type == 17) || (type == 19) || (type == 21) || (type == 1048832) || (type == 23) || (type == 20))
    {
      setMinimumHeight(DimenUtils.dpToPx(this.context, 45.0F));
      int i = DimenUtils.dpToPx(this.context, largePadding);
      setPadding(i, 0, i, 0);
    }
    else if ((type == 259) || (type == 257))
    {
      setMinimumHeight(DimenUtils.dpToPx(this.context, 45.0F));
      int i = DimenUtils.dpToPx(this.context, smallPadding);
      setPadding(i, 0, i, 0);
    }
    else if ((type & 0x1000) == 4096)
    {
      setPadding(0, 0, 0, 0);
    }
    else
    {
      setMinimumHeight(DimenUtils.dpToPx(this.context, 30.0F));
      int i = DimenUtils.dpToPx(this.context, smallPadding);
      setPadding(i, 0, i, 0);
    }
    // Any icon view is removed and forgotten on each restyle.
    if (this.icon != null)
    {
      removeView(this.icon);
      this.icon = null;
    }
    if (this.contentView != null)
    {
      // Bold is applied only to enabled-style views; the view built in applyDisabledStyle does not
      // get it.
      this.contentView.setTypeface(null, Typeface.BOLD);
      this.contentView.setSingleLine(true);
      this.contentView.setText(this.label);
      // Removing the previous view first keeps a single text view attached; otherwise each restyle
      // would stack another label.
      if (this.currentView != null)
        removeView(this.currentView);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      addView(this.contentView, params);
      this.currentView = this.contentView;
    }
  }

  /**
   * Types 16777217 (61dp) and 16777218 to 16777220 (43dp) force their height and keep the incoming
   * width. Types 14 and 15 are fixed at 280 by 37dp.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int type = this.buttonType;
    if (type == 16777217)
    {
      super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(DimenUtils.dpToPx(this.context, 61.0F), View.MeasureSpec.EXACTLY));
    }
    else if ((type == 14) || (type == 15))
    {
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(DimenUtils.dpToPx(this.context, 37.0F), View.MeasureSpec.EXACTLY);
      widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DimenUtils.dpToPx(this.context, 280.0F), View.MeasureSpec.EXACTLY);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    else if ((type == 16777218) || (type == 16777219) || (type == 16777220))
    {
      super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(DimenUtils.dpToPx(this.context, 43.0F), View.MeasureSpec.EXACTLY));
    }
    else
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public void setButtonType(int type)
  {
    // Skips the work when the type is unchanged, so a repeat call does not rebuild the views;
    // setEnabled calls applyButtonType directly to force a rebuild.
    if (this.buttonType == type)
      return;
    applyButtonType(type);
  }

  /**
   * Stores the text and pushes it to the attached view, enabled or disabled; if no view exists
   * yet, layoutContent uses the stored label once it runs.
   */
  public void setLabelText(CharSequence text)
  {
    // Equal text returns early, while null always passes through because it skips the equals
    // check.
    if ((text != null) && (text.equals(this.label)))
      return;
    this.label = text;
    if (this.currentView != null)
    {
      // A SpannableString is set with the SPANNABLE buffer type so that its spans can still be
      // changed afterwards.
      if ((text != null) && ((text instanceof SpannableString)))
        this.currentView.setText(text, TextView.BufferType.SPANNABLE);
      else
        this.currentView.setText(text);
    }
  }

  public CharSequence getLabelText()
  {
    return this.label;
  }

  @Override
  public void setBackgroundResource(int resId)
  {
    // Ids of 0 or below are ignored, so unlike the View default, passing 0 does not remove the
    // background.
    if (resId > 0)
      super.setBackgroundDrawable(ResourceUtils.getResourceDrawable(this.context, resId));
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    // Returns early when the state is unchanged, so disabling twice does not rebuild the disabled
    // view.
    if (isEnabled() == enabled)
      return;
    super.setEnabled(enabled);
    // Enabling calls applyButtonType rather than setButtonType, because the type is unchanged and
    // setButtonType would return without restoring the enabled style.
    if (enabled)
      applyButtonType(this.buttonType);
    else
      applyDisabledStyle();
  }

  /**
   * Picks a disabled look from the type's bits, checked in order. Flagged alpha types keep their
   * text view. Otherwise 0x1000 types get a flat background with no padding, 0x10000 types such as
   * 65537 get a tinted one, types with bit 0x10 clear such as 3 get a small text view, and the
   * rest, such as 17 (0x11), get a 45dp-tall view with large padding.
   */
  protected void applyDisabledStyle()
  {
    TextView textView;
    // Types flagged with 0x1000000 keep their style and are dimmed through alpha
    if (((this.buttonType & 0x1000000) == 16777216) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB))
    {
      applyButtonType(this.buttonType);
      setAlpha(0.2F);
      // A null view tells the step below to keep the current text view.
      textView = null;
    }
    else
    {
      int i = this.buttonType;
      if ((i & 0x1000) == 4096)
      {
        setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.disabledFlatBackground));
        textView = ViewFactory.createDefaultTextView();
        setPadding(0, 0, 0, 0);
      }
      else if ((i & 0x10000) == 65536)
      {
        setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.disabledTintedBackground));
        textView = ViewFactory.createPaddedTextView();
        int padding = DimenUtils.dpToPx(this.context, smallPadding);
        setPadding(padding, 0, padding, 0);
      }
      else if ((i & 0x10) == 0)
      {
        setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.disabledBackground));
        textView = ViewFactory.createSmallTextView();
        int padding = DimenUtils.dpToPx(this.context, smallPadding);
        setPadding(padding, 0, padding, 0);
      }
      else
      {
        setBackgroundDrawable(ResourceUtils.getDrawable(this.context, ThemeResources.DrawableResources.disabledBackground));
        textView = ViewFactory.createDefaultTextView();
        setMinimumHeight(DimenUtils.dpToPx(this.context, 45.0F));
        int padding = DimenUtils.dpToPx(this.context, largePadding);
        setPadding(padding, 0, padding, 0);
      }
    }
    // Swaps the disabled view in the same way layoutContent swaps the enabled one, so setLabelText
    // then updates this view.
    if (textView != null)
    {
      textView.setSingleLine(true);
      textView.setText(this.label);
      if (this.currentView != null)
        removeView(this.currentView);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      addView(textView, params);
      this.currentView = textView;
    }
  }

  @Override
  protected void dispatchSetPressed(boolean pressed)
  {
    // Only enabled, alpha-flagged types on API 11 and up react here: pressing dims to 0.6 and
    // releasing restores 1.0, and for other types this override changes nothing.
    if ((isEnabled()) && ((this.buttonType & 0x1000000) == 16777216) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB))
      if (pressed)
        setAlpha(0.6F);
      else
        setAlpha(1.0F);
  }

  @Override
  public void setOnClickListener(View.OnClickListener listener)
  {
    // Keeps its own reference to the listener before registering it with the view.
    this.clickListener = listener;
    super.setOnClickListener(listener);
  }
}
