/*
 * Constraints for a float value: an optional default and minimum and maximum bounds with
 * exclusivity flags, each value with a has_ flag, serialized at tags 0 to 7 in field order. The
 * flags go out every time; the float values only when they differ from 0F.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Float extends JceStruct
{
	/**
	 * 是否有默认值
	 */
	public boolean has_default = false;

	/**
	 * 默认值
	 */
	public float default_value = 0F;

	/**
	 * 是否有最小值
	 */
	public boolean has_min_value = false;

	/**
	 * 最小值
	 */
	public float min_value = 0F;

	/**
	 * 是否是排除最小值
	 */
	public boolean is_exclusive_min = false;

	/**
	 * 是否有最大值
	 */
	public boolean has_max_value = false;

	/**
	 * 最大值
	 */
	public float max_value = 0F;

	/**
	 * 是否是排除最大值
	 */
	public boolean is_exclusive_max = false;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Float();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.has_default, 0);
		// -0.0F equals 0F, so it is skipped and a fresh reader returns +0.0F; NaN differs from 0F
		// and is written.
		if (0F != this.default_value)
		{
			_os.write(this.default_value, 1);
		}
		_os.write(this.has_min_value, 2);
		if (0F != this.min_value)
		{
			_os.write(this.min_value, 3);
		}
		// Written even when has_min_value is false, so the flag survives a round trip whether or
		// not the bound is set.
		_os.write(this.is_exclusive_min, 4);
		_os.write(this.has_max_value, 5);
		if (0F != this.max_value)
		{
			_os.write(this.max_value, 6);
		}
		_os.write(this.is_exclusive_max, 7);
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		this.has_default = _is.read(this.has_default, 0, false);
		this.default_value = _is.read(this.default_value, 1, false);
		this.has_min_value = _is.read(this.has_min_value, 2, false);
		this.min_value = _is.read(this.min_value, 3, false);
		this.is_exclusive_min = _is.read(this.is_exclusive_min, 4, false);
		this.has_max_value = _is.read(this.has_max_value, 5, false);
		this.max_value = _is.read(this.max_value, 6, false);
		this.is_exclusive_max = _is.read(this.is_exclusive_max, 7, false);
	}

}
