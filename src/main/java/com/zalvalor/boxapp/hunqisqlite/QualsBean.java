package com.zalvalor.boxapp.hunqisqlite;

/**
 * One row of the qualsitem table: a quality level of the data set name/ver.
 */
public class QualsBean {
	/** The data set name (vres_name column). */
	private String name;
	private int ver;
	private int qualid;
	private String qualname;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	public int getQualid() {
		return qualid;
	}
	public void setQualid(int qualid) {
		this.qualid = qualid;
	}
	public String getQualname() {
		return qualname;
	}
	public void setQualname(String qualname) {
		this.qualname = qualname;
	}
}
