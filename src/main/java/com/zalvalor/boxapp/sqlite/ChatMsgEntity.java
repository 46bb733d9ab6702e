package com.zalvalor.boxapp.sqlite;

/**
 * One chat message of a conversation. FriendChatActivity keeps a list of these (mDataArrays) but
 * reads and writes no member of them; the messages it shows are msgbean.MessageItem rows of
 * db.MessageDB.
 */
public class ChatMsgEntity {
}
