/*
 * Callback for data-level server events: socket close, data error, received payload and send
 * confirmation. Each event has error code, message and data fields, which are filled in according
 * to its type.
 */
package com.tencent.transfer.services.socketdelegate.server;

public interface ServerDataObserver 
{
	public static enum ServerDataEventType 
	{
		EDele_Socket_Close,						//socket关闭
		EDele_Data_Err,							//数据错误
		EDele_Data_Received,	     			//数据接收完成
		EDele_Data_Sended,						//数据已发送
	}
	
	public static final class ServerDataEvent 
	{
	    public ServerDataEventType type;
	    public int                  errorCode;
	    public String    		    message;
	    public byte[]				data;
	}
	
	public abstract void onConnectEvent(ServerDataEvent event);
}
