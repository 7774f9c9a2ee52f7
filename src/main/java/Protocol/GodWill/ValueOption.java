/*
 * Describes the constraints on an attribute value: its type code, whether it is single or
 * multiple, uniqueness, optional count bounds, an enum id, and one optional option struct per
 * value kind. writeTo and readFrom share fixed tags: 0 to 6 for the common settings, 10 for
 * enum_id, 101 to 111 for the typed options and 199 for the object option, so each kind's tag is
 * its Value tag plus 100. Booleans and value_type are always written; counts go out only when
 * non-zero and references only when non-null.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption extends JceStruct
{
	/**
	 * Static prototypes handed to the struct reads in readFrom, shared by every ValueOption
	 * instance.
	 */
	static ValueOption_Int cache_int_ = new ValueOption_Int();

	static ValueOption_Float cache_float_ = new ValueOption_Float();

	static ValueOption_Str cache_str_ = new ValueOption_Str();

	static ValueOption_Bool cache_bool_ = new ValueOption_Bool();

	static ValueOption_Bin cache_bin_ = new ValueOption_Bin();

	static ValueOption_Datetime cache_datetime = new ValueOption_Datetime();

	static ValueOption_Link cache_link = new ValueOption_Link();

	static ValueOption_Picture cache_picture = new ValueOption_Picture();

	static ValueOption_Video cache_video = new ValueOption_Video();

	static ValueOption_Version cache_version = new ValueOption_Version();

	static ValueOption_Zip cache_zip = new ValueOption_Zip();

	static ValueOption_Object cache_object = new ValueOption_Object();

	/**
	 * 值类型
	 */
	public int value_type = 0;

	/**
	 * 是否只能单个值
	 */
	public boolean is_single = true;

	/**
	 * 是否必须唯一
	 */
	public boolean is_unique = false;

	/**
	 * 是否有最小个数
	 */
	public boolean has_min_count = false;

	/**
	 * 最小个数
	 */
	public long min_count = 0L;

	/**
	 * 是否有最大个数
	 */
	public boolean has_max_count = false;

	/**
	 * 最大个数
	 */
	public long max_count = 0L;

	/**
	 * 枚举值类型的id
	 */
	public String enum_id = "";

	/**
	 * int型选项
	 */
	public ValueOption_Int int_ = null;

	/**
	 * float型选项
	 */
	public ValueOption_Float float_ = null;

	/**
	 * 字符型选项
	 */
	public ValueOption_Str str_ = null;

	/**
	 * 布尔型选项
	 */
	public ValueOption_Bool bool_ = null;

	/**
	 * 二进制型选项
	 */
	public ValueOption_Bin bin_ = null;

	/**
	 * 日期型选项
	 */
	public ValueOption_Datetime datetime = null;

	/**
	 * 链接型选项
	 */
	public ValueOption_Link link = null;

	/**
	 * 图片选项
	 */
	public ValueOption_Picture picture = null;

	/**
	 * 视频选项
	 */
	public ValueOption_Video video = null;

	/**
	 * 版本型选项
	 */
	public ValueOption_Version version = null;

	/**
	 * 压缩包型选项
	 */
	public ValueOption_Zip zip = null;

	/**
	 * 对象型选项
	 */
	public ValueOption_Object object = null;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.value_type, 0);
		_os.write(this.is_single, 1);
		_os.write(this.is_unique, 2);
		// has_min_count travels separately from min_count, so a bound of 0 can still be marked as
		// set: min_count 0 is skipped on write, and a fresh reader leaves it at 0 while
		// has_min_count arrives as true.
		_os.write(this.has_min_count, 3);
		if (0L != this.min_count)
		{
			_os.write(this.min_count, 4);
		}
		_os.write(this.has_max_count, 5);
		if (0L != this.max_count)
		{
			_os.write(this.max_count, 6);
		}
		// enum_id sits at tag 10, leaving tags 7 to 9 unused; a null enum_id is simply omitted.
		if (null != this.enum_id)
		{
			_os.write(this.enum_id, 10);
		}
		if (null != this.int_)
		{
			_os.write(this.int_, 101);
		}
		if (null != this.float_)
		{
			_os.write(this.float_, 102);
		}
		if (null != this.str_)
		{
			_os.write(this.str_, 103);
		}
		if (null != this.bool_)
		{
			_os.write(this.bool_, 104);
		}
		if (null != this.bin_)
		{
			_os.write(this.bin_, 105);
		}
		if (null != this.datetime)
		{
			_os.write(this.datetime, 106);
		}
		if (null != this.link)
		{
			_os.write(this.link, 107);
		}
		if (null != this.picture)
		{
			_os.write(this.picture, 108);
		}
		if (null != this.video)
		{
			_os.write(this.video, 109);
		}
		if (null != this.version)
		{
			_os.write(this.version, 110);
		}
		if (null != this.zip)
		{
			_os.write(this.zip, 111);
		}
		if (null != this.object)
		{
			_os.write(this.object, 199);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		// value_type is read as required, matching its unconditional write, so a missing tag 0
		// makes the decode fail.
		this.value_type = _is.read(this.value_type, 0, true);
		this.is_single = _is.read(this.is_single, 1, false);
		this.is_unique = _is.read(this.is_unique, 2, false);
		this.has_min_count = _is.read(this.has_min_count, 3, false);
		// Optional primitive reads return the passed current value when the tag is absent, so
		// decoding into a fresh instance restores the skipped zero counts.
		this.min_count = _is.read(this.min_count, 4, false);
		this.has_max_count = _is.read(this.has_max_count, 5, false);
		this.max_count = _is.read(this.max_count, 6, false);
		this.enum_id = _is.readString(10, false);
		// Each typed option is decoded through its static prototype under the same tag writeTo
		// used; changing a tag on one side only would break decoding of existing data.
		this.int_ = (ValueOption_Int) _is.read(cache_int_, 101, false);
		this.float_ = (ValueOption_Float) _is.read(cache_float_, 102, false);
		this.str_ = (ValueOption_Str) _is.read(cache_str_, 103, false);
		this.bool_ = (ValueOption_Bool) _is.read(cache_bool_, 104, false);
		this.bin_ = (ValueOption_Bin) _is.read(cache_bin_, 105, false);
		this.datetime = (ValueOption_Datetime) _is.read(cache_datetime, 106, false);
		this.link = (ValueOption_Link) _is.read(cache_link, 107, false);
		this.picture = (ValueOption_Picture) _is.read(cache_picture, 108, false);
		this.video = (ValueOption_Video) _is.read(cache_video, 109, false);
		this.version = (ValueOption_Version) _is.read(cache_version, 110, false);
		this.zip = (ValueOption_Zip) _is.read(cache_zip, 111, false);
		this.object = (ValueOption_Object) _is.read(cache_object, 199, false);
	}

}
