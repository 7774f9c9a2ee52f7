/*
 * Classifies an IOException by substring checks on its message, telling disk-full and read-only
 * file system failures apart from other I/O errors.
 */
package com.tencent.wscl.wsdownloader.module.networkload.net;

import java.io.IOException;

/**
 * 文件操作错误util
 * 
 */
public final class IoErrorUtil {

	/**
	 * 判断产生的IOException是不是磁盘满了
	 * 
	 * @param e
	 *            发生的Exception
	 * @return 如果磁盘满了发生的IOException，返回true，否则返回false
	 */
	public static boolean isNoSpaceError(final IOException e) {
		String errMsg = e.getMessage();
		// An exception without a message matches neither check, so both methods return false for
		// it.
		if (errMsg == null) {
			return false;
		}
		return errMsg.contains("ENOSPC") //$NON-NLS-1$
				|| errMsg.contains("No space left on device"); //$NON-NLS-1$
	}
	/**
	 * 
	 * 判断产生的IOException是不是磁盘是否只读
	 * @param e
	 *            发生的Exception
	 * @return 如果是只读文件系统发生的IOException，返回true，否则返回false
	 */
	public static boolean isReadOnlyError(final IOException e){
		String errMsg = e.getMessage();
		if (errMsg == null) {
			return false;
		}
		return errMsg.contains("Read-only file system"); //$NON-NLS-1$
	}
}
