/*
 * Holds one attribute value as a set of optional slots, one per value kind, plus an is_null flag,
 * and serializes them with the Jce tagged stream. writeTo always emits is_null and bool_, and
 * emits every other slot only when it is non-zero or non-null. readFrom reads the same tags, with
 * tag 0 required. The nested struct slots are decoded through the static cache instances, which
 * act as prototypes.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Value extends JceStruct
{
	static Value_Bin cache_bin = new Value_Bin();

	static Value_Datetime cache_datetime = new Value_Datetime();

	static Value_Link cache_link = new Value_Link();

	static Value_Picture cache_picture = new Value_Picture();

	static Value_Video cache_video = new Value_Video();

	static Value_Version cache_version = new Value_Version();

	static Value_Zip cache_zip = new Value_Zip();

	static Value_Object cache_object = new Value_Object();

	/**
	 * 是否是空值
	 */
	public boolean is_null = false;

	/**
	 * 整形值
	 */
	public long int_ = 0L;

	/**
	 * 浮点值
	 */
	public double float_ = 0D;

	/**
	 * 字符串型值
	 */
	public String str_ = "";

	/**
	 * 布尔型值
	 */
	public boolean bool_ = true;

	/**
	 * 二进制型值
	 */
	public Value_Bin bin = null;

	/**
	 * 日期型值
	 */
	public Value_Datetime datetime = null;

	/**
	 * 链接型值
	 */
	public Value_Link link = null;

	/**
	 * 图片值
	 */
	public Value_Picture picture = null;

	/**
	 * 视频值
	 */
	public Value_Video video = null;

	/**
	 * 版本型值
	 */
	public Value_Version version = null;

	/**
	 * 压缩包型值
	 */
	public Value_Zip zip = null;

	/**
	 * 对象型值
	 */
	public Value_Object object = null;

	@Override
	public JceStruct newInit()
	{
		return new Value();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		// Tag 0 is written every time because readFrom marks it as required, so a stream that
		// lacks it fails to decode.
		_os.write(this.is_null, 0);
		if (0L != this.int_)
		{
			_os.write(this.int_, 1);
		}
		// Zero is skipped and comes back as the field's initial value on a fresh object; -0.0
		// compares equal to 0D, so it is also skipped and reads back as 0.0.
		if (0D != this.float_)
		{
			_os.write(this.float_, 2);
		}
		if (null != this.str_)
		{
			_os.write(this.str_, 3);
		}
		_os.write(this.bool_, 4);
		if (null != this.bin)
		{
			_os.write(this.bin, 5);
		}
		if (null != this.datetime)
		{
			_os.write(this.datetime, 6);
		}
		if (null != this.link)
		{
			_os.write(this.link, 7);
		}
		if (null != this.picture)
		{
			_os.write(this.picture, 8);
		}
		if (null != this.video)
		{
			_os.write(this.video, 9);
		}
		if (null != this.version)
		{
			_os.write(this.version, 10);
		}
		if (null != this.zip)
		{
			_os.write(this.zip, 11);
		}
		if (null != this.object)
		{
			// The object slot uses tag 99, apart from the 5 to 11 run, so tags 12 to 98 carry
			// nothing in this struct.
			_os.write(this.object, 99);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		this.is_null = _is.read(this.is_null, 0, true);
		// When an optional primitive tag is absent, the read returns the value passed in, so the
		// field keeps its current value; skipped zeros read back as zero only when decoding into a
		// fresh instance.
		this.int_ = _is.read(this.int_, 1, false);
		this.float_ = _is.read(this.float_, 2, false);
		this.str_ = _is.readString(3, false);
		this.bool_ = _is.read(this.bool_, 4, false);
		this.bin = (Value_Bin) _is.read(cache_bin, 5, false);
		this.datetime = (Value_Datetime) _is.read(cache_datetime, 6, false);
		this.link = (Value_Link) _is.read(cache_link, 7, false);
		this.picture = (Value_Picture) _is.read(cache_picture, 8, false);
		this.video = (Value_Video) _is.read(cache_video, 9, false);
		this.version = (Value_Version) _is.read(cache_version, 10, false);
		this.zip = (Value_Zip) _is.read(cache_zip, 11, false);
		this.object = (Value_Object) _is.read(cache_object, 99, false);
	}

}
