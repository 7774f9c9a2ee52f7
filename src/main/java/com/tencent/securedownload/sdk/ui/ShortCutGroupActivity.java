/*
 * Shows a folder of shortcuts as a grid. The folder path comes from the launching intent's "uri"
 * extra. Each file in that folder is read, passed through TccTeaEncryptDecrypt.e and parsed as
 * comma-separated "key:value" entries into one ShortCutGroupInfo, and the list of these feeds
 * ShortCutGroupAdapter. The folder's last path segment, run through NameCodec.transform, becomes
 * the title. An empty folder closes the activity, while a loaded one sends an open event on a
 * background thread and reports it; launchedUris keeps onNewIntent from reporting the same folder
 * twice.
 */
package com.tencent.securedownload.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.securedownload.sdk.core.task.TaskManager;
import com.tencent.securedownload.sdk.core.task.impl.InitTask;
import com.tencent.securedownload.sdk.core.event.EventTask;
import com.tencent.securedownload.sdk.core.logic.ShortCutDataSource;
import com.tencent.securedownload.sdk.core.utils.ReportUtil;
import com.tencent.securedownload.sdk.common.SdkConfig;
import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.wscl.util.codec.NameCodec;
import com.tencent.qqpim.util.DisplayUtil;
import com.tencent.wscl.common.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 快捷方式文件夹Activity
 * 
 */
public class ShortCutGroupActivity extends Activity
{
	/** 打开单个快捷方式页面并关闭文件夹 */
	static void openShortCut(final ShortCutGroupActivity activity, final String uri, final String packageName)
	{
		// Passes the uri and package name as extras to ShortCutActivity, then finishes so the
		// folder page closes once the single shortcut page opens.
		Intent intent = new Intent();
		intent.putExtra("uri", uri);
		intent.putExtra("packagename", packageName);
		intent.setClass(activity, ShortCutActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	/** 读取文件夹中的加密快捷方式文件并刷新列表 */
	private void loadShortCuts()
	{
		String title = null;
		final List<ShortCutGroupInfo> groups = new ArrayList<ShortCutGroupInfo>();
		// With a null or empty uri nothing is read, groups stays empty and the activity finishes
		// below.
		if (!TextUtils.isEmpty(this.uri))
		{
			String[] names = this.uri.split("/");
			if (names != null && names.length > 0)
			{
				// The folder's display name is its last path segment, e.g. "a/b/c" gives "c",
				// which NameCodec.transform turns into the title bytes.
				String encodedName = names[(names.length - 1)];
				if (!TextUtils.isEmpty(encodedName))
				{
					byte[] decoded = NameCodec.transform(encodedName);
					title = new String(decoded);
				}
			}
			// title stays null when the last segment is empty, and titleView then keeps whatever
			// text it already had.
			if (title != null)
			{
				this.titleView.setText(title);
			}
			final File sFolder = new File(this.uri);
			if (sFolder.exists() && sFolder.isDirectory())
			{
				// File.list() returns null on an I/O error; a null and an empty listing both leave
				// groups empty.
				String[] files = sFolder.list();
				if (files != null && files.length != 0)
				{
					for (String fileName : files)
					{
						byte[] data = FileUtil.readFile(this.uri + File.separator + fileName);
						if (data != null)
						{
							// The file bytes go through TccTeaEncryptDecrypt.e and the result is
							// read in the platform default charset as comma-separated entries.
							byte[] decrypted = TccTeaEncryptDecrypt.e(data);
							String str = new String(decrypted);
							String[] uris = str.split(",");
							if (uris != null && uris.length != 0)
							{
								// groupInfo is replaced for each file, so after the loop it holds
								// the last parsed file; onCreate and onNewIntent take the rule id
								// they report from it.
								this.groupInfo = new ShortCutGroupInfo();
								
								for (String shortcutName : uris)
								{
									if (shortcutName != null)
									{
										// Keys are tested in this order and the first one the
										// entry contains wins. substring then drops exactly that
										// key's length, e.g. "url:abc" minus 4 chars gives "abc",
										// so a value comes out whole only when the key starts the
										// entry. Boolean keys are true only for the exact text
										// "true".
										if (shortcutName.contains("shortcut_name:"))
										{
											this.groupInfo.shortcutName = shortcutName.substring(14);
										} else if (shortcutName.contains("tittle:"))
										{
											this.groupInfo.title = shortcutName.substring(7);
										} else if (shortcutName.contains("content:"))
										{
											this.groupInfo.content = shortcutName.substring(8);
										} else if (shortcutName.contains("button:"))
										{
											this.groupInfo.buttonText = shortcutName.substring(7);
										} else if (shortcutName.contains("picturepath:"))
										{
											this.groupInfo.picturePath = shortcutName.substring(12);
										} else if (shortcutName.contains("url:"))
										{
											this.groupInfo.url = shortcutName.substring(4);
										} else if (shortcutName.contains("app_name:"))
										{
											this.groupInfo.appName = shortcutName.substring(9);
										} else if (shortcutName.contains("app_packagename:"))
										{
											this.groupInfo.appPackageName = shortcutName.substring(16);
										} else if (shortcutName.contains("icon_uri:"))
										{
											this.groupInfo.iconUri = shortcutName.substring(9);
										} else if (shortcutName.contains("isgroup:"))
										{
											this.groupInfo.isGroup = shortcutName.substring(8).equals("true");
										} else if (shortcutName.contains("is_start_after_install:"))
										{
											this.groupInfo.isStartAfterInstall = shortcutName.substring(23).equals("true");
										} else if (shortcutName.contains("rule_id:"))
										{
											// A rule_id value that is not a decimal int throws
											// NumberFormatException, which nothing in this method
											// catches.
											this.groupInfo.ruleId = Integer.valueOf(shortcutName.substring(8));
										} else if (shortcutName.contains("is_install_after_download:"))
										{
											this.groupInfo.isInstallAfterDownload = shortcutName.substring(26).equals("true");
										} else if (shortcutName.contains("is_auto_install_after_download:"))
										{
											this.groupInfo.isAutoInstallAfterDownload = shortcutName.substring(31).equals("true");
										}
									}
								}
								// split always returns at least one element, so every file that
								// readFile returns non-null for adds a group, even when no key
								// matched and all fields keep their defaults.
								groups.add(this.groupInfo);
							}
						}
					}
				}
			}
		}

		if (groups.size() == 0)
		{
			finish();
		} else
		{
			// Columns follow the item count up to three, e.g. 2 groups give 2 columns and 5 groups
			// give 3 columns over two rows.
			if (groups.size() <= 3)
			{
				this.gridView.setNumColumns(groups.size());
			} else
			{
				this.gridView.setNumColumns(3);
			}
			this.adapter.setGroups(groups);
			this.adapter.notifyDataSetChanged();
		}
	}
	
	private void startTask(final EventTask shortcutTask)
	{
		// Each call starts a new plain thread, so the request runs off the main thread.
		new Thread(new ShortCutRequestTask(this, shortcutTask)).start();
	}
	
	private void reportEvent(final int eventId, final int ruleId)
	{
		// Always reported under event 255006, whatever eventId the params carry.
		TaskManager.report(255006, ReportUtil.buildParams(this, eventId, ruleId, ""));
	}
	
	@Override
	protected void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
		// No-title must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		boolean debug = SdkConfig.debugEnabled;
		SdkGlobals.context = getApplicationContext();
		final Intent intent = this.getIntent();
		if (intent != null)
		{
			try
			{
				// If reading the extra throws, uri stays null; loadShortCuts then reads nothing
				// and finishes.
				this.uri = intent.getStringExtra("uri");
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
			(this.rootLayout = new LinearLayout(this.getApplicationContext(), null)).setOrientation(LinearLayout.VERTICAL);
			this.rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			this.rootLayout.setOnClickListener(new GroupClickListener(this));
			this.rootLayout.setBackgroundDrawable(com.tencent.securedownload.sdk.common.util.ResourceLoader.loadDrawable(this, "download/bg_folder.jpg"));
			this.setContentView(this.rootLayout);
			(this.titleView = new TextView(this.getApplicationContext())).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			this.titleView.setTextColor(Color.WHITE);
			this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
			this.rootLayout.addView(this.titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 45.0F));
			(this.gridView = new GridView(this.getApplicationContext(), null)).setNumColumns(3);
			final LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 10.0F);
			linearParams.setMargins(DisplayUtil.dpToPx(40.0F), DisplayUtil.dpToPx(30.0F), DisplayUtil.dpToPx(40.0F), DisplayUtil.dpToPx(30.0F));
			this.rootLayout.addView(this.gridView, linearParams);
			this.adapter = new ShortCutGroupAdapter(this);
			this.adapter.setItemListener(this.itemListener);
			this.gridView.setAdapter(this.adapter);
			// Must come after the adapter and gridView are set up, because loadShortCuts writes
			// the column count and groups into them.
			this.loadShortCuts();
			// The first uri is recorded even when nothing loaded, so onNewIntent will never report
			// it later.
			this.launchedUris.add(this.uri);
			TaskManager.execute(new InitTask());
			// groupInfo is non-null only when some file was parsed, so an empty or unreadable
			// folder sends no open event.
			if (this.groupInfo != null)
			{
				startTask(ReportUtil.createEvent(this, "CLIENT_OPEN_SHORTCUT_GROUP", this.groupInfo.ruleId, "", null));
				reportEvent(255006, this.groupInfo.ruleId);
			}
		} else
		{
			finish();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		TaskManager.release();
	}

	
	@Override
	protected void onNewIntent(final Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent.
		this.setIntent(intent);
		String newUri = "";
		try
		{
			newUri = intent.getStringExtra("uri");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// A uri equal to the current one, ignoring case, keeps the current list and sends nothing.
		if (!this.uri.equalsIgnoreCase(newUri))
		{
			this.uri = newUri;
			// Cleared so that a new folder with no parsed file does not reuse the old folder's
			// rule id for reporting.
			this.groupInfo = null;
			this.loadShortCuts();
			// Reports only a folder not yet seen by this activity instance. The uri is added only
			// after a report, so a folder that had no parsed files can still be reported on a
			// later visit.
			if (this.groupInfo != null && !this.launchedUris.contains(this.uri))
			{
				startTask(ReportUtil.createEvent(this, "CLIENT_OPEN_SHORTCUT_GROUP", this.groupInfo.ruleId, "", null));
				reportEvent(255006, this.groupInfo.ruleId);
				this.launchedUris.add(this.uri);
			}
		}
	}
	
	private final ShortCutItemListener		itemListener				= new ShortCutAdapterListener(this);
	/**
	 * Uris already reported by this activity instance; contains scans the list linearly.
	 */
	private final ArrayList<String>	launchedUris 		= new ArrayList<String>();
	private ShortCutGroupAdapter				adapter;
	private GridView							gridView;
	private ShortCutGroupInfo					groupInfo;
	private LinearLayout						rootLayout;
	private TextView							titleView;
	String										uri;
	ShortCutDataSource							dataSource;
}
