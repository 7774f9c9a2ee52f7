package shark;

public final class StreamUtil {
	/**
	 * 从指定的输入流中读取指定长度的数据。
	 * @param is 输入流
	 * @param length 指定的长度。
	 * @return 读取的字节；如果字节过少，不够指定的长度，则返回null。
	 *
	 * @throws IOException
	 * 		读取输入流失败时抛出。
	 */
	public static byte[] readFully(final java.io.InputStream is, final int length) throws java.io.IOException {
		byte[] bytes = new byte[length];

		int sub = length;
		int read = 0;
		int total = 0;
		while (total < length && sub > 0) {
			read = is.read(bytes, total, sub);
			// A read of 0 bytes or end of stream stops early, and the short result becomes null.
			// Length 0 returns an empty array.
			if (read <= 0) { break; }
			total += read;
			sub -= read;
		}

		return total != length ? null : bytes;
	}
}
