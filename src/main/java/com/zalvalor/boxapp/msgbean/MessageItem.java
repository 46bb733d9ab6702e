package com.zalvalor.boxapp.msgbean;

/**
 * One chat message as db.MessageDB stores it and the chat screen shows it.
 */
public class MessageItem {
    /** Kind of message; 1 is a text message. */
    private int msgType;
    private String name;
    /** When it was sent or received, in milliseconds. */
    private long time;
    private String message;
    private String headImg;
    /** true for a message received from the friend, false for one this account sent. */
    private boolean isComMsg;
    /** 1 while the message is unread, else 0. */
    private int isNew;
    /** The account (or, in the account-wide copy, the friend) the message is filed under. */
    private String ownerId;

    public MessageItem(int msgType, String name, long time, String message, String headImg,
                       boolean isComMsg, int isNew, String ownerId) {
        this.msgType = msgType;
        this.name = name;
        this.time = time;
        this.message = message;
        this.headImg = headImg;
        this.isComMsg = isComMsg;
        this.isNew = isNew;
        this.ownerId = ownerId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isComMsg() {
        return isComMsg;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getOwnerId() {
        return ownerId;
    }
}
