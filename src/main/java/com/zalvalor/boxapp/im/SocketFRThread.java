/*
 * Runs once as a thread: it builds a confirmation message carrying the friends-list command from
 * the stored person info and sends it through the given client.
 */
package com.zalvalor.boxapp.im;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.sqlite.PersonDAO;

/** 发送确认请求 */
public class SocketFRThread extends Thread {
    private SanySocketClient sanySocketClient;
    private PersonDAO.PersonInfo info_dao;
    private ImMessageListener messageListener;
    private LbsMessageRspBean lbsMessageRspBean = null;

    public SocketFRThread(SanySocketClient sanySocketClient, PersonDAO.PersonInfo info_dao){
        this.sanySocketClient = sanySocketClient;
        this.info_dao = info_dao;
    }

    public void setMessageListener(ImMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    public void run() {
        super.run();
        // A new bean is created on every run, so the begin message ID and check number passed
        // below are whatever a freshly constructed bean's getters return.
        lbsMessageRspBean = new LbsMessageRspBean();

        byte[] friendsMsg = Imloadbalancesrv_common.iMStatusSrvConfirmMsgHead(
                20, info_dao,
                lbsMessageRspBean.getDwBeginSendMsgID(),
                lbsMessageRspBean.getDwSrvCheckNum(),
                (short) IMCmd.IMSTATUSSRV_CMD_GETFRIENDSLIST
        );
        try {
            // Any exception from send is caught and ignored, so a failed send leaves no trace.
            sanySocketClient.send(friendsMsg);
        } catch (Exception e) {

        }
    }
}
