/*
 * Serializable holder for one outgoing request: its KitMessageTypeReq kind, its raw payload bytes
 * and a transaction ID. The getter and setter store and return the payload array itself, not a
 * copy.
 */
package com.zalvalor.boxapp.im;

import java.io.Serializable;

public class KitMessageReqBean implements Serializable {
	
	private static final long serialVersionUID = -2243813225464261485L;
	
	private KitMessageTypeReq reqType;
	private byte[] reqMessage;
	private long transactionID;
	
	public KitMessageTypeReq getReqType() {
		return reqType;
	}
	public void setReqType(KitMessageTypeReq reqType) {
		this.reqType = reqType;
	}
	
	public byte[] getReqMessage() {
		return reqMessage;
	}
	public void setReqMessage(byte[] reqMessage) {
		this.reqMessage = reqMessage;
	}
	public long getTransactionID() {
		return transactionID;
	}
	public void setTransactionID(long transcationID) {
		this.transactionID = transcationID;
	}

}
