/*
 * Mutable holder for an image URL, a big and a small title, itenid and disableTime, each with a
 * getter and setter.
 */
package com.zalvalor.boxapp.Data;

/**
 * 装备的bean类
 */
public class WingBean {
    private String imgUrl;
    private String big_title;
    private String small_title;
    private int itenid;
    private int disableTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getItenid() {
        return itenid;
    }

    public void setItenid(int itenid) {
        this.itenid = itenid;
    }

    public int getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(int disableTime) {
        this.disableTime = disableTime;
    }

    public WingBean() {
    }

    /**
     * Sets only the two titles; imgUrl stays null, and itenid and disableTime stay 0.
     */
    public WingBean(String big_title, String small_title) {
        this.big_title = big_title;
        this.small_title = small_title;
    }

    public String getBig_title() {
        return big_title;
    }

    public void setBig_title(String big_title) {
        this.big_title = big_title;
    }

    public String getSmall_title() {
        return small_title;
    }

    public void setSmall_title(String small_title) {
        this.small_title = small_title;
    }
}
