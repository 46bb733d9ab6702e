/*
 * Kinds of request a KitMessageReqBean can be tagged with.
 */
package com.zalvalor.boxapp.im;

public enum KitMessageTypeReq {

	LbsReq,
	LoginReq,
	KeepAliveReq,
	Logout,
	SendMsgReq,
	RecvMsgNotifyAck,
	GetOfflineMsgReq,
	GetSysMsgReq,
	SysMsgNotifyAck,
	
	Unknown
}
