/*
 * Shows the installed user apps in a grid so the user can pick which to transfer, and keeps the
 * picks as a list of one-app AlbumBucket entries that enters and leaves through the
 * INTENT_SELECT_MEDIA_LIST extra. onCreate reads any earlier selection, binds the views and queues
 * SoftListLoader on the decor view. loadSoftware fills softItems and appSizes from the software
 * provider and hands the list to the handler with what = 1. Each check click adds or removes a
 * bucket, then recomputes the all-checked state, the summary text and the confirm button. When the
 * fast-mode toggle (initialised from TApplication.enabled) is on, each selected app counts as 1024
 * bytes instead of its real size; openPackPage sends the selection on to PackActivity.
 */
package com.tencent.transfer.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.transfer.R;
import com.tencent.transfer.TApplication;
import com.tencent.transfer.apps.soft.ApkDataIntentService;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.access.ProviderFactory;
import com.tencent.transfer.services.dataprovider.access.DataProviderType;
import com.tencent.transfer.services.dataprovider.media.dataProcess.SoftwareListProvider;
import com.tencent.transfer.services.dataprovider.model.MediaFileDetail;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.adapter.SoftListAdapter;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.BigButton;
import com.tencent.transfer.ui.component.CheckableItem;
import com.tencent.transfer.ui.component.MediaItem;
import com.tencent.transfer.ui.component.TopBar;
import com.tencent.transfer.ui.util.DialogUtil;
import com.tencent.transfer.ui.util.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoftListActivity extends Activity implements OnItemActionListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Extras exist only when this page was opened with a bundle; a bundle without the list
		// sets noPreselect, while a missing bundle leaves it false.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			Serializable serial = bundle.getSerializable("INTENT_SELECT_MEDIA_LIST");
			if (serial != null)
			{
				// Unchecked cast: each element must be an AlbumBucket whose path is an app name,
				// since isAllSelected and onCheckClick compare path with item names.
				selectedItems = (List<AlbumBucket>) serial;
				StringBuilder s = new StringBuilder();
				s.append("initData() checkDataList size = ").append(selectedItems.size());
			}
			else
			{
				noPreselect = true;
			}
		}

		// Guarantees selectedItems is non-null for the later methods, which call size(), add() and
		// remove() on it without checks.
		if (selectedItems == null)
		{
			selectedItems = new ArrayList<>();
		}

		// 初始化视图
		this.setContentView(R.layout.activity_soft_list);
		gridView = (GridView) this.findViewById(R.id.soft_list_grid);
		topBar = (TopBar) this.findViewById(R.id.soft_list_top_bar);
		fastModeButton = (ToggleButton) findViewById(R.id.activity_soft_list_fast_btn);
		// The toggle starts from the global fast-mode flag, which selectAll and openPackPage read
		// directly instead of reading this button.
		fastModeButton.setChecked(TApplication.enabled);
		fastModeButton.setOnCheckedChangeListener(new FastModeToggleListener(this));
		topBar.setTitleTextId(R.string.soft_list_topbar, R.color.black);
		topBar.setLeftButton(true, new SoftBackClickListener(this), R.drawable.bg_btn_back);
		topBar.setRightButton(false, null);
		topBar.setAllCheckButton(false, null, 0);
		confirmButton = (BigButton) this.findViewById(R.id.soft_list_btn);
		confirmButton.setBlueButton(getString(R.string.media_list_confirm));
		confirmButton.setOnClickListener(confirmClickListener);
		packTimeText = (TextView) this.findViewById(R.id.soft_list_packtime);
		// Hidden at start, but updateSummary below still fills its text so it is ready when shown.
		packTimeText.setVisibility(View.INVISIBLE);

		updateSummary();

		final View decorView = getWindow().getDecorView();
		// Posting to the decor view defers the loader until onCreate has returned and the layout
		// is attached; it runs on the main thread.
		decorView.post(new SoftListLoader(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops pending messages so the handler cannot deliver loaded data to a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Sets each item's selected flag to true exactly when some bucket's path equals the item's
	 * name, clearing earlier marks, and returns true only if every item ends up selected. Example:
	 * items A and B with buckets [A] leave A selected and B not, and return false; an empty item
	 * list returns true, a null list false.
	 */
	static boolean isAllSelected(List<CheckableItem> data, List<AlbumBucket> selectedItems)
	{
		if (data == null)
		{
			return false;
		}

		boolean allSelected = true;
		for (CheckableItem item : data)
		{
			item.selected = false;
			if (selectedItems != null && selectedItems.size() > 0)
			{
				for (AlbumBucket album : selectedItems)
				{
					if (album.path.equals(item.name))
					{
						item.selected = true;
						break;
					}
				}
			}

			if (!item.selected)
			{
				allSelected = false;
			}
		}

		return allSelected;
	}

	@Override
	public final void onCheckClick(int position, View subView, Object data)
	{
		// The item's current flag decides the direction: a selected item is removed from the list,
		// an unselected one is added.
		CheckableItem item = softItems.get(position);
		if (item.selected)
		{
			String pkgName = softItems.get(position).name;
			AlbumBucket result = null;
			// Looks for the bucket whose path equals the item's name; with no match, result stays
			// null and the remove below leaves the list unchanged.
			if (selectedItems != null && pkgName != null && !pkgName.trim().equals(""))
			{
				for (AlbumBucket albumBucket : selectedItems)
				{
					if (albumBucket.path.equals(pkgName))
					{
						result = albumBucket;
						break;
					}
				}
			}

			selectedItems.remove(result);
			// isAllSelected also rewrites every item's flag from the list, which is how the tapped
			// item shows as unchecked after notifyDataSetChanged.
			allChecked = isAllSelected(softItems, selectedItems);
			topBar.setAllCheck(allChecked);
		}
		else
		{
			// Each app becomes its own bucket with count 1 and a single MediaItem, the shape that
			// buildSummaryText and refreshSelectedSizes read.
			AlbumBucket albumBucket = new AlbumBucket();
			albumBucket.count = 1;
			if (fastModeButton.isChecked())
			{
				// Fast mode counts each app as 1024 bytes; otherwise the size comes from appSizes,
				// which loadSoftware keys by the same item name, so the app must have been loaded
				// there.
				albumBucket.size = 1024;
			}
			else
			{
				albumBucket.size = appSizes.get(item.name).longValue();
			}
			albumBucket.path = item.name;

			List<MediaItem> mediaList = new ArrayList<MediaItem>();
			MediaItem mediaItem = new MediaItem();
			// MediaItem.path takes the item id, which loadSoftware sets to the provider's title,
			// while name is the key into appSizes.
			mediaItem.path = item.id;
			mediaItem.name = item.name;
			mediaItem.packageName = item.packageName;
			mediaList.add(mediaItem);
			albumBucket.items = mediaList;
			selectedItems.add(albumBucket);
			allChecked = isAllSelected(softItems, selectedItems);
			topBar.setAllCheck(allChecked);
		}

		// Summary, grid and button are refreshed after every toggle so all three match the new
		// list.
		updateSummary();
		adapter.notifyDataSetChanged();
		updateConfirmButton();
	}

	/**
	 * Shows the blue button with the confirm label when anything is selected and the white button
	 * with the plain label when nothing is; does nothing before the button is bound.
	 */
	final void updateConfirmButton()
	{
		if (confirmButton != null)
		{
			if (selectedItems.size() != 0)
			{
				confirmButton.setBlueButton(getString(R.string.media_list_confirm));
			}
			else
			{
				confirmButton.setWhiteButton(getString(R.string.str_confirm));
			}
		}
	}

	@Override
	public final void onItemClick(int position, View subView, Object data)
	{
	}

	public final void updateSummary()
	{
		SpannableString ss = buildSummaryText(selectedItems);
		packTimeText.setText(ss);
	}

	/**
	 * Sums count and size over all buckets, fills the soft_list_button_word format with them and
	 * colours fixed character ranges. Example: count "3" (length 1) gives plain 0..1, blue 2..3
	 * for the count, plain 4..7, then blue from 8 to the end for the size, so the layout of that
	 * resource string must match these offsets.
	 */
	private SpannableString buildSummaryText(List<AlbumBucket> list)
	{
		SpannableString ss = null;

		int softCount = 0;
		long softSize = 0L;
		if (list != null)
		{
			for (AlbumBucket bucket : list)
			{
				softCount += bucket.count;
				softSize += bucket.size;
			}
		}

		if (softCount != 0)
		{
			String count = String.valueOf(softCount);
			String size = FormatUtils.formatSize(softSize);
			String summary = getString(R.string.soft_list_button_word, count, size);
			ss = new SpannableString(summary);
			ForegroundColorSpan spanColor = new ForegroundColorSpan(getResources().getColor(R.color.common_text));
			ss.setSpan(spanColor, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanColor = new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue));
			ss.setSpan(spanColor, 2, count.length() + 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanColor = new ForegroundColorSpan(getResources().getColor(R.color.common_text));
			ss.setSpan(spanColor, count.length() + 2 + 1, count.length() + 2 + 1 + 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanColor = new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue));
			ss.setSpan(spanColor, count.length() + 2 + 1 + 3 + 1, ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else
		{
			// With a total count of zero, including a null or empty list, the whole fallback text
			// gets a single colour.
			ss = new SpannableString(getString(R.string.soft_list_null_word));
			ForegroundColorSpan spanColor = new ForegroundColorSpan(getResources().getColor(R.color.common_text));
			ss.setSpan(spanColor, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return ss;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	// Recomputes the size of every selected item for the current transfer mode
	static void refreshSelectedSizes(SoftListActivity activity)
	{
		// Runs only once an adapter is set, when appSizes is expected to be filled; the lookup key
		// is the bucket's first MediaItem name, which equals the app name used by loadSoftware.
		List<AlbumBucket> buckets = activity.selectedItems;
		if (buckets != null && activity.adapter != null)
		{
			for (AlbumBucket bucket : buckets)
			{
				if (activity.fastModeButton.isChecked())
				{
					bucket.size = 1024L;
					continue;
				}
				bucket.size = activity.appSizes.get(bucket.items.get(0).name).longValue();
			}
			activity.updateSummary();
		}
	}

	/**
	 * Reports one of two usage counters by fast-mode state when the selection is non-empty, then
	 * opens PackActivity with the software type and the selection and finishes, so an empty
	 * selection is passed back too.
	 */
	static void openPackPage(SoftListActivity activity)
	{
		List<AlbumBucket> buckets = activity.selectedItems;
		if (buckets != null && !buckets.isEmpty())
		{
			if (TApplication.enabled)
			{
				StatReporter.reportCount(90253);
			}
			else
			{
				StatReporter.reportCount(90254);
			}
		}
		Intent intent = new Intent();
		intent.setClass(activity, PackActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("INTENT_EXTRA_MEDIA_TYPE", UTransferDataType.TRANSFER_SOFTWARE);
		bundle.putSerializable("INTENT_SELECT_MEDIA_LIST", (Serializable) activity.selectedItems);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Appends to softItems an item for every provider entry whose title equals one of the given
	 * paths, testing each path against every entry, so repeated paths give repeated items; the
	 * matched name-to-title pairs go to ApkDataIntentService.
	 */
	static List<CheckableItem> buildSoftItems(SoftListActivity activity, List<String> paths)
	{
		if (activity.softItems == null)
		{
			activity.softItems = new ArrayList<>();
		}
		if (paths != null)
		{
			List<MediaFileDetail> userSoftware = null;
			SoftwareListProvider provider = (SoftwareListProvider) ProviderFactory.createProvider(DataProviderType.DATA_SOFTWARE_LIST);
			if (provider != null)
			{
				userSoftware = provider.getUserSoftware();
			}
			if (userSoftware != null)
			{
				HashMap<String, String> apkMap = new HashMap<>();
				for (String path : paths)
				{
					for (MediaFileDetail info : userSoftware)
					{
						if (info.title.equals(path))
						{
							CheckableItem item = new CheckableItem();
							item.icon = info.thumbnail;
							item.name = info.artist;
							item.size = info.dateTaken;
							item.packageName = info.album2;
							activity.softItems.add(item);
							// Keyed by display name, so two entries with the same name keep only
							// the later title.
							apkMap.put(info.artist, info.title);
						}
					}
				}
				if (!apkMap.isEmpty())
				{
					ApkDataIntentService.start(activity.getApplicationContext(), apkMap);
				}
			}
		}
		return activity.softItems;
	}

	/**
	 * Creates a loading dialog only when none is showing, so repeated calls do not stack dialogs.
	 */
	static void showProgress(SoftListActivity activity, String message)
	{
		ProgressDialog dialog = activity.progressDialog;
		if (dialog == null || !dialog.isShowing())
		{
			activity.progressDialog = DialogUtil.showLoadingDialog(activity, message, true, false);
		}
	}

	// Loads the installed user apps (except this app) and posts them to the handler
	static void loadSoftware(SoftListActivity activity)
	{
		// The lists are reused across calls: appSizes is replaced and userPackageNames cleared,
		// while softItems is only appended to here.
		if (activity.userPackageNames == null)
		{
			activity.userPackageNames = new ArrayList<>();
		}
		if (activity.softItems == null)
		{
			activity.softItems = new ArrayList<>();
		}
		activity.appSizes = new HashMap<>();
		activity.userPackageNames.clear();
		SoftwareListProvider provider = (SoftwareListProvider) ProviderFactory.createProvider(DataProviderType.DATA_SOFTWARE_LIST);
		if (provider != null)
		{
			List<MediaFileDetail> userSoftware = provider.getUserSoftware();
			if (userSoftware != null)
			{
				HashMap<String, String> apkMap = new HashMap<>();
				for (MediaFileDetail info : userSoftware)
				{
					new StringBuilder("pacakgeName=").append(activity.getPackageName());
					// Excludes this app by comparing the entry's package name (album2) with the
					// running package.
					if (!info.album2.equals(activity.getPackageName()))
					{
						activity.userPackageNames.add(info.title);
						CheckableItem item = new CheckableItem();
						item.icon = info.thumbnail;
						item.id = info.title;
						item.name = info.artist;
						item.size = info.dateTaken;
						item.packageName = info.album2;
						activity.softItems.add(item);
						// appSizes is keyed by display name, the same key onCheckClick and
						// refreshSelectedSizes use for lookups.
						activity.appSizes.put(item.name, item.size);
						apkMap.put(info.artist, info.title);
					}
				}
				// Unlike buildSoftItems, the service is started here even when the map is empty.
				ApkDataIntentService.start(activity.getApplicationContext(), apkMap);
			}
		}
		// The list is sent as what = 1 whether or not the provider returned anything, so the
		// handler always gets a list, possibly empty.
		Message message = activity.handler.obtainMessage();
		message.obj = activity.softItems;
		message.what = 1;
		activity.handler.sendMessage(message);
	}

	/**
	 * Marks every item selected and appends a one-app bucket for each, sized 1024 in fast mode
	 * (read from TApplication.enabled) or by the item's own size; buckets already in the list are
	 * not checked for.
	 */
	static void selectAll(List<CheckableItem> items, List<AlbumBucket> selected)
	{
		if (items != null)
		{
			for (CheckableItem item : items)
			{
				item.selected = true;
				AlbumBucket albumBucket = new AlbumBucket();
				albumBucket.count = 1;
				if (TApplication.enabled)
				{
					albumBucket.size = 1024L;
				}
				else
				{
					albumBucket.size = item.size;
				}
				albumBucket.path = item.name;
				ArrayList<MediaItem> mediaList = new ArrayList<>();
				MediaItem mediaItem = new MediaItem();
				mediaItem.path = item.id;
				mediaItem.name = item.name;
				mediaItem.packageName = item.packageName;
				mediaList.add(mediaItem);
				albumBucket.items = mediaList;
				selected.add(albumBucket);
			}
		}
	}

	/**
	 * Skips dismissing while the activity is finishing, and catches any error from dismiss,
	 * printing its stack trace.
	 */
	static void dismissProgress(SoftListActivity activity)
	{
		if (!activity.isFinishing())
		{
			ProgressDialog dialog = activity.progressDialog;
			if (dialog != null && dialog.isShowing())
			{
				try
				{
					activity.progressDialog.dismiss();
					return;
				}
				catch (Throwable e)
				{
					e.printStackTrace();
					return;
				}
			}
		}
	}

	/**
	 * Created as a field initialiser, so it exists before onCreate attaches it to the confirm
	 * button.
	 */
	private final View.OnClickListener confirmClickListener = new SoftConfirmClickListener(this);

	GridView gridView;

	TopBar topBar = null;

	private BigButton confirmButton;

	TextView packTimeText = null;

	SoftListAdapter adapter;

	/**
	 * Current picks, one AlbumBucket per app with path set to the app name; non-null after
	 * onCreate.
	 */
	List<AlbumBucket> selectedItems;

	boolean allChecked = false;

	ProgressDialog progressDialog = null;

	/**
	 * Maps an app name to its real size, filled by loadSoftware and read when fast mode is off.
	 */
	HashMap<String, Long> appSizes;

	ToggleButton fastModeButton;

	List<String> userPackageNames = null;

	/**
	 * True when the extras arrived without a selection list.
	 */
	boolean noPreselect;

	View.OnClickListener itemClickListener = new SoftItemClickListener(this);

	/**
	 * All rows of the grid, shared by the loaders, the click callbacks and isAllSelected.
	 */
	List<CheckableItem> softItems;

	/**
	 * Receives the loaded list (what = 1) from loadSoftware; its queue is cleared in onDestroy.
	 */
	Handler handler = new SoftListHandler(this);
}
