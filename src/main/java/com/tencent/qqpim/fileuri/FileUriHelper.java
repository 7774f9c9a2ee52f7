/*
 * Turns a path or a File into a Uri that other apps can open. On API 24 and later it goes through
 * FileProvider with a fixed authority and the application context from SdkGlobals. That authority
 * must match a provider declared in the manifest, and the file must lie inside that provider's
 * configured paths, or getUriForFile throws IllegalArgumentException. Earlier versions get a plain
 * file Uri.
 */
package com.tencent.qqpim.fileuri;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.device.StringUtil;

import java.io.File;

public final class FileUriHelper {

	public static Uri getUriFromPath(String path) {
		// A path that StringUtil.isBlank accepts, or a null File in the method below, yields null
		// instead of a Uri.
		if (StringUtil.isBlank(path))
			return null;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(SdkGlobals.appContext, "com.tencent.transfer.fileprovider", new File(path));
		} else {
			return Uri.fromFile(new File(path));
		}
	}
	
	public static Uri getUriFromFile(File file) {
		if (file == null) 
			return null;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(SdkGlobals.appContext, "com.tencent.transfer.fileprovider", file);
		} else {
			return Uri.fromFile(file);
		}
	}
}
