/*
 * JCE struct carrying an HTTP body, a MapBundle of parameters and a status code under tags 0, 1
 * and 2. writeTo omits null fields and a zero code, and readFrom treats all three as optional.
 */
package com.tencent.tmf.shark.api;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import shark.MapBundle;

/**
 * 封装http数据、参数和状态码的jce结构
 */
public final class SharkHttpEntity extends JceStruct {

	/**
	 * Template values that tell the JCE reader which type to read for tags 0 and 1.
	 */
	static byte[] defaultData = new byte[1];
	static {
		defaultData[0] = 0;
	}

	static MapBundle defaultParams = new MapBundle();

	public byte[] data = null;
	public MapBundle params = null;
	public int httpCode = 0;

	@Override
	public JceStruct newInit(){
		return new SharkHttpEntity();
	}
	
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != data)
			_os.write(data, 0);
		if (null != params)
			_os.write(params, 1);
		if (0 != httpCode)
			_os.write(httpCode, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		data = (byte[]) _is.read(defaultData, 0, false);
		params = (MapBundle) _is.read(defaultParams, 1, false);
		// Passing the current httpCode as the default keeps its value, 0 on a new instance, when
		// tag 2 is absent.
		httpCode = _is.read(httpCode, 2, false);
	}

}
