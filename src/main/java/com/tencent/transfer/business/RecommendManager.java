/*
 * Manages the recommended-app lists: preloading, loading with an optional network fallback,
 * caching replies on disk and reading a default list from assets. Each list is keyed by isNew and
 * isForFinish, which map to one of four ids. Each id serves both as the request cid and as the
 * cache file name in the app's files directory. Preload and load tasks share one single-thread
 * executor, so they run one at a time in submission order. Cached lists expire after one hour.
 */
package com.tencent.transfer.business;

import android.content.res.AssetManager;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.media.dao.SYSSoftwareDAO;
import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.device.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import jce.batch.RequestBatch;
import jce.batch.StringHolder;
import jce.info.RecommendEntry;
import jce.info.RecommendQuery;

public class RecommendManager {

	/**
	 * 应用推荐管理类，用于实现预加载和读取本地缓存的应用推荐列表的接口
	 */
	final static String TAG = "i";
	/**
	 * Runs RecommendFetchTask and LocalLoadTask one after another; since each task waits for its
	 * network replies, a queued load starts only after earlier tasks finish.
	 */
	private static final Executor singleExecutor = Executors
			.newSingleThreadExecutor();
	private static final Executor threadPool = Executors.newFixedThreadPool(4);

	/**
	 * 预加载应用推荐列表
	 */
	public static synchronized void startPreload() {
		StatReporter.reportCount(90325);
		singleExecutor.execute(new RecommendFetchTask());
	}

	/**
	 * isForFinish 固定为 true
	 * 
	 * @param callback
	 * @param retryIfAbsent
	 * @param isNew
	 */
	public static void load(final RecommendCallback callback,
			final boolean retryIfAbsent, final boolean isNew) {
		loadWithRetry(callback, retryIfAbsent, isNew, true);
	}

	/**
	 * 没有缓存时，由retryIfAbsent决定是否向服务器请求
	 * 
	 * @param callback
	 * @param retryIfAbsent
	 * @param isNew
	 * @param isForFinish
	 */
	public static void loadWithRetry(final RecommendCallback callback,
			final boolean retryIfAbsent, final boolean isNew,
			final boolean isForFinish) {
		// Returns at once; the callback is called later from the executor thread, or from
		// ServerResponseHandler when a request is sent.
		singleExecutor.execute(new LocalLoadTask(isNew, isForFinish,
				retryIfAbsent, callback));
	}

	/**
	 * 将网络请求得到的list转换成数据库对象并缓存
	 * 
	 * @param rawList
	 * @param isNew
	 * @param isForFinish
	 * @return
	 */
	static ArrayList<RecommendItem> convertAndCache(
			final ArrayList<RecommendEntry> rawList, final boolean isNew,
			final boolean isForFinish) {
		int SZ = rawList.size();
		ArrayList<RecommendItem> array = new ArrayList<RecommendItem>(SZ);

		// One timestamp for the whole list, so loadFromCache can judge expiry from the first item
		// alone.
		final long timestamp = System.currentTimeMillis();
		for (int i = 0; i < SZ; i++) {
			final RecommendEntry re = rawList.get(i);
			RecommendItem ri = new RecommendItem();
			ri.index = i;
			ri.timestamp = timestamp;
			ri.softName = re.fileInfo.softName;
			ri.iconUrl = re.fileInfo.iconUrl;
			ri.appName = re.appInfo.appName;
			ri.fileSize = re.fileInfo.fileSize;
			ri.versionName = re.appInfo.versionName;
			ri.versionCode = re.appInfo.versionCode;
			ri.packageName = re.appInfo.packageName;
			ri.signature = re.fileInfo.signature;
			ri.updateTime = re.appInfo.updateTime;
			ri.description = re.appInfo.description;
			ri.iconData = re.fileInfo.iconData;
			array.add(ri);

			final String iconUrl = ri.iconUrl;
			// Icon preloads are queued per item before the file is written and run on their own
			// pool, apart from the single executor.
			threadPool.execute(new PackageWarmupTask(iconUrl));
		}

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {

			// Same mapping as loadFromCache and buildRequest: both flags give 5000901, isForFinish
			// alone 5000923, isNew alone 5000924, neither 5000925; all three must agree or reads
			// miss what was written.
			long cid = 0;
			if (isForFinish) {
				cid = isNew ? 5000901L : 5000923L;
			} else {
				cid = isNew ? 5000924L : 5000925L;
			}
			String filename = Long.toString(cid);

			File file = new File(SdkGlobals.appContext.getFilesDir()
					.getAbsolutePath() + File.separator + filename);
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileOutputStream replaces earlier content, so the file holds only the newest list.
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);

			oos.writeObject(array);
		} catch (FileNotFoundException e) {
			CrashReporter.report(e);
			e.printStackTrace();
		} catch (IOException e) {
			CrashReporter.report(e);
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					CrashReporter.report(e);
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					CrashReporter.report(e);
					e.printStackTrace();
				}
			}

		}

		// The list is returned even when writing failed, so the caller still gets the server data.
		return array;
	}

	/**
	 * 从本地读取预加载的缓存数据
	 * 
	 * @param isNew
	 * @param isForFinish
	 * @return
	 */
	@SuppressWarnings("unchecked")
	static synchronized ArrayList<RecommendItem> loadFromCache(
			final boolean isNew, final boolean isForFinish) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			long cid = 0;
			if (isForFinish) {
				cid = isNew ? 5000901L : 5000923L;
			} else {
				cid = isNew ? 5000924L : 5000925L;
			}
			String filename = Long.toString(cid);

			File file = new File(SdkGlobals.appContext.getFilesDir()
					.getAbsolutePath() + File.separator + filename);
			new StringBuilder("filePath").append(file.getAbsolutePath());
			if (!file.exists()) {
				return null;
			}
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);

			Object obj = ois.readObject();
			// Each invalid content case below deletes the file and returns null: not a list, an
			// empty list, or a first element that is not a RecommendItem.
			if (obj instanceof ArrayList) {
				if (((ArrayList<RecommendItem>) obj).isEmpty()) {
					SdkGlobals.appContext.deleteFile(filename);
					return null;
				}
				// The age limit is 3,600,000 ms: a list written at T is still returned at T +
				// 3,600,000 and is deleted from T + 3,600,001.
				if (((ArrayList<RecommendItem>) obj).get(0) instanceof RecommendItem) {
					// 缓存超过一小时视为过期
					if ((System.currentTimeMillis() - ((ArrayList<RecommendItem>) obj)
							.get(0).timestamp) > 60 * 60 * 1000) {
						if (cid == 5000901L) {
							StatReporter.reportCount(91173);
						} else if (cid == 5000923L) {
							StatReporter.reportCount(91174);
						}
						SdkGlobals.appContext.deleteFile(filename);
						return null;
					} else {
						return (ArrayList<RecommendItem>) obj;
					}
				} else {
					SdkGlobals.appContext.deleteFile(filename);
					return null;
				}
			} else {
				SdkGlobals.appContext.deleteFile(filename);
				return null;
			}
		} catch (Exception ex) {
			// Read or deserialization errors return null without deleting the file, so it stays
			// until convertAndCache overwrites it for the same id.
			ex.printStackTrace();
			CrashReporter.report(ex);
			return null;
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 构造应用推荐网络请求
	 * 
	 * @param isNew
	 * @param isForFinish
	 * @return
	 */
	static RequestBatch buildRequest(boolean isNew, boolean isForFinish) {

		RequestBatch reqBatch = new RequestBatch();
		reqBatch.items = new ArrayList<RecommendQuery>(1);
		RecommendQuery rq = new RecommendQuery();

		rq.startIndex = 0;
		// Asks for 30 entries from index 0; ServerResponseHandler reads only the first reply,
		// which matches this single query.
		rq.count = 30;
		rq.cid = isForFinish ? (isNew ? 5000901L : 5000923L)
				: (isNew ? 5000924L : 5000925L);

		new StringBuilder("cid : ").append(rq.cid);
		reqBatch.items.add(rq);

		// 构建headers
		List<SoftwareInfo> listSi = SYSSoftwareDAO.getIDao(
				SdkGlobals.appContext).getAllSoftwareEntityIdBase();
		reqBatch.headers = new ArrayList<StringHolder>(listSi.size());
		for (SoftwareInfo si : listSi) {
			StringHolder sh = new StringHolder();
			sh.value = si.getPackageName();
			reqBatch.headers.add(sh);
		}

		// 构建offset
		reqBatch.offset = 30;

		return reqBatch;
	}

	/**
	 * 从assets读取默认推荐列表
	 * 
	 * @return
	 */
	public static ArrayList<RecommendItem> getDefaultList() {
		// Returns null rather than an empty list when the asset yields no lines, including when it
		// cannot be opened.
		List<String> defaultList = readDefaultAssets();
		if (defaultList.size() == 0) {
			return null;
		}

		ArrayList<RecommendItem> outputList = new ArrayList<RecommendItem>();
		RecommendItem ri = null;
		for (String s : defaultList) {
			// Lines take the form package|name|extra, split on a literal pipe; "com.a|App|x" gives
			// packageName com.a, appName App and extraInfo x, and fields beyond the third are
			// ignored.
			String split[] = s.split("\\|");
			// String.split drops trailing empty fields, so "com.a|App|" has two parts and is
			// skipped, as is a blank line.
			if (split.length < 3) {
				continue;
			}
			ri = new RecommendItem();
			ri.packageName = split[0];
			new StringBuilder("pkg : ").append(StringUtil.nullToEmpty(ri.packageName));
			ri.appName = split[1];
			ri.extraInfo = split[2];
			// Default items keep index 0 and timestamp 0, and this class never writes them to the
			// cache.
			ri.isDefault = true;
			outputList.add(ri);
		}

		new StringBuilder("getDefaultList SIZE : ").append(outputList.size());
		return outputList;
	}

	private static List<String> readDefaultAssets() {
		AssetManager am = SdkGlobals.appContext.getResources().getAssets();
		InputStream is = null;
		BufferedReader reader = null;
		InputStreamReader isr = null;
		String path = "recommend_default.dat";
		List<String> recommendList = new ArrayList<String>();
		try {
			String line;
			is = am.open(path);
			isr = new InputStreamReader(is, "UTF-8");
			reader = new BufferedReader(isr);
			StringBuilder content = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				content.append(line + "\n");
				recommendList.add(line);
			}
			reader.close();
			isr.close();
			is.close();
		} catch (IOException e) {
			CrashReporter.report(e);
			e.printStackTrace();
		}
		return recommendList;
	}

	// 应用推荐的回调接口
	public interface RecommendCallback {

		/**
		 * Called from LocalLoadTask on the executor thread with a non-empty cached list that has
		 * not expired.
		 */
		void onCacheLoaded(ArrayList<RecommendItem> cacheSet);

		void onServerLoaded(ArrayList<RecommendItem> serverSet);

		/**
		 * Called for a reply of the wrong type, a non-zero container retCode, no replies, or a
		 * null first reply.
		 */
		void onError();

		/**
		 * Called only when no valid cache exists and the load was made without retry.
		 */
		void onCacheMissed();

		/**
		 * 服务器返回但暂无数据
		 */
		void onServerEmpty();
	}

}
