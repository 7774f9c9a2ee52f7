/*
 * Background task that connects the first host list when a second list is scheduled separately,
 * using task id 1.
 */
package shark;

import java.util.List;

final class InitialParallelTask extends NamedTask {
	final ParallelTcpConnector connector;
	final List hosts;
	
	InitialParallelTask(ParallelTcpConnector connector, String name, List list) {
		super(name);
		this.connector = connector;
		this.hosts = list;
	}
	
	@Override
	public final void run() {
		ParallelTcpConnector.connectHostList(this.connector, hosts, 1);
	}
}
