/*
 * Stand-in for the xsocket library's UDP client: a small working replacement on a java.net
 * DatagramSocket, one per process. The first sendMsg() opens the socket on a free local port
 * (onStarted) and starts a receiver thread that calls onReceive for every datagram that comes back;
 * sendMsg() sends on the calling thread and calls onSended, or onError when sending fails.
 * stopUdpServer() closes the socket (onStoped); a later sendMsg() opens a new one.
 */
package com.blanke.xsocket.udp.client;

import com.blanke.xsocket.tcp.client.bean.TargetInfo;
import com.blanke.xsocket.tcp.client.bean.TcpMsg;
import com.blanke.xsocket.udp.client.bean.UdpMsg;
import com.blanke.xsocket.udp.client.listener.UdpClientListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XUdp {

	private static XUdp instance;

	private final List<UdpClientListener> listeners = new CopyOnWriteArrayList<UdpClientListener>();
	private DatagramSocket socket;

	private XUdp() {
	}

	public static synchronized XUdp getUdpClient() {
		if (instance == null) {
			instance = new XUdp();
		}
		return instance;
	}

	public void addUdpClientListener(UdpClientListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeUdpClientListener(UdpClientListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Sends msg to its target. The flag is not needed here: the socket always listens for answers
	 * once it is open.
	 */
	public void sendMsg(UdpMsg msg, boolean flag) {
		try {
			DatagramSocket s = start();
			byte[] data = msg.getSourceDataBytes();
			TargetInfo target = msg.getTarget();
			s.send(new DatagramPacket(data, data.length,
					new InetSocketAddress(target.getIp(), target.getPort())));
		} catch (IOException e) {
			for (UdpClientListener l : listeners) {
				l.onError(this, String.valueOf(e.getMessage()), e);
			}
			return;
		}
		for (UdpClientListener l : listeners) {
			l.onSended(this, msg);
		}
	}

	public void stopUdpServer() {
		DatagramSocket s;
		synchronized (this) {
			s = socket;
			socket = null;
		}
		if (s != null) {
			s.close();
		}
	}

	private DatagramSocket start() throws SocketException {
		DatagramSocket s;
		synchronized (this) {
			if (socket != null) {
				return socket;
			}
			s = new DatagramSocket();
			socket = s;
		}
		final DatagramSocket receiving = s;
		Thread receiver = new Thread(new Runnable() {
			@Override
			public void run() {
				receive(receiving);
			}
		}, "XUdp receiver");
		receiver.setDaemon(true);
		receiver.start();
		for (UdpClientListener l : listeners) {
			l.onStarted(this);
		}
		return s;
	}

	private void receive(DatagramSocket s) {
		byte[] buf = new byte[65536];
		while (!s.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				s.receive(packet);
			} catch (IOException e) {
				if (!s.isClosed()) {
					for (UdpClientListener l : listeners) {
						l.onError(this, String.valueOf(e.getMessage()), e);
					}
				}
				break;
			}
			UdpMsg msg = new UdpMsg(Arrays.copyOf(packet.getData(), packet.getLength()),
					new TargetInfo(packet.getAddress().getHostAddress(), packet.getPort()),
					TcpMsg.MsgType.Receive);
			for (UdpClientListener l : listeners) {
				l.onReceive(this, msg);
			}
		}
		for (UdpClientListener l : listeners) {
			l.onStoped(this);
		}
	}
}
