package com.zalvalor.boxapp.im;

/**
 * One IM message waiting to be handled. FriendChatActivity keeps a pool of these (message_pool)
 * but reads and writes no member of them; received messages reach it as Data.LbsMessageRspBean.
 */
public class IMMessage {
}
