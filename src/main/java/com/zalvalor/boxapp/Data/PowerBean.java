package com.zalvalor.boxapp.Data;

/**
 * Mutable bean that groups several unrelated field sets, each filled by its own constructor: item
 * image, hero name, id and type string; an item name alone; or a power image and name with an
 * optional int. Fields a constructor does not set keep Java defaults, null for strings and 0 for
 * ints. Readers therefore need to know which constructor built an instance before trusting a
 * getter.
 */
public class PowerBean {
    //链接
    private String item_image;
    //英雄名字
    private String item_hero_name;
    private int itemid;
    private String iTypeStr;

    public PowerBean() {
    }


    /**
     * Fills only the item fields; item_name, image_power and name_power stay null and hInfo stays
     * 0.
     */
    public PowerBean(String item_image, String item_hero_name, int itemid, String iTypeStr) {
        this.item_image = item_image;
        this.item_hero_name = item_hero_name;
        this.itemid = itemid;
        this.iTypeStr = iTypeStr;
    }

    public String getItem_image() {
        return item_image;
    }

    public void setItem_image(String item_image) {
        this.item_image = item_image;
    }

    public String getItem_hero_name() {
        return item_hero_name;
    }

    public void setItem_hero_name(String item_hero_name) {
        this.item_hero_name = item_hero_name;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getiTypeStr() {
        return iTypeStr;
    }

    public void setiTypeStr(String iTypeStr) {
        this.iTypeStr = iTypeStr;
    }

    private String item_name;

    /**
     * Sets only item_name; every other string is null and both ints are 0.
     */
    public PowerBean(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    //技能图片
    private String image_power;
    private String name_power;
    private int hInfo;

    /**
     * Leaves hInfo at 0, giving the same state as the three-argument form called with 0.
     */
    public PowerBean(String image_power, String name_power) {
        this.image_power = image_power;
        this.name_power = name_power;
    }

    public PowerBean(String image_power, String name_power, int hInfo) {
        this.image_power = image_power;
        this.name_power = name_power;
        this.hInfo = hInfo;
    }

    public String getImage_power() {
        return image_power;
    }

    public void setImage_power(String image_power) {
        this.image_power = image_power;
    }

    public String getName_power() {
        return name_power;
    }

    public void setName_power(String name_power) {
        this.name_power = name_power;
    }

    public int gethInfo() {
        return hInfo;
    }

    public void sethInfo(int hInfo) {
        this.hInfo = hInfo;
    }
}
