package com.zalvalor.boxapp.Data;

/**
 * One recharge voucher the user holds: its face amount, expiry, item id, voucher type and the
 * type's title and description.
 */
public class OucherBean {
    private int amount;
    private String disableTime;
    private String itemId;
    private int itemTypeId;
    private String title;
    private String desc;

    public OucherBean(int amount, String disableTime, String itemId, int itemTypeId, String title,
                      String desc) {
        this.amount = amount;
        this.disableTime = disableTime;
        this.itemId = itemId;
        this.itemTypeId = itemTypeId;
        this.title = title;
        this.desc = desc;
    }

    public int getAmount() {
        return amount;
    }

    public String getDisableTime() {
        return disableTime;
    }

    public String getItemId() {
        return itemId;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
