package com.tencent.transfer.cloudcmd.businessbridge.push;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;

/**
 * 推送指令结构描述
 */
public final class PushCommand {
	/**
	 * 指令ID
	 */
	public int cmdId = 0;

	/**
	 * 透传的参数
	 */
	public String pushArgs = "";

	/**
	 * 执行时间，毫秒
	 */
	public long execTime = 0;

	/**
	 * 触发动作的条件
	 */
	public int cond = 0;

	/**
	 * 附加值，已废弃
	 */
	@Deprecated
	public int extra = 0;

	/**
	 * 显示的消息
	 */
	public String content = "";

	/**
	 * 扩展信息
	 */
	public String extraInfo = "";

	/**
	 * 指令的基础结果
	 */
	public BaseResult baseResult;
}
