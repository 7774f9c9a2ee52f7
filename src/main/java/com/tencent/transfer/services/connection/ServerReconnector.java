/*
 * Bridges the socket server delegate to the pack queue in AbstractPackQueue. Data events become
 * CommandPackets handed to onRecvPack, and outgoing bytes go out through the delegate's sendData.
 * The constructor registers this object as the data listener and a ReconnectListener as the
 * connect observer; that listener leaves the latest connect event as the only item in
 * backgroundService. getWaitingCount reconnects: it checks reachability or connects through
 * ResultTaskRunner, then waits up to six rounds for an accept event. A ConnectionFlag registered
 * as heartbeat listener can end that wait early.
 */
package com.tencent.transfer.services.connection;

import com.tencent.transfer.services.connect.RetryPolicy;
import com.tencent.transfer.services.connect.ResultTaskRunner;
import com.tencent.transfer.services.socketdelegate.HeartbeatControl;
import com.tencent.transfer.services.socketdelegate.server.ServerConnectObserver;
import com.tencent.transfer.services.socketdelegate.server.ServerConnectObserver.ServerConnectEvent;
import com.tencent.transfer.services.socketdelegate.server.ServerConnectObserver.ServerConnectEventType;
import com.tencent.transfer.services.socketdelegate.server.ServerDataObserver;
import com.tencent.transfer.services.socketdelegate.server.ServerDataObserver.ServerDataEvent;
import com.tencent.transfer.services.socketdelegate.server.ServerDataObserver.ServerDataEventType;
import com.tencent.transfer.services.socketdelegate.server.SocketServerApi;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.wsframework.access.WsServiceContext;

/**
 * 重连类
 * 
 */
public final class ServerReconnector extends AbstractPackQueue implements ServerDataObserver {
	/**
	 * Looked up by service name in the constructor; every send, heartbeat and observer
	 * registration goes through it.
	 */
	protected SocketServerApi serverDelegate = null;
	private ReconnectListener reconnectListener;

	/**
	 * 构造接收服务器连接状态
	 * 
	 */
	public ServerReconnector() {
		super();
		serverDelegate = (SocketServerApi) WsServiceContext.getService("SocketServerDelegate");
		serverDelegate.addListener(this);
		// In the constructor this field is still null, so a new listener is always created and
		// registered here.
		if (reconnectListener == null) {
			reconnectListener = new ReconnectListener();
		}
		serverDelegate.setConnectObserver(reconnectListener);
	}

	/**
	 * 发送数据到客户端
	 */
	@Override
	protected boolean sendBytes(byte[] bytes) {
		// Null bytes are refused with false and never reach the delegate.
		if (bytes == null)
			return false;
		return serverDelegate.sendData(bytes);
	}

	/**
	 * 接收服务器数据，转发给发送队列
	 */
	@Override
	public void onConnectEvent(ServerDataEvent event) {
		CommandPacket commandPack = new CommandPacket();
		ServerDataEventType type = event.type;
		// Cleared only for send confirmations while the queue is inactive, so those are dropped
		// instead of queued.
		boolean bNeedNotify = true;
		// Defaults to 0; error and close events overwrite it with the event's error code and store
		// the event message as the session id.
		commandPack.setStatus(0);

		switch (type) {
			// 接收到服务器数据
			case EDele_Data_Received:
				commandPack.setPayload(event.data);
				commandPack.setKind(CommandPacket.Kind.DATA_RECEIVED);
				break;

			// 服务器数据有错
			case EDele_Data_Err:
				commandPack.setPayload((byte[]) null);
				commandPack.setKind(CommandPacket.Kind.DATA_ERROR);
				commandPack.setStatus(event.errorCode);
				commandPack.setSessionId(event.message);
				break;

			// 服务器通道被关闭
			case EDele_Socket_Close:
				commandPack.setPayload((byte[]) null);
				commandPack.setKind(CommandPacket.Kind.SOCKET_CLOSED);
				commandPack.setStatus(event.errorCode);
				commandPack.setSessionId(event.message);
				break;

			// 服务器数据被发送成功
			case EDele_Data_Sended:
				if (isActive()) {
					commandPack.setPayload((byte[]) null);
					commandPack.setKind(CommandPacket.Kind.DATA_SENT);
					commandPack.setStatus(event.errorCode);
				} else {
					bNeedNotify = false;
				}
				break;
			// Other event types still notify, with status 0, no payload and no kind set here.
			default:
				break;
		}

		if (bNeedNotify) {
			this.onRecvPack(commandPack);
		}
	}

	/**
	 * 不用管是否计划发送数据到服务器端，只判断服务器连通性。
	 * 
	 * @see com.tencent.transfer.services.connection.AbstractPackQueue#isClosed()
	 */
	@Override
	public boolean isClosed() {
		// Returns the delegate's heartbeat result, whether or not anything is queued.
		return this.serverDelegate.sendHeartbeat();
	}

	@Override
	public boolean isReceiving() {
		// Stays null until the first getWaitingCount call, so before any reconnect this reports
		// false.
		if (this.connectionFlag == null) {
			return false;
		}
		return this.connectionFlag.isConnected();
	}

	private HeartbeatControl connectionFlag;
	private RetryPolicy connector;

	@Override
	public int getWaitingCount() { // 阻塞至成功/失败
		int errorCode = -1;

		if (this.connectionFlag == null) {
			this.connectionFlag = new ConnectionFlag();
		}
		// Clearing the flag before registering it means a heartbeat from before this call cannot
		// end the wait at once.
		this.connectionFlag.close();
		this.serverDelegate.setHeartbeatListener(connectionFlag);
		if (connector == null) {
			connector = new ResultTaskRunner();
		}
		// When already reachable, connect() and its success or failure counts are skipped; a
		// non-zero connect code is returned directly below.
		if (connector.isReachable()) {
			errorCode = 0;
		} else {
			errorCode = connector.connect();
			if (errorCode == 0) {
				// 重连成功
				StatReporter.reportCount(90080);
			} else {
				// 重连失败
				StatReporter.reportCount(90081);
			}
		}
		if (errorCode != 0) {
			return errorCode;
		}
		if (reconnectListener == null) {
			reconnectListener = new ReconnectListener();
		}
		// Each round uses one of six tries whether or not poll yields an event; five failure
		// events then a success return 0, while six failures return the last failure code.
		int i = 6, retCode;
		// 最多等待6次服务器连接结果
		do {
			retCode = -1;
			// A heartbeat ends the wait with -1: BaseSyncSession then takes its isReceiving() branch
			// and reads what the live peer sent.
			if (isReceiving()) {
				break;
			}
			i--;
			// Drops any older event so the poll below only sees one delivered after the rebind.
			backgroundService.clear();
			this.serverDelegate.rebindConnectObserver(reconnectListener);
			// 等待服务器连接结果
			ServerConnectObserver.ServerConnectEvent result = (ServerConnectEvent) backgroundService.poll();
			if (result != null) {
				if (result.type == ServerConnectEventType.EDele_Accept_Succ) {// 连接上服务器时
					retCode = 0;
					new StringBuilder("server reConnect end succ retCode = ").append(result.code);
					break;
				} else {
					new StringBuilder("server reConnect end errdoce:").append(result.code);
					// A failure event carrying code 0 becomes -1, so it is never read as success.
					retCode = result.code == 0 ? -1 : result.code;
				}
			}
		} while (i > 0);
		this.serverDelegate.setHeartbeatListener(null);
		errorCode = retCode;
		// 0 reports the success count; any other code, including -1 from an early heartbeat exit,
		// reports the failure count.
		if (errorCode == 0) {
			StatReporter.reportCount(90078);
		} else {
			StatReporter.reportCount(90079);
		}
		return errorCode;
	}

	/**
	 * 服务器连接状态变化时，重置队列并通知等待的重连
	 */
	final class ReconnectListener implements ServerConnectObserver {
		@Override
		public void onConnectEvent(ServerConnectObserver.ServerConnectEvent event) {
			new StringBuilder("reconn notifySocketConnChanged ").append(event.type);
			// Resets the pack queues on every connect-state change, then clears before offering so
			// the queue holds just this latest event.
			resetQueues();
			backgroundService.clear();
			backgroundService.offer(event);
		}
	}

	private final class ConnectionFlag implements HeartbeatControl {
		/**
		 * volatile so a value set by resetHeartbeat is visible to a thread that reads isConnected.
		 */
		private volatile boolean flagged = false;

		@Override
		public void close() {
			this.flagged = false;
		}

		@Override
		public boolean isConnected() {
			return this.flagged;
		}

		@Override
		public void resetHeartbeat() {
			this.flagged = true;
		}
	}
}
