/*
 * Carries the time-format code for a datetime value in tag 0, which is omitted when the code is 0.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Datetime extends JceStruct
{
	/**
	 * 时间格式
	 */
	public int time_format = 0;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Datetime();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		// Skipping 0 loses nothing only when reading into a fresh instance, whose time_format is
		// already 0 and is returned unchanged for an absent tag.
		if (0 != this.time_format)
		{
			_os.write(this.time_format, 0);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		this.time_format = _is.read(this.time_format, 0, false);
	}

}
