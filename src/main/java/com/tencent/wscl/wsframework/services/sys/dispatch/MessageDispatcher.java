/*
 * Accepts message codes 256 to 259, but only 256 has an effect: it reads a RequestStartServer from
 * the message and keeps that request's reply Messenger. All other codes are ignored.
 */
package com.tencent.wscl.wsframework.services.sys.dispatch;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.tencent.wscl.wsframework.services.sys.background.RequestStartServer;

/**
 * 消息分发
 * <p>
 * 根据消息的what值处理消息
 */
public final class MessageDispatcher {
	/** 默认消息回复对象 */
	private Messenger messenger = null;

	/**
	 * 消息分发
	 * 
	 * @param msg
	 *            待分发的消息
	 */
	public final void dispatchMessage(Message msg) {

		switch (msg.what) {
		case 256:
		case 257:
		case 258:
		case 259: {
			// 只有256携带回复对象
			if (msg.what == 256) {
				if (msg == null) {
					break;
				}
				
				RequestStartServer req = null;
				// 尝试从bundle取参数
				Bundle bundle = msg.getData();
				if (bundle != null) {
					// The class loader must be set before getParcelable so the bundle can rebuild
					// the RequestStartServer, which is looked up under the class's simple name.
					bundle.setClassLoader(RequestStartServer.class.getClassLoader());

					try {
						req = (RequestStartServer) bundle.getParcelable(RequestStartServer.class.getSimpleName());
					} catch (ClassCastException ex) {
						ex.printStackTrace();
					}

					new StringBuilder().append("from bundle, req=").append(req);
				}

				// 尝试从obj取参数
				if (req == null) {
					if (msg.obj == null) {
						break;
					}

					// An obj of any other type gives null, and without a request the stored
					// messenger stays unchanged.
					req = (msg.obj instanceof RequestStartServer) ? (RequestStartServer) msg.obj : null;
					new StringBuilder().append("from obj, req=").append(req);
				}

				// 得到参数正确，更新回复对象
				if (req != null) {
					this.messenger = req.replyMessenger;
				}
			}
			
			break;
		}

		default:
			break;

		}
	}

}
