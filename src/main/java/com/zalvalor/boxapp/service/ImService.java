/*
 * Runs a background Android service that keeps the signed-in user connected to an
 * instant-messaging server and turns the server's replies into local database rows, toasts and
 * broadcasts. A Timer posts the current connection state (imStore) every 5 s to a main-thread
 * handler, which starts UDP discovery in state 0, times out a pending step in states 1 and 2, or
 * resends the keepalive in state 4. The discovery reply carries a server address; the service then
 * opens a TCP socket thread and a looper thread whose handler reads each reply's command code and
 * hands the payload to IMStatusSrvReturn parsers together with messageListener. The listener moves
 * the login chain forward (login, friends list, finished confirmation, keepalive), with each step
 * setting imStore to 1 through 4 and recording curTime; a chain send that returns -1, or an error
 * result from the server, puts the state back to 0. Other reply types update the user, recent,
 * message and system-message tables and notify the UI by broadcast.
 */
package com.zalvalor.boxapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.db.MessageDB;
import com.zalvalor.boxapp.db.RecentDB;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.im.BroadCastUdp;
import com.zalvalor.boxapp.im.CSocketThread;
import com.zalvalor.boxapp.im.CallbackInterface_Socket;
import com.zalvalor.boxapp.im.IMCmd;
import com.zalvalor.boxapp.im.IMStatusSrvReturn;
import com.zalvalor.boxapp.im.ImMessageListener;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.im.InputThread;
import com.zalvalor.boxapp.im.InputThread1;
import com.zalvalor.boxapp.im.OutputThread;
import com.zalvalor.boxapp.im.SanySocketClient;
import com.zalvalor.boxapp.im.SocketFRThread;
import com.zalvalor.boxapp.im.SocketUtil;
import com.zalvalor.boxapp.msgbean.MessageItem;
import com.zalvalor.boxapp.msgbean.RecentItem;
import com.zalvalor.boxapp.msgbean.User;
import com.zalvalor.boxapp.person.SystemMessageView;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.TimeUtility;

import java.io.IOException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are static, so other classes read the socket thread, the state and the last system
 * message through the class; onCreate points imService at the instance created most recently.
 */
public class ImService extends Service {

    /**
     * Null until onCreate runs; after that it is the instance that was created last.
     */
    public static ImService imService;
    private static final String TAG = "socketrunalbe";
    private static SQLiteOpenHelper openHelper;
    /**
     * Built in onCreate with a fixed host and port; if the constructor throws, the exception is
     * ignored and the field keeps its earlier value, which is null the first time.
     */
    public static SanySocketClient sanySocketClient;
    private UserDB mUserDB;
    private RecentDB mRecentDB;
    private MessageDB mMessageDB;
    private Context context;
    /**
     * Replaced by each discovery thread and closed by destroyThreadAndSocket when an LbsRsp
     * arrives.
     */
    private static BroadCastUdp castudp;
    private static Socket mClientSocket;
    private static OutputThread outputThread = null;
    private static InputThread inputThread = null;
    private static InputThread1 inputThread1 = null;
    private SocketFRThread frThread;
    private SocketFRThread frInputThread;
    private PersonDAO.PersonInfo info;
    private PersonDAO dao;
    /**
     * The "m_stshare" preferences opened in onCreate; m_st reads from it, so m_st needs onCreate
     * to have run.
     */
    private static SharedPreferences share = null;
    /**
     * TCP socket thread created by the first initLoginSocket call and set back to null in
     * onDestroy. LoginIMStatus, SendFrindIMStatus, confirmFriendIMStatus and keepAliveIMStatus use
     * it directly, so they may only run after initLoginSocket.
     */
    public static CSocketThread socketrunalbe = null;
    /**
     * Handler on Thread_HandleSocketMsg's looper; it stays null until that thread runs, and
     * callback_socket posts the socket replies to it.
     */
    private static Handler handle = null;
    private static List<SanySocketClient> clientList;
    private static Thread sthread = null;
    /**
     * A non-null value means the socket thread pair already exists, so initLoginSocket reconnects
     * instead of building new threads; onDestroy sets it back to null.
     */
    private static Thread_HandleSocketMsg thread_handlesocketmsg = null;
    private CallbackInterface_Socket callback_socket;
    private static Thread thread_socket;
    private Thread udpThread = null;
    /**
     * Discovery target, read once in onCreate from the "imipShare" preferences; later changes to
     * that preference are seen only when the service is created again.
     */
    private String imip = "";

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder's getService returns this same instance.
        return new KitServiceBinder();
    }

    /**
     * Every state change in this file goes through here; the timer task reads the value and
     * forwards it to the handler as the message code.
     */
    public static void setImStore(int istore) {
        imStore = istore;
        if (imStore == 0) {
        }
    }

    /**
     * Connection state: 0 run discovery, 1 login sent and waiting, 2 friends list requested, 3
     * friends-finished confirmed, 4 keepalive sent. Written from listener threads and the main
     * handler, read on the timer thread.
     */
    public static int imStore;

    /**
     * Send entry for other classes. With no socket thread it returns -1 and drops the state to 0,
     * so the next tick starts discovery again; otherwise it returns SendData's own result.
     */
    public static int imServiceSendData(byte[] senddata, int ndatalen) {
        if (socketrunalbe == null) {
            setImStore(0);
            return -1;
        } else {
            return socketrunalbe.SendData(senddata, ndatalen);
        }
    }

    /**
     * Sends the login packet built from the context and the master user info. On -1 the state goes
     * back to 0; any other result counts as sent, records curTime as the start of the 120 s login
     * timeout and moves to state 1.
     */
    private void LoginIMStatus() {
        byte[] bytes_login = Imloadbalancesrv_common.login(context, info);
        int iret = socketrunalbe.SendData(bytes_login, bytes_login.length);
        if (-1 == iret) {
            setImStore(0);
            Log.i(TAG, "Login  send erro!");
        } else {
            // Results other than 0 and -1 are still treated as sent; only the log line differs.
            if (iret == 0) {
                Log.i(TAG, "Login  send succes!");
            }
            Log.i(TAG, "loginIMStatus:" + info.toString());
            curDate = new Date(System.currentTimeMillis());
            curTime = curDate.getTime();
            // With the flag cleared, case 1 of the handler does not skip the first state-1 tick,
            // so that tick already counts toward the timeout.
            oneStrore_Login = false;
            setImStore(1);
        }
    }

    /**
     * Runs after a LoginRsp, which has just committed dwBeginSendMsgID and dwSrvCheckNum to the
     * "messageRspBean" preferences; both are read back here and default to 0 if absent. On success
     * the state becomes 2, and the handler allows 60 s from curTime for the friends list to
     * arrive.
     */
    private void SendFrindIMStatus() {
        SharedPreferences sp = getSharedPreferences("messageRspBean", MODE_PRIVATE);
        int dwBeginSendMsgID = sp.getInt("dwBeginSendMsgID", 0);
        int dwSrvCheckNum = sp.getInt("dwSrvCheckNum", 0);
        byte[] bytes_friend = Imloadbalancesrv_common.iMStatusSrvConfirmMsgHead(20, info, dwBeginSendMsgID,
                dwSrvCheckNum, (short) IMCmd.IMSTATUSSRV_CMD_GETFRIENDSLIST);
        if (-1 == socketrunalbe.SendData(bytes_friend, bytes_friend.length)) {
            Log.i(TAG, "Sendfrind  send erro!");
            setImStore(0);
        } else {
            Log.i(TAG, "Sendfrind  send succes!");
            curDate = new Date(System.currentTimeMillis());
            curTime = curDate.getTime();
            setImStore(2);
        }
    }

    /**
     * Runs after the friends list has been stored and sends the GETFRIENDSFINISHED header with the
     * same saved ids. On success it sets state 3 and at once calls keepAliveIMStatus, which moves
     * the state to 4 or back to 0, so state 3 lasts only between these two calls and the handler
     * has no case for it.
     */
    private void confirmFriendIMStatus() {
        SharedPreferences sp = getSharedPreferences("messageRspBean", MODE_PRIVATE);
        int dwBeginSendMsgID2 = sp.getInt("dwBeginSendMsgID", 0);
        int dwSrvCheckNum2 = sp.getInt("dwSrvCheckNum", 0);
        byte[] byte_f = Imloadbalancesrv_common.iMStatusSrvConfirmMsgHead(20, info, dwBeginSendMsgID2,
                dwSrvCheckNum2, (short) IMCmd.IMSTATUSSRV_CMD_GETFRIENDSFINISHED);
        if (-1 == socketrunalbe.SendData(byte_f, byte_f.length)) {
            Log.i(TAG, "confirmFriend  send erro!");
            setImStore(0);
        } else {
            Log.i(TAG, "confirmFriend  send succes!");
            curDate = new Date(System.currentTimeMillis());
            curTime = curDate.getTime();
            setImStore(3);
            keepAliveIMStatus();
        }
    }

    /**
     * oneStrore_Login and oneStrore_Sendfrind let cases 1 and 2 of the handler skip one tick
     * before they check the timeout; state 0 sets all four flags back to true.
     */
    private boolean oneStrore_Login = true;
    private boolean oneStrore_Sendfrind = true;
    private boolean oneStrore_Recvfrind = true;
    private boolean oneStrore_Keeplive = true;

    /**
     * Builds the keepalive from the master info and the saved server check number. It is called
     * once from confirmFriendIMStatus and then from the handler's case 4 whenever 60 s have
     * passed. A successful send moves curTime forward, so the next resend is measured from this
     * one; a failed send sets state 0 and leaves curTime unchanged.
     */
    private void keepAliveIMStatus() {
        SharedPreferences sp2 = getSharedPreferences("messageRspBean", MODE_PRIVATE);
        int dwSrvCheckNum3 = sp2.getInt("dwSrvCheckNum", 0);
        byte[] bytes_alive = Imloadbalancesrv_common.keepAlive(info, dwSrvCheckNum3);
        if (-1 == socketrunalbe.SendData(bytes_alive, bytes_alive.length)) {
            Log.i(TAG, "Keeplive  send erro!");
            setImStore(0);
        } else {
            Log.i(TAG, "Keeplive  send succes!");
            curDate = new Date(System.currentTimeMillis());
            curTime = curDate.getTime();
            setImStore(4);
        }
        Log.i(TAG, "keepLiveIMStatus:" + info.toString());
    }

    /**
     * Created in onCreate with no looper argument, so it runs on the thread that called onCreate;
     * the timer task posts the state codes to it.
     */
    private Handler handlers;
    /**
     * Static copy of the master user's id, taken in onCreate.
     */
    private static long userId;

    @Override
    public void onCreate() {
        super.onCreate();
        imService = this;
        dao = new PersonDAO(this);
        // The master record is loaded first because login, discovery and every listener branch
        // read info.
        info = dao.getMaster();
        userId = info.m_user_id;
        Log.i("usid", String.valueOf(info.m_user_id));
        // Starting in state 0 makes the first logged-in tick start discovery.
        setImStore(0);
        context = this;
        // onCreate runs once per instance, so these fields are still null here and the databases
        // are created now.
        if (mMessageDB == null) {
            mMessageDB = new MessageDB(context);
        }
        if (mRecentDB == null) {
            mRecentDB = new RecentDB(context);
        }
        clientList = new ArrayList<SanySocketClient>();

        SharedPreferences sp = getSharedPreferences("imipShare", MODE_PRIVATE);
        imip = sp.getString("imip", "");

        // A constructor failure is swallowed, so onCreate goes on without this client.
        try {
            sanySocketClient = new SanySocketClient("203.0.113.10", 6600);
        } catch (Exception e) {

        }

        // Gives getmessage1 an empty bean to return before any system message or friend query
        // result arrives.
        messageRspBean1 = new LbsMessageRspBean();
        if (mUserDB == null) {
            mUserDB = new UserDB(this);
        }
        if (mRecentDB == null) {
            mRecentDB = new RecentDB(this);
        }
        share = getSharedPreferences("m_stshare", 0);

        // msg.what is the value of imStore when the timer task ran. The handler acts on that
        // snapshot, even if the state changed before the message was delivered.
        handlers = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 0:
                        // State 0 sets the skip flags back to true and starts a new discovery
                        // thread. Since ticks come every 5 s, discovery repeats until a login send
                        // moves the state away from 0.
                        oneStrore_Login = true;
                        oneStrore_Sendfrind = true;
                        oneStrore_Recvfrind = true;
                        oneStrore_Keeplive = true;
                        initLbsSocket();
                        break;
                    case 1:
                        // Example: login sent with curTime 1,000,000; a tick at 1,115,000 gives
                        // 115,000, which is below 120,000, so the service keeps waiting; a tick at
                        // 1,120,000 reaches 120,000, so the state returns to 0.
                        if (oneStrore_Login) {
                            oneStrore_Login = false;
                            break;
                        }
                        endDate = new Date(System.currentTimeMillis());
                        endTime = endDate.getTime();
                        if (isInTimeRange(endTime, curTime, 120000/* ms */)) {
                            oneStrore_Login = true;
                            setImStore(0);
                        }
                        break;
                    case 2:
                        // The flag is true when the chain reaches state 2 (state 0 set it), so the
                        // first state-2 tick only clears it and the 60 s timeout is checked from
                        // the next tick on.
                        if (oneStrore_Sendfrind) {
                            oneStrore_Sendfrind = false;
                            break;
                        }
                        endDate = new Date(System.currentTimeMillis());
                        endTime = endDate.getTime();
                        if (isInTimeRange(endTime, curTime, 60 * 1000)) {
                            oneStrore_Sendfrind = true;
                            setImStore(0);
                        }
                        break;
                    case 4:
                        // Resends the keepalive when a tick finds at least 60 s since the last
                        // successful send; with 5 s ticks the resend lands on the first tick at or
                        // after that mark.
                        endDate = new Date(System.currentTimeMillis());
                        endTime = endDate.getTime();
                        if (isInTimeRange(endTime, curTime, 1 * 60 * 1000)) {
                            keepAliveIMStatus();
                        }
                        break;

                    // State 3 and any other code fall through here and do nothing.
                    default:
                        break;
                }
            }

        };

        // Created here, scheduled by the first onStart and cancelled in onDestroy.
        timer = new Timer();
    }

    /**
     * Callback given to the discovery socket and to the reply parsers. It branches on getRspType:
     * some branches advance the login chain, others write to the local tables, and most end by
     * broadcasting one of the intents built at the top.
     */
    private ImMessageListener messageListener = new ImMessageListener() {

        @Override
        public void dealMessage(LbsMessageRspBean messageRspBean) {
            // The intents are built for every reply, and each branch chooses which to send:
            // "chat.newmessage" for most changes, MY_BROADCAST for friend removal and status,
            // "system_kill" for the kick notice.
            Intent intent = new Intent("com.zalvalor.boxapp.im.message");
            intent.putExtra("messageRspBean", messageRspBean);


            Intent intent1 = new Intent("chat.newmessage");
            intent1.putExtra("immessage.key", messageRspBean);

            Intent intent2 = new Intent("system_kill");
            intent2.putExtra("system_kill_msg", messageRspBean);

            Intent intents = new Intent("android.intent.action.MY_BROADCAST");
            intents.putExtra("immessage.key", messageRspBean);
            if (messageRspBean.getRspType() == MessageTypeRsp.LbsRsp) {
                // The discovery reply holds the message server's address. It is saved under "IMIP"
                // as ip and port; the local share hides the static field of the same name.
                String imip = messageRspBean.getnUserIP1();
                short port = messageRspBean.getnUserPORT1();
                Log.d("imip", imip);
                SharedPreferences share = getSharedPreferences("IMIP", MODE_PRIVATE);
                SharedPreferences.Editor ed = share.edit();
                ed.putString("ip", imip);
                ed.putInt("port", port);
                ed.commit();
                try {

                    // The discovery UDP socket is closed before the TCP login socket is opened or
                    // reconnected.
                    ImService.destroyThreadAndSocket(MessageTypeRsp.LBS);
                    initLoginSocket(imip, port);
                    // initLoginSocket connects on another thread: the login waits until it is
                    // connected and its replies can be handled (handle set by
                    // Thread_HandleSocketMsg), at most the 5 s connect timeout. Any exception skips
                    // the login; the state stays 0, so the next tick starts discovery again.
                    for (int i = 0; i < 50 && (!socketrunalbe.isConnected() || handle == null); i++) {
                        Thread.sleep(100, 0);
                    }
                    LoginIMStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The broadcast is sent even if the login step above threw and was caught.
                sendBroadcast(intent1);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.LoginRsp) {
                Log.e("message", "\u767b\u9646\u6210\u529f\u7684\u8fd4\u56de\u6807\u5fd7 =" + messageRspBean.getDwLoginFlag() +
                        "\ndwUserID = " + messageRspBean.getDwUserIDl() +
                        "\ndwBeginSendMsgID = " + messageRspBean.getDwBeginSendMsgID() +
                        "\ndwSrvCheckNum = " + messageRspBean.getDwSrvCheckNum() +
                        "\ndwClientCheckNum = " + messageRspBean.getDwClientCheckNum() +
                        "\ndwUserProxyIP = " + messageRspBean.getDwUserProxyIP() +
                        "\nnUserProxyPort = " + (int) messageRspBean.getnUserProxyPort() +
                        "\nnHasOfflineMsgFlag = " + (int) messageRspBean.getnHasOfflineMsgFlag());
                // These values must be committed before SendFrindIMStatus runs, since it reads
                // them back from the same preferences.
                SharedPreferences mSharedPreferences = getSharedPreferences("messageRspBean", MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putInt("dwBeginSendMsgID", messageRspBean.getDwBeginSendMsgID());
                editor.putInt("dwSrvCheckNum", messageRspBean.getDwSrvCheckNum());
                editor.commit();
                SendFrindIMStatus();
            } else if (messageRspBean.getRspType() == MessageTypeRsp.SendFriengdRsp) {
                // getList().toString() must give a JSON array of objects with the keys nUserId,
                // frStr, userName, userstatus and dwIMStatusSrvIP. A JSONException stops the loop,
                // but the users parsed up to that point are still added and the chain still goes
                // on to the confirmation.
                SharedPreferences mSharedPreferences = getSharedPreferences("listAll", MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                List<User> list_perosn = new ArrayList<User>();
                try {
                    JSONArray jsonArray = new JSONArray(messageRspBean.getList().toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int userId = jsonObject.getInt("nUserId");
                        String group = jsonObject.getString("frStr");
                        String userName = jsonObject.getString("userName");
                        String status = jsonObject.getString("userstatus");
                        int friendStatusSrvIP = jsonObject.getInt("dwIMStatusSrvIP");
                        Log.i("haoyouIp", friendStatusSrvIP + "\n" + userName);
                        // The server IP arrives as an int; it is turned into bytes only for the
                        // log, and it is stored as a decimal string in the user row.
                        byte[] byte_ulDestStatusSrvIP = SocketUtil
                                .intToByte(friendStatusSrvIP);
                        Log.i("dwIMStatusSrvIP", Arrays
                                .toString(byte_ulDestStatusSrvIP) + "\n" + status);
                        User persons = new User();
                        persons.setMyuserid(String.valueOf(info.m_user_id));
                        persons.setUserId(String.valueOf(userId));
                        persons.setGroup(group);
                        persons.setUserName(userName);
                        persons.setUserstatus(status);
                        persons.setUserip(String.valueOf(friendStatusSrvIP));
                        persons.setHeadIcon("");
                        list_perosn.add(persons);
                        // Committed on every pass, so after the loop "friendGroup" holds the group
                        // of the last friend in the array.
                        editor.putString("friendGroup", group);
                        editor.commit();
                        // Copies each friend's status to any recent-chat entry that already exists
                        // for that friend.
                        mRecentDB.updateStatus(userId, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Friends are stored first, so the head-image request that follows covers every
                // friend id saved for this user, including the new ones.
                mUserDB.addUser(list_perosn);
                List<String> list_useridAll = mUserDB
                        .getListUserId(String.valueOf(info.m_user_id));
                // 做头像请求
                JBossInterface.headimgsAll(list_useridAll, context, info,
                        mUserDB);
                // Confirming the list sends the keepalive next, which moves the chain to state 4.
                confirmFriendIMStatus();
                sendBroadcast(intent1);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.KeepAliveRsp) {


            } else if (messageRspBean.getRspType() == MessageTypeRsp.GetSysMsgRsp) {
                // Kept for getmessage1. The payload bytes are parsed again with this same
                // listener, so the messages inside come back into dealMessage under their own
                // reply types; a parse error is logged and the broadcast is still sent.
                messageRspBean1 = messageRspBean;
                byte[] msg = messageRspBean.getBytes();
                LbsMessageRspBean lbsMessageRspBean = null;
                try {
                    IMStatusSrvReturn.revicemsg(msg, messageListener,
                            lbsMessageRspBean, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                sendBroadcast(intent);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.CHECHFRIENDS) {
                // Friend-search result: it is stored in a preferences file named after the found
                // user's name, with the name and status-server IP bytes read as UTF-16LE text and
                // the id bytes turned into an int through byteToInt.
                messageRspBean1 = messageRspBean;
                byte[] byte_username = messageRspBean.getByte_username();
                byte[] byte_userid = messageRspBean.getByte_userid();
                byte[] dwUserStatusSrvIP = messageRspBean.getDwUserStatusSrvIP();
                String userName = messageRspBean.getUserName();
                SharedPreferences mSharedPreferences = getSharedPreferences(messageRspBean.getUserName(), MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                try {
                    int userid = SocketUtil.byteToInt(byte_userid);
                    Log.i("imsers", new String(dwUserStatusSrvIP, "utf-16le") + ":");
                    editor.putString("byte_username", new String(byte_username, "utf-16le"));
                    editor.putInt("byte_userid", userid);
                    editor.putString("dwUserStatusSrvIP", new String(dwUserStatusSrvIP, "utf-16le"));
                    editor.putString("userName", userName);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("socketrunalbe", "server Querry result succes!");
                sendBroadcast(intent);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.ADDfriends) {
                // Answer to a friend request this user sent: flag "0" adds the friend and saves a
                // type "3" notice, flag "1" saves a type "4" notice, and any other flag only
                // broadcasts.
                if (messageRspBean.getbAcceptFlag().equals("0")) {
                    List<User> list_perosn = new ArrayList<User>();
                    User persons = new User();
                    persons.setMyuserid(String.valueOf(info.m_user_id));
                    persons.setUserId(String.valueOf(messageRspBean.getUserId()));
                    Log.i("messageRspBean.getUserId()", messageRspBean.getUserId() + "");
                    int userId = messageRspBean.getUserId();
                    persons.setGroup("myfriend");
                    persons.setUserName(messageRspBean.getUserName());
                    // The status string is the byte array's list form without brackets: bytes {2}
                    // give "2" and {1, 0} give "1, 0". The friendstatus and other-terminal
                    // branches build it the same way.
                    persons.setUserstatus(Arrays
                            .toString(
                                    messageRspBean.getByte_bFriendStatus())
                            .replace("[", "").replace("]", ""));
                    persons.setUserip(String.valueOf(messageRspBean
                            .getDwFriendStatusSrvIP()));
                    persons.setHeadIcon("");
                    list_perosn.add(persons);
                    Log.i("persons", persons.toString());
                    mUserDB.addUser1(list_perosn);
                    // These system notices store one zero byte for status, status-server IP, proxy
                    // IP and proxy port; only ADDFRIENDMESSAGE stores the real bytes.
                    SQLOperateImpl mgr = new SQLOperateImpl(context);
                    List<SystemMessageView> list_message = new ArrayList<SystemMessageView>();
                    SystemMessageView messageViews = new SystemMessageView();
                    messageViews.setMyId((int) info.m_user_id);
                    messageViews.setFriendUserId(userId);
                    messageViews.setFriendName(messageRspBean
                            .getUserName());
                    messageViews.setData("");
                    messageViews
                            .setByte_bFriendStatus(new byte[]{0});
                    messageViews
                            .setDwUserStatusSrvIP(new byte[]{0});
                    messageViews
                            .setByte_dwFriendProxyIP(new byte[]{0});
                    messageViews
                            .setByte_nFriendProxyPort(new byte[]{0});
                    messageViews.setReadtag("1");
                    messageViews.setTime(TimeUtility.getDate());
                    messageViews.setType("3");
                    messageViews.setHead_imgs("1");
                    messageViews.setGroupname(messageRspBean.getChrFriendGroupName());
                    list_message.add(messageViews);
                    mgr.saveSystemMessageList(list_message);
                    JBossInterface.headimgsSys(context, String.valueOf(userId), mgr);
                    List<String> list_useridAll = mUserDB
                            .getListUserId(String.valueOf(info.m_user_id));
                    // 做头像请求
                    JBossInterface.headimgsAll(list_useridAll, context, info,
                            mUserDB);
                    SimpleToast.show(context, messageRspBean.getUserName() + "同意了你的好友申请");
                } else if (messageRspBean.getbAcceptFlag().equals("1")) {
                    SQLOperateImpl mgr = new SQLOperateImpl(context);
                    List<SystemMessageView> list_message = new ArrayList<SystemMessageView>();
                    SystemMessageView messageViews = new SystemMessageView();
                    messageViews.setMyId((int) info.m_user_id);
                    messageViews.setFriendUserId(messageRspBean.getUserId());
                    messageViews.setFriendName(messageRspBean
                            .getUserName());
                    messageViews.setData("");
                    messageViews
                            .setByte_bFriendStatus(new byte[]{0});
                    messageViews
                            .setDwUserStatusSrvIP(new byte[]{0});
                    messageViews
                            .setByte_dwFriendProxyIP(new byte[]{0});
                    messageViews
                            .setByte_nFriendProxyPort(new byte[]{0});
                    messageViews.setReadtag("1");
                    messageViews.setTime(TimeUtility.getDate());
                    messageViews.setType("4");
                    messageViews.setHead_imgs("1");
                    messageViews.setGroupname(messageRspBean.getChrFriendGroupName());
                    list_message.add(messageViews);
                    mgr.saveSystemMessageList(list_message);
                    JBossInterface.headimgsSys(context, String.valueOf(messageRspBean.getUserId()), mgr);
                    mgr.loadSystemMessageViews(
                            SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL,
                            String.valueOf(info.m_user_id));
                    SimpleToast.show(context, messageRspBean.getUserName() + "拒绝了你的好友申请");
                }
                sendBroadcast(intent1);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.ADDFRIENDMESSAGE) {
                // Incoming friend request: unlike the other notices, it keeps the requester's
                // status, status-server IP and proxy bytes plus the request text, so the request
                // can be answered later from the type "1" record.
                SQLOperateImpl mgr = new SQLOperateImpl(context);
                List<SystemMessageView> list_message = new ArrayList<SystemMessageView>();
                SystemMessageView messageViews = new SystemMessageView();
                messageViews.setMyId((int) info.m_user_id);
                messageViews.setFriendUserId(messageRspBean.getDwUserIDl());
                messageViews.setFriendName(messageRspBean.getUserName());
                messageViews.setData(messageRspBean.getData());
                messageViews.setByte_bFriendStatus(messageRspBean.getByte_bFriendStatus());
                messageViews.setDwUserStatusSrvIP(messageRspBean.getDwUserStatusSrvIP());
                Log.i("sadw22221", SocketUtil.byteToInt(messageRspBean.getDwUserStatusSrvIP()) + "");
                messageViews.setByte_dwFriendProxyIP(messageRspBean.getByte_dwFriendProxyIP());
                messageViews.setByte_nFriendProxyPort(messageRspBean.getByte_nFriendProxyPort());
                messageViews.setReadtag("1");
                messageViews.setTime(TimeUtility.getDate());
                messageViews.setType("1");
                messageViews.setHead_imgs("1");
                messageViews.setGroupname(messageRspBean.getChrFriendGroupName());
                list_message.add(messageViews);
                mgr.saveSystemMessageList(list_message);
                JBossInterface.headimgsSys(context, String.valueOf(messageRspBean.getDwUserIDl()), mgr);
                sendBroadcast(intent1);
                Log.i("asadasd", messageRspBean.toString());
            } else if (messageRspBean.getRspType() == MessageTypeRsp.DELSUCCES) {
                // Deletion confirmed by flag "0": a type "2" notice is saved and the friend's
                // recent entry and stored messages are removed; the user row is not removed in
                // this branch. Both broadcasts go out whatever the flag.
                if (messageRspBean.getbAcceptFlag().equals("0")) {
                    SQLOperateImpl mgr = new SQLOperateImpl(context);
                    List<SystemMessageView> list_message = new ArrayList<SystemMessageView>();
                    SystemMessageView messageViews = new SystemMessageView();
                    messageViews.setMyId((int) info.m_user_id);
                    messageViews.setFriendUserId(messageRspBean
                            .getDwUserIDl());
                    messageViews.setFriendName(messageRspBean
                            .getUserName());
                    messageViews.setData("");
                    messageViews
                            .setByte_bFriendStatus(new byte[]{0});
                    messageViews
                            .setDwUserStatusSrvIP(new byte[]{0});
                    messageViews
                            .setByte_dwFriendProxyIP(new byte[]{0});
                    messageViews
                            .setByte_nFriendProxyPort(new byte[]{0});
                    messageViews.setReadtag("1");
                    messageViews.setTime(TimeUtility.getDate());
                    messageViews.setType("2");
                    messageViews.setHead_imgs("1");
                    messageViews.setGroupname(messageRspBean.getChrFriendGroupName());
                    list_message.add(messageViews);
                    mgr.saveSystemMessageList(list_message);
                    Log.i("messageRspBean.getDwUserIDl()", messageRspBean.getDwUserIDl() + "");
                    JBossInterface.headimgsSys(context, String.valueOf(messageRspBean.getDwUserIDl()), mgr);
                    mRecentDB.delRecent(messageRspBean.getDwUserIDl() + "");
                    mMessageDB.delRecent(String.valueOf(info.m_user_id), messageRspBean.getDwUserIDl() + "");
                }
                sendBroadcast(intents);
                sendBroadcast(intent1);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.RECDATA) {
                // The sender's status-server IP is stored as a decimal string (written with
                // String.valueOf of an int), trimmed and parsed back to an int to build the packet
                // sent back to the server; that send's result is not checked.
                String userIp = mUserDB.getimip(String.valueOf(messageRspBean.getRecUserId()));
                Log.i("userIps", userIp);
                byte[] byte_canle = Imloadbalancesrv_common.bytecan(messageRspBean.getByte_otherinfo(), messageRspBean.getRecUserId(), (int) info.m_user_id, Integer.parseInt(userIp.trim()));
                socketrunalbe.SendData(byte_canle, byte_canle.length);

                String image = mUserDB.queryImage(String.valueOf(messageRspBean.getRecUserId()));
                String imip = mUserDB.queryuserImip(String.valueOf(messageRspBean.getRecUserId()));
                String status = mUserDB.queryuserStatus(String.valueOf(messageRspBean.getRecUserId()));
                String username = mUserDB.queryuserName(String.valueOf(messageRspBean.getRecUserId()));
                Log.i("username110", username + "\n" + messageRspBean.getRecData());
                //收到消息存入数据库
                MessageItem itemFriend = new MessageItem(1,
                        info.m_user_name, System.currentTimeMillis(),
                        messageRspBean.getRecData(), image, true, 1, String.valueOf(info.m_user_id));
                // The two items differ only in their last argument: itemFriend carries this user's
                // id and is saved under the sender's id, while items carries the sender's id and
                // goes to the all-messages table under this user's id.
                MessageItem items = new MessageItem(1,
                        info.m_user_name, System.currentTimeMillis(),
                        messageRspBean.getRecData(), image, true, 1, String.valueOf(messageRspBean.getRecUserId()));
                MessageDB mMsgDB = new MessageDB(ImService.this);
                mMsgDB.saveMsg(String.valueOf(messageRspBean.getRecUserId()), itemFriend);
                mMsgDB.saveMsgAll(String.valueOf(info.m_user_id), items);
                // The recent entry takes the sender's image, name, IP and status from the user
                // table, with the message text as its latest line and 0 as its count.
                RecentItem recentItems = new RecentItem(String.valueOf(messageRspBean.getRecUserId()), image, username,
                        messageRspBean.getRecData(), 0, System.currentTimeMillis(), imip, status, String.valueOf(info.m_user_id));
                mRecentDB.saveRecent(recentItems);
                sendBroadcast(intent1);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.requestdel) {
                // The other user removed this user. The name is read at the start because
                // userDb.delete further down removes the row it comes from; the master info is
                // loaded again into a local that hides the field.
                int dwRequestDelUserID = messageRspBean.getUserId();
                int dwRequestDelflag = messageRspBean.getDwUserIDl();
                UserDB userDb = new UserDB(context);
                String userName = userDb.selectUserName(String.valueOf(dwRequestDelUserID));
                SQLOperateImpl mgr = new SQLOperateImpl(context);
                PersonDAO persondao = new PersonDAO(context);
                PersonDAO.PersonInfo info = persondao.getMaster();
                List<SystemMessageView> list_message = new ArrayList<SystemMessageView>();
                SystemMessageView messageViews = new SystemMessageView();
                messageViews.setMyId((int) info.m_user_id);
                messageViews.setFriendUserId(dwRequestDelUserID);
                messageViews.setFriendName(userName);
                Log.i("dwRequestDelUserID", dwRequestDelUserID + userName);
                messageViews.setData("");
                messageViews
                        .setByte_bFriendStatus(new byte[]{0});
                messageViews
                        .setDwUserStatusSrvIP(new byte[]{0});
                messageViews
                        .setByte_dwFriendProxyIP(new byte[]{0});
                messageViews
                        .setByte_nFriendProxyPort(new byte[]{0});
                messageViews.setReadtag("1");
                messageViews.setTime(TimeUtility.getDate());
                messageViews.setType("2");
                messageViews.setGroupname(messageRspBean.getChrFriendGroupName());
                list_message.add(messageViews);
                mgr.saveSystemMessageList(list_message);
                JBossInterface.headimgsSys(context, String.valueOf(dwRequestDelUserID), mgr);
                // The user row, the recent entry and the stored messages are all removed, and then
                // both broadcasts tell the screens to refresh.
                userDb.delete(String.valueOf(dwRequestDelUserID));
                mRecentDB.delRecent(dwRequestDelUserID + "");
                mMessageDB.delRecent(String.valueOf(info.m_user_id), dwRequestDelUserID + "");
                sendBroadcast(intents);
                sendBroadcast(intent1);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.friendstatus) {
                // Status change pushed for one friend: the new status-server IP and the status
                // string are written to both the user table and the recent table.
                int userid = messageRspBean.getUserId();
                byte[] byte_bFriendStatus = messageRspBean
                        .getByte_bFriendStatus();
                int friendStatusSrvIP = messageRspBean.getDwFriendStatusSrvIP();
                String status = Arrays
                        .toString(messageRspBean.getByte_bFriendStatus())
                        .replace("[", "").replace("]", "");
                Log.i("status_no", friendStatusSrvIP + ":");
                mUserDB.updateIp(String.valueOf(friendStatusSrvIP), userid);
                mUserDB.updateStatus(messageRspBean.getUserId(), status);
                mRecentDB.updateStatus(messageRspBean.getUserId(), status);
                mRecentDB.updateIp(String.valueOf(friendStatusSrvIP), userid);
                sendBroadcast(intents);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.Kickline) {
                sendBroadcast(intent2);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.RECDATACANLE) {
                sendBroadcast(intent1);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.LoginRspNo) {
                // A rejected login puts the chain back to state 0, so the next tick starts
                // discovery again.
                setImStore(0);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.ADDFRIENDMESSAGE_NotifyInfo_FromOtherTerminal) {
                /**
                 * 其他终端已经接受加好友，在自己手机上增加好友资料
                 */
                int nUserID = messageRspBean.getDwUserIDl();
                byte[] byte_bFriendStatus = messageRspBean
                        .getByte_bFriendStatus();
                byte[] dwUserStatusSrvIP = messageRspBean.getDwUserStatusSrvIP();
                byte[] ulFriendProxyIP = messageRspBean.getByte_dwFriendProxyIP();
                byte[] byte_nFriendProxyPort = messageRspBean.getByte_nFriendProxyPort();
                List<User> list_perosn = new ArrayList<User>();
                User persons = new User();
                persons.setMyuserid(String.valueOf(info.m_user_id));
                persons.setUserId(String.valueOf(nUserID));
                persons.setGroup(messageRspBean.getChrFriendGroupName());
                persons.setUserName(messageRspBean.getUserName());
                persons.setUserstatus(Arrays.toString(byte_bFriendStatus)
                        .replace("[", "").replace("]", ""));
                // The status-server IP bytes are turned into an int and stored as a decimal
                // string, the same form the RECDATA branch parses back.
                int ipaddress = SocketUtil.byteToInt(dwUserStatusSrvIP);
                persons.setUserip(String.valueOf(ipaddress));
                persons.setHeadIcon("");
                list_perosn.add(persons);
                Log.i("persons", persons.toString());
                mUserDB.addUser1(list_perosn);

                SQLOperateImpl mgr = new SQLOperateImpl(context);
                List<SystemMessageView> list_message = new ArrayList<SystemMessageView>();
                SystemMessageView messageViews = new SystemMessageView();
                messageViews.setMyId((int) info.m_user_id);
                messageViews.setFriendUserId(nUserID);
                messageViews.setFriendName(messageRspBean.getUserName());
                messageViews.setData("");
                messageViews.setByte_bFriendStatus(new byte[]{0});
                messageViews.setDwUserStatusSrvIP(new byte[]{0});
                messageViews.setByte_dwFriendProxyIP(new byte[]{0});
                messageViews.setByte_nFriendProxyPort(new byte[]{0});
                messageViews.setReadtag("1");
                messageViews.setTime(TimeUtility.getDate());
                messageViews.setType("3");
                messageViews.setHead_imgs("1");
                messageViews.setGroupname(messageRspBean.getChrFriendGroupName());
                list_message.add(messageViews);
                mgr.saveSystemMessageList(list_message);
                JBossInterface.headimgsSys(context, String.valueOf(nUserID), mgr);
                List<String> list_useridAll = mUserDB.getListUserId(String.valueOf(info.m_user_id));

                //做头像请求
                JBossInterface.headimgsAll(list_useridAll, context, info, mUserDB);
                SimpleToast.show(context, messageRspBean.getUserName() + "同意了你的好友申请");
                sendBroadcast(intent1);
            } else if (messageRspBean.getRspType() == MessageTypeRsp.DELFRIENDMESSAGE_NotifyInfo_FromOtherTerminal) {
                /**
                 * 其他终端已经删除好友信息
                 */
                int nUserID = messageRspBean.getDwUserIDl();
                byte[] byte_bFriendStatus = messageRspBean.getByte_bFriendStatus();
                byte[] dwUserStatusSrvIP = messageRspBean.getDwUserStatusSrvIP();
                byte[] ulFriendProxyIP = messageRspBean.getByte_dwFriendProxyIP();
                byte[] byte_nFriendProxyPort = messageRspBean.getByte_nFriendProxyPort();
            }
        }
    };

    /**
     * Needs onCreate to have opened share; returns an empty string when no "m_st" value is stored.
     */
    public static String m_st() {
        return share.getString("m_st", "");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Only the first onStart adds the task to the timer: first run after 1 s, then every 5 s.
        if (!timerScheduled) {
            timerScheduled = true;
            timer.schedule(new RequestTimerTask(), 1000, 5000);
        }
    }

    /**
     * Returns the client built in onCreate, or null if its constructor threw the first time.
     */
    public static SanySocketClient getSocketClient() {
        return sanySocketClient;
    }

    public static SQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    /**
     * Discovery runs on its own thread: BroadCastUdp sends the initLbs bytes to imip on port
     * GlobalConfig.KIT_LBS_PORT and reports replies to messageListener. This is called on every state-0 tick until a login
     * send succeeds.
     */
    private void initLbsSocket() {
        // Each call starts a new thread and replaces castudp with a new discovery socket; the
        // discovery packet is built again from the current context and master info every time.
        udpThread = new Thread() {
            public void run() {
                try {
                    byte[] bytes_login = Imloadbalancesrv_common.initLbs(context, info);
                    castudp = new BroadCastUdp(bytes_login, context, imip, GlobalConfig.KIT_LBS_PORT);
                    castudp.setMessageListener(messageListener);
                    castudp.start();
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        };
        udpThread.start();
    }

    private LbsMessageRspBean lbsMessageRspBean = null;

    /**
     * The first call creates the socket thread with callback_socket, starts it, then starts the
     * reply thread; later calls keep both threads and only point the socket at the new address.
     * The arguments 4, 4, 8 and 240,000 (4 * 60 * 1000) go to CSocketThread unchanged.
     */
    private void initLoginSocket(String imip, int loginPort) {
        if (thread_handlesocketmsg == null) {
            callback_socket = new CallbackInterface_Socket();
            socketrunalbe = new CSocketThread(imip, loginPort, 4,
                    4, 8, callback_socket, 4 * 60 * 1000);
            thread_socket = new Thread(socketrunalbe);
            thread_socket.start();
            // handle becomes non-null only once this thread runs, so it appears some time after
            // this call; the LbsRsp branch waits for it.
            thread_handlesocketmsg = new Thread_HandleSocketMsg();
            thread_handlesocketmsg.start();
        } else {
            socketrunalbe.ReConnectSrv(imip, loginPort);
        }
    }

    /**
     * Null when no socket thread exists, before the first discovery reply or after onDestroy.
     */
    public static Socket getSocket() {
        if (socketrunalbe != null) {
            return socketrunalbe.getSocket();
        }
        return null;
    }

    /**
     * Looper thread that receives the socket replies from callback_socket; the TCP reply parsers
     * are called on this thread, not on the main thread.
     */
    public class Thread_HandleSocketMsg extends Thread {
        private String strIMSrvIP;
        private int nIMSrvPort;

        /**
         * IMSTATUSSRV_CMD_GETFRIENDSLIST and IMSTATUSSRV_CMD_GETFRIENDSFINISHED are the codes this
         * service sends from SendFrindIMStatus and confirmFriendIMStatus. For
         * IMSTATUSSRV_CMD_USERLOGIN any nonzero result resets the state. For the other
         * codes only result 1 resets it, and other nonzero results are ignored.
         */
        private void switchIMStatusSrvReturn(int result, short scmd,
                                             byte[] cdata) {
            switch (scmd) {
                case IMCmd.IMSTATUSSRV_CMD_USERLOGIN:
                    if (result == 0) {
                        // A success code with an empty payload is still treated as a failed login.
                        if (cdata.length == 0) {
                            setImStore(0);
                        } else {
                            // The login payload goes to the login parser along with
                            // messageListener, which carries the result back into dealMessage.
                            IMStatusSrvReturn.IMStatusSrvReturnLoginInfo(info, cdata, messageListener, lbsMessageRspBean);
                        }
                    } else {
                        setImStore(0);
                        Log.i(TAG, "Login  code erro!");
                    }
                    break;
                case IMCmd.IMSTATUSSRV_CMD_KEEPALIVE:
                    if (result == 0) {
                        try {
                            IMStatusSrvReturn.revicemsg(cdata, messageListener, lbsMessageRspBean, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (1 == result) {
                        setImStore(0);
                        Log.i(TAG, "keeplive  code erro!");
                    }
                    break;
                case IMCmd.IMSTATUSSRV_CMD_GETFRIENDSLIST:
                    if (result == 0) {
                        try {
                            IMStatusSrvReturn.tagIMStatusSrvFriendInfo_S(cdata, messageListener, lbsMessageRspBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (1 == result) {
                        setImStore(0);
                        Log.i(TAG, "sendfrind  code erro!");
                    }
                    break;
                case IMCmd.IMSTATUSSRV_CMD_GETFRIENDSFINISHED:
                    if (result == 0) {
                        try {
                            IMStatusSrvReturn.revicemsg(cdata, messageListener, lbsMessageRspBean, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (1 == result) {
                        setImStore(0);
                        Log.i(TAG, "Recvfrind  code erro!");
                    }
                    break;
                default:
                    if (result == 0) {
                        try {
                            Log.i("otherRev", "otherRev  code ok!");
                            IMStatusSrvReturn.revicemsg(cdata, messageListener, lbsMessageRspBean, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (1 == result) {
                        setImStore(0);
                        Log.i(TAG, "otherRev  code erro!");
                    }
                    break;
            }
        }

        /**
         * Reads the error code, length and payload from the bundle; a missing nErrorCode defaults
         * to 0, which counts as success. The command is in bytes 0-1 and the size in bytes 4-7
         * (byte order set by SocketUtil), so the payload must be at least 8 bytes; the whole
         * array, header included, is passed on.
         */
        private void handleIMStatusSrvReturn(Message msg) {
            Bundle bundle = msg.getData();
            int result = bundle.getInt("nErrorCode", 0);
            int datalen = bundle.getInt("nDatalen", 0);
            byte[] cdata = bundle.getByteArray("date");
            byte[] cmd = new byte[2];
            byte[] dataSize = new byte[4];
            System.arraycopy(cdata, 0, cmd, 0, 2);
            System.arraycopy(cdata, 4, dataSize, 0, 4);
            short scmd = SocketUtil.byteToShort(cmd);
            int size = SocketUtil.byteToInt(dataSize);

            Log.i(TAG, "result+nErrorCode" + result + "+nDatalen+" + datalen + "+scmd:" + (int) scmd);
            switchIMStatusSrvReturn(result, scmd, cdata);
        }

        @Override
        public void run() {
            try {
                // Looper.prepare must come before creating the Handler, because a Handler made
                // with no looper argument binds to the current thread's looper.
                Looper.prepare();
                handle = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        handleIMStatusSrvReturn(msg);
                    }
                };
                // The callback can post replies only after it holds this handler; replies that
                // arrive before this point have no handler to go to.
                callback_socket.setHandle(handle);
                // Blocks until onDestroy quits this looper; then the thread ends.
                Looper.loop();
                super.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the state back to 0 so a later start begins with discovery, and stops the ticks and
        // the socket threads, so that a later start builds its own.
        setImStore(0);
        timer.cancel();
        if (socketrunalbe != null) {
            socketrunalbe.StopThread();
            try {
                if (socketrunalbe.getSocket() != null) {
                    socketrunalbe.getSocket().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Quitting the looper ends Thread_HandleSocketMsg's loop, so that thread exits.
            if (handle != null) {
                handle.getLooper().quit();
            }
            // With these set to null, the next initLoginSocket builds a new socket thread and
            // reply thread instead of reconnecting.
            socketrunalbe = null;
            thread_handlesocketmsg = null;
            handle = null;
        }
        mRecentDB.close();
        Log.e("ImserviceOndestory", "service onDestroy");
    }

    /**
     * Runs on the Timer's own thread and only forwards the state to handlers, so the state work
     * runs on the handler's thread. While the "isLogins" flag is false nothing is posted and the
     * task just sleeps 1 s.
     */
    private class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            SharedPreferences isLogins = getSharedPreferences("isLogins", MODE_PRIVATE);
            boolean isLogin = isLogins.getBoolean("isLogins", false);
            long useId = isLogins.getLong("userId", 0);
            if (!isLogin) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // The state is read once here; the handler acts on this snapshot.
                message.what = imStore;
                Log.i("imstore", "imstore=" + imStore);
                handlers.sendMessage(message);
            }
        }
    }

    public class KitServiceBinder extends Binder {
        public ImService getService() {
            return ImService.this;
        }
    }

    /**
     * curDate and curTime mark the last successful chain send; endDate and endTime mark the tick
     * that is checking the timeout.
     */
    private Date curDate;
    private Date endDate;
    private long endTime = (long) 0;
    private long curTime = (long) 0;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Timer timer;
    /**
     * Makes sure only one task is ever scheduled on the timer, however many times onStart runs.
     */
    private boolean timerScheduled = false;
    /**
     * Last GetSysMsgRsp or CHECHFRIENDS bean, or the empty bean from onCreate.
     */
    private static LbsMessageRspBean messageRspBean1;

    /**
     * Returns true once nowt is at least timeSp after curt. Example: nowt 70,000, curt 10,000 and
     * timeSp 60,000 give 60,000 >= 60,000, so true; a clock that moved backward gives a negative
     * difference and false.
     */
    private boolean isInTimeRange(long nowt, long curt, long timeSp) {
        if (nowt - curt >= timeSp)
            return true;
        else
            return false;
    }

    /**
     * Static access to messageRspBean1 for other classes; null until onCreate runs.
     */
    public static LbsMessageRspBean getmessage1() {
        return messageRspBean1;

    }

    /**
     * Only the LBS type closes anything, the discovery UDP socket; every other type does nothing.
     * castudp must already have been created by a discovery thread.
     */
    public static void destroyThreadAndSocket(MessageTypeRsp socketType)
            throws IOException {
        switch (socketType) {
            case LBS:
                castudp.destroySocket();
                break;
            default:
                break;
        }
    }

}
