/*
 * Owns one TCP socket and frames traffic on it: each outgoing body gets a 4-byte length prefix,
 * and RecvThread splits incoming frames the same way. connect must return true before
 * startRecvThread and sendLoop are called, because both use the streams it creates. sendLoop then
 * blocks its caller while it drains the shared queue, and RecvThread reads on its own thread. Both
 * loops watch the volatile stopped flag, record failures in errorMessage and report their end to
 * the listener; disconnect stops them by nulling the listener, setting stopped and closing the
 * socket.
 */
package com.tencent.wscl.wsframework.services.sys.packets;

import android.content.Context;
import android.net.Network;
import android.net.wifi.WifiManager;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.common.util.IntByteConverter;
import com.tencent.wscl.device.CrashReporter;
import com.tencent.wscl.wsframework.services.sys.dispatch2.Job;
import com.tencent.wscl.wsframework.services.sys.dispatch2.JobHandle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * TCP连接
 */
public final class SocketConnection
{
    /** Socket通讯 */
    private Socket socket = null;
    
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    DataInputStream dataInput = null;
    private DataOutputStream dataOutput = null;
    
    /**
     * 是否已停止
     */
    private volatile boolean stopped = true;
    /**
     * Package-visible so that RecvThread can call it directly.
     */
    SocketEventListener listener = null;

    /**
     * 要发送的数据
     */
    BlockingQueue<JobHandle> sendQueue = null;
    /**
     * 接收线程
     */
    private Thread recvThread = null;
    /**
     * 已发送和已收到的数据（包括header和payload）字节数
     */
    private long sentBytes = 0;
    /**
     * Both counters include header and body bytes; recvBytes changes only through addRecvBytes,
     * which the receiving thread calls.
     */
    private long recvBytes = 0;
    
    static void logStackTrace(Throwable e)
    {
		if(e.getStackTrace() != null) {
			StringBuilder traceMsg = new StringBuilder();
			for(StackTraceElement traceElement: e.getStackTrace()) {
				if(traceElement != null) {
					traceMsg.append(traceElement.toString());
					traceMsg.append('\n');
				}
			}
		}
	}
    
    public SocketConnection(SocketEventListener l, BlockingQueue<JobHandle> queue)
    {
    	listener = l;
    	sendQueue = queue;
    }
    
    /**
     * Holds the last failure text, written by connect, both loops and disconnect, and read through
     * getErrorMessage.
     */
    String errorMessage; 
    public final boolean connect(String hostName, int port, int tcpTimeout) throws IOException
    {
        // The counters and the stopped flag are reset before the lookup, so a host that fails to
        // resolve still leaves stopped false.
        sentBytes = 0;
        recvBytes = 0;
        setStopped(false);
        
        
    	InetAddress address = null;
    	
    	try {
    		address = InetAddress.getByName(hostName);
		} catch (UnknownHostException ex) {
			new StringBuilder("connect() UnknownHostException e:").append(CrashReporter.getStackTraceString(ex));
			errorMessage = "DhwSocket" + "connect() UnknownHostException e:" + 
					CrashReporter.getStackTraceString(ex);
		}
		// A host that does not resolve returns false with errorMessage set, instead of throwing.
		if(address == null) {
			return false;
		}

        String dstName = address.getHostAddress();
        int dstPort = port;
        SocketAddress sockaddr = new InetSocketAddress(dstName, dstPort);
        
        // The timeout is in seconds: a negative value becomes 15, and the result is scaled to
        // milliseconds, so 10 becomes 10000 ms; 0 stays 0, which Socket.connect treats as no
        // timeout.
        int connTimeOut =  tcpTimeout;
        if( connTimeOut < 0 )
        {
            connTimeOut = 15;
        }

        connTimeOut = connTimeOut * 1000;

        socket = new Socket();
        socket.setKeepAlive(true);
        socket.setTcpNoDelay(true);

        // On Android P and later, the socket is bound to the current WiFi network, found by
        // reflection on WifiManager; if that fails, the error is printed and the socket connects
        // on the default network.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // 将Socket绑定到当前WiFi网络
            try {
                Network wifiNetwork = null;
                try {
                    WifiManager wifiManager = (WifiManager) SdkGlobals.appContext.getSystemService(Context.WIFI_SERVICE);
                    Method currentNetworkMethod = WifiManager.class.getMethod("getCurrentNetwork");
                    currentNetworkMethod.setAccessible(true);

                    wifiNetwork = (Network) currentNetworkMethod.invoke(wifiManager);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (wifiNetwork != null) {
                    wifiNetwork.bindSocket(socket);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A refusal or a timeout throws to the caller, so the onConnected call below runs only
        // after a connect that returned.
        socket.connect(sockaddr, connTimeOut);
        
        if(listener != null) {
        	listener.onConnected();
        }

		// The streams are created only here, which is why both loops depend on a true result.
		boolean connected = socket.isConnected();
		if (connected) {
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();

			dataInput = new DataInputStream(inputStream);
			dataOutput = new DataOutputStream(outputStream);
			
			new StringBuilder("connect ok")
			.append(" dstName=").append(hostName)
			.append(" dstPort=").append(port)
			.append(" connTimeOut:").append(connTimeOut);
			
			int sendBuff = socket.getSendBufferSize();
			int recvBuff = socket.getReceiveBufferSize();
			boolean keppAlive = socket.getKeepAlive();
			boolean tcpNoDelay = socket.getTcpNoDelay();
			
			new StringBuilder("socket buf")
			.append(" sendBuf:").append(sendBuff)
			.append(" recvBuff:").append(recvBuff)
			.append(" isTcpNodelay:").append(tcpNoDelay)
			.append(" isKeepAlive:").append(keppAlive);
		}
		else {
			
			new StringBuilder("connect failed")
			.append(" dstName=").append(hostName)
			.append(" dstPort=").append(port)
			.append(" connTimeOut:").append(connTimeOut);
		}
		
		return connected;
    }
    
	/**
	 * 发送循环
	 */
	public final void sendLoop()
	{
		try {
			// The loop ends when the socket is no longer connected, the queue wait is interrupted,
			// a write fails, or disconnect sets stopped; a 60 s poll that finds nothing simply
			// loops again.
			do {
				// 连接状态检查
				if (!isConnected()) {

					break;
				}
				
				Job task = null;
				try {
					if(sendQueue != null) {
						JobHandle handle = sendQueue.poll(60, TimeUnit.SECONDS);
						
						printSocket(socket);
						
						if(handle != null) {
							task = handle.getJob();
						}
					}
				}
				catch (InterruptedException e) {
					new StringBuilder(" sendLoop() InterruptedException e = ").append(e.toString());
					errorMessage = "DhwSocket" + " sendLoop() InterruptedException e = " + CrashReporter.getStackTraceString(e);
					break;
				}
				
				if (task != null) {
					byte[] buff = ((DataTask)task).getData();
					if (buff != null)
					{
						try
						{
							//ATTENTION 发送前，头4位置整内包的长度
							byte[] bodyLenArray = new byte[buff.length + 4];
							Arrays.fill(bodyLenArray, (byte)0);
							// Each frame is a 4-byte length from IntByteConverter followed by the
							// body: a 3-byte body is written as 7 bytes and adds 7 to sentBytes.
							byte[] headLen = IntByteConverter.toBytes(buff.length);
							System.arraycopy(headLen, 0, bodyLenArray, 0, 4);
							System.arraycopy(buff, 0, bodyLenArray, 4, buff.length);

							dataOutput.write(bodyLenArray);
							dataOutput.flush();
							
							long sentLen = bodyLenArray.length;
							if (sentLen > 0) {
								sentBytes += sentLen;
							}
							
							// Every written frame fires onDataSent and then onSendCompleted.
							if(listener != null) {
								listener.onDataSent();
								listener.onSendCompleted();
							}
						}
						catch (IOException e) {
							e.printStackTrace();
							new StringBuilder("sendLoop() e:").append(e.toString());
							errorMessage = "DhwSocket" + " sendLoop() e:" + CrashReporter.getStackTraceString(e);
							break;
						}
					}
				}
			} while(isStopped() == false);
			
		} catch (Throwable t) {
			t.printStackTrace();
			new StringBuilder(" beginListenSendQueue() ").append(t.toString());
			errorMessage = "DhwSocket" + " beginListenSendQueue() " + CrashReporter.getStackTraceString(t);
		}
		// The outer catch keeps any failure from escaping before this notification.
		if (listener != null) {
			listener.onSendLoopEnd();
		}
	}
	
    /**
     * 断开链接
     */
    public final boolean disconnect()
    {
        try
        {
        	// The listener is cleared first, so callbacks from loops that end because of this
        	// close are not delivered; stopped is set next, so both loops leave at their next
        	// check.
        	listener = null;
        	//先stop
        	setStopped(true);
        	if (sendQueue != null) {
        		sendQueue.clear();
        	}
        
            // Closing the socket makes a read blocked in RecvThread throw SocketException, which
            // ends that thread.
            if (isSocketClosed() == false) {
                if(inputStream != null) {
                	inputStream.close();
                }
                if(outputStream != null) {
                	 outputStream.close();
                }
                
                if(socket != null) {
                	printSocket(socket);
                	if (!socket.isClosed()) {
                		socket.shutdownOutput();  //关闭流,他的任何读写数据都不可以正常使用
                		socket.shutdownInput();   //关闭流,他的任何读写数据都不可以正常使用
                	}
                    socket.close();
                }
            }
            // Returns true even when the socket was already closed or was never opened; it returns
            // false only when a close step threw.
            return true;
        } catch (Throwable t) {
        	errorMessage = "DhwSocket" + " stopNetWork() t = " + CrashReporter.getStackTraceString(t);
        }
    	
    	return false;
    }
    
    /**
     * Socket是否已关闭
     */
    private boolean isSocketClosed() {
    	if(socket == null) {
    		return true;
    	}
    	
		return (socket != null) && (socket.isClosed());
    }
    
    /**
	 * Socket是否已联接
	 * 
	 * @return 是否联接
	 */
    final boolean isConnected() {
    	// Socket.isConnected stays true after close, so the closed check is what makes this false
    	// once disconnect has run.
    	if(socket == null) {
    		return false;
    	}
    	
    	return !isSocketClosed() && socket.isConnected();
    }
    
    /**
	 * 判断是否已停止
	 * 
	 * @return true or false
	 */
    final boolean isStopped() {
    	new StringBuilder("isStopped:").append(stopped);
    	return stopped;
    }
    
    /**
	 * 设置停止
	 * 
	 * @param isStopped 是否停止
	 */
    private void setStopped(boolean isStopped) {
    	stopped = isStopped;
    	new StringBuilder("setStopped:").append(stopped);
    }
    
    private static void printSocket(Socket socket) {
    	if(socket == null) {
    		return;
    	}
    	
    	SocketAddress local = socket.getLocalSocketAddress();
		SocketAddress remote = socket.getRemoteSocketAddress();
		if (local != null && remote != null) {
			new StringBuilder("printSocket local addr ").append(local.toString())
					.append(" remote addr:").append(remote.toString());
		}
    }

	/**
	 * 获取错误信息
	 * 
	 * @return 错误信息
	 */
	public final String getErrorMessage() {
		return errorMessage;
	}
	
	
	/**
	 * 开启接收线程
	 */
	public final void startRecvThread() {
		// Needs the dataInput that a successful connect sets up; each call starts another thread
		// reading the same stream.
		recvThread = new RecvThread(this, "RcvThread");
		recvThread.start();
	}

	void addRecvBytes(long count) {
		// Counts that are zero or negative are ignored, so empty bodies add nothing.
		if (count <= 0) {
			return;
		}
		recvBytes = recvBytes + count;
	}
}
