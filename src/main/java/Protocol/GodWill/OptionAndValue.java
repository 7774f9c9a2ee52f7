/*
 * Pairs a ValueOption descriptor with a list of Value entries and converts both to and from the
 * Jce tagged stream, with the option at tag 0 and the list at tag 1. Both are optional on the
 * wire, so either field may stay null.
 */
package Protocol.GodWill;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OptionAndValue extends JceStruct
{
	static ValueOption cache_option = new ValueOption();

	static ArrayList<Value> cache_value = new ArrayList<>();

	/**
	 * 属性选项
	 */
	public ValueOption option = null;

	/**
	 * 属性值
	 */
	public ArrayList<Value> value = null;

	@Override
	public JceStruct newInit()
	{
		return new OptionAndValue();
	}

	/**
	 * 将对象的内容序列化给JceOutputStream
	 * 
	 * @param _os JceOutputStream
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.option)
		{
			_os.write(this.option, 0);
		}
		if (null != this.value)
		{
			_os.write(this.value, 1);
		}
	}

	/**
	 * 将JceInputStream的内容反序列化给对象
	 * 
	 * @param _is JceInputStream
	 */
	public void readFrom(JceInputStream _is)
	{
		option = (ValueOption) _is.read(cache_option, 0, false);
		value = (ArrayList<Value>) _is.read(cache_value, 1, false);
	}

	static
	{
		// The single element tells the list read which element type to decode at tag 1; without it
		// the read would have no Value prototype to build entries from.
		cache_value.add(new Value());
	}
}
