package com.zalvalor.boxapp.hunqisqlite;

/**
 * One row of the attrtype table: an attribute type of the data set vres_name/ver and the kind of
 * value it takes.
 */
public class AttrtypeBean {
	private String vres_name;
	private int ver;
	private int id;
	private String name;
	private int valuetype;

	public String getVres_name() {
		return vres_name;
	}
	public void setVres_name(String vres_name) {
		this.vres_name = vres_name;
	}
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getValuetype() {
		return valuetype;
	}
	public void setValuetype(int valuetype) {
		this.valuetype = valuetype;
	}
}
