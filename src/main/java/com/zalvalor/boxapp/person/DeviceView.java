/*
 * Holds two int ids and a device string with plain getters and setters and no checks; unset ids
 * read as 0 and the device reads as null.
 */
package com.zalvalor.boxapp.person;

public class DeviceView {
	private int myid;
	private int actid;
	private String device;
	public int getMyid() {
		return myid;
	}
	public void setMyid(int myid) {
		this.myid = myid;
	}
	public String getDevice() {
		return device;
	}
	public void setDevice(String device) {
		this.device = device;
	}
	public int getActid() {
		return actid;
	}
	public void setActid(int actid) {
		this.actid = actid;
	}
	
	
	

}
