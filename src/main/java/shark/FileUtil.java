/*
 * Reads and writes whole files as byte arrays, reporting failure through the return value instead
 * of exceptions.
 */
package shark;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
	/**
	 * 将字节存入到指定的文件中。
	 * @param file 指向文件的指针。
	 * @param bytes 要写到指定文件中的字节。
	 * @return 是否写入文件成功。
	 */
	public static boolean writeBytes(File file, final byte[] bytes) {
		// A null array returns false without creating or touching the file.
		if (bytes == null) { return false; }

		FileOutputStream fos = null;
		boolean succeed = false;
		try {
			if (!file.exists()) {
				file.getAbsoluteFile().getParentFile().mkdirs();
				file.createNewFile();
			}
			// Append is false, so any existing content is replaced; succeed turns true only after
			// the write returns without throwing.
			fos = new FileOutputStream(file, false);
			fos.write(bytes);

			succeed = true;
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return succeed;
	}

	/**
	 * 根据给定的文件指针，从文件中读取字节。
	 * @param file 文件指针
	 * @return 读取到的字节
	 */
	public static byte[] readBytes(File file) {
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;

		try {
			// Any failure, including a missing file, is printed and leads to the null at the end;
			// an empty file gives an empty array.
			bis = new BufferedInputStream(new FileInputStream(file));
			baos = new ByteArrayOutputStream();

			// Copies in chunks of up to 1024 bytes until read reports end of stream with -1.
			byte[] tmp = new byte[1024];
			int len = -1;

			while ((len = bis.read(tmp)) != -1) {
				baos.write(tmp, 0, len);
			}

			return baos.toByteArray();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
}
