/*
 * Holds one event as plain fields, with no parsing or checks. List code builds it from the ten
 * values the constructor takes, and detail code fills the other thirteen through setters. On an
 * object built only for a list, those thirteen stay null or 0. Every value is kept exactly as
 * given, including the server's time strings.
 */
package com.zalvalor.boxapp.Data;

/**
 * One event (ActInfo) of the event lists. The constructor takes the fields every list shows; the
 * detail fields are set one by one. Times are the server's "/Date(ms)/" strings.
 */
public class FelxData {
    /** ActStatus, "1" to "5". */
    private String state;
    /** InterBarName, the venue shown under the city. */
    private String subcity;
    /**
     * One of only two constructor fields with a setter (remark is the other), so it can be
     * replaced after the object is built.
     */
    private String address;
    /** CreateTime. */
    private String time;
    /** LocalEntryCount, the number signed up. */
    private int person;
    /** The first picture's URL. */
    private String imageUrl;
    /**
     * actId, userId and peopleCount have getters only; they are fixed once the constructor runs.
     */
    private int actId;
    private int userId;
    private int peopleCount;
    private String remark;

    /**
     * Each field from here on has a matching getter and setter, and nothing else touches it.
     */
    private String actName;
    private String createUserPic;
    private String province;
    private String area;
    private String contactUser;
    private String contactPhone;
    /** 1 = 5V5, 2 = 10V10. */
    private int actType;
    /**
     * Stored apart from awardName; nothing here keeps it equal to the length of that array.
     */
    private int awardCount;
    /** JSON array text of the awards. */
    private String awardName;
    private String displayName;
    /** JSON array text of all pictures. */
    private String picAll;
    private String startTime;
    private String endTime;

    /**
     * The parameters go to the fields in the order they are declared. Two adjacent String or int
     * arguments swapped at a call site are not caught.
     */
    public FelxData(String state, String subcity, String address, String time, int person,
                    String imageUrl, int actId, int userId, int peopleCount, String remark) {
        this.state = state;
        this.subcity = subcity;
        this.address = address;
        this.time = time;
        this.person = person;
        this.imageUrl = imageUrl;
        this.actId = actId;
        this.userId = userId;
        this.peopleCount = peopleCount;
        this.remark = remark;
    }

    /**
     * Returns the status text as stored; no conversion to a number happens here.
     */
    public String getState() {
        return state;
    }

    public String getSubcity() {
        return subcity;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public int getPerson() {
        return person;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getActId() {
        return actId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Stored apart from person; nothing here compares the two counts.
     */
    public int getPeopleCount() {
        return peopleCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getCreateUserPic() {
        return createUserPic;
    }

    public void setCreateUserPic(String createUserPic) {
        this.createUserPic = createUserPic;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContactUser() {
        return contactUser;
    }

    public void setContactUser(String contactUser) {
        this.contactUser = contactUser;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public int getAwardCount() {
        return awardCount;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPicAll() {
        return picAll;
    }

    public void setPicAll(String picAll) {
        this.picAll = picAll;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
