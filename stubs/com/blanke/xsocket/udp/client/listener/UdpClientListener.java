/*
 * Stand-in for the xsocket library's UDP listener (part of a small working replacement on java.net
 * sockets). XUdp calls onReceive and onStoped from its receiver thread, the others from the
 * sending thread.
 */
package com.blanke.xsocket.udp.client.listener;

import com.blanke.xsocket.udp.client.XUdp;
import com.blanke.xsocket.udp.client.bean.UdpMsg;

public interface UdpClientListener {

	void onStarted(XUdp client);

	void onStoped(XUdp client);

	void onReceive(XUdp client, UdpMsg msg);

	void onError(XUdp client, String msg, Exception e);

	void onSended(XUdp client, UdpMsg msg);
}
