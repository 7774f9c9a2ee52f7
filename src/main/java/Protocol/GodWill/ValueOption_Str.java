/*
 * String constraints: an optional default, minimum and maximum length with has_ flags, a regex
 * pattern and a case-sensitivity flag, serialized at tags 0 to 7. Booleans are always written,
 * strings only when non-null and lengths only when non-zero.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Str extends JceStruct
{
	/**
	 * 是否有默认值
	 */
	public boolean has_default = false;

	/**
	 * 默认值
	 */
	public String default_value = "";

	/**
	 * 是否有最小长度
	 */
	public boolean has_min_length = false;

	/**
	 * 最小长度
	 */
	public long min_length = 0L;

	/**
	 * 是否有最大长度
	 */
	public boolean has_max_length = false;

	/**
	 * 最大长度
	 */
	public long max_length = 0L;

	/**
	 * 正则表达式
	 */
	public String regex_pattern = "";

	/**
	 * 是否大小写敏感
	 */
	public boolean is_case_sensitive = true;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Str();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.has_default, 0);
		// A null default is omitted, while an empty string is still written, since only null is
		// checked.
		if (null != this.default_value)
		{
			_os.write(this.default_value, 1);
		}
		_os.write(this.has_min_length, 2);
		if (0L != this.min_length)
		{
			_os.write(this.min_length, 3);
		}
		_os.write(this.has_max_length, 4);
		if (0L != this.max_length)
		{
			_os.write(this.max_length, 5);
		}
		if (null != this.regex_pattern)
		{
			_os.write(this.regex_pattern, 6);
		}
		// is_case_sensitive starts true and is written every time; a stream without tag 7 leaves
		// the reader's current value, which is true on a fresh instance.
		_os.write(this.is_case_sensitive, 7);
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		this.has_default = _is.read(this.has_default, 0, false);
		this.default_value = _is.readString(1, false);
		this.has_min_length = _is.read(this.has_min_length, 2, false);
		this.min_length = _is.read(this.min_length, 3, false);
		this.has_max_length = _is.read(this.has_max_length, 4, false);
		this.max_length = _is.read(this.max_length, 5, false);
		this.regex_pattern = _is.readString(6, false);
		this.is_case_sensitive = _is.read(this.is_case_sensitive, 7, false);
	}

}
