/*
 * Stand-in for the xsocket library's TargetInfo (part of a small working replacement on
 * java.net sockets): the host address and port of a TCP or UDP peer.
 */
package com.blanke.xsocket.tcp.client.bean;

public class TargetInfo {

	private final String ip;
	private final int port;

	public TargetInfo(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return ip + ":" + port;
	}
}
