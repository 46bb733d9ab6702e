package com.zalvalor.boxapp.msgbean;

/**
 * The latest message of one conversation, a row of the recent-chat list (db.RecentDB).
 */
public class RecentItem {
    /** The friend's user id. */
    private String userId;
    private String headImg;
    private String name;
    private String message;
    /** Number of unread messages from this friend. */
    private int newNum;
    /** Time of the latest message, in milliseconds. */
    private long time;
    /** The friend's IM status server ip, as the int the IM protocol carries, in text. */
    private String userip;
    /** The friend's status: "0" offline, greater than 0 online. */
    private String userstatus;
    /** The account this conversation belongs to. */
    private String myuserid;

    public RecentItem(String userId, String headImg, String name, String message, int newNum,
                      long time, String userip, String userstatus, String myuserid) {
        this.userId = userId;
        this.headImg = headImg;
        this.name = name;
        this.message = message;
        this.newNum = newNum;
        this.time = time;
        this.userip = userip;
        this.userstatus = userstatus;
        this.myuserid = myuserid;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getNewNum() {
        return newNum;
    }

    public long getTime() {
        return time;
    }

    public String getUserip() {
        return userip;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public String getMyuserid() {
        return myuserid;
    }
}
