/*
 * Stand-in for the xsocket library's TcpMsg (part of a small working replacement on java.net
 * sockets): the bytes of one message sent or received, with its peer. A received TCP message is
 * one whole packet as cut by the client's stick-package helper.
 */
package com.blanke.xsocket.tcp.client.bean;

public class TcpMsg {

	public enum MsgType {
		Send,
		Receive
	}

	private final byte[] sourceDataBytes;
	private final TargetInfo target;
	private final MsgType msgType;

	public TcpMsg(byte[] sourceDataBytes, TargetInfo target, MsgType msgType) {
		this.sourceDataBytes = sourceDataBytes;
		this.target = target;
		this.msgType = msgType;
	}

	public byte[] getSourceDataBytes() {
		return sourceDataBytes;
	}

	public TargetInfo getTarget() {
		return target;
	}
}
