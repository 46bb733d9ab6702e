/*
 * Plain holder for one row of the attr table. addAttr reads all seven fields to insert a row,
 * while queryAttr fills only type, attrid, itemid, attrtype and explain, leaving vres_name null
 * and ver 0.
 */
package com.zalvalor.boxapp.hunqisqlite;

public class AttrBean {
	private String vres_name;
	private int ver;
	private int attrid;
	/**
	 * Written to and read from the column named by AttrTable.TPYE.
	 */
	private int type;
	private int itemid;
	private int attrtype;
	private String explain;
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	public String getVres_name() {
		return vres_name;
	}
	public void setVres_name(String vres_name) {
		this.vres_name = vres_name;
	}
	public int getAttrid() {
		return attrid;
	}
	public void setAttrid(int attrid) {
		this.attrid = attrid;
	}
	public int getItemid() {
		return itemid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public int getAttrtype() {
		return attrtype;
	}
	public void setAttrtype(int attrtype) {
		this.attrtype = attrtype;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	
	
}
