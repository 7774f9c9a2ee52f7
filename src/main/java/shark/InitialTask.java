/*
 * Background task that connects the only host list when the second one is empty, using task id 0.
 */
package shark;

import java.util.List;

final class InitialTask extends NamedTask {
	final ParallelTcpConnector connector;
	final List hosts;
	
	InitialTask(ParallelTcpConnector connector, String name, List list) {
		super(name);
		this.connector = connector;
		this.hosts = list;
	}
	
	@Override
	public final void run() {
		ParallelTcpConnector.connectHostList(this.connector, hosts, 0);
	}
}
