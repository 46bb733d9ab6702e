/*
 * Mutable bean for a shop item: two string arrays, mergefrom and mergeto, plus price, shop name,
 * type, image URL and item name, and a separate power image and name pair. Several constructors
 * fill different subsets of these fields, and unset fields stay null. Only image_power, name_power
 * and itemname have accessors, so the other fields can be read only through toString.
 */
package com.zalvalor.boxapp.Data;

import java.util.Arrays;

public class PowerBean2 {
    private String[] mergefrom;
    private String[] mergeto;
    private String price;
    private String shopname;
    private String type;
    private String img_url;

    /**
     * Arrays.toString prints array contents, or null for a null array, and unset strings appear as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "PowerBean2{" +
                "mergefrom=" + Arrays.toString(mergefrom) +
                ", mergeto=" + Arrays.toString(mergeto) +
                ", price='" + price + '\'' +
                ", shopname='" + shopname + '\'' +
                ", type='" + type + '\'' +
                ", img_url='" + img_url + '\'' +
                ", image_power='" + image_power + '\'' +
                ", name_power='" + name_power + '\'' +
                ", itemname='" + itemname + '\'' +
                '}';
    }

    public PowerBean2() {
    }

    /**
     * Stores the array references as given, so later changes to the caller's arrays show through
     * this object.
     */
    public PowerBean2(String[] mergefrom, String[] mergeto, String price, String shopname, String type, String img_url, String itemname) {
        this.mergefrom = mergefrom;
        this.mergeto = mergeto;
        this.price = price;
        this.shopname = shopname;
        this.type = type;
        this.img_url = img_url;
        this.itemname = itemname;
    }

    /**
     * Leaves mergefrom, mergeto, image_power and name_power null.
     */
    public PowerBean2(String price, String shopname, String type, String img_url, String itemname) {
        this.price = price;
        this.shopname = shopname;
        this.type = type;
        this.img_url = img_url;
        this.itemname = itemname;
    }

    //技能图片
    private String image_power;
    private String name_power;
    private String itemname;

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public PowerBean2(String image_power, String name_power, String itemname) {
        this.image_power = image_power;
        this.name_power = name_power;
        this.itemname = itemname;
    }

    public PowerBean2(String image_power, String name_power) {
        this.image_power = image_power;
        this.name_power = name_power;
    }

    /**
     * Sets only itemname; every other field stays null.
     */
    public PowerBean2(String itemname) {
        this.itemname = itemname;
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
}
