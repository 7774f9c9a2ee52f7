/*
 * Handles message 1 carrying a SharkNetwork.SendTask by posting a TimeoutTask for that task
 * through ThreadUtils.post; other messages and a null task are ignored.
 */
package shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SendTimeoutHandler extends Handler {
	final SharkNetwork network;
	
	SendTimeoutHandler(SharkNetwork network, Looper looper) {
		super(looper);
		this.network = network;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {//超时检查
			SharkNetwork network = this.network;
			SharkNetwork.SendTask task = (SharkNetwork.SendTask)msg.obj;
			if (task == null) { return; }

			ThreadUtils.post(new TimeoutTask(network, task), "onTimeout");
		}
	}
}
