/*
 * Opens one TCP connection by trying host:port lists on background tasks and blocks the caller
 * until a task connects or every task gives up. connect starts one or two runs of connectHostList
 * and then waits on lock. The first run to connect claims winnerId and stores its socket and
 * streams on the connector. The run that finishes the whole attempt sets result, wakes the caller
 * and queues a ConnectReportTask. A second list is either merged into the first or started later
 * through ConnectorHandler message 1, which a winner removes.
 */
package shark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 并行TCP连接
 */
public final class ParallelTcpConnector {
	private static String TAG = "TcpParallelConnector";
	
	/**
	 * 每次连接尝试的超时时间，超出数组长度的尝试使用最后一个值
	 */
	static final int[] RETRY_TIMEOUTS_MS = new int[] {4000, 8000, 16000, 32000};
	
	SharkNetwork network;
	/**
	 * 网络状态
	 */
	HostListSource netState;
	
	/**
	 * Returned by connect: 0 when a task connected, otherwise the code of the last task to finish;
	 * stays -1 if the wait is interrupted before any task finishes.
	 */
	int result = -1;
	/**
	 * 保护连接结果的锁
	 */
	final Object lock = new Object();
	/**
	 * 成功建立连接的任务标识，-1表示尚未成功
	 */
	int winnerId = -1;
	
	/**
	 * 开始时间
	 */
	long startTimeMs;
	/**
	 * 尚未结束的连接任务数量
	 */
	int pendingCount = 2;
	
	Handler mainHandler;
	
	public ParallelTcpConnector(SharkNetwork network, HostListSource netState) {
		this.network = network;
		this.netState = netState;
		
		this.mainHandler = new ConnectorHandler(this, Looper.getMainLooper());		
	}
	
	Socket socket;
	DataOutputStream outStream;
	DataInputStream inStream;
	
	/**
	 * 同步连接
	 * @param firstHostPortList 第一批主机列表
	 * @param secondHostPortList 第二批主机列表
	 * @return 错误码
	 */
	public final int connect(List<String> firstHostPortList, List<String> secondHostPortList) {
		this.startTimeMs = System.currentTimeMillis();
		// Both lists must be non-null, because their sizes are read directly.
		if (firstHostPortList.size() == 0) {
			throw new IllegalArgumentException("firstHostPortList must not be null or empty!");
		}
		
		if (secondHostPortList.size() == 0) {
			this.pendingCount = 1;
			ThreadUtils.postOuter(new InitialTask(this, "r_tcp_connector_first", firstHostPortList), "t_tcp_connector_first");
		} else if (this.network.settings.config.connectOptions.parallelEnabled) {
			this.pendingCount = 2;
			ThreadUtils.postOuter(new InitialParallelTask(this, "r_tcp_connector_first", firstHostPortList), "t_tcp_connector_first");
			Message baseMsg = mainHandler.obtainMessage(1, secondHostPortList);
			mainHandler.sendMessageDelayed(baseMsg, this.network.settings.config.connectOptions.secondConnectDelayMs);
		} else {
			// One task tries every entry of the first list before any entry of the second.
			this.pendingCount = 1;
			List<String> hostList = new ArrayList<String>();
			hostList.addAll(firstHostPortList);
			hostList.addAll(secondHostPortList);
			ThreadUtils.postOuter(new MergedListTask(this, "r_tcp_connector_first", hostList), "t_tcp_connector_first");
		}

		synchronized (this.lock) {
			// The loop re-checks after each wakeup and ends once a winner exists or every started
			// task has finished.
			try{ while (this.winnerId == -1 && this.pendingCount > 0) { this.lock.wait(); } } catch(InterruptedException iex) {}
			return result;
		}
	}

	/**
	 * 依次尝试连接列表中的地址，直到成功、出现不可重试的错误或其他任务已成功
	 * @param connector 所属连接器
	 * @param hostList "host:port" 形式的地址列表
	 * @param taskId 任务标识，连接成功时记为获胜者
	 */
	static void connectHostList(ParallelTcpConnector connector, List hostList, int taskId) {
		final int hostsCount = hostList.size();
		int iterationCount = 0;//实际执行的次数
		int code = -1;
		long costMs = 0;
		String errorMsg = null;
		HostPort address = null;
		
		for (int i = 0; i < hostsCount; i++) {
			synchronized(connector.lock) {
				// Stops before the next attempt once any task has won, so a slower list opens no
				// further sockets.
				if (connector.winnerId != -1) { break; }
			}
			
			iterationCount++;
			String hostPort = (String)hostList.get(i);
			if (TextUtils.isEmpty(hostPort)) {
				address = null;
			} else {
				int pos = hostPort.lastIndexOf(":");
				if (pos <= 0 || pos == hostPort.length() - 1) {
					address = null;
				} else {
					String host = hostPort.substring(0, pos);
					String port = hostPort.substring(pos+1);
					if (TextUtils.isDigitsOnly(port)) {
						address = new HostPort(host, Integer.parseInt(port));
					} else {
						address = null;
					}
				}
			}
			
			int timeoutMs = i < RETRY_TIMEOUTS_MS.length ? RETRY_TIMEOUTS_MS[i] : RETRY_TIMEOUTS_MS[RETRY_TIMEOUTS_MS.length - 1];
			long start =  System.currentTimeMillis();
			try {
				InetAddress addr = InetAddress.getByName(address.host);
				
				Socket socket = new Socket();
				socket.setSoLinger(false, 0);
				SocketAddress socketAddress = new InetSocketAddress(addr, address.port);
				socket.connect(socketAddress, timeoutMs);
				DataOutputStream outStream = new DataOutputStream(socket.getOutputStream());
				DataInputStream inStream = new DataInputStream(socket.getInputStream());

				synchronized(connector.lock) {
					if (connector.winnerId != -1) {//后创建的socket不使用
						try {
							socket.close();
						} catch(Throwable ex) {}
					} else {
						connector.winnerId = taskId;
						connector.socket = socket;
						connector.outStream = outStream;
						connector.inStream = inStream;
					}
					
					// A socket that lost the race is closed, yet the attempt still counts as code
					// 0 and ends this loop.
					code = 0;
					errorMsg = "";
				}
			} catch(UnknownHostException ex) {
				code = -70000;
				errorMsg = ex.toString();
			} catch(SocketTimeoutException ex) {
				code = -130000;
				errorMsg = ex.toString();
			} catch(ConnectException ex) {
				code = com.tencent.tmf.a.a.a_2.a(ex.toString(), -500000);
				errorMsg = ex.toString();
			} catch(SocketException ex) {
				code = com.tencent.tmf.a.a.a_2.a(ex.toString(), -420000);
				errorMsg = ex.toString();
			} catch(SecurityException ex) {
				code = com.tencent.tmf.a.a.a_2.a(ex.toString(), -440000);
				errorMsg = ex.toString();
			} catch(Throwable ex) {
				code = -900000;
				errorMsg = ex.toString();
			}
			
			costMs = System.currentTimeMillis() - start;
			
			// Moves on to the next entry only when the code is nonzero and the check on it passes.
			if (code == 0 || !com.tencent.tmf.a.a.a_2.c(code)) {//可重试才重试
				break;
			}

			if (i == 0) {//首次失败后，若开启检测且判定不宜继续重试，则以专用错误码结束
				if (connector.network.settings.config.connectOptions.networkCheckEnabled && NetUtil.shouldStopRetry()) {
					code = -160000;
					break;
				}
			}
		}
		
		boolean finished = false;
		int point = -1;
		// Only the winning task, or the last task to finish when none won, sets result and wakes
		// connect; every other run returns here without queuing a report.
		synchronized(connector.lock) {
			connector.pendingCount--;
			if (connector.winnerId == taskId) {//本任务建立了连接
				finished = true;
				connector.result = 0;
				connector.lock.notify();
				point = connector.winnerId;
				
				connector.mainHandler.removeMessages(1);//取消尚未开始的第二批连接
			} else if (connector.pendingCount == 0 && connector.winnerId == -1) {//如果没有设置「创建成功」标志的同时，全部创建完成，最终的失败码更新完成
				finished = true;
				connector.result = code;
				connector.lock.notify();
			}
		}
		if (!finished) { return; }
		
		Context context = com.tencent.tmf.a.a.w.c();
		{
			long total = System.currentTimeMillis() - connector.startTimeMs;
			boolean all = iterationCount == hostsCount;
			
			com.tencent.tmf.a.a.m ri = connector.network.getAccount();//可能在连接之后，数据被清空，不过在这里确保所有保存的数据不为空
			int netType = connector.netState.getNetType();
			boolean checkOk = connector.network.settings.config.connectOptions.networkCheckEnabled;
			// No report is queued if the last entry tried did not parse, or if the context or the
			// account lookup gives null.
			if (context != null && address != null && ri != null) {
				ThreadUtils.post(new ConnectReportTask(iterationCount, total, address, costMs, code, errorMsg, context, netType, point, all, checkOk, ri), "reportConnectInfoAsyn");
			}
		}
	}
}
