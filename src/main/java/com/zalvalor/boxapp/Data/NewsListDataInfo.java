/*
 * List-item model with two independent groups of fields: title, msg and date, set by the
 * three-argument constructor, and id, value, editable and selected, set by the other constructors
 * through init.
 */
package com.zalvalor.boxapp.Data;

public class NewsListDataInfo {

    /**
     * Field initializers run before every constructor body, so title and msg are "11" unless the
     * three-argument constructor replaces them.
     */
    public String title = "11";
    public String msg = "11";
    public int date = 0;
    public long m_id;
    public String m_value;
    public boolean m_editable;
    public boolean m_selected;

    public NewsListDataInfo() {
        init(-1, "");
    }

    public NewsListDataInfo(long id, String value) {
        init(id, value);
    }

    public NewsListDataInfo(String value) {
        init(-1, value);
    }

    /**
     * Skips init, so m_id stays 0 and m_value stays null, unlike the -1 and empty string given by
     * the other constructors.
     */
    public NewsListDataInfo(String title2, String msg2, int date2) {
        title = title2;
        msg = msg2;
        date = date2;
    }

    private void init(long id, String value) {
        m_editable = false;
        m_selected = false;
        m_value = value;
        m_id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

}
