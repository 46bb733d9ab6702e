package com.zalvalor.boxapp.vierpagerutil;

/**
 * One picture of the carousel: its image URL. Written for this project in place of the missing
 * class.
 */
public class ADInfo {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
