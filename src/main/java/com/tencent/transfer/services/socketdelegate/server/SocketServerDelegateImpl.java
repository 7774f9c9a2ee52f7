/*
 * Adapts a framework SocketServer to the server API, holding one client at a time. startServer
 * listens and sends server callbacks to this object. onConnectionReady records the accepted client
 * and points the heartbeat manager at it. setHeartbeatListener(EventSink.SocketEvent) turns socket
 * events into data events for the registered observer. Sends, disconnects and heartbeats all go to
 * the last accepted client; until the first accept, sendData returns false and disconnectClient
 * does nothing.
 */
package com.tencent.transfer.services.socketdelegate.server;

import com.tencent.transfer.services.socketdelegate.HeartbeatControl;
import com.tencent.transfer.services.socketdelegate.HeartbeatManager;
import com.tencent.transfer.tool.PacketLogger;
import com.tencent.wscl.wsframework.services.sys.socket.EventSink;
import com.tencent.wscl.wsframework.services.sys.socket.ServerEventListener;
import com.tencent.wscl.wsframework.services.sys.socket.SocketConnectionHolder;
import com.tencent.wscl.wsframework.services.sys.socket.SocketServer;
import com.tencent.wscl.wsframework.services.sys.socket.SocketServerImpl;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class SocketServerDelegateImpl implements SocketServerApi, ServerEventListener
{
	/**
	 * Overwritten on each accept, so a later client replaces the earlier one for sends and
	 * disconnects. The close event does not clear it.
	 */
	private SocketConnectionHolder clientSocket = null;    //Socket holder to represent the connected client

	/**
	 * Receives accept outcomes. It must be set before a client connects, because onConnectionReady
	 * dereferences it.
	 */
	ServerConnectObserver connectObserver = null;          //观察者
	int                   serverPort = 0;
	/**
	 * The single data observer, replaced by addListener and read under listenerLock.
	 */
	private ServerDataObserver dataObserver;               //观察者
	
    private ReadWriteLock listenerLock = new ReentrantReadWriteLock();		        
	private SocketServer serverSocket = new SocketServerImpl();	
	private HeartbeatManager heartbeat = new HeartbeatManager();
	
	@Override
	public final boolean  startServer(ServerConnectObserver connectObserver)
	{
		// Registers this object for callbacks before listening starts, so accept events reach
		// onConnectionReady.
		serverSocket.setEventListener(this);
		// Always 8124, whatever serverPort held before.
		this.serverPort = 8124;
		this.connectObserver = connectObserver;
		serverSocket.listen(serverPort);
		
		// Returns true no matter what listen did.
		return true;
	}
	
	@Override
	public final boolean sendData(byte[] msg)
	{	
		new StringBuilder("send data ").append(msg == null?" is null":" len:"+msg.length);

		if(this.clientSocket != null)
		{
		    // Returns the server socket's result. With no accepted client, the method falls
		    // through to false.
		    return serverSocket.sendData(this.clientSocket, msg);
		}
		
		return false;
	}
	
	@Override
	public final void stopServer()
	{
		this.serverSocket.stop();
	}
	
	@Override
	public final void setConnectObserver(ServerConnectObserver connectObserver) 
	{
		this.connectObserver = connectObserver;
	}
	
	@Override
	public final void rebindConnectObserver(ServerConnectObserver connectObserver) 
	{
		this.connectObserver = connectObserver;
		// Unlike setConnectObserver, this also registers this object again as the server socket's
		// event listener.
		this.serverSocket.setEventListener(this);
	}
	
	@Override
	public final void disconnectClient()
	{
		if(this.clientSocket != null)
		{
			// The client reference stays set after the connection is closed.
			serverSocket.closeConnection(this.clientSocket);
		}
	}
	
	@Override
	public final void addListener(final ServerDataObserver listener) 
	{
		new StringBuilder("addToListeners listener is:").append(listener.getClass().getName());

		try
		{
			this.listenerLock.writeLock().lock();	
			this.dataObserver = listener;
		}
		finally
		{
			this.listenerLock.writeLock().unlock();
		}
	}
	
	private void notifyListeners(ServerDataObserver.ServerDataEvent event)
	{			
		int waitCount_ = 400;
		while(this.dataObserver == null)
		{
			try
			{
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				// Restores the interrupt flag and stops waiting. The event is then delivered only
				// if an observer has appeared by now.
				Thread.currentThread().interrupt();
				break;
			}
			if( --waitCount_ < 0 )
			{
				break;
			}
		}
		
		ServerDataObserver observer;
		try
		{
			// Held only while reading the observer, so a callback may call addListener.
			this.listenerLock.readLock().lock();
			observer = this.dataObserver;
		}
		finally
		{
			this.listenerLock.readLock().unlock();
		}
		if(observer != null)
		{
			new StringBuilder("notifyAllListeners listener is:").append(observer.getClass().getName()).append(" msg:").append(event.type).append(" retcode:").append(event.errorCode);
			// Called outside the lock, so the observer may call addListener from inside the
			// callback.
			observer.onConnectEvent(event);
		}
	}
	
    @Override
    public final boolean sendHeartbeat() 
    {	
    	// Until a client is accepted, the manager has no socket and sends nothing. The count still
    	// goes up, so the fourth such call returns false.
    	return heartbeat.sendHeartbeat();
    }

    /**
     * Optional. Only its resetHeartbeat is called, once for each received-data event.
     */
    private HeartbeatControl listener;

    @Override
    public final void setHeartbeatListener(final HeartbeatControl listener) 
    {
        this.listener = listener;
    }

    @Override
    public final void onConnectionReady(EventSink.SocketEvent event, SocketConnectionHolder connection) 
    {
        ServerConnectObserver.ServerConnectEvent connectEvent;

        switch (event.type) {
            case 4001: // client accepted
                this.clientSocket = connection;
                // Must come after clientSocket is assigned, so probes and acknowledgements go to
                // the newly accepted client.
                this.heartbeat.setListener(this.serverSocket, this.clientSocket);
                
                connectEvent = new ServerConnectObserver.ServerConnectEvent();
                connectEvent.type = ServerConnectObserver.ServerConnectEventType.EDele_Accept_Succ;
                connectObserver.onConnectEvent(connectEvent);
                break;

            case 4002: // accept failed
                connectEvent = new ServerConnectObserver.ServerConnectEvent();
                connectEvent.type = ServerConnectObserver.ServerConnectEventType.EDele_Conn_Fail;
                connectEvent.code = event.errorCode;
                connectEvent.message = event.message;
                connectObserver.onConnectEvent(connectEvent);
                break;
        }
    }

    @Override
    public final void setHeartbeatListener(EventSink.SocketEvent event) 
    {
        ServerDataObserver.ServerDataEvent dataEvent;
        switch (event.type) 
        {
            case 4003: // disconnected
                dataEvent = new ServerDataObserver.ServerDataEvent();
                dataEvent.errorCode = event.errorCode;
                dataEvent.type = ServerDataObserver.ServerDataEventType.EDele_Socket_Close;
                dataEvent.message = event.message;
                this.notifyListeners(dataEvent);
                break;
            case 4004: // data error
                dataEvent = new ServerDataObserver.ServerDataEvent();
                dataEvent.errorCode = event.errorCode;
                dataEvent.type = ServerDataObserver.ServerDataEventType.EDele_Data_Err;
                dataEvent.message = event.message;
                this.notifyListeners(dataEvent);
                break;
            case 3006: // data sent
                PacketLogger.logPacket("receive:", event.data);

                dataEvent = new ServerDataObserver.ServerDataEvent();
                dataEvent.errorCode = event.errorCode;
                dataEvent.type = ServerDataObserver.ServerDataEventType.EDele_Data_Sended;
                dataEvent.data = event.data;

                this.notifyListeners(dataEvent);
                break;
            case 4005: // data received
                // The external control is reset for every received packet, heartbeat or not,
                // before the heartbeat check.
                if (this.listener != null) {
                    this.listener.resetHeartbeat();
                }
                // Heartbeat traffic stops here, after the manager has reset its counter and
                // answered any probe. Other payloads go on to the data observer.
                if (this.heartbeat.onPacketReceived(event.data)) {
                    return;
                }

                dataEvent = new ServerDataObserver.ServerDataEvent();
                dataEvent.errorCode = event.errorCode;
                dataEvent.type = ServerDataObserver.ServerDataEventType.EDele_Data_Received;
                dataEvent.data = event.data;
                PacketLogger.logPacket("receive:", event.data);

                // notifySocketServerObserver data recv detailed info.
                StringBuilder builder = new StringBuilder("notifySocketServerObserver data recv, data ");
                builder.append(dataEvent.data == null ? " is null" : " len:" + dataEvent.data.length);

                this.notifyListeners(dataEvent);
                break;
        }
    }
}
