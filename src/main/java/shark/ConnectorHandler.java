/*
 * Runs on the looper passed by ParallelTcpConnector, which is the main looper, and turns its
 * delayed message 1 into the second-batch connection task.
 */
package shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

final class ConnectorHandler extends Handler {
	final ParallelTcpConnector connector;
	
	ConnectorHandler(ParallelTcpConnector connector, Looper looper) {
		super(looper);
		
		this.connector = connector;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch(msg.what) {
			case 1: {//开始第二批连接
				@SuppressWarnings("unchecked")
				final ArrayList<String> hostList = (ArrayList<String>)msg.obj;
				// A message without a host list starts nothing.
				if (hostList == null) { return; }
				
				ThreadUtils.postOuter(new DelayedHostsTask(this, "r_tcp_connector_second", hostList), "t_tcp_connector_second");
				break;
			}
		}
	}
}
