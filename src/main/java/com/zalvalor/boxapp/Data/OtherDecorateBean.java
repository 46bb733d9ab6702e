package com.zalvalor.boxapp.Data;

/**
 * One decoration (title, prop or glow) the user may own: its name and item id, and the time it
 * expires (0 when not owned).
 */
public class OtherDecorateBean {
    private String name;
    private int itemID;
    private int disableTime;

    public OtherDecorateBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public int getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(int disableTime) {
        this.disableTime = disableTime;
    }
}
