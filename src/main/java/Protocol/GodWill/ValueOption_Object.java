/*
 * Carries the object id for an object-typed value in tag 255, written only when object_id is not
 * null.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Object extends JceStruct
{
	/**
	 * 对象id
	 */
	public String object_id = "";

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Object();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.object_id)
		{
			_os.write(this.object_id, 255);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		// Must use the same tag 255 as writeTo, or the id will not be found on decode.
		this.object_id = _is.readString(255, false);
	}

}
