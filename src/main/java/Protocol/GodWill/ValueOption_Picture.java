/*
 * Picture constraints: an optional maximum and minimum resolution as height and width pairs, and
 * an optional maximum size in kilobytes, serialized at tags 0 to 7 in field order. Each group has
 * one has_ flag, always written, while the numbers are sent only when non-zero.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Picture extends JceStruct
{
	/**
	 * 是否有最大分辨率
	 */
	public boolean has_max_pixel = false;

	/**
	 * 最大分辨率高
	 */
	public long max_pixel_height = 0L;

	/**
	 * 最大分辨率宽
	 */
	public long max_pixel_width = 0L;

	/**
	 * 是否有最小分辨率
	 */
	public boolean has_min_pixel = false;

	/**
	 * 最小分辨率高
	 */
	public long min_pixel_height = 0L;

	/**
	 * 最小分辨率宽
	 */
	public long min_pixel_width = 0L;

	/**
	 * 是否有最大KB
	 */
	public boolean has_max_kilobytes = false;

	/**
	 * 最大KB
	 */
	public long max_kilobytes = 0L;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Picture();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.has_max_pixel, 0);
		// One flag covers both dimensions, and each dimension is skipped on its own when it is 0;
		// for example, height 1080 with width 0 writes only tag 1 and reads back as 1080 by 0 on a
		// fresh instance.
		if (0L != this.max_pixel_height)
		{
			_os.write(this.max_pixel_height, 1);
		}
		if (0L != this.max_pixel_width)
		{
			_os.write(this.max_pixel_width, 2);
		}
		_os.write(this.has_min_pixel, 3);
		if (0L != this.min_pixel_height)
		{
			_os.write(this.min_pixel_height, 4);
		}
		if (0L != this.min_pixel_width)
		{
			_os.write(this.min_pixel_width, 5);
		}
		_os.write(this.has_max_kilobytes, 6);
		if (0L != this.max_kilobytes)
		{
			_os.write(this.max_kilobytes, 7);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		// Tags 1 and 2 hold height then width; swapping them on either side would transpose the
		// dimensions.
		this.has_max_pixel = _is.read(this.has_max_pixel, 0, false);
		this.max_pixel_height = _is.read(this.max_pixel_height, 1, false);
		this.max_pixel_width = _is.read(this.max_pixel_width, 2, false);
		this.has_min_pixel = _is.read(this.has_min_pixel, 3, false);
		this.min_pixel_height = _is.read(this.min_pixel_height, 4, false);
		this.min_pixel_width = _is.read(this.min_pixel_width, 5, false);
		this.has_max_kilobytes = _is.read(this.has_max_kilobytes, 6, false);
		this.max_kilobytes = _is.read(this.max_kilobytes, 7, false);
	}

}
