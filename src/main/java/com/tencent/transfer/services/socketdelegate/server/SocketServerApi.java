/*
 * Server side of the socket delegate. It starts and stops listening, sends to or disconnects the
 * connected client, swaps the connect observer, and registers a data observer. It also sends
 * heartbeats and accepts an optional HeartbeatControl that is told about incoming data.
 */
package com.tencent.transfer.services.socketdelegate.server;

import com.tencent.transfer.services.socketdelegate.HeartbeatControl;

public interface SocketServerApi 
{
	public boolean sendData(byte[] msg);
	public boolean startServer(ServerConnectObserver connectObserver);
	public void stopServer();
	public void disconnectClient();
	public void setConnectObserver(ServerConnectObserver connectObserver);
	public void rebindConnectObserver(ServerConnectObserver connectObserver);
	public void addListener(final ServerDataObserver listener);	
	public boolean sendHeartbeat();
	public void setHeartbeatListener(final HeartbeatControl listener);
}
