/*
 * Background task that connects the delayed second host list for the handler's connector, using
 * task id 2.
 */
package shark;

import java.util.List;

final class DelayedHostsTask extends NamedTask {
	final ConnectorHandler handler;
	final List hosts;
	
	DelayedHostsTask(ConnectorHandler handler, String name, List list) {
		super(name);
		this.handler = handler;
		this.hosts = list;
	}
	
	@Override
	public final void run() {
		ParallelTcpConnector.connectHostList(this.handler.connector, hosts, 2);
	}
}
