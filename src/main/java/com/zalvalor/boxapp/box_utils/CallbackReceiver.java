package com.zalvalor.boxapp.box_utils;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;

/**
 * What im.MyReceiver hands the IM events it receives to: dealMessage gets the result flag of a
 * friend deletion or status change ("0" = success), dealMessage2 the whole event of a removal
 * by the other side.
 */
public interface CallbackReceiver {
    void dealMessage(String acceptFlag);

    void dealMessage2(LbsMessageRspBean lbsMessageRspBean);
}
