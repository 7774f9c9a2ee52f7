package shark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SessionHandler extends Handler {
	final SharkNetwork session;
	
	SessionHandler(SharkNetwork session, Looper looper) {
		super(looper);
		this.session = session;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {//超时检查
			SharkNetwork session = this.session;
			// msg.obj must be a SendTask. The timeout work runs on a pooled thread, not on this
			// looper.
			SharkNetwork.SendTask task = (SharkNetwork.SendTask)msg.obj;
			if (task == null) { return; }

			ThreadUtils.post(new TimeoutTask(session, task), "onTimeout");
		}
	}
}
