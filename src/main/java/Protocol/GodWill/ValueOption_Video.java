/*
 * Video limits: an optional maximum size in kilobytes and an optional maximum duration in seconds,
 * each stored as a has_ flag plus a long at tags 0 to 3.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Video extends JceStruct
{
	/**
	 * 是否有最大KB
	 */
	public boolean has_max_kilobytes = false;

	/**
	 * 最大KB
	 */
	public long max_kilobytes = 0L;

	/**
	 * 是否有最大秒
	 */
	public boolean has_max_second = false;

	/**
	 * 最大秒
	 */
	public long max_second = 0L;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Video();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.has_max_kilobytes, 0);
		// Zero limits are omitted and reappear as 0 on a fresh reader; the has_ flags are always
		// sent, so a set limit of 0 can still be told apart from no limit.
		if (0L != this.max_kilobytes)
		{
			_os.write(this.max_kilobytes, 1);
		}
		_os.write(this.has_max_second, 2);
		if (0L != this.max_second)
		{
			_os.write(this.max_second, 3);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		this.has_max_kilobytes = _is.read(this.has_max_kilobytes, 0, false);
		this.max_kilobytes = _is.read(this.max_kilobytes, 1, false);
		this.has_max_second = _is.read(this.has_max_second, 2, false);
		this.max_second = _is.read(this.max_second, 3, false);
	}

}
