/*
 * Callback for server accept outcomes. The event holds success or failure, a code that defaults to
 * 0, and a message that the server delegate sets only on failure.
 */
package com.tencent.transfer.services.socketdelegate.server;

public interface ServerConnectObserver 
{
	public static enum ServerConnectEventType 
	{
	    EDele_Accept_Succ,                        //连接成功
		EDele_Conn_Fail,						//连接失败
	}
	
	public static final class ServerConnectEvent 
	{
	    public ServerConnectEventType type;
	    public int                  code = 0;
	    public String    		    message;
	}
	
	public abstract void onConnectEvent(ServerConnectEvent event);
}
