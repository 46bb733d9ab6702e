package com.zalvalor.boxapp.msgbean;

/**
 * A friend of an account, a row of the friend table of db.UserDB. Every field is text: ids and
 * the IM status server ip (an int) are kept as their decimal strings.
 */
public class User {
    /** The account whose friend this is. */
    private String myuserid;
    private String userId;
    private String userName;
    private String headIcon;
    private String userip;
    /** "0" offline, greater than 0 online. */
    private String userstatus;
    private String group;

    public String getMyuserid() {
        return myuserid;
    }

    public void setMyuserid(String myuserid) {
        this.myuserid = myuserid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String toString() {
        return "User{" +
                "myuserid='" + myuserid + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", headIcon='" + headIcon + '\'' +
                ", userip='" + userip + '\'' +
                ", userstatus='" + userstatus + '\'' +
                ", group='" + group + '\'' +
                '}';
    }
}
