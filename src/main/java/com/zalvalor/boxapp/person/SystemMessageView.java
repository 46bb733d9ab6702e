/*
 * Holds one system notice for storage and display: the type code string, time, new-message flag,
 * the related friend's id and name, a data string, a slash-separated head_imgs value, and four
 * byte arrays for friend status and addresses. Setters assign references as given, so the arrays
 * are shared with the caller, not copied. toString renders every field and prints the arrays'
 * contents through Arrays.toString.
 */
package com.zalvalor.boxapp.person;

import java.util.Arrays;

public class SystemMessageView {
	private String groupname;

	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public String getHead_imgs() {
		return head_imgs;
	}
	public void setHead_imgs(String head_imgs) {
		this.head_imgs = head_imgs;
	}
	private String head_imgs; /*系统消息头像，value1/value2
	value1:	类型（监听通知1/好友申请2）
	value2:	状态（已经通过/未通过），消息内容中不体现，系统消息中体现
	本地存为一个字段，根据/区分。*/
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getReadtag() {
		return readtag;
	}
	public void setReadtag(String readtag) {
		this.readtag = readtag;
	}
	private String type; /*系统异步消息为1
	同步消息:
	好友申请=2
	好友请求加你为好友=3
	请求被删除了=4*/
	
	private String time;  /*最新系统发送时间*/
	private String readtag; /*标记是新信息*/
	/**
	 * KillineRecvice fills each of these four arrays with a single zero byte when it records a
	 * deleted friend request.
	 */
	private byte[] byte_bFriendStatus;/*友的状态(好友状态)*/
	private byte[] byte_dwFriendProxyIP; /*友的代理IP*/
	private byte[]	byte_nFriendProxyPort; /*好友代理端口1*/
	
	private byte[] dwUserStatusSrvIP; /*用户状态服务器IP1*/

	

	public byte[] getByte_bFriendStatus() {
		return byte_bFriendStatus;
	}
	public void setByte_bFriendStatus(byte[] byte_bFriendStatus) {
		this.byte_bFriendStatus = byte_bFriendStatus;
	}
	public byte[] getByte_dwFriendProxyIP() {
		return byte_dwFriendProxyIP;
	}
	public void setByte_dwFriendProxyIP(byte[] byte_dwFriendProxyIP) {
		this.byte_dwFriendProxyIP = byte_dwFriendProxyIP;
	}
	public byte[] getByte_nFriendProxyPort() {
		return byte_nFriendProxyPort;
	}
	public void setByte_nFriendProxyPort(byte[] byte_nFriendProxyPort) {
		this.byte_nFriendProxyPort = byte_nFriendProxyPort;
	}
	public byte[] getDwUserStatusSrvIP() {
		return dwUserStatusSrvIP;
	}
	public void setDwUserStatusSrvIP(byte[] dwUserStatusSrvIP) {
		this.dwUserStatusSrvIP = dwUserStatusSrvIP;
	}
	/**
	 * KillineRecvice sets myId from PersonDAO's master record and friendUserId from the response's
	 * user id.
	 */
	private int myId;
	private int friendUserId;
	private String friendName; /*对应用户名*/
	private String data;  /*系统消息的数据data：
	申请  ：data可以置为某一空字符
	请求添加：data为请求添加的data*/

	
	public int getMyId() {
		return myId;
	}
	public void setMyId(int myId) {
		this.myId = myId;
	}
	public int getFriendUserId() {
		return friendUserId;
	}
	public void setFriendUserId(int friendUserId) {
		this.friendUserId = friendUserId;
	}
	public String getFriendName() {
		return friendName;
	}
	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	/**
	 * Null arrays print as null and null strings print as null inside quotes, for example
	 * friendName='null', so unset fields do not make this throw.
	 */
	@Override
	public String toString() {
		return "SystemMessageView{" +
				"myId=" + myId +
				", friendUserId=" + friendUserId +
				", friendName='" + friendName + '\'' +
				", data='" + data + '\'' +
				", readtag='" + readtag + '\'' +
				", byte_bFriendStatus=" + Arrays.toString(byte_bFriendStatus) +
				", byte_dwFriendProxyIP=" + Arrays.toString(byte_dwFriendProxyIP) +
				", byte_nFriendProxyPort=" + Arrays.toString(byte_nFriendProxyPort) +
				", dwUserStatusSrvIP=" + Arrays.toString(dwUserStatusSrvIP) +
				", time='" + time + '\'' +
				", type='" + type + '\'' +
				", head_imgs='" + head_imgs + '\'' +
				'}';
	}
}
