/*
 * Limit on a link value's text length: a has_ flag at tag 0, always written, and the length at tag
 * 1, written only when non-zero.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Link extends JceStruct
{
	/**
	 * 是否有最大文本长度
	 */
	public boolean has_max_text_length = false;

	/**
	 * 最大文本长度
	 */
	public long max_text_length = 0L;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Link();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.has_max_text_length, 0);
		// A limit of 0 is left out; a fresh reader keeps its 0, so has_max_text_length true with
		// length 0 round-trips intact.
		if (0L != this.max_text_length)
		{
			_os.write(this.max_text_length, 1);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		this.has_max_text_length = _is.read(this.has_max_text_length, 0, false);
		this.max_text_length = _is.read(this.max_text_length, 1, false);
	}

}
