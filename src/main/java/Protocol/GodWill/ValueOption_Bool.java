/*
 * Constraint for a boolean value: whether a default exists and what it is, both written at tags 0
 * and 1 every time and read back with the field's current value as the fallback.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValueOption_Bool extends JceStruct
{
	/**
	 * 是否有默认值
	 */
	public boolean has_default = false;

	/**
	 * 默认值
	 */
	public boolean default_value = true;

	@Override
	public JceStruct newInit()
	{
		return new ValueOption_Bool();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.has_default, 0);
		// Written even when has_default is false, so both fields always round-trip.
		_os.write(this.default_value, 1);
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		this.has_default = _is.read(this.has_default, 0, false);
		this.default_value = _is.read(this.default_value, 1, false);
	}

}
