/*
 * Constraints for an integer value: an optional default, a step, and minimum and maximum bounds
 * with exclusivity flags, each numeric setting paired with a has_ flag. writeTo and readFrom use
 * tags 0 to 9 in field order, always sending the flags and sending a long only when it is
 * non-zero.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Int extends JceStruct
{
	/**
	 * 是否有默认值
	 */
	public boolean has_default = false;

	/**
	 * 默认值
	 */
	public long default_value = 0L;

	/**
	 * 是否有步值
	 */
	public boolean has_steps = false;

	/**
	 * 步值
	 */
	public long steps = 0L;

	/**
	 * 是否有最小值
	 */
	public boolean has_min_value = false;

	/**
	 * 最小值
	 */
	public long min_value = 0L;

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
	public long max_value = 0L;

	/**
	 * 是否是排除最大值
	 */
	public boolean is_exclusive_max = false;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Int();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.has_default, 0);
		if (0L != this.default_value)
		{
			_os.write(this.default_value, 1);
		}
		_os.write(this.has_steps, 2);
		// A step of 0 is not sent; with has_steps true, a fresh reader still ends at steps 0, so
		// the flag is the only record that a step was set.
		if (0L != this.steps)
		{
			_os.write(this.steps, 3);
		}
		_os.write(this.has_min_value, 4);
		if (0L != this.min_value)
		{
			_os.write(this.min_value, 5);
		}
		_os.write(this.is_exclusive_min, 6);
		_os.write(this.has_max_value, 7);
		if (0L != this.max_value)
		{
			_os.write(this.max_value, 8);
		}
		_os.write(this.is_exclusive_max, 9);
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		// Every tag is optional, so an empty struct decodes to the fresh-instance defaults: all
		// flags false and all numbers 0.
		this.has_default = _is.read(this.has_default, 0, false);
		this.default_value = _is.read(this.default_value, 1, false);
		this.has_steps = _is.read(this.has_steps, 2, false);
		this.steps = _is.read(this.steps, 3, false);
		this.has_min_value = _is.read(this.has_min_value, 4, false);
		this.min_value = _is.read(this.min_value, 5, false);
		this.is_exclusive_min = _is.read(this.is_exclusive_min, 6, false);
		this.has_max_value = _is.read(this.has_max_value, 7, false);
		this.max_value = _is.read(this.max_value, 8, false);
		this.is_exclusive_max = _is.read(this.is_exclusive_max, 9, false);
	}

}
