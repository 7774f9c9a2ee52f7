/*
 * Constraints for a binary value: an optional default byte array and optional minimum and maximum
 * byte counts, each bound paired with a has_ flag. The flags are always written, the array only
 * when non-null, and the counts only when non-zero.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Bin extends JceStruct
{
	/**
	 * This one-byte array serves only as a type template, so the stream read decodes tag 1 as a
	 * byte array.
	 */
	static byte[] cache_default_value = new byte[1];

	static
	{
		cache_default_value[0] = 0;
	}

	/**
	 * 是否有默认值
	 */
	public boolean has_default = false;

	/**
	 * 默认值
	 */
	public byte[] default_value = null;

	/**
	 * 是否有最小值
	 */
	public boolean has_min_bytes = false;

	/**
	 * 最小字节数
	 */
	public long min_bytes = 0L;

	/**
	 * 是否有最大值
	 */
	public boolean has_max_bytes = false;

	/**
	 * 最大字节数
	 */
	public long max_bytes = 0L;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Bin();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.has_default, 0);
		if (null != this.default_value)
		{
			_os.write(this.default_value, 1);
		}
		_os.write(this.has_min_bytes, 2);
		// A zero min_bytes is not written; the flag at tag 2 records whether the bound applies, so
		// has_min_bytes true with min_bytes 0 decodes back to the same pair on a fresh instance.
		if (0L != this.min_bytes)
		{
			_os.write(this.min_bytes, 3);
		}
		_os.write(this.has_max_bytes, 4);
		if (0L != this.max_bytes)
		{
			_os.write(this.max_bytes, 5);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		this.has_default = _is.read(this.has_default, 0, false);
		this.default_value = (byte[]) _is.read(cache_default_value, 1, false);
		this.has_min_bytes = _is.read(this.has_min_bytes, 2, false);
		this.min_bytes = _is.read(this.min_bytes, 3, false);
		this.has_max_bytes = _is.read(this.has_max_bytes, 4, false);
		this.max_bytes = _is.read(this.max_bytes, 5, false);
	}

}
