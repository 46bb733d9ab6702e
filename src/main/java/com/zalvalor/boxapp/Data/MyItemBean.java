package com.zalvalor.boxapp.Data;

/**
 * One entry of the "mine" menu (my events, my tasks, my skins...): its title, its type key and a
 * link.
 */
public class MyItemBean {
    private String title;
    private String type;
    private String url;

    public MyItemBean(String title, String type, String url) {
        this.title = title;
        this.type = type;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
}
