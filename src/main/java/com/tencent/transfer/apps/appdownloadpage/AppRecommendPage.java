/*
 * Shows a recommendation screen for one app. start packs the title, package, download URL, logo,
 * name and a list of gallery items into intent extras, and onCreate unpacks them. onCreate then
 * builds one page view per item for a ViewPager and a matching row of indicator dots. The static
 * appId, idSuffix and downloadStarted are shared with RecommendClickListener, which reads the
 * package, name, URL and logo fields when the button is pressed. RecommendPagerAdapter serves
 * pageViews by index, and RecommendPageChangeListener moves the enabled dot using currentPage.
 */
package com.tencent.transfer.apps.appdownloadpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.transfer.R;
import com.tencent.transfer.business.BusinessDispatcher;
import com.tencent.wscl.device.StringUtil;

import java.util.ArrayList;

public class AppRecommendPage
  extends Activity
{
  /**
   * Passed to BusinessDispatcher.add both when the page opens and after a download starts, and
   * copied into the download item's timestamp.
   */
  public static long appId = 5000926L;
  /**
   * Appended to the package name to form the last string sent to BusinessDispatcher and the
   * download item's filePath; package a.b gives a.b_20.
   */
  public static String idSuffix = "_20";
  /**
   * Set true by RecommendClickListener when a download attempt begins, and set back to false only
   * if starting the download throws.
   */
  public static boolean downloadStarted = false;
  private static final String TAG = "AppRecommendPage";
  /**
   * Each key is the class name plus a suffix, which keeps these extras apart from unprefixed keys
   * in the same intent.
   */
  protected static final String EXTRA_TITLE = AppRecommendPage.class.getName() + ".extras.title";
  protected static final String EXTRA_URL = AppRecommendPage.class.getName() + ".extras.url";
  protected static final String EXTRA_PACKAGE_NAME = AppRecommendPage.class.getName() + ".extras.packagename";
  protected static final String EXTRA_BUTTON_TITLE = AppRecommendPage.class.getName() + ".extras.buttontitle";
  protected static final String EXTRA_CATEGORY_ID = AppRecommendPage.class.getName() + ".extras.categoryid";
  protected static final String EXTRA_APP_LOGO = AppRecommendPage.class.getName() + ".extras.applogo";
  protected static final String EXTRA_APP_NAME = AppRecommendPage.class.getName() + ".extras.appname";
  protected static final String EXTRA_MESSAGE_LIST = AppRecommendPage.class.getName() + ".extras.messagelist";
  private String title;
  private String buttonTitle;
  String url;
  String packageName;
  String appLogo;
  private String categoryId;
  String appName;
  Button button;
  private TextView titleView;
  LinearLayout indicatorGroup;
  /**
   * Starts as an empty list, so the loops below run zero times if no intent arrives; otherwise it
   * is replaced by the list taken from the intent.
   */
  private ArrayList<AppRecommendPageItemInfo> items = new ArrayList<>();
  ArrayList<View> pageViews = new ArrayList<>(3);
  /**
   * Index of the page whose dot is enabled; 0 matches the ViewPager's first page.
   */
  int currentPage = 0;
  private View.OnClickListener clickListener = new RecommendClickListener(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend_app);
    Intent intent = getIntent();
    if (intent == null)
    {
      // finish() does not leave onCreate, so the view setup below still runs with the empty
      // initial list and adds no pages or dots.
      finish();
    }
    else
    {
      this.title = intent.getStringExtra(EXTRA_TITLE);
      this.url = intent.getStringExtra(EXTRA_URL);
      this.packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
      this.buttonTitle = intent.getStringExtra(EXTRA_BUTTON_TITLE);
      // Missing category, logo and name become empty strings here; title, URL, package and button
      // title stay null when their extra is absent.
      this.categoryId = StringUtil.nullToEmpty(intent.getStringExtra(EXTRA_CATEGORY_ID));
      this.appLogo = StringUtil.nullToEmpty(intent.getStringExtra(EXTRA_APP_LOGO));
      this.appName = StringUtil.nullToEmpty(intent.getStringExtra(EXTRA_APP_NAME));
      this.items = intent.getParcelableArrayListExtra(EXTRA_MESSAGE_LIST);
      // Reports the page opening with type 1's argument shape but type 2; RecommendClickListener
      // reports type 1 after a download starts.
      BusinessDispatcher.add(2, StringUtil.nullToEmpty(this.appName), StringUtil.nullToEmpty(this.packageName), "", 0, 0L, StringUtil.nullToEmpty(this.url), appId, 0, StringUtil.nullToEmpty(this.packageName) + idSuffix, null);
    }
    this.indicatorGroup = ((LinearLayout)findViewById(R.id.banner_point_group));
    this.titleView = ((TextView)findViewById(R.id.activity_recommend_template_title));
    this.titleView.setText(StringUtil.nullToEmpty(this.title));
    LayoutInflater inflater = getLayoutInflater();
    for (int i = 0; i < this.items.size(); i++)
    {
      // Inflated with no parent, so that RecommendPagerAdapter can add each view to the pager and
      // remove it again.
      View pageView = inflater.inflate(R.layout.fragment_recommend_gallery_manager, null);
      AppRecommendPageItemInfo item = this.items.get(i);
      ImageView imageView = (ImageView)pageView.findViewById(R.id.activity_recommend_gallery_manager_img);
      TextView titleText = (TextView)pageView.findViewById(R.id.activity_recommend_gallery_manager_text1);
      TextView subtitleText = (TextView)pageView.findViewById(R.id.activity_recommend_gallery_manager_text2);
      // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
      com.bumptech.glide.Glide.with(this).load(item.imageUrl).into(imageView);
      titleText.setText(StringUtil.nullToEmpty(item.title));
      subtitleText.setText(StringUtil.nullToEmpty(item.subtitle));
      // The index in pageViews equals the item index, which both the adapter and the dot row rely
      // on.
      this.pageViews.add(pageView);
    }
    RecommendPagerAdapter adapter = new RecommendPagerAdapter(this);
    ViewPager viewPager = (ViewPager)findViewById(R.id.activity_recommend_template_viewpager);
    viewPager.setAdapter(adapter);
    // Adds one 5dp dot per item, 4dp apart, only the current page's dot enabled. RecommendPageChangeListener
    // addresses dots by page index, so the dot count must equal the page count.
    for (int i = 0; i < this.items.size(); i++)
    {
      View dot = new View(this);
      dot.setBackgroundResource(R.drawable.app_install_indicator_background);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(5.0F));
      layoutParams.leftMargin = ScreenUtils.dpToPx(4.0F);
      dot.setLayoutParams(layoutParams);
      dot.setEnabled(i == this.currentPage);
      this.indicatorGroup.addView(dot);
    }
    // With a single item the dots are hidden, but INVISIBLE, unlike GONE, keeps their space in the
    // layout.
    if (this.items.size() == 1) {
      this.indicatorGroup.setVisibility(View.INVISIBLE);
    }
    findViewById(R.id.activity_recommend_template_back).setOnClickListener(this.clickListener);
    this.button = ((Button)findViewById(R.id.activity_recommend_template_btn));
    this.button.setOnClickListener(this.clickListener);
    // The label decides the button's action in RecommendClickListener: the fixed launch label
    // opens the app, and any other label downloads it. A blank title keeps the label from the
    // layout.
    if (!StringUtil.isBlank(this.buttonTitle)) {
      this.button.setText(this.buttonTitle);
    }
    // Added after the dots exist, because the listener enables and disables them by index.
    viewPager.addOnPageChangeListener(new RecommendPageChangeListener(this));
  }
  
  /**
   * Opens the page, or does nothing when the title or package name is blank or the list is empty.
   */
  public static void start(Context context, String title, String buttonTitle, String url, String packageName, String appName, String appLogo, ArrayList<AppRecommendPageItemInfo> items)
  {
    if ((StringUtil.isBlank(title)) || (StringUtil.isBlank(packageName)) || (items.size() == 0)) {
      return;
    }
    // The category id is always stored as null, and onCreate turns it into an empty string.
    Intent intent = new Intent(context, AppRecommendPage.class);
    intent.putExtra(EXTRA_TITLE, title);
    intent.putExtra(EXTRA_URL, url);
    intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
    intent.putExtra(EXTRA_BUTTON_TITLE, buttonTitle);
    intent.putExtra(EXTRA_CATEGORY_ID, (String)null);
    intent.putExtra(EXTRA_APP_LOGO, appLogo);
    intent.putExtra(EXTRA_APP_NAME, appName);
    // NEW_TASK lets a non-activity context, such as an application context, start this activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putParcelableArrayListExtra(EXTRA_MESSAGE_LIST, items);
    // A failed start is only printed, and the call returns without opening anything.
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
