package com.tencent.transfer.sdk.access;

/**
 * 服务端调用接口
 */
public interface IServerLogic extends ICommonTransferLogic {
	/**
	 * 退出传输流程
	 */
	public abstract void exit();
	
	/**
	 * Receiver请求退出
	 */
	public abstract void receiverExit();
	
	/**
	 * 注册wifi热点的广播
	 */
	public abstract void registerWiFiListener();
	
	/**
	 * wifi热点是否开启
	 * @return boolean
	 */
	public abstract boolean isApOpen();
	
	/**
	 * 打开wifi热点
	 */
	public abstract void openWifi();
	
	/**
	 * Client收到Ap连接成功的消息
	 * @param ip
	 * @param port
	 * @param uuid
	 */
	public abstract void connectApSucc(String ip, int port, String uuid);
	
	/**
	 * 状态机是否已启动
	 */
	public boolean isStateMachineStart();
	
	/**
	 * 开始AP连接
	 * @param ip
	 * @param uuid
	 */
	public void startAPConnection(String ip, String uuid);
}
