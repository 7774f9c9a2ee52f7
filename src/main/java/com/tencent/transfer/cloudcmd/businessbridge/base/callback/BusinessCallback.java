package com.tencent.transfer.cloudcmd.businessbridge.base.callback;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import java.util.List;

/**
 * 云指令消息回调描述
 */
public interface BusinessCallback
{
	/**
	 * 消息解析
	 *
	 * @param args 指令参数列表
	 * @return 返回解析对象
	 */
	Object parse(List<String> args);

	/**
	 * 结果处理方法
	 *
	 * @param retCode 拉取的结果码
	 * @param config  拉取请求对应的配置项
	 * @param obj     结果对象
	 * @param resp    服务器应答的结果
	 */
	void handleResult(int retCode, PlayConfig config, Object obj, long start, long end, ServerResult resp);
}
