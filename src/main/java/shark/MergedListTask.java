/*
 * Background task that connects the first and second lists merged into one, using task id 10.
 */
package shark;

import java.util.List;

final class MergedListTask extends NamedTask {
	final ParallelTcpConnector connector;
	final List hosts;
	
	MergedListTask(ParallelTcpConnector connector, String name, List list) {
		super(name);
		this.connector = connector;
		this.hosts = list;
	}
	
	@Override
	public final void run() {
		ParallelTcpConnector.connectHostList(this.connector, hosts, 10);
	}
}
