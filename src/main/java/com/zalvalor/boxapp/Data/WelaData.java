/*
 * Holds one welfare entry as four strings filled only through setters. With only the default
 * constructor, a new object starts with all four null.
 */
package com.zalvalor.boxapp.Data;

/**
 * One welfare (reward) entry: its type key, name, description and status message.
 */
public class WelaData {
    /**
     * None of the setters check their value, so null or empty text is stored as given.
     */
    private String type;
    private String name;
    private String describe;
    private String msg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
