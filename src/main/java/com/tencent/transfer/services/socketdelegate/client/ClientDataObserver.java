/*
 * Callback for data-level client events. An event is a socket close, a data error, a received
 * payload or a send confirmation. Fields that do not apply to an event's type stay null or zero.
 */
package com.tencent.transfer.services.socketdelegate.client;

public interface ClientDataObserver 
{
	public static enum ClientDataEventType 
	{
		EDele_Socket_Close,						//socket关闭
		EDele_Data_Err,							//数据错误
		EDele_Data_Received,	     			//数据接收完成
		EDele_Data_Sended,						//数据已发送
	}
	
	public static final class ClientDataEvent 
	{
	    public ClientDataEventType type;
	    public int                  errorCode;
	    public String    		    message;
	    public byte[]				data;
	}
	
	public abstract void onConnectEvent(ClientDataEvent event);
}
