/*
 * Logs the user in to an IM status server and keeps that session up while the service runs. The
 * flow starts with a UDP request to a load balancer. Its reply supplies the status server address,
 * which is used to open a TCP connection, send the login, fetch the friend list in packs and
 * acknowledge it. A once-per-second timer watches the time of the last TCP packet. It sends
 * keepalives during silence and rebuilds the connection when silence lasts too long. Incoming TCP
 * packets are dispatched by the command in their base header. Friend data and decoded peer user
 * info go into the shared IMData singleton and out as events through IMLogicModule. The server
 * check number kept from the login reply is reused by every later request.
 */
package com.zalvalor.boxapp.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.blanke.xsocket.tcp.client.TcpConnConfig;
import com.blanke.xsocket.tcp.client.XTcpClient;
import com.blanke.xsocket.tcp.client.bean.TargetInfo;
import com.blanke.xsocket.tcp.client.bean.TcpMsg;
import com.blanke.xsocket.tcp.client.listener.TcpClientListener;
import com.blanke.xsocket.udp.client.XUdp;
import com.blanke.xsocket.udp.client.bean.UdpMsg;
import com.blanke.xsocket.udp.client.listener.UdpClientListener;
import com.zalvalor.boxapp.IMLogicModule;
import com.zalvalor.boxapp.im.IMData.IMFriend;
import com.zalvalor.boxapp.im.IMPackStructs.BaseStruct;
import com.zalvalor.boxapp.im.IMPackStructs.BasicUserInfo;
import com.zalvalor.boxapp.im.IMPackStructs.IMChatMsgOtherInfo;
import com.zalvalor.boxapp.im.IMPackStructs.IMLOADBALANCESRV_IMSRVINFO_S;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRVTRANSMITDATACEXNOHEAD;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRV_CONFIRMMSG_NOHEAD;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRV_FRIENDINFO;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRV_GETFRIENDFINISHEDNOHEAD;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRV_GETFRIENDSLIST_S;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRV_KEEPALIVEINFO;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRV_KEEPALIVEINFOS;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRV_MAINTAINPACKAGENOHEAD;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRV_RETURNLOGININFO;
import com.zalvalor.boxapp.im.IMPackStructs.IMSTATUSSRV_USERLOGININFO;
import com.zalvalor.boxapp.im.IMPackStructs.LOADBALANCESRV_GETIMSRVINFO_C;
import com.zalvalor.boxapp.im.IMPackStructs.P2PMsgContent;
import com.zalvalor.boxapp.im.IMPackStructs.P2PMsgHead;
import com.zalvalor.boxapp.im.IMPackStructs.P2PMsgItem;
import com.zalvalor.boxapp.im.IMPackStructs.UnionInfo;
import com.zalvalor.boxapp.im.IMPackStructs.UserPayStatusInfo;
import com.zalvalor.common.global.GlobalConfig;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

import qf.sso.LoginInterface;

/**
 * IM logic service: asks the load balancer for the IM server over UDP,
 * then logs in, loads the friend list and keeps the session alive over TCP.
 */
public class IMLogic extends Service implements UdpClientListener,TcpClientListener{

	private static final String TAG = "IMLogic";
	/**
	 * Set in login() to the load balancer address; the TCP target below comes from the load
	 * balancer's reply and must be set before setupTcp runs.
	 */
	private TargetInfo mUdpTargetInfo;
	private TargetInfo mTcpTargetInfo;
	private XUdp mXUdp;
	private XTcpClient mTcpClient;
	private static int nMsgId = 0;// incremented for every message sent
	/**
	 * Created on the first TCP connect and cancelled only in logout, so one timer outlives
	 * reconnects.
	 */
	private Timer mTimer;
	
	private LoginInterface loginInterface = new LoginInterface();
	
	private IMData mImData = IMData.getInstance();
	
	/**
	 * Count of friend-list packs received on the current connection; closeTcp resets it to zero.
	 */
	private int mGetFriendPackCount = 0;
	
	private static IMLogic self;
	
	/**
	 * Returns the instance recorded by the last onStartCommand, or null before the service has
	 * been started.
	 */
	public static IMLogic self(){
		return self;
	};

	/**
	 * Filled by processLoginResponse; its dwSrvCheckNum is echoed by the friend-list, finished and
	 * keepalive requests, so those only carry a real value after a login reply.
	 */
	IMSTATUSSRV_RETURNLOGININFO mReturnLoginInfo = new IMSTATUSSRV_RETURNLOGININFO();
	
	/**
	 * Time of the TCP connect or of the last received TCP packet, in milliseconds; zero after
	 * closeTcp.
	 */
	private long mLastSocketPackTime = 0;
	
	/**
	 * Runs every second on the Timer thread. For example, with the last packet at t=0, each tick
	 * from 9 s to 60 s sends a keepalive, and the first tick past 60 s reconnects.
	 */
	public void timerProc(){
		long nowTime = System.currentTimeMillis();
		if (nowTime - mLastSocketPackTime > 1000*60){
			closeTcp();
			// closeTcp has just zeroed the timestamp, so it is set to now; this gives the new
			// connection a full minute before another forced reconnect.
			mLastSocketPackTime = nowTime;
			// Reconnects to the server address from the last load-balancer reply without asking
			// the load balancer again.
			loginIm();
		}else if (nowTime - mLastSocketPackTime >= 1000*9){
			sendKeepAliveRequest();
		}
	}
	
	/***************************************************************************************
	 * util function
	 * *************************************************************************************/
	
	/**
     * Converts a 4-byte address to a dotted IP string.
     */
    public static String bytesToIp(byte[] address) {
        // Expects at least four bytes; masking with 0xFF turns negative Java bytes into 128..255,
        // so byte -64 prints as 192.
        StringBuffer sb = new StringBuffer();
        sb.append(address[0] & 0xFF);
        sb.append('.');
        sb.append(address[1] & 0xFF);
        sb.append('.');
        sb.append(address[2] & 0xFF);
        sb.append('.');
        sb.append(address[3] & 0xFF);
        return sb.toString();
    }
    
    /**
     * Big-endian: res[0] is the most significant byte, so {192,168,1,2} gives 0xC0A80102; the
     * masks drop the sign extension of the shifted bytes.
     */
    public static int byte2Int(byte[] res){
        return res[3] & 0xff | (res[2] << 8) & 0xff00
                | (res[1] << 16) & 0xff0000 | (res[0] << 24) & 0xff000000;
    }
    
    /**
     * Returns 0 unless the string has exactly four dot-separated parts; a non-numeric part throws
     * NumberFormatException, and a part above 255 wraps, so 256 becomes 0.
     */
    public static int Ip2Int(String ip){
    	int res = 0;
    	String[] seg = ip.split("\\.");
    	if (seg.length != 4){
    		return 0;
    	}else{
    		byte[] seg_num = new byte[seg.length];
    		for (int i=0;i<seg_num.length;i++){
    			seg_num[i] = (byte) (Integer.parseInt(seg[i]) & 0xff);
    		}
    		res = byte2Int(seg_num);
    	}
    	return res;
    }
   
    /**
     * Same parsing as Ip2Int, but returns the four octets in text order, or null when the part
     * count is not four.
     */
    public static byte[] ip2Byte(String ip){
    	byte[] res;
    	String[] seg = ip.split("\\.");
     	if (seg.length != 4){
    		return null;
    	}else{
    		res = new byte[seg.length];
    		for (int i=0;i<res.length;i++){
    			res[i] = (byte) (Integer.parseInt(seg[i]) & 0xff);
    		}
    	}
    	return res;
    }
    
    public long ipToLong(String strIp) {    
        String[] seg = strIp.split("\\.");
        long res = 0;
        for (int i = 0; i < seg.length; i++) {
            res = (long) (res + (double) (Integer.parseInt(seg[i]) % 256) * Math.pow(256.0, 3 - i));
        }
        return res;    
    }
    
    public String longToIp(long longIp) {    
        StringBuffer sb = new StringBuffer("");    
        sb.append(String.valueOf((longIp >> 24) & 0xFF));    
        sb.append(".");    
        sb.append(String.valueOf((longIp >> 16) & 0xFF));    
        sb.append(".");    
        sb.append(String.valueOf((longIp >> 8) & 0xFF));    
        sb.append(".");    
        sb.append(String.valueOf((longIp & 0xFF)));    
        return sb.toString();    
    }  
    
    /**
     * Big-endian: index 0 takes bits 56..63, and index 7 takes the lowest byte.
     */
    public static byte[] long2Bytes(long num) {  
        byte[] byteNum = new byte[8];  
        for (int ix = 0; ix < 8; ++ix) {  
            int offset = 64 - (ix + 1) * 8;  
            byteNum[ix] = (byte) ((num >> offset) & 0xff);  
        }  
        return byteNum;  
    }  
	
	/**
	 * Service lifecycle
	 */	

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	self = this;
    	// START_STICKY asks Android to recreate the service after it is killed; self is then set
    	// again on the new start.
    	return Service.START_STICKY;
    }    
    
    @Override
    public void onDestroy() {
    	// Closes both sockets and stops the timer before the service goes away.
    	logout();
    	super.onDestroy();
    }
    
    @Override
    public IBinder onBind(Intent arg0) {
    	// Binding is not supported; other code reaches the running instance through self().
    	return null;
    }
    
    public void login(){
    	// Tearing everything down first lets a repeated login start from a clean state; the flow
    	// continues in onReceive(XUdp).
    	logout();
    	// the load balancer: the IP handed to the login (IMData.mLbsIp), the port from the setting
    	mUdpTargetInfo = new TargetInfo(mImData.mLbsIp, GlobalConfig.KIT_LBS_PORT);
    	setupUdp();
    	sendGetLBSIPPack();
    }
    
    public void logout(){
    	closeTcp();
    	closeUdp();
    	if (mTimer != null){
    		mTimer.cancel();
    		mTimer = null;
    	}
    	// Clears the stored groups and friends so the next friend list does not add to stale
    	// entries.
    	mImData.clearGroupFriends();
    }
    
    /***************************************************************************************
	 * @overrid XUdp.UdpClientListener
	 * *************************************************************************************/
    
    private void setupUdp(){
    	// closeUdp always leaves mXUdp null, so the branch below always builds a fresh client.
    	closeUdp();
    	if (mXUdp == null) {
			mXUdp = XUdp.getUdpClient();
			mXUdp.addUdpClientListener(this);
		}
    }
    
    private void closeUdp(){
    	if (mXUdp != null){
			mXUdp.removeUdpClientListener(this);
			mXUdp.stopUdpServer();
			mXUdp = null;
		}
    }
    
    private void sendGetLBSIPPack(){
    	if (mXUdp != null){
    		// The buffer is sized by basehead.getSize(), and both header and body are packed into
    		// it, so that size must cover both.
    		IMPackBaseHead basehead= new IMPackBaseHead(IMCmd.IMLOADBALANCESRV_GETIMSRVIP,20);
        	ByteBuffer bb = ByteBuffer.allocate(basehead.getSize());
        	basehead.pack(bb);
        	LOADBALANCESRV_GETIMSRVINFO_C getwebsiteinfo_c = 
        			new LOADBALANCESRV_GETIMSRVINFO_C((int)mImData.mLoginUserInfo.nUserId);
        	getwebsiteinfo_c.pack(bb);
        	
        	UdpMsg msg = new UdpMsg(bb.array(),mUdpTargetInfo,TcpMsg.MsgType.Send);
    		
        	mXUdp.sendMsg(msg, true);
       }
    }

	/**
	 * The UDP lifecycle, error and sent callbacks do nothing, so the login flow advances only when
	 * a datagram arrives.
	 */
	@Override
	public void onStarted(XUdp xUdp) {
		
	}

	@Override
	public void onStoped(XUdp xUdp) {
		
	}

	@Override
	public void onReceive(XUdp xUdp, UdpMsg msg) {
		ByteBuffer bb = ByteBuffer.wrap(msg.getSourceDataBytes()); // big endian
       	// All fields in the reply are read little-endian; the order applies to every read from bb
       	// below.
       	bb.order(ByteOrder.LITTLE_ENDIAN);
		IMPackBaseHead recvheadhead = new IMPackBaseHead();
		// The header is consumed first so the body read starts at the right offset; its command is
		// not checked, so every datagram is parsed as the server-info reply.
		recvheadhead.unPack(bb);
		IMLOADBALANCESRV_IMSRVINFO_S recvLoadBalanceInfo = new IMLOADBALANCESRV_IMSRVINFO_S();
		recvLoadBalanceInfo.unPack(bb);
		
		// The status server IP arrives as four bytes and is turned into dotted text for the TCP
		// target.
		mTcpTargetInfo = new TargetInfo(bytesToIp(recvLoadBalanceInfo.imStatusSrvIp), recvLoadBalanceInfo.imStatusSrvPort);

		loginIm();
	}

	@Override
	public void onError(XUdp xUdp, String error, Exception e) {
		
	}

	@Override
	public void onSended(XUdp xUdp, UdpMsg msg) {
		
	}
	
	/***************************************************************************************
	 * @overrid XTcpClient.TcpClientListener
	 * *************************************************************************************/
	
	private void loginIm(){
		// Only opens the socket; the login request itself is sent from onConnected.
		setupTcp();
	}
	
	private void setupTcp(){
		// Does nothing while a client exists, so timerProc calls closeTcp first to force a new
		// connection.
		if (mTcpClient == null) {
			mTcpClient = XTcpClient.getTcpClient(mTcpTargetInfo);
			mTcpClient.addTcpClientListener(this);
			// IMStickPackageHelper is given the job of splitting the TCP stream into messages;
			// library reconnects are off because timerProc handles reconnection.
			mTcpClient.config(new TcpConnConfig.Builder()
									.setStickPackageHelper(new IMStickPackageHelper())
									.setIsReconnect(false)
									.create());
			mTcpClient.connect();
		}
	}
	
	private void closeTcp(){
		if (mTcpClient != null){
			mTcpClient.removeTcpClientListener(this);
			if (mTcpClient.isConnected()){
				mTcpClient.disconnect();
			}
			mTcpClient = null;
		}
		// Resetting both counters makes a new connection count friend packs from zero and start
		// with a fresh silence clock.
		mGetFriendPackCount = 0;
		mLastSocketPackTime = 0;
	}
	
	@Override
	public void onConnected(XTcpClient xTcpClient) {
		Log.i(TAG, "onConnected");
		// Stamping the connect time gives the login reply 9 s before the first keepalive and 60 s
		// before a forced reconnect.
		mLastSocketPackTime = System.currentTimeMillis();
		try {
			sendLoginImRequest();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only the first connect creates the timer; it first fires after 1 s and then every
		// second.
		if (mTimer == null){
			mTimer = new Timer();
			mTimer.schedule(new LogicTimerTask(this),1000,1000);
		}
	}
	
	/**
	 * Forwards each tick to timerProc, which therefore runs on the Timer's background thread.
	 */
	public static class LogicTimerTask extends TimerTask {
        private IMLogic mImLogic;
        public LogicTimerTask(IMLogic mImLogic) {
            this.mImLogic = mImLogic;
        }

        @Override
        public void run() {
        	mImLogic.timerProc();
        }
    }

	@Override
	public void onSended(XTcpClient xTcpClient, TcpMsg msg) {
		Log.i(TAG, "onSended");
	}

	@Override
	public void onDisconnected(XTcpClient xTcpClient, String s, Exception e) {
		Log.i(TAG, "onDisconnected");
	}

	@Override
	public void onReceive(XTcpClient xTcpClient, TcpMsg msg) {
		Log.i(TAG, "tcp onReceive...");
		ByteBuffer bb = ByteBuffer.wrap(msg.getSourceDataBytes()); // big endian
       	bb.order(ByteOrder.LITTLE_ENDIAN);
		try {
			processReceive(bb);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // Set after processing, so every packet counts as activity for timerProc, including ones
        // with unhandled commands.
        mLastSocketPackTime = System.currentTimeMillis();
	}

	@Override
	public void onValidationFail(XTcpClient xTcpClient, TcpMsg msg) {
		Log.i(TAG, "onValidationFail");
	}
	
	/***************************************************************************************
	 * send im msg
	 * *************************************************************************************/
	
	private void sendCmdWithBaseStruct(int cmd ,BaseStruct baseSt){
		// Header carries the command and body size; the buffer must hold both, and every field is
		// written little-endian.
		IMPackBaseHead basehead= new IMPackBaseHead(cmd,baseSt.getStructSize());
    	ByteBuffer bb = ByteBuffer.allocate(basehead.getSize());
    	bb.order(ByteOrder.LITTLE_ENDIAN);
    	basehead.pack(bb);
    	baseSt.pack(bb);
    	// Reads the field once, so a close between the check and the send cannot null it; with no
    	// client, the message is dropped.
    	XTcpClient client = mTcpClient;
    	if (client != null){
    		client.sendMsg(bb.array());
    	}
	}
	
	
	/**
	 * Logs in to the IM status server.
	 */
	private void sendLoginImRequest() throws UnsupportedEncodingException{
		IMSTATUSSRV_USERLOGININFO userlogininfo = new IMSTATUSSRV_USERLOGININFO();
		userlogininfo.userPersonInfo.dwUserID = (int) mImData.mLoginUserInfo.nUserId;
		userlogininfo.userPersonInfo.bUserLoginStatus = 1;
		// Copies the whole name, so unicodeUserName must not be longer than chrUserName or
		// arraycopy throws.
		System.arraycopy(
				mImData.mLoginUserInfo.unicodeUserName, 0, 
				userlogininfo.userPersonInfo.chrUserName,0,
				mImData.mLoginUserInfo.unicodeUserName.length);
		userlogininfo.encryInfo.dwUserID = (int) mImData.mLoginUserInfo.nUserId;
		// The ticket copy is clipped to the shorter of the two arrays, so an oversized ticket is
		// truncated.
		System.arraycopy(mImData.mLoginUserInfo.stInfo, 0,
				userlogininfo.szSTInfo, 0,
				Math.min(userlogininfo.szSTInfo.length,mImData.mLoginUserInfo.stInfo.length));
		sendCmdWithBaseStruct(IMCmd.IMSTATUSSRV_CMD_USERLOGIN, userlogininfo);

	}
	
	/**
	 * Requests the friend list.
	 */
	private void sendGetFriendListRequest(){
		IMSTATUSSRV_CONFIRMMSG_NOHEAD getfriendlist = new IMSTATUSSRV_CONFIRMMSG_NOHEAD();
		getfriendlist.dwUserID = (int) mImData.mLoginUserInfo.nUserId;
		// Check number comes from the login reply stored in mReturnLoginInfo.
		getfriendlist.dwCheckNum = mReturnLoginInfo.dwSrvCheckNum;
		sendCmdWithBaseStruct(IMCmd.IMSTATUSSRV_CMD_GETFRIENDSLIST, getfriendlist);
		
	}
	
	public static byte[] bytebuffer2ByteArray(ByteBuffer buffer) {  
        ByteBuffer readBuffer = buffer;  
        // flip treats the buffer as freshly written: it copies from index 0 up to the old position
        // and leaves the buffer read to its limit.
        readBuffer.flip();  
        int len = readBuffer.limit() - readBuffer.position();  
        byte[] bytes = new byte[len];  
        for (int i = 0; i < bytes.length; i++) {  
        	bytes[i] = readBuffer.get();  
        }  
        return bytes;  
	}  
	/**
	 * Tells the server the friend list has been received.
	 */
	private void sendGetFriendListFinishedRequest(){
		Log.i("tag", "sendGetFriendListFinishedRequest...");
		IMSTATUSSRV_GETFRIENDFINISHEDNOHEAD getfriendfinished = new IMSTATUSSRV_GETFRIENDFINISHEDNOHEAD();
		getfriendfinished.dwUserID = (int) mImData.mLoginUserInfo.nUserId;
		getfriendfinished.dwCheckNum = mReturnLoginInfo.dwSrvCheckNum;
		sendCmdWithBaseStruct(IMCmd.IMSTATUSSRV_CMD_GETFRIENDSFINISHED, getfriendfinished);
	}
	
	private byte[] getBytes(char[] chars) {  
	    Charset cs = Charset.forName ("UTF-8");
	    CharBuffer cb = CharBuffer.allocate (chars.length);
	    cb.put (chars);
	    cb.flip ();
	    // The returned array is the encoder's whole backing array, which can be longer than the
	    // encoded bytes up to the limit.
	    ByteBuffer bb = cs.encode (cb);
	    return bb.array();
	}

	
	public void SendTransmitData(int dwDestUserIds,int packageId,int nAllPackageCount,byte[] packData,boolean bEncode,boolean bCorrect){
		// An empty payload sends nothing.
		if(packData.length==0) return;
		IMData.IMFriend imFriend=mImData.getFriendInfo(dwDestUserIds);
		// The friend's status server address is later written into the outer packet as the
		// destination server.
		String sIP=imFriend.imStatusSrvIp;


		P2PMsgItem msgItem=new P2PMsgItem();

		// The item records its own struct size.
		msgItem.sStruSize=(short) msgItem.getStructSize();
		msgItem.btType=1;
		msgItem.nFontSize=9;
		byte[] FontName= "MS Sans Serif".getBytes();
		System.arraycopy(FontName, 0, msgItem.szFontName, 0,Math.min(FontName.length, 64));
		// send time in seconds since the epoch, as the native side expects
		double dTime = System.currentTimeMillis();

		// Milliseconds are rounded to whole seconds; 12,345,678 ms becomes 12,346.
		int msgSendTime =(int) Math.rint(Math.round(dTime*1.0/1000));

		// Int2byte writes the seconds low byte first.
		System.arraycopy(Int2byte(msgSendTime), 0, msgItem.timeSend, 0, 4);
		msgItem.dwSenderID=(int) mImData.mLoginUserInfo.nUserId;




		P2PMsgContent msgContent=new P2PMsgContent();
		msgContent.sessionId=0;
		msgContent.memberId_self =(int) mImData.mLoginUserInfo.nUserId;
		msgContent.memberId_user = imFriend.userId;

		IMChatMsgOtherInfo msgOther=new IMChatMsgOtherInfo();
		msgOther.dwStamp=1;
		// Message id is the low 32 bits of the current time in milliseconds.
		msgOther.dwMsgId= (int) System.currentTimeMillis();
		// The declared data size depends on nAllPackageCount, not on packData.length: below the
		// threshold it is the content struct plus (count+1)*2 bytes, otherwise 800 minus the item
		// struct.
		if(nAllPackageCount < 706-msgContent.getStructSize()){
			msgItem.wMsgDataSize = (short)(msgContent.getStructSize()+(nAllPackageCount+1)*2);
		}else{
			msgItem.wMsgDataSize = (short)(800-msgItem.getStructSize());
		}

		// Buffer holds item, declared data area and trailer; ByteBuffer.allocate zero-fills it, so
		// unwritten bytes stay zero.
		int nDataSize = msgItem.getStructSize()+msgItem.wMsgDataSize+msgOther.getStructSize();
		ByteBuffer bb = ByteBuffer.allocate(nDataSize);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		msgItem.pack(bb);
		msgContent.pack(bb);

		// The payload is cut to fit the room left before the trailer, and the trailer is packed
		// right after the copied bytes.
		bb.put(packData, 0, Math.min(packData.length, bb.remaining() - msgOther.getStructSize()));


		msgOther.pack(bb);
		LoginInterface login = new LoginInterface();
		// Encodes the whole buffer; the encoded length can differ from nDataSize and sets the
		// packet size below.
		byte[] tempInfo=login.EncodeMsg(bb.array(), nDataSize);


		P2PMsgHead msghead=new P2PMsgHead();
		msghead.sSize=(short)(msghead.getStructSize()+4+tempInfo.length);   // msghead + 4-byte size + encoded content
		msghead.bCmdType=IMCmd.P2P_COMM_DATA;
		// packageId travels in bDataType, the field the receiving side switches on, such as
		// P2P_COMM_DATA_USER_ALLINFO.
		msghead.bDataType=(byte) packageId;
		msghead.dwSrcUserId=(int) mImData.mLoginUserInfo.nUserId;

		// The destination field is all ones; the real recipient id is written into the outer
		// packet at imSendBB.putInt(dwDestUserIds).
		msghead.dwDestUserId=0xFFFFFFFF;

		bb = ByteBuffer.allocate(msghead.sSize);
		bb.order(ByteOrder.LITTLE_ENDIAN); 
		msghead.pack(bb);
		// The plain size precedes the encoded bytes so the peer can check the decoded length.
		bb.putInt(nDataSize);
		bb.put(tempInfo);

		// Sent only to a friend with a positive id and a known server IP; otherwise the packet is
		// built and dropped.
		if(imFriend.userId>0&&!sIP.isEmpty()){
			// Checksum over the complete P2P packet, appended as the last four bytes of the outer
			// packet.
			int p2pCheckSumSrcData = login.GetP2PCheckSum(bb.array(), bb.array().length);


			IMSTATUSSRVTRANSMITDATACEXNOHEAD imsend = new IMSTATUSSRVTRANSMITDATACEXNOHEAD();
			imsend.nSize=(short) imsend.getStructSize();
			System.arraycopy(ip2Byte(sIP), 0, imsend.ulDestStatusSrvIP, 0, 4);
			imsend.nDestUserNum=1;
			imsend.nDataLen=(short) (bb.array().length+4+4);    //bb+CheckSum+ByteSize
			imsend.nTransmitDataType=1;


			IMPackBaseHead imSendBasehead= new IMPackBaseHead(IMCmd.IMSTATUSSRV_CMD_TRANSMITDATA_C_EX,imsend.getStructSize()+4+bb.array().length+4);
			// Layout: 8-byte base header, transmit struct, 4-byte destination user id, P2P packet,
			// 4-byte checksum.
			ByteBuffer imSendBB = ByteBuffer.allocate(8+imsend.getStructSize()+4+bb.array().length+4);
			imSendBB.order(ByteOrder.LITTLE_ENDIAN);
			imSendBasehead.pack(imSendBB);
			imsend.pack(imSendBB);
			imSendBB.putInt(dwDestUserIds);

			imSendBB.put(bb.array());

			// append checksum
			imSendBB.putInt(p2pCheckSumSrcData);
			mTcpClient.sendMsg(imSendBB.array());
			nMsgId++;
			imSendBB.clear();


		}
		bb.clear();
	}

	
	/**
	 * Little-endian, the reverse of byte2Int; 0x01020304 becomes {4,3,2,1}.
	 */
	public static byte[] Int2byte(int num){
		byte[] targets = new byte[4];   
        targets[0] = (byte) (num & 0xff);  
        targets[1] = (byte) (num >> 8 & 0xff);  
        targets[2] = (byte) (num >> 16 & 0xff);  
        targets[3] = (byte) (num >> 24 & 0xff);  
        return targets;   
	}
	
	
	
	/**
	 * Periodic keepalive request.
	 */
	private void sendKeepAliveRequest(){
		IMSTATUSSRV_KEEPALIVEINFO keepaliveInfo = new IMSTATUSSRV_KEEPALIVEINFO();
		keepaliveInfo.dwUserID = (int) mImData.mLoginUserInfo.nUserId;
		// Check number from the login reply; its response only refreshes the timestamp in
		// onReceive.
		keepaliveInfo.dwSrvCheckNum = mReturnLoginInfo.dwSrvCheckNum;
		
		sendCmdWithBaseStruct(IMCmd.IMSTATUSSRV_CMD_KEEPALIVE, keepaliveInfo);
	}
	
	
	
	
	/***************************************************************************************
	 * receive im msg
	 * *************************************************************************************/
	
	private void processReceive(ByteBuffer bb)throws UnsupportedEncodingException{
		IMPackBaseHead head = new IMPackBaseHead();
		// Reading the header leaves bb at the body; commands without a case are dropped.
		head.unPack(bb);
		switch (head.getCmd()) {
		case IMCmd.IMSTATUSSRV_CMD_USERLOGIN:
			processLoginResponse(bb);
			break;
		case IMCmd.IMSTATUSSRV_CMD_GETFRIENDSLIST:
			processGetFriendListResponse(bb);
			break;
		case IMCmd.IMSTATUSSRV_CMD_KEEPALIVE:
			processKeepalvieResonse(bb);
			break;
		case IMCmd.IMSTATUSSRV_CMD_TRANSMITDATA_S:
			processReceiveTransmitDataInfo(bb);
			break;
		default:
			break;
		}
	}
	
	private void processLoginResponse(ByteBuffer bb){
		mReturnLoginInfo.unPack(bb);
		// The friend list is requested only when the reply names this user and carries flag 0;
		// otherwise nothing more is sent from here.
		if (mImData.mLoginUserInfo.nUserId == mReturnLoginInfo.dwUserID
				&& mReturnLoginInfo.dwLoginFlag == 0){
			sendGetFriendListRequest();
		}
	}
	
	private void processGetFriendListResponse(ByteBuffer bb) throws UnsupportedEncodingException{
		IMSTATUSSRV_MAINTAINPACKAGENOHEAD maintain = new IMSTATUSSRV_MAINTAINPACKAGENOHEAD();
		maintain.unPack(bb);
		// -1 ends handling without counting a pack.
		if (maintain.nAllPackageCount == -1){
			return;
		}
		IMSTATUSSRV_GETFRIENDSLIST_S groupInfo = new IMSTATUSSRV_GETFRIENDSLIST_S();
		// The body holds consecutive groups, each a group header followed by nDataLen/44 friend
		// records.
		while(bb.position() < bb.limit()){
			groupInfo.unPack(bb);
			// The group name uses the platform default charset, while user names below are decoded
			// as UTF-16LE.
			String title = new String(groupInfo.chrFriendGroupName);
			int groupId = mImData.addGroup(title);
			int friendCount = groupInfo.nDataLen / 44;// each friend record is 44 bytes
			for (int i=0;i<friendCount;i++){
				IMSTATUSSRV_FRIENDINFO friendinfo = new IMSTATUSSRV_FRIENDINFO();
				friendinfo.unPack(bb);
				IMFriend friend = new IMFriend();
				friend.groupId = groupId;
				friend.userId = friendinfo.dwUserID;
				friend.friendAttribute = friendinfo.bFriendAttribute;
				friend.imStatusSrvIp = bytesToIp(friendinfo.dwIMStatusSrvIP);
				friend.friendStatus = friendinfo.bFriendStatus;
				// trim also strips trailing NUL padding, because String.trim removes every char up
				// to U+0020.
				friend.userName = new String(friendinfo.chrUserName,"utf-16le").trim();
				mImData.addFriend(groupId, friend);
			}
		}

		mGetFriendPackCount++;
		// With nAllPackageCount 3, the third pack brings the count to 3; the finish
		// acknowledgement is sent and the full list is emitted as JSON.
		if (mGetFriendPackCount >= maintain.nAllPackageCount){
			sendGetFriendListFinishedRequest();
			// friend list complete, notify the module
			IMLogicModule.self().sendEventMethod(mImData.convertFriendInfoToJson());
		}
	}
	
	
	private void processKeepalvieResonse(ByteBuffer bb){
		IMSTATUSSRV_KEEPALIVEINFOS keepAliveInfos = new IMSTATUSSRV_KEEPALIVEINFOS();
		// The reply is parsed and discarded; its only effect is the timestamp update in onReceive.
		keepAliveInfos.unPack(bb);
	}
	
	private void processReceiveTransmitDataInfo(ByteBuffer bb){
		P2PMsgHead p2PMsgHead = new P2PMsgHead();
		p2PMsgHead.unPack(bb);
		// Only P2P data of the all-user-info type is handled; everything else is ignored.
		switch (p2PMsgHead.bCmdType) {
		case IMCmd.P2P_COMM_DATA:
			switch (p2PMsgHead.bDataType) {
			case IMCmd.P2P_COMM_DATA_USER_ALLINFO:
				receiveData_msg_UserInfo(bb,p2PMsgHead);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Reads a 2-byte length and returns -1 if under two bytes remain, or if the length is negative
	 * or exceeds what is left. With 12 bytes left, 8 is accepted (10 left after the read), and 11
	 * is rejected.
	 */
	private static int readBlockLength(ByteBuffer buf){
		if (buf.remaining() < 2){
			return -1;
		}
		short len = buf.getShort();
		return (len < 0 || len > buf.remaining()) ? -1 : len;
	}
	
	private void receiveData_msg_UserInfo(ByteBuffer bb,P2PMsgHead p2PMsgHead){
    	IMFriend friend = mImData.getFriendInfo(p2PMsgHead.dwSrcUserId);
    	// Only messages from a known friend with a non-zero sender id are parsed.
    	if (friend.userId == 0 || p2PMsgHead.dwSrcUserId == 0){
    		return;
    	}
    	int nSize = bb.getInt();
		int ncodeSize = bb.getInt();
		// The encoded size must equal sSize minus the head and the two ints, and must fit in bb;
		// for example, sSize 100 with head size H requires 100-H-8.
		if(ncodeSize != p2PMsgHead.sSize - p2PMsgHead.getStructSize() - 4 - 4 || nSize <= 0
				|| ncodeSize < 0 || ncodeSize > bb.remaining())
			return;
		byte[] encodeContent = new byte[ncodeSize];
		bb.get(encodeContent);
		byte[] temp = loginInterface.DecodeMsg(encodeContent, ncodeSize);
		// The decoded bytes must match the announced plain size, or the message is dropped.
		if(temp.length != nSize) return;
		ByteBuffer tbb = ByteBuffer.allocate(nSize);
		tbb.order(ByteOrder.LITTLE_ENDIAN); 
		tbb.put(temp);
		
		// put advanced the position, so it is rewound to read from the start.
		tbb.position(0);
		// type is a bit mask; each set bit adds one block in the fixed order below, and each block
		// starts where the previous ended, so the checks must keep this order.
		int type = tbb.getInt();
		Log.d(TAG,"Type==>>>" + String.valueOf(type));
		if ((type & 131072) > 0)
		{
			// Length-prefixed blocks not used here are read and discarded; a bad length stops
			// parsing, and events already sent remain sent.
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] ext = new byte[len];
			tbb.get(ext);
		} 
		if ((type & 1) > 0)// display type
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}

		if ((type & 2) > 0)// constellation info, not handled
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}
		if ((type & 4) > 0)// basic user info
		{
			// The 2-byte length is read and ignored; BasicUserInfo.unPack decides how many bytes
			// are consumed.
			tbb.getShort();
			BasicUserInfo basicUserInfo = new BasicUserInfo();
			basicUserInfo.unPack(tbb);
			IMLogicModule.self().sendEventMethod(mImData.convertBasicUserInfo(friend.userId, basicUserInfo));
		}
		if ((type & 8) > 0)// user detail info
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}
		
		if ((type & 0x10) > 0)// user activity info
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}
		if ((type & 0x40) > 0)
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}
		if ((type & 0x80) > 0)// user head image
		{
			// This block starts with a 4-byte total length that includes its two 4-byte ints. With
			// length 40 and infoType bit 1 set, 40-8-12 leaves 20 bytes to skip.
			if (tbb.remaining() < 8) return;
			int len = tbb.getInt();
			int infoType = tbb.getInt();
			len -= 8;
			if ((infoType & 1) == 1) {
				if (tbb.remaining() < 12) return;
				int p = tbb.getInt();
				int picLen = tbb.getInt();
				// Third int of the picture header is read and ignored.
				tbb.getInt();
				len = len - 12;
				IMLogicModule.self().sendEventMethod(mImData.convertFriendHeadImgeInfo(friend.userId, p, picLen));
			}
			// Skips whatever remains of the block after the fields read above.
			if (len < 0 || len > tbb.remaining()) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}
		if ((type & 0x100) > 0)            //sig
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}

		if ((type & 0x400) > 0)//userSig ---unused
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}
		if ((type & 0x10000000) > 0)// fan list
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}
		if ((type & 0x800) > 0)// user union info
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			// Remembering the start lets the position jump to start+len whatever UnionInfo
			// consumed, keeping the next block aligned.
			int start = tbb.position();
			// UnionInfo is parsed only when the block has at least 8 bytes.
			if(len >= 8) {
				UnionInfo unionInfo = new UnionInfo();
				unionInfo.unPack(tbb);
				IMLogicModule.self().sendEventMethod(mImData.convertFriendUnionInfo(friend.userId, unionInfo));
			}
			tbb.position(start + len);
		}
		if ((type & 0x80000) == 0x80000)            // fund status list
		{
			int len = readBlockLength(tbb);
			if (len < 0) return;
			byte[] info = new byte[len];
			tbb.get(info);
		}
		if ((type & 0x20000000) == 0x20000000)// user pay status info
		{
			// As in the basic-info block, the length prefix is skipped and the struct's own unPack
			// sets how much is read.
			tbb.getShort();
			UserPayStatusInfo userPayStatusInfo = new UserPayStatusInfo();
			userPayStatusInfo.unPack(tbb);
			IMLogicModule.self().sendEventMethod(mImData.convertUserPayStatusInfo(friend.userId, userPayStatusInfo));
		}
	}
	
}
