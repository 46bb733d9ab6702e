/*
 * Carries one chat message's fields between other code: sender, time, content, whether it is new,
 * and which group and ids it belongs to. Getters and setters pass values through unchanged. The
 * message-kind flag defaults to true, meaning text.
 */
package com.zalvalor.boxapp.person;

public class MessageView {

	/**
	 * 消息类别 
	 * true是文本消息 
	 * false是语音消息
	 */
	private boolean isComMeg = true;
	/**
	 * Row id; it stays 0 until set_id is called.
	 */
	private int _id;
	private int myId;
	private String sendtag; /*消息标记(0为我发的，1为别人发的)*/
	private String msgtime; /*消息时间*/
	private String msgcontentdata; /*消息内容*/
	private String readtag; /*标记是新信息*/
	private int userid;/*发送人*/
	private String friendName;
	private String usergroup; /*组名字*/
	private int userimuip; /*我的userip*/
	/**
	 * This is separate from myId above. getMyid/setMyid and getMyId/setMyId touch different
	 * fields, so a value set through one pair is not seen by the other.
	 */
	private int myid;  /*我的id*/
	
	

	public int getMyid() {
		return myid;
	}
	public void setMyid(int myid) {
		this.myid = myid;
	}
	public String getFriendName() {
		return friendName;
	}
	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
	public String getUsergroup() {
		return usergroup;
	}
	public void setUsergroup(String usergroup) {
		this.usergroup = usergroup;
	}
	public int getUserimuip() {
		return userimuip;
	}
	public void setUserimuip(int userimuip) {
		this.userimuip = userimuip;
	}
	/**
	 * Reads the text-or-voice flag; it is true for text unless setMsgType(false) was called.
	 */
	public boolean getMsgType() {
		return isComMeg;
	}
	public void setMsgType(boolean isComMsg) {
		this.isComMeg = isComMsg;
	}
	public MessageView(){
		
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getMyId() {
		return myId;
	}
	public void setMyId(int myId) {
		this.myId = myId;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getSendtag() {
		return sendtag;
	}
	public void setSendtag(String sendtag) {
		this.sendtag = sendtag;
	}
	public String getMsgtime() {
		return msgtime;
	}
	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}
	public String getMsgcontentdata() {
		return msgcontentdata;
	}
	public void setMsgcontentdata(String msgcontentdata) {
		this.msgcontentdata = msgcontentdata;
	}
	public String getReadtag() {
		return readtag;
	}
	public void setReadtag(String readtag) {
		this.readtag = readtag;
	}
	
	
}
