/*
 * Serializable record of one person shown in a contact or nearby list: an int id, three raw byte
 * arrays, avatar, coordinates, nickname, a distance already formatted as text and a friend flag.
 * Everything is set through setters or one of the two constructors, and no field is checked. Byte
 * arrays are stored and returned as the same array objects, so callers share them.
 */
package com.zalvalor.boxapp.Data;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 通讯录中的宿主
 * 自己定义的数据Bean
 */
public class CityPlayer implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible; changing it makes earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 9031451096575122463L;
	private int uid;
	private byte[] byte_username;
	private byte[] byte_userid;
	private byte[] dwUserStatusSrvIP;
	private String img;//头像
	private double latitude;//纬度
	private double longitude;//经度
	private String uname;//昵称
	private String distance;//距离
	private boolean isFriend;//是否是好友

	@Override
	public String toString() {
		// Byte arrays are printed element by element through Arrays.toString, for example [1, 2],
		// and a null array prints as null.
		return "CityPlayer{" +
				"uid=" + uid +
				", byte_username=" + Arrays.toString(byte_username) +
				", byte_userid=" + Arrays.toString(byte_userid) +
				", dwUserStatusSrvIP=" + Arrays.toString(dwUserStatusSrvIP) +
				", img='" + img + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", uname='" + uname + '\'' +
				", distance='" + distance + '\'' +
				", isFriend=" + isFriend +
				'}';
	}

	public byte[] getByte_username() {
		return byte_username;
	}

	public void setByte_username(byte[] byte_username) {
		this.byte_username = byte_username;
	}

	public byte[] getByte_userid() {
		return byte_userid;
	}

	public void setByte_userid(byte[] byte_userid) {
		this.byte_userid = byte_userid;
	}

	public byte[] getDwUserStatusSrvIP() {
		return dwUserStatusSrvIP;
	}

	public void setDwUserStatusSrvIP(byte[] dwUserStatusSrvIP) {
		this.dwUserStatusSrvIP = dwUserStatusSrvIP;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public CityPlayer() {
		super();
	}
	
	/**
	 * This constructor leaves uid at 0, latitude and longitude at 0.0 and all three byte arrays
	 * null.
	 */
	public CityPlayer(String img, String uname, String distance,
			boolean isFriend) {
		super();
		this.img = img;
		this.uname = uname;
		this.distance = distance;
		this.isFriend = isFriend;
	}
	
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public boolean isFriend() {
		return isFriend;
	}
	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
	
}
