/*
 * Callback for client connection outcomes. The event carries success or failure, a code that
 * defaults to 0, and a message that the client delegate sets only on failure.
 */
package com.tencent.transfer.services.socketdelegate.client;

public interface ClientConnectObserver 
{
	public static enum ClientConnectEventType 
	{
	    EDele_Conn_Succ,                        //连接成功
		EDele_Conn_Fail,						//连接失败
	}
	
	public static final class ClientConnectEvent 
	{
	    public ClientConnectEventType type;
	    public int                  code = 0;
	    public String    		    message;
	}
	
	public abstract void setListener(ClientConnectEvent event);
}
