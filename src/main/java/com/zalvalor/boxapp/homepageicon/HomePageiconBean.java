package com.zalvalor.boxapp.homepageicon;

/**
 * One icon of the home page (a row of the homepageicon table): its type key, label, icon URL and
 * the URL it opens. order is the slot the home screen places it in, worked out from the type.
 */
public class HomePageiconBean {
	private String type;
	private String name;
	private String ico;
	private String url;
	private int order;

	public HomePageiconBean(String type, String name, String ico, String url) {
		this.type = type;
		this.name = name;
		this.ico = ico;
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getIco() {
		return ico;
	}

	public String getUrl() {
		return url;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
