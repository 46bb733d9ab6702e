/*
 * Shows a one-to-one chat screen with one friend. onStart reads the friend's id, server IP, name
 * and status from the launching intent, loads one page of stored messages from the local message
 * database, and older pages are loaded when the list is pulled to refresh. A keyboard editor
 * action first shows and stores the message locally through send. It then builds an online or
 * offline packet, chosen by the current status string, and posts it to the IM service. Incoming
 * messages and send confirmations arrive through a broadcast receiver that is registered in
 * onResume and unregistered in onPause. Friend status changes reach dealMessage2, which updates
 * the title and the status that picks the next packet type.
 */
package com.zalvalor.boxapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.ChatMsgViewAdapter;
import com.zalvalor.boxapp.Adapter.MessageAdapter;
import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.CallbackReceiver;
import com.zalvalor.boxapp.db.MessageDB;
import com.zalvalor.boxapp.db.MyUserDB;
import com.zalvalor.boxapp.db.RecentDB;
import com.zalvalor.boxapp.im.IMMessage;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.im.MyReceiver;
import com.zalvalor.boxapp.im.OutputThread;
import com.zalvalor.boxapp.im.SocketUtil;
import com.zalvalor.boxapp.msgbean.MessageItem;
import com.zalvalor.boxapp.msgbean.RecentItem;
import com.zalvalor.boxapp.person.MessageView;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.ChatMsgEntity;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.xlistview.MsgListView;
import com.zalvalor.common.global.SimpleToast;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** 
 * @ClassName: FriendChatActivity
 * @Description: 好友聊天界面，发送消息、本地保存聊天记录，显示好友的基本信息
 *  
 * */
public class FriendChatActivity extends BaseActivity implements
		View.OnClickListener, MsgListView.IXListViewListener, View.OnTouchListener,CallbackReceiver {

	private LinearLayout goback_friendall;// 返回
	/**
	 * Filled from the "userid" and "userimip" extras in onStart and left at 0 when there are no
	 * extras; userimuip goes into every outgoing packet and recent-chat entry as the friend's
	 * server IP.
	 */
	private int userid = 0, userimuip = 0;// 好友ID和其服务器IP
	/**
	 * status must be a numeric string, because onStart and the send path pass it to
	 * Integer.parseInt and treat values above 0 as online; dealMessage2 overwrites it when the
	 * friend's status changes.
	 */
	private String usergroup = "", userName = "", status;// 好友组、好友名和在线状态
	private byte[] msg_head = null; // 聊天报文头部数据
	/**
	 * Seconds since the epoch as a decimal string, set in onStart and used when onClick builds the
	 * chat header.
	 */
	private String timeData = "";
	protected String to;

	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();// 聊天内容集合

	private EditText mEditTextContent;// 发送聊天输入框
	private MsgListView mListView;// 聊天record
	private InputMethodManager imm;// 软键盘
	private TextView username_textview,userdate_textview;// 用户Name
	private ChatMsgViewAdapter mAdapter;// 聊天record适配器
	private SQLiteOpenHelper openHelper;// 聊天列表sqlitehelper
	/**
	 * The logged-in user loaded from PersonDAO.getMaster; it is static so the static initThread
	 * can hand it to OutputThread, and every message item and packet reads its id or name.
	 */
	private static PersonDAO.PersonInfo info;// 聊天用户信息
	protected Context context = null;
	/**
	 * Created by initThread for deleteFriend and transmitData types and posted by writeMsg; other
	 * types keep whatever instance was there before.
	 */
	private static OutputThread outputThread = null;
	/**
	 * Replaced with a new instance on every onResume and registered on the application context, so
	 * onPause must unregister it on that same context.
	 */
	public static MyReceiver myReceiver;

	private int firstVisibleItem;
	private int recordCount;
	private String recdataStr;
	private String byte_image= "";
	private List<IMMessage> message_pool = new ArrayList<IMMessage>();
	private int currentPage = 1;
	private List<String> send_list = new ArrayList<String>();
	private List<MessageView> list_message = new ArrayList<MessageView>();
	private MessageAdapter adapter;
	private Handler handlerUi;

	private PersonDAO dao;
	private MessageDB mMsgDB;// 聊天本地列表
	/**
	 * Page index passed to MessageDB.getMsg; initData resets it to 0 and onRefresh increments it,
	 * and because it is static the value is shared by all instances.
	 */
	private static int MsgPagerNum;// 翻页
	private RecentDB mRecentDB;// 最近聊天
	private MyUserDB userdb = null ;
	/**
	 * The no-argument Handler binds to the looper of the thread that loads the class; writeMsg
	 * posts OutputThread runnables to it, and it handles no messages of its own.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};

	/* 监听软键盘 */
	private WindowManager.LayoutParams params;
	/* 好友通讯异步消息处理实体类 */
	private LbsMessageRspBean messageRspBean;
	/**
	 * Handles "chat.newmessage" broadcasts whose extras carry an LbsMessageRspBean under
	 * "immessage.key"; it is only registered between onResume and onPause.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("chat.newmessage") ){
				messageRspBean = (LbsMessageRspBean )intent.getExtras().getSerializable("immessage.key");
				// Received data is shown only when its receiving user id matches the friend on
				// screen, so messages for other chats are ignored here.
				if(messageRspBean.getRspType()== MessageTypeRsp.RECDATA && messageRspBean.getRecUserId()== userid){      //收到好友消息
					MessageDB mMsgDB = new MessageDB(context);
					// The message is displayed at once, so the friend's unread count is cleared
					// instead of incremented.
					mMsgDB.clearNewCount(String.valueOf(userid));
					// Differs from the items built in send in its sixth argument, which is true
					// here and false there, and it uses the friend's image from the intent.
					MessageItem item1 = new MessageItem(1, info.m_user_name, System.currentTimeMillis(), messageRspBean.getRecData(),byte_image,
							true,0,String.valueOf(info.m_user_id));
					adapter.upDateMsg(item1);
					mListView.setSelection(adapter.getCount() - 1);
					
					// Stores the received text as the friend's latest recent-chat entry, with the
					// same fields that send writes.
					RecentItem recentItem = new RecentItem(String.valueOf(userid),byte_image,
							userName, messageRspBean.getRecData(), 0,
							System.currentTimeMillis(),
							String.valueOf(userimuip),status,String.valueOf(info.m_user_id));
					mRecentDB.saveRecent(recentItem);
					
				}else if(messageRspBean.getRspType()== MessageTypeRsp.friendstatus){   //好友状态变化
					// Shows only the raw status value here; the title and the stored status are
					// changed in dealMessage2.
					SimpleToast.show(context, messageRspBean.getbFriendStatus()+" == 1 or 2");
				}else if(messageRspBean.getRspType()== MessageTypeRsp.RECDATACANLE){
					// A send confirmation passes the success label to the adapter and scrolls to
					// the last row.
					adapter.upDateMsg1("发送成功");
					mListView.setSelection(adapter.getCount() - 1);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//这里设置不现实标题
		setContentView(R.layout.activity_friendchat);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//这是不弹输键盘

		// initData must run first, because onStart later uses mMsgDB and mRecentDB, and initView
		// loads info, which chatRecords needs.
		initData();
		initView();
		//注册友盟的推送
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Creates each database helper only once and resets paging to 0, so a newly created screen
	 * starts from the newest page.
	 */
	private void initData() {
		if (mMsgDB == null) {
			mMsgDB = new MessageDB(this);
		}
		if (mRecentDB == null) {
			mRecentDB = new RecentDB(this);
		}
		MsgPagerNum = 0;
		if(userdb==null){
			userdb =new MyUserDB(this);
		}
	}

	private void initView() {
		goback_friendall = (LinearLayout) findViewById(R.id.goback_friendall);
		username_textview = (TextView) findViewById(R.id.username_textview);
		userdate_textview= (TextView) findViewById(R.id.userdate_textview);
		userdate_textview.setOnClickListener(this);		 
		mListView = (MsgListView) findViewById(R.id.listview);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		goback_friendall.setOnClickListener(this);
		dao = new PersonDAO(this);
		// info has to be loaded before onStart runs, because initMsgData and every outgoing item
		// read info.m_user_id.
		info = dao.getMaster();
		context = this;
		/* 监听软键盘 */
		params = getWindow().getAttributes();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mEditTextContent.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true consumes the back key, which happens only while the window's soft
				// input mode equals STATE_VISIBLE; otherwise the key passes on.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
					return true;
				}
				return false;
			}
		});
		mEditTextContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {

				}
			}
		});

		mEditTextContent
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// The text is trimmed, so blank input is ignored; IME actions deliver a
						// null event and pass, while a hardware Enter proceeds only on
						// ACTION_DOWN, so one key press does not send twice.
						String contString = mEditTextContent.getText()
								.toString().trim();
						if (contString.length() == 0
								|| (event != null && event.getAction() != KeyEvent.ACTION_DOWN)) {
							return false;
						}
						Log.d("软键盘", actionId + "actionId == 4");
						Log.d("软键盘", "软键盘启动1");
						// send clears the input box, but contString was captured beforehand, so
						// the packet still carries the text.
						send();
						// These two counters default to 0 and are only used by the offline packet
						// builder.
						SharedPreferences mSharedPreferences = getSharedPreferences(
								"messageRspBean", 0);
						int dwBeginSendMsgID = mSharedPreferences.getInt(
								"dwBeginSendMsgID", 0);
						int dwSrvCheckNum = mSharedPreferences.getInt(
								"dwSrvCheckNum", 0);
						// For example, status "1" builds an online packet with byteAll, while "0"
						// builds an offline message packet that also carries the two counters.
						if (Integer.parseInt(status) > 0) {
							byte[] byte_all = Imloadbalancesrv_common.byteAll(contString,userid,userimuip,info);
							transmitData(byte_all, "在线");
							Log.i("sentags","在线发送报文:" + Arrays.toString(byte_all)+"\n"+byte_all.length+"...."+contString+">>>>>"+userimuip+"\n"+userid);
						} else {
							byte[] byte_all = Imloadbalancesrv_common.tagIMStatusSrvOfflineMsgInfo_C(contString,userid,userimuip,info, dwBeginSendMsgID,dwSrvCheckNum);
						
							Log.i("离线s",userid+userimuip+info.toString());

							transmitData( byte_all, "离线");
							Log.i("sentags","离线发送报文" +Arrays.toString(byte_all)+"\n"+byte_all.length+"...."+contString+">>>>>"+userimuip+"\n"+userid);
						}
						// Returning false leaves the editor action to the default handling after
						// the send.
						return false;
					}
				});
	}

	@Override
	protected void onPause() {
		// Every registration made in onResume is undone here, so each pause and resume pair leaves
		// no receiver registered twice.
		imm.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0); // 隐藏软键
		unregisterReceiver(receiver);
		// myReceiver was registered on the application context, so it must be unregistered there;
		// unregistering it from the activity context would throw IllegalArgumentException.
		getApplicationContext().unregisterReceiver(myReceiver);
		super.onPause();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new handler is created on the main thread on every start, and transmitData posts its
		// socket send to it, so this must exist before any send.
		handlerUi = new Handler();

		// The extras are read on every start rather than once in onCreate, so the title and the
		// chat target are reapplied each time the screen becomes visible.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userid = bundle.getInt("userid");
			userimuip = bundle.getInt("userimip");
			usergroup = bundle.getString("usergroup");
			userName = bundle.getString("username");
			status = bundle.getString("status");
			byte_image = bundle.getString("byte_image");
			SocketUtil.intToByte(userimuip);
			Log.d("byte_ulDestStatusSrvIP",userimuip + "\n" +status);

		}
		if (Integer.parseInt(status) > 0) {
			username_textview.setText(userName + "-在线");
		} else {
			username_textview.setText(userName + "-离线");
		}

		// Milliseconds divided by 1000 with integer division, so 12345 ms becomes "12".
		Long tsLong = System.currentTimeMillis()/1000;  
	 timeData = tsLong.toString();   
		chatRecords();
		// The unread count is cleared after the history is loaded, because the friend's messages
		// are now on screen.
		mMsgDB.clearNewCount(String.valueOf(userid));
	}

	/**
	 * [chat record] : 加载聊天记录
	 */

	private void chatRecords() {
		// Builds a fresh adapter from the current page on every start and scrolls to the last row.
		message_pool = new ArrayList<IMMessage>();
		adapter = new MessageAdapter(this, initMsgData());
	mListView.setOnTouchListener(this);
	// Loading from the bottom is off, so only pull-to-refresh at the top, through onRefresh, loads
	// more history.
	mListView.setPullLoadEnable(false);
	mListView.setXListViewListener(this);
	mListView.setAdapter(adapter);
	mListView.setSelection(adapter.getCount() - 1);
	
	}

	private static void initThread(Context context, MessageTypeRsp SocketType,
			byte[] mag) {
		switch (SocketType) {
		case deleteFriend:
			outputThread = new OutputThread(ImService.getSocket(), context,
					info, SocketType);
			break;
		case transmitData:
			outputThread = new OutputThread(ImService.getSocket(), context,
					info, SocketType);
			break;

		default:
			break;
		}
		writeMsg(SocketType, mag);
	}

	/**
	 * Hands the bytes to the current OutputThread and then posts it to the static handler so that
	 * its run executes on that handler's looper; a null thread means nothing is sent.
	 */
	private static void writeMsg(MessageTypeRsp SocketType, byte[] msg) {
		switch (SocketType) {
		case deleteFriend:
			if (outputThread != null) {
				outputThread.sendMessageReqBean(msg);
				handler.post(outputThread);
			}
			break;
		case transmitData:
			if (outputThread != null) {
				outputThread.sendMessageReqBean(msg);
				handler.post(outputThread);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {

		// 广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("chat.newmessage");
		registerReceiver(receiver, filter);
		
		// Passes this activity, which implements CallbackReceiver, to the receiver registered
		// below.
		myReceiver = new MyReceiver(this);
		IntentFilter filters = new IntentFilter();
        filters.addAction("android.intent.action.MY_BROADCAST");
        getApplicationContext().registerReceiver(myReceiver, filters);// 注册广播接收者

		super.onResume();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View arg0) {
		// The header is rebuilt from timeData, the current input text, the friend's id and the
		// user's own id on every click, whichever view was clicked.
		SharedPreferences mSharedPreferences1 = getSharedPreferences(
				"messageRspBean", 0);
		mSharedPreferences1.getInt("dwBeginSendMsgID", 0);
		mSharedPreferences1.getInt("dwSrvCheckNum", 0);
		String contString = mEditTextContent.getText().toString();
		msg_head = Imloadbalancesrv_common.mobileChatMsgHead(timeData, contString, userid,
				(int) info.m_user_id);
		Log.d("imip", "." + userimuip);

		switch (arg0.getId()) {
		// Opens the chat list and finishes, so this screen is taken off the back stack.
		case R.id.goback_friendall: // 返回聊天列表
			startActivity(new Intent().setClass(FriendChatActivity.this,
					ChatActivity.class));
			finish();
			break;
		case R.id.userdate_textview:
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			// The keys used here are "userId" and "userName", which differ in case from the keys
			// this screen reads.
			bundle.putInt("userId", userid);
			bundle.putString("userName", userName);
			intent.putExtras(bundle);
			intent.setClass(FriendChatActivity.this, Activityzhanji.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts the send to handlerUi; ImService.imServiceSendData returning 0 is logged as success
	 * and any other code as an error, with no retry, and type only labels the log.
	 */
	private  void transmitData(final byte[] bytes, final String type) {
		 handlerUi.post(new Runnable() {
			@Override
			public void run() {
				int code = ImService.imServiceSendData(bytes, bytes.length);
				if (code == 0) {
					Log.i("socketrunalbe", type + "chat sendData succes!");
				} else {
					Log.i("socketrunalbe", type + "chat sendData erro!");
				}
			}
		});
	}

	/**
	 * [发送的消息放入实体类] : 加载到listview,放到数据库
	 */
	private void send() {
		
		 // Reads the untrimmed text, so any leading or trailing spaces that the editor listener
		 // trimmed off for its check are shown and stored here.
		 String msg =  mEditTextContent.getText().toString();
		// Two copies are built: item ends with the user's own id and is shown and saved under the
		// friend's id, while item1 ends with the friend's id and goes to saveMsgAll under the
		// user's own id.
		MessageItem item = new MessageItem(1, info.m_user_name, System.currentTimeMillis(), msg, userdb.getaddUser(String.valueOf(info.m_user_id)).getByte_img(),
				false,0,String.valueOf(info.m_user_id));
		
		MessageItem item1 = new MessageItem(1, info.m_user_name, System.currentTimeMillis(), msg,userdb.getaddUser(String.valueOf(info.m_user_id)).getByte_img(),
				false,0,String.valueOf(userid));
		adapter.upDateMsg(item);
		mListView.setSelection(adapter.getCount() - 1);
		mMsgDB.saveMsg(String.valueOf(userid), item);
		mMsgDB.saveMsgAll(String.valueOf(info.m_user_id), item1);
		mEditTextContent.setText("");
		
		// Makes this outgoing text the friend's latest recent-chat entry.
		RecentItem recentItem = new RecentItem(String.valueOf(userid),byte_image,
				userName, msg, 0,
				System.currentTimeMillis(), String.valueOf(userimuip),status,String.valueOf(info.m_user_id));
		mRecentDB.saveRecent(recentItem);

	}

	/**
	 * [获取系统当前日期]
	 * 
	 * @return
	 */
	private String getDate() {
		// Calendar months are zero-based, hence the +1; no field is zero-padded, so 7 minutes
		// appears as "7", not "07".
		Calendar c = Calendar.getInstance();

		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当日期
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		String sec = String.valueOf(c.get(Calendar.SECOND));

		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":"
				+ mins + ":" + sec);

		return sbBuffer.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes only the recent-chat database.
		mRecentDB.close();
		
	}
	/**
	 * Returns null when userid is negative; otherwise it returns page MsgPagerNum of the messages
	 * stored between the friend and the user, with an empty sender name replaced by the friend's
	 * name.
	 */
	private List<MessageItem> initMsgData() {
		List<MessageItem> list = null;
		if (userid < 0) {
			return list;
		}
		 list = mMsgDB
				.getMsg(String.valueOf(userid),
						MsgPagerNum,String.valueOf(info.m_user_id));
		List<MessageItem> msgList = new ArrayList<MessageItem>();
		if (list.size() > 0) {
			for (MessageItem entity : list) {
				if (entity.getName().equals("")) {
					entity.setName(userName);
				}
				msgList.add(entity);
			}
		}
		
		return msgList;
	} 
	/**
	 * Example: with 10 rows shown, a refresh that leaves 25 rows selects row 25 - 10 - 1 = 14, so
	 * the view stays near the rows that were on top before.
	 */
	@Override
	public void onRefresh() {
		MsgPagerNum++;
		List<MessageItem> msgList = initMsgData();
		int position = adapter.getCount();
		adapter.setMessageList(msgList);
		mListView.stopRefresh();
		mListView.setSelection(adapter.getCount() - position - 1);
	}

	@Override
	public void onLoadMore() {
		
	}
	/**
	 * Shows the keyboard for a touch on the input box and hides it for a touch on the list;
	 * returning false lets the view still handle the touch, for example a scroll.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		switch (arg0.getId()) {
		case R.id.et_sendmessage:
			imm.showSoftInput(mEditTextContent, 0); // 显示软键盘
			break;
		case R.id.listview:
			imm.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0)

			; // 隐藏软键盘
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public void dealMessage(String AcceptFlag) {
		
	}

	/**
	 * A single status byte such as {1} becomes "[1]" and then "1" after the brackets are stripped,
	 * and values above 0 mean online; the new value is stored, so the next send uses the matching
	 * packet type.
	 */
	@Override
	public void dealMessage2(LbsMessageRspBean lbsMessageRspBean) {
		if(lbsMessageRspBean.getRspType()==MessageTypeRsp.friendstatus){
			 int userId = lbsMessageRspBean.getUserId();
			 String status2 = Arrays.toString(lbsMessageRspBean.getByte_bFriendStatus()).replace("[", "").replace("]", "");
			 Log.i("frindchat",userId + ":" + userid + ":" +status2);
			 if(userid==userId){
					if(Integer.parseInt(status2)>0){
						username_textview.setText(userName+"-在线");
					}else{
						username_textview.setText(userName+"-离线");
					}
					status =status2;
				}
		} 
	}

}
