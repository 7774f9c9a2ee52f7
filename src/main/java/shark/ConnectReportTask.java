/*
 * Gathers the outcome of one connection run from ParallelTcpConnector into a map of string values
 * under short keys. Values captured at construction are turned into strings, and host and error
 * text go through TextCodec.encode. The network type is read again at run time under B4, next to
 * the captured value under B25.
 */
package shark;

import android.content.Context;

import java.util.HashMap;

final class ConnectReportTask extends NamedTask {
	final int attempt;
	final long totalCostMs;
	final HostPort hostPort;
	final long connectCostMs;
	final int resultCode;
	final String errorMessage;
	final Context context;
	final int netType;
	/**
	 * Task id of the connecting task that won, or -1 when the task that finished the run did not
	 * open a socket.
	 */
	final int winnerId;
	/**
	 * True when the loop tried every entry in its list; only then do the check keys below depend
	 * on the inputs.
	 */
	final boolean allTried;
	final boolean checkEnabled;
	final com.tencent.tmf.a.a.m reportInfo;
	
	ConnectReportTask(int attempt, long totalCostMs, HostPort hostPort, long connectCostMs, int resultCode, String errorMessage, Context context, int netType, int winnerId, boolean allTried, boolean checkEnabled, com.tencent.tmf.a.a.m reportInfo) {
		super();

		this.attempt = attempt;
		this.totalCostMs = totalCostMs;
		this.hostPort = hostPort;
		this.connectCostMs = connectCostMs;
		this.resultCode = resultCode;
		this.errorMessage = errorMessage;
		this.context = context;
		this.netType = netType;
		this.winnerId = winnerId;
		this.allTried = allTried;
		this.checkEnabled = checkEnabled;
		this.reportInfo = reportInfo;
	}
	
	@Override
	public final void run() {
		HashMap<String, String> extraInfoMap = new HashMap<String, String>();

		extraInfoMap.put("B5", "1");
		extraInfoMap.put("B20", "");
		extraInfoMap.put("B10", "");
		extraInfoMap.put("B12", String.valueOf(attempt));
		extraInfoMap.put("B23", String.valueOf(totalCostMs));
		extraInfoMap.put("B3", TextCodec.encode(hostPort.host));
		extraInfoMap.put("B11", String.valueOf(hostPort.port));
		extraInfoMap.put("B6", String.valueOf(connectCostMs));
		extraInfoMap.put("B7", String.valueOf(resultCode));
		extraInfoMap.put("B8", TextCodec.encode(errorMessage));
		extraInfoMap.put("B4", String.valueOf(NetUtil.getNetworkType(context)));
		extraInfoMap.put("B24", String.valueOf(DeviceInfo.getInfo()));
		extraInfoMap.put("B25", String.valueOf(netType));
		extraInfoMap.put("B26", String.valueOf(winnerId));

		// Example: with allTried and checkEnabled both true and checkConnectivity() false, this
		// gives B9 true, B21 true and B22 false; with checkEnabled false, B22 is notcheck. When
		// allTried is false, all three take fixed values and no check runs.
		if (allTried) {
			extraInfoMap.put("B9", "true");
			extraInfoMap
					.put("B21", checkEnabled ? "true" : "false");
			String chkResult;
			if (checkEnabled) {
				if(NetUtil.checkConnectivity()) {
					chkResult = "true"; 
				} else {
					chkResult = "false";
				}
			} else {
				chkResult = "notcheck";
			}
			extraInfoMap.put("B22", chkResult);
		} else {
			extraInfoMap.put("B9", "false");
			extraInfoMap.put("B21", "false");
			extraInfoMap.put("B22", "notcheck");
		}
	}
}
