/*
 * Pairs a user id with an image held as a String. The two-argument constructor sets both fields,
 * and the empty constructor leaves both null.
 */
package com.zalvalor.boxapp.person;

public class MyUser {
	private String myUserid;
	private String byte_img;
	
	public String getMyUserid() {
		return myUserid;
	}

	public void setMyUserid(String myUserid) {
		this.myUserid = myUserid;
	}

	public String getByte_img() {
		return byte_img;
	}

	public void setByte_img(String byte_img) {
		this.byte_img = byte_img;
	}

	public MyUser(String myUserid, String byte_img) {
		this.myUserid=myUserid;
		this.byte_img=byte_img;
	}

	public MyUser() {
	}

}
