/*
 * Stand-in for the xsocket library's TCP client listener (part of a small working replacement on
 * java.net sockets). XTcpClient calls it from its reader thread (onConnected, onReceive,
 * onDisconnected) and from the sending thread (onSended).
 */
package com.blanke.xsocket.tcp.client.listener;

import com.blanke.xsocket.tcp.client.XTcpClient;
import com.blanke.xsocket.tcp.client.bean.TcpMsg;

public interface TcpClientListener {

	void onConnected(XTcpClient client);

	void onSended(XTcpClient client, TcpMsg msg);

	void onDisconnected(XTcpClient client, String msg, Exception e);

	void onReceive(XTcpClient client, TcpMsg msg);

	/** A received packet failed validation; the stand-in does no validation and never calls it. */
	void onValidationFail(XTcpClient client, TcpMsg msg);
}
