/*
 * Client side of the socket delegate. It connects to an address and port, reconnects to the last
 * one, sends bytes, registers a data observer, and checks liveness through isConnected.
 */
package com.tencent.transfer.services.socketdelegate.client;

public interface SocketClientApi 
{
	public abstract boolean  connect(ClientConnectObserver connectObserver, String serverAddress, int port);
	public void disconnect();
	public boolean reconnect(ClientConnectObserver connectObserver);
	public boolean sendData(byte[] msg);
	public void addListener(final ClientDataObserver listener);
	public boolean isConnected();
}
