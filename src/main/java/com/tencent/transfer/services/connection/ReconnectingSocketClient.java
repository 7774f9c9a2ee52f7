/*
 * Connects the shared socket client delegate to the packet-queue base class. Outgoing bytes go to
 * the delegate, and its data, error, close and send-complete events become CommandPacket objects
 * handed to onRecvPack. getWaitingCount runs a recovery path: depending on ApConnectManager's
 * session id, it either records Wi-Fi statistics or makes sure the RetryPolicy link is up, and
 * then calls reconnect. reconnect and ReconnectListener share backgroundService: the listener
 * stores the latest connection event there, and reconnect reads it after each attempt.
 */
package com.tencent.transfer.services.connection;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.bluetooth.a.WifiHelper;
import com.tencent.transfer.connlogic.ApConnectManager;
import com.tencent.transfer.services.connect.RetryPolicy;
import com.tencent.transfer.services.connect.TaskRunner;
import com.tencent.transfer.services.socketdelegate.client.ClientConnectObserver;
import com.tencent.transfer.services.socketdelegate.client.ClientDataObserver;
import com.tencent.transfer.services.socketdelegate.client.SocketClientApi;
import com.tencent.transfer.usage.StatReporter;
import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.network.NetworkUtils;
import com.tencent.wscl.wsframework.access.WsServiceContext;

public final class ReconnectingSocketClient extends AbstractPackQueue implements ClientDataObserver {
	private SocketClientApi socketClient = null;
	private ReconnectListener reconnectListener;
	private RetryPolicy connectTask;

	public ReconnectingSocketClient() {
		socketClient = (SocketClientApi) WsServiceContext.getService("SocketClientDelegate");
		// Registering here means delegate events reach onConnectEvent as soon as the object is
		// constructed.
		socketClient.addListener(this);
	}

	@Override
	protected boolean sendBytes(byte[] data) {
		if (data == null) {
			return false;
		}
		return socketClient.sendData(data);
	}

	@Override
	public void onConnectEvent(ClientDataObserver.ClientDataEvent event) {
		ClientDataObserver.ClientDataEvent clientDataEvent = event;
		ClientDataObserver.ClientDataEventType clientDataEventType = clientDataEvent.type;
		CommandPacket pack = new CommandPacket();
		// Status starts at 0, so data packets always carry status 0; only error, close and
		// send-complete events overwrite it with the event's errorCode.
		pack.setStatus(0);
		switch (clientDataEventType) {
			case EDele_Data_Received:
				pack.setPayload(clientDataEvent.data);
				pack.setKind(CommandPacket.Kind.DATA);
				break;
			case EDele_Data_Err:
				pack.setKind(CommandPacket.Kind.ERROR);
				pack.setStatus(clientDataEvent.errorCode);
				// Error and close packets reuse the session id field to carry the delegate's
				// message text.
				pack.setSessionId(clientDataEvent.message);
				break;
			case EDele_Socket_Close:
				pack.setKind(CommandPacket.Kind.CLOSE);
				pack.setStatus(clientDataEvent.errorCode);
				pack.setSessionId(clientDataEvent.message);
				break;
			case EDele_Data_Sended:
			// Send-complete acknowledgements are dropped while isActive() is false, so no SENT
			// packet reaches onRecvPack then.
			if (isActive()) {
					pack.setPayload(null);
					pack.setKind(CommandPacket.Kind.SENT);
					pack.setStatus(clientDataEvent.errorCode);
			} else {
				return;
			}
			break;
			default:
				// Any other event type is still forwarded as a packet with only status 0 set.
				break;
		}
		onRecvPack(pack);
	}

	@Override
	public int getWaitingCount() {
		int sessionId = ApConnectManager.getInstance().getSessionId();
		if (sessionId == 1) {
			// errCode becomes 0 only when the connectivity service exists, returns Wi-Fi info, and
			// that network reports connected; every other path leaves it at -1.
			int errCode = -1;
			ConnectivityManager connectivityManager = (ConnectivityManager) SdkGlobals.appContext.getSystemService("connectivity");
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (networkInfo != null) {
					if (networkInfo.isConnected()) {
						errCode = 0;
					} else {
						errCode = -1;
					}
				} else {
					errCode = -1;
				}
			} else {
				errCode = -1;
			}
			if (errCode == 0) {
				StatReporter.reportCount(91059);
				// The current SSID (null turned into an empty string) is compared with the SSID in
				// WifiHelper's snapshot.
				if (StringUtil.nullToEmpty(NetworkUtils.getWifiSsid()).equals(WifiHelper.getSnapshot().ssid)) {
					StatReporter.reportCount(91060);
				}
			} else {
				StatReporter.reportCount(91061);
			}
			StatReporter.reportString(91062, WifiHelper.getSnapshot().ssid + "|" + WifiHelper.getSnapshot().ipAddress + "|" + NetworkUtils.getWifiSsid() + "|" + NetworkUtils.getWifiIpAddress());
		} else {
			if (connectTask == null) {
				// The runner is created once and reused by later calls.
				connectTask = new TaskRunner();
			}
			// connect() runs only when the target is not reachable. A nonzero result is returned
			// at once and skips reconnect; a zero result falls through to reconnect.
			if (!(connectTask.isReachable())) {
				int errCode = connectTask.connect();
				if (errCode == 0) {
					StatReporter.reportCount(90060);
				} else {
					StatReporter.reportCount(90061);
				}
				if (errCode != 0) return errCode;
			}
		}
		return reconnect();
	}

	private int reconnect() {
		StatReporter.reportCount(90953);
		if (ApConnectManager.getInstance().getSessionId() == 1) {
			StatReporter.reportCount(91063);
		}
		if (reconnectListener == null) {
			reconnectListener = new ReconnectListener();
		}
		socketClient.disconnect();
		// Up to three attempts, 1.2 s apart; each attempt starts from a failed result
		int count = 3;
		int errCode;
		do {
			errCode = -1;
			count--;
				try {
					Thread.sleep(1200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			// Clearing before each request ensures the poll below sees only an event stored by the
			// listener during this attempt.
			backgroundService.clear();
			if (!socketClient.reconnect(reconnectListener)) {
				// If the delegate refuses the request, the loop stops with -1.
				break;
}
			Object event = backgroundService.poll();
			ClientConnectObserver.ClientConnectEvent clientConnectEvent = event == null ? null : (ClientConnectObserver.ClientConnectEvent) event;
			if (clientConnectEvent == null) {
				// If no event is queued, the loop stops with -1 instead of retrying.
				break;
			}
			if (clientConnectEvent.type == ClientConnectObserver.ClientConnectEventType.EDele_Conn_Succ) {
				errCode = 0;
				break;
			} else {
				new StringBuilder("client reConnect end errdoce:").append(clientConnectEvent.code);
				// A failure event with code 0 leaves errCode at -1, so the caller never mistakes a
				// failure for success.
				if (clientConnectEvent.code != 0) {
					errCode = clientConnectEvent.code;
				}
			}
	} while(count > 0);
		// The final result selects either the success or the failure statistics, and session id 1
		// adds one more counter in each case.
		if (errCode == 0) {
			StatReporter.reportCount(90954);
			StatReporter.reportCount(90058);
			if (ApConnectManager.getInstance().getSessionId() == 1) {
				StatReporter.reportCount(91064);
			}
		} else {
			StatReporter.reportCount(90955);
			StatReporter.reportCount(90059);
			if (ApConnectManager.getInstance().getSessionId() == 1) {
				StatReporter.reportCount(91065);
			}
		}
		return errCode;
	}

	final class ReconnectListener implements ClientConnectObserver {

		@Override
		public final void setListener(ClientConnectObserver.ClientConnectEvent event) {
			ClientConnectObserver.ClientConnectEvent clientEvent = event;
			new StringBuilder("reconn notifySocketConnChanged ").append(clientEvent.type);
			// Both queues are reset before the event is stored, so backgroundService holds only
			// the most recent connection event.
			resetQueues();
			backgroundService.clear();
			backgroundService.offer(clientEvent);
		}
	}

	@Override
	public boolean isClosed() {
		return socketClient.isConnected();
	}

	@Override
	public boolean isReceiving() {
		return false;
	}
}
