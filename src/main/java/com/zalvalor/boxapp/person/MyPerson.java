/*
 * Describes one contact entry: the owner's user id, the friend's user id, group name, display
 * name, status text and an int address value, plus a row id. Every field has a plain getter and
 * setter with no checks. Ints default to 0 and strings to null.
 */
package com.zalvalor.boxapp.person;

public class MyPerson {

	private int _id;
	private int myUserid;
	private String groupname;
	private int frienduserid;
	private String username;
	private String userstatus;
	private int userip;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int getMyUserid() {
		return myUserid;
	}
	public void setMyUserid(int myUserid) {
		this.myUserid = myUserid;
	}
	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public int getFrienduserid() {
		return frienduserid;
	}
	public void setFrienduserid(int frienduserid) {
		this.frienduserid = frienduserid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserstatus() {
		return userstatus;
	}
	public void setUserstatus(String userstatus) {
		this.userstatus = userstatus;
	}
	public int getUserip() {
		return userip;
	}
	public void setUserip(int userip) {
		this.userip = userip;
	}
	
}
