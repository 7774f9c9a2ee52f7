/*
 * Bounds on the number of parts in a version value, defaulting to 3 for the maximum and 2 for the
 * minimum.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Version extends JceStruct
{
	/**
	 * 版本号最大段数
	 */
	public int max_part = 3;

	/**
	 * 版本号最小段数
	 */
	public int min_part = 2;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Version();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		// The defaults are skipped here rather than zeros; for example, max_part 4 with min_part 2
		// writes only tag 0, and a fresh reader restores min_part 2 from its initializer.
		if (3 != this.max_part)
		{
			_os.write(this.max_part, 0);
		}
		if (2 != this.min_part)
		{
			_os.write(this.min_part, 1);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		this.max_part = _is.read(this.max_part, 0, false);
		this.min_part = _is.read(this.min_part, 1, false);
	}

}
