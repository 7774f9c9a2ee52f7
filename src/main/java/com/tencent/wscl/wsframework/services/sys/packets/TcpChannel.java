/*
 * A Job that opens a TCP connection and relays traffic between it and a dispatch Listener. It
 * takes the host, the port and the connect timeout in seconds from a TaskRequest's name, id and
 * priority, connects through a SocketSession, sends a 4097 event and then runs the session. Jobs
 * given to onEvent go into a 5-slot queue that SocketConnection.sendLoop drains; received bodies
 * come back as 4099 events, connect failures as 4098, and a dropped connection as the session's
 * 4100.
 */
package com.tencent.wscl.wsframework.services.sys.packets;

import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.wsframework.services.sys.ServiceMessage;
import com.tencent.wscl.wsframework.services.sys.client.TaskRequest;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Job;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Listener;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * TCP通道
 */
public final class TcpChannel extends Job implements SessionCallback
{
	/**
	 * 主机地址
	 */
	private String host = null;
	/**
	 * 主机端口
	 */
	private int port = 0;
	/**
	 *  超时时间 s
	 */
	private int connectTimeout = 15;

	/**
	 * 监听器
	 */
	private Listener eventListener = null;
	/**
	 * Socket会话
	 */
	private SocketSession session = null;
	/**
	 * 任务队列
	 */
	private BlockingQueue<JobHandle> sendQueue = new LinkedBlockingQueue<JobHandle>(5);
	
    /**
     * 构造
     */
    public TcpChannel(Listener l, TaskRequest request)
    {
    	eventListener = l;
    	host = request.getName();
    	port = request.getId();
        connectTimeout = request.getPriority();
    	session = new SocketSession(this, sendQueue);
    }
    
    /**
	 * 启动
	 */
    @Override
	public final void start() {
    	
    	// start blocks: after a successful connect it runs the session's send loop on this thread
    	// until the connection ends, and a failed connect has already sent a 4098 event.
    	final boolean isConnected = connectTcp(host, port, connectTimeout);
    	if (!isConnected) {
    		return;
    	}

		// 发送连接成功事件
		sendEvent(4097, 0, 0, null);

		if (session != null) {
			session.start();
		}
	}
    
    /**
     * UnknownHostException and SocketException are subclasses of IOException, so they must be
     * caught before it; each failure type gets its own state code in a 4098 event, with the stack
     * trace as data.
     */
    private boolean connectTcp(String host, int port, int timeout)
    {
    	boolean connectStatus = false;
    	try
    	{
    		connectStatus = session.connect(host, port, timeout);
		}
    	catch (UnknownHostException e)
    	{
    		new StringBuilder("tcp connect failed UnknownHostException:").append(e.toString());
    		sendEvent(4098,
					257, 0,
					CrashReporter.getStackTraceString(e));
    	}
    	catch (SocketException e)
    	{
    		new StringBuilder("tcp connect failed SocketException e:").append(e.toString());
    		sendEvent(4098,
					259, 0, CrashReporter.getStackTraceString(e));
    	}
    	catch (IllegalArgumentException e) {
    		// For example, a port outside 0 to 65535 makes InetSocketAddress throw this.
    		new StringBuilder("tcp connect failed IllegalArgumentException e:")
			.append(e.toString());
	    	sendEvent(4098,
						258, 0, CrashReporter.getStackTraceString(e));
    	}
    	catch (IOException e) {
    		new StringBuilder("tcp connect failed IOException e:")
			.append(e.toString());
	    	sendEvent(4098,
						260, 0, CrashReporter.getStackTraceString(e));
    	}
    	catch(Throwable t)
		{
    		new StringBuilder("tcp connect failed Throwable")
			.append(t.toString());
			sendEvent(4098,
					517, 0, CrashReporter.getStackTraceString(t));
		}
    	return connectStatus;
    }

    /**
	 * 取消
	 */
    @Override
    public final void cancel() {

    	// The listener is dropped first so that no events go out during the close; clearing the
    	// queue discards frames not yet sent.
    	eventListener = null;
    	if (this.sendQueue != null) {
    		this.sendQueue.clear();
    	}
    	
		if (session != null) {
			session.close();
		}
    }

	
    /**
	 * 事件提交
	 */
    @Override
	public final JobHandle onEvent(Job task) {
    	
    	BlockingQueue<JobHandle> q = this.sendQueue;
    	if (q == null) {
    		return null;
    	}
    	
    	try {
    		// The handle is returned only once it is queued, so a null tells the caller that the
    		// job will not be sent.
    		JobHandle jobHandle = JobHandle.of(task);
    		// Waits up to 40 s for room in the 5-slot queue. A timeout or an interrupt returns null.
    		if (!q.offer(jobHandle, 40, TimeUnit.SECONDS)) {
    			return null;
    		}
    		
    		return jobHandle;
    	} catch (InterruptedException e) {
    		return null;
    	}
	}
    
    /* 事件转发 */
    @Override
    public final void onEvent(ServiceMessage event) {
    	
    	// Read into a local so that a concurrent cancel cannot null it between the check and the
    	// call.
    	Listener l = eventListener;
    	if (l != null) {
    		l.submit(event);
    	}
    }

	/* TCP */
	@Override
	public final void onPacketReceived(int length, byte[] data) {

		// The body length goes in the what slot and the bytes go in obj.
		sendEvent(4099, 0, length, data);
	}

    @Override
    public final void onClosed() {

    	Listener l = this.eventListener;
        if(l != null) {
        	l.init();
        }
    }

	@Override
	public final void onConnected() {

        Listener l = this.eventListener;
        if(l != null) {
        	l.close();
        }
	}

	/* 发送事件 */
	private void sendEvent(int type, int state, int what, Object obj) {
    	
    	// Events are dropped once cancel has cleared the listener.
    	if (eventListener != null) {
    		ServiceMessage event = ServiceMessage.obtain(type, state, what, obj);
    		eventListener.submit(event);
    	}
    }
}
