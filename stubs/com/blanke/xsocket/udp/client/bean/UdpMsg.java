/*
 * Stand-in for the xsocket library's UdpMsg (part of a small working replacement on java.net
 * sockets): one datagram, its bytes and its peer (the destination of a sent one, the source of a
 * received one).
 */
package com.blanke.xsocket.udp.client.bean;

import com.blanke.xsocket.tcp.client.bean.TargetInfo;
import com.blanke.xsocket.tcp.client.bean.TcpMsg;

public class UdpMsg extends TcpMsg {

	public UdpMsg(byte[] sourceDataBytes, TargetInfo target, TcpMsg.MsgType msgType) {
		super(sourceDataBytes, target, msgType);
	}
}
