/*
 * Carries one item's columns as plain fields, each read and written only through its own getter
 * and setter, with no checks or conversion.
 */
package com.zalvalor.boxapp.hunqisqlite;

/**
 * One row of the hunqidataType table: an item (hunqi or material) of a data set vres_name/ver.
 */
public class HunDataBean {
	/**
	 * Fields start at Java defaults (null for strings, 0 for ints) until their setter runs, so an
	 * item never set reads itemid, type, subtype and qualid as 0.
	 */
	private String vres_name;
	private int ver;
	private int itemid;
	private String item_name;
	private int type;
	private int subtype;
	private int qualid;
	private String icon;
	private String explain;

	/**
	 * Getters hand back the stored value itself; since String is immutable, callers cannot change
	 * the bean through a returned string.
	 */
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
	public int getItemid() {
		return itemid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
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
	public int getQualid() {
		return qualid;
	}
	public void setQualid(int qualid) {
		this.qualid = qualid;
	}
	public String getIcon() {
		return icon;
	}
	/**
	 * Any string is stored as given, null and empty included.
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getExplain() {
		return explain;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
}
