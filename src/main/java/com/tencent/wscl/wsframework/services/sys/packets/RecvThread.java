/*
 * Reads length-prefixed frames on its own thread and hands each complete body to the connection's
 * listener. It stops once the connection is stopped or unconnected, or once a read fails, and the
 * failure text is saved as the connection's error message.
 */
package com.tencent.wscl.wsframework.services.sys.packets;

import com.tencent.wscl.device.CrashReporter;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.Arrays;

/**
 * 数据接收线程
 */
final class RecvThread extends Thread {
	/** 接收缓冲区的初始分配大小，随实际收到的数据增长 */
	private static final int READ_CHUNK_SIZE = 8192;

	final SocketConnection conn;
	RecvThread(SocketConnection conn, String name)
	{
		super(name);
		this.conn = conn;
	}

	/**
	 * 数据接收循环
	 */
	@Override
	public final void run() {
		do {
			try {

				if(conn.isStopped()) {
					break;
				}
				
				if(conn.isConnected()) {
					
				}
				else {
					break;
				}

				// Blocks for the next 4-byte big-endian header; an end of stream throws
				// EOFException here, which reaches the Throwable branch and ends the loop.
				int recvLen = conn.dataInput.readInt();
				conn.addRecvBytes(Integer.SIZE / Byte.SIZE);
				byte[] recvData = readBuffer(conn.dataInput, recvLen);

				// Listener failures are caught apart from read failures, so a bad packet records
				// an error but reading goes on.
				try
				{
					if (recvData != null)
					{
						conn.addRecvBytes(recvData.length);
						new StringBuilder("handleRecvData(), respData body len:")
								.append(recvData.length);
						if (conn.listener != null) {
							conn.listener.onPacketReceived(recvData.length, recvData);
						}
					}
				}
				catch (Throwable t)
				{
					new StringBuilder("handleRecvData() Throwable").append(t.toString());
					conn.errorMessage = "DhwSocket" + "handleRecvData() Throwable" + CrashReporter.getStackTraceString(t);
				}
				continue;
			}
			catch (SocketException e) {
				SocketConnection.logStackTrace(e);
				new StringBuilder("recvLoop() SocketException").append(CrashReporter.getStackTraceString(e));
				conn.errorMessage = "DhwSocket" + " recvLoop() SocketException" + CrashReporter.getStackTraceString(e);
			}
			catch (Throwable t) {
				SocketConnection.logStackTrace(t);
				new StringBuilder("recvLoop() Throwable").append(CrashReporter.getStackTraceString(t));
				conn.errorMessage = "DhwSocket" + " recvLoop() Throwable" + CrashReporter.getStackTraceString(t);
			}

			break;
		} while (conn.isStopped() == false);

		// SocketConnection.disconnect nulls the listener first, so a close asked for locally does
		// not come back here as onRecvEnded.
		if(conn.listener != null)
		{
			conn.listener.onRecvEnded();
		}
	}

	/**
	 * 读取指定长度的数据，读取不完整时返回null
	 */
	private byte[] readBuffer(DataInputStream in, int data_len) throws IOException {
		if (data_len < 0) {
			throw new IOException("invalid packet length:" + data_len);
		}
		// The buffer starts at no more than 8192 bytes and doubles as it fills, up to the declared
		// length, so a large claimed length is not allocated before its data arrives; for a length
		// of 20000 the buffer grows 8192, 16384, 20000.
		byte[] recv_data = new byte[Math.min(data_len, READ_CHUNK_SIZE)];
		int ret = 0;
		while (ret < data_len) {
			if (ret == recv_data.length) {
				int newLen = (int) Math.min((long) data_len, (long) recv_data.length * 2);
				recv_data = Arrays.copyOf(recv_data, newLen);
			}
			int read_ret = in.read(recv_data, ret, recv_data.length - ret);
			if (read_ret < 0) {
				break;
			}

			ret += read_ret;
		}
		// A body cut short by end of stream gives null, and run skips it without calling the
		// listener.
		if (ret != data_len) {
			recv_data = null;
		}
		return recv_data;
	}	
}
