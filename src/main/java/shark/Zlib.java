/*
 * Compresses and decompresses whole byte arrays with zlib-format Deflater and Inflater streams,
 * returning null instead of throwing when an operation fails.
 */
package shark;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Zlib压缩类
 */
public final class Zlib {

	/**
	 * 压缩字节数组
	 * @param bytes 原始数据
	 * @return 压缩后的数据，失败时返回null
	 */
	public static byte[] compress(final byte[] bytes) {
		byte[] zbytes = null;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DeflaterOutputStream ghz = new DeflaterOutputStream(bos);

		try {
			ghz.write(bytes);
			// finish() must run before toByteArray so that the last deflate block and the checksum
			// are in bos; a null input throws on write and leaves the result null.
			ghz.finish();

			zbytes = bos.toByteArray();
		} catch (Exception e) {
		} finally {
			try {
				bos.close();
				ghz.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return zbytes;
	}

	/**
	 * 解压缩字节数组
	 * @param zbytes 压缩的数据
	 * @return 解压后的数据，失败时返回null
	 */
	public static byte[] decompress(final byte[] zbytes) {
		byte[] bytes = null;

		ByteArrayInputStream bis = new ByteArrayInputStream(zbytes);
		InflaterInputStream ghz = new InflaterInputStream(bis);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// 缓冲区至少为1字节，否则读取永远返回0
			byte[] tmp = new byte[Math.max(zbytes.length, 1)];
			int len = -1;

			// Corrupt or truncated input makes read throw; the catch swallows it and the result
			// stays null.
			while ((len = ghz.read(tmp)) != -1) {
				baos.write(tmp, 0, len);
			}

			bytes = baos.toByteArray();
		} catch (Exception e) {
		} finally {
			try {
				bis.close();
				ghz.close();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bytes;
	}
}
