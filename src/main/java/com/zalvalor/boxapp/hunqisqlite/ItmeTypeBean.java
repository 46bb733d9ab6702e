package com.zalvalor.boxapp.hunqisqlite;

/**
 * One row of the itemtype table: an item type/subtype of the data set versname/vers, and whether
 * it is a hunqi type.
 */
public class ItmeTypeBean {
	private String versname;
	private int vers;
	private int type;
	private int subtype;
	private String name;
	private int ishunqi;

	public String getVersname() {
		return versname;
	}
	public void setVersname(String versname) {
		this.versname = versname;
	}
	public int getVers() {
		return vers;
	}
	public void setVers(int vers) {
		this.vers = vers;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getSubtype() {
		return subtype;
	}
	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIshunqi() {
		return ishunqi;
	}
	public void setIshunqi(int ishunqi) {
		this.ishunqi = ishunqi;
	}
}
