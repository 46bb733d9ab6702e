/*
 * Stand-in for the xsocket library's TCP client: a small working replacement on a java.net Socket.
 * connect() starts a reader thread that opens the connection, calls onConnected, then cuts the
 * stream into whole packets with the configured stick-package helper and calls onReceive for each
 * one; when the stream ends, fails or disconnect() is called it calls onDisconnected once.
 * sendMsg() writes on the calling thread and then calls onSended. There is no reconnection.
 */
package com.blanke.xsocket.tcp.client;

import com.blanke.xsocket.tcp.client.bean.TargetInfo;
import com.blanke.xsocket.tcp.client.bean.TcpMsg;
import com.blanke.xsocket.tcp.client.listener.TcpClientListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XTcpClient {

	private final TargetInfo target;
	private final List<TcpClientListener> listeners = new CopyOnWriteArrayList<TcpClientListener>();
	private TcpConnConfig config;
	private volatile Socket socket;
	private OutputStream out;
	private Thread reader;
	private volatile boolean disconnecting;

	private XTcpClient(TargetInfo target) {
		this.target = target;
	}

	public static XTcpClient getTcpClient(TargetInfo target) {
		return new XTcpClient(target);
	}

	public void addTcpClientListener(TcpClientListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeTcpClientListener(TcpClientListener listener) {
		listeners.remove(listener);
	}

	public void config(TcpConnConfig config) {
		this.config = config;
	}

	public synchronized void connect() {
		if (reader != null) {
			return;
		}
		disconnecting = false;
		reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read();
			}
		}, "XTcpClient " + target);
		reader.setDaemon(true);
		reader.start();
	}

	public boolean isConnected() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	public synchronized void disconnect() {
		disconnecting = true;
		closeSocket();
	}

	public void sendMsg(byte[] data) {
		TcpMsg msg = new TcpMsg(data, target, TcpMsg.MsgType.Send);
		try {
			synchronized (this) {
				if (out == null) {
					throw new IOException("not connected");
				}
				out.write(data);
				out.flush();
			}
		} catch (IOException e) {
			// The reader thread sees the closed socket and reports the disconnection.
			closeSocket();
			return;
		}
		for (TcpClientListener l : listeners) {
			l.onSended(this, msg);
		}
	}

	private void read() {
		Exception error = null;
		String reason = "closed by peer";
		try {
			Socket s = new Socket(target.getIp(), target.getPort());
			synchronized (this) {
				socket = s;
				out = s.getOutputStream();
				if (disconnecting) {
					closeSocket();
				}
			}
			for (TcpClientListener l : listeners) {
				l.onConnected(this);
			}
			InputStream in = s.getInputStream();
			while (true) {
				byte[] packet = config.getStickPackageHelper().execute(in);
				if (packet == null) {
					break;
				}
				TcpMsg msg = new TcpMsg(packet, target, TcpMsg.MsgType.Receive);
				for (TcpClientListener l : listeners) {
					l.onReceive(this, msg);
				}
			}
		} catch (IOException e) {
			error = e;
			reason = String.valueOf(e.getMessage());
		}
		synchronized (this) {
			closeSocket();
			reader = null;
		}
		if (disconnecting) {
			error = null;
			reason = "disconnect";
		}
		for (TcpClientListener l : listeners) {
			l.onDisconnected(this, reason, error);
		}
	}

	private synchronized void closeSocket() {
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
		out = null;
	}
}
