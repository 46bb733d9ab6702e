/*
 * Shows the chat home screen for the stored master account: recent conversations, a system-message
 * summary row with an unread badge, and a tab bar that switches to other screens. onCreate binds
 * the views and creates the database helpers. onStart runs each time the screen becomes visible:
 * it loads the master record into the static info, wires the swipe list, calls initRecentData, and
 * starts ImService when the service is not running or its socket is missing or closed. While the
 * screen is resumed, a receiver updates the list and summary row from incoming LbsMessageRspBean
 * objects. The receiver and initRecentData key their queries on info.m_user_id, so they depend on
 * onStart having loaded it.
 */
package com.zalvalor.boxapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.Adapter.RecentAdapter;
import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.MyRadioGroup;
import com.zalvalor.boxapp.db.MessageDB;
import com.zalvalor.boxapp.db.RecentDB;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.im.InputThread1;
import com.zalvalor.boxapp.msgbean.RecentItem;
import com.zalvalor.boxapp.person.MessageView;
import com.zalvalor.boxapp.person.SystemMessageView;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.swipelistview.BaseSwipeListViewListener;
import com.zalvalor.boxapp.swipelistview.SwipeListView;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.Utils;
import com.zalvalor.common.utils.TimeUtility;
import com.umeng.message.PushAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener ,MyRadioGroup.OnCheckedChangeListener{

	private ImageView button;
	private ImageView addfriend_button;
	/**
	 * Master account read by onStart; its m_user_id is the key for every message, system-message
	 * and recent query here. Being static, it outlives any single instance.
	 */
	private static PersonDAO.PersonInfo info;
	/**
	 * Opened in onCreate; getCount() of zero means no account is stored, and the screen then shows
	 * only the sign-in section.
	 */
	private static PersonDAO dao;
	/**
	 * Static system-message summary row; onDestroy clears it only when the destroyed instance is
	 * still the current chatActivity.
	 */
	private static RelativeLayout setmesg;
	private SwipeListView listview_msg;
	private LinearLayout linear_gone;
	private LinearLayout linear_gone_no;
	private LinearLayout linear_chat_gone;
	private LinearLayout linear_spinner;
	private ImageView spinnerImageView;
	private TextView textview_msggone;
	private Button forget_login;
	private ScrollView scro_gone; 

	private InputThread1 inputThread = null;
	private List<MessageView> list_message;
	/**
	 * System messages for the summary row; after Collections.reverse, element 0 is the last row
	 * the query returned and supplies the time and text shown.
	 */
	private static List<LbsMessageRspBean> list;
	private List<SystemMessageView> list_views;
	private List<MessageView> list_msg;
	
	private EditText edittext_search;
	private Button msg_chat;
	private TextView textview_timer;
	private TextView textview_sysmsg;
	private TextView unreadmsg1;
	private TextView unreadmsg2;
	private SQLiteOpenHelper openHelper;
	private SQLOperateImpl mgr;
	private AddFriendActivity.UpdateUIBroadcastReceiver recevierSlipUpdated;
	/**
	 * Value read from the launch extra "nnn" in initView and handed on when the chat tab
	 * relaunches this screen.
	 */
	private int nnn;
	
	private IntentFilter intentFilter;
	private LbsMessageRspBean messageRspBean;
	
	private RecentAdapter mAdapter;
	/**
	 * Full recent-conversation list. A search builds a filtered copy instead of changing this
	 * list, so an empty query can restore everything.
	 */
	private LinkedList<RecentItem> mRecentDatas;
	
	private MessageDB mMsgDB;
	private RecentDB mRecentDB;
	private UserDB mUserDB;
	
	/**
	 * Static handle to the latest instance, set in onCreate; onDestroy clears it only when it
	 * still points at the instance being destroyed.
	 */
	public static ChatActivity chatActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ca_activity);
		chatActivity=this;

		// permitAll lifts every thread-policy check on the main thread, so the synchronous
		// database reads in onStart and in the receiver are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		button = (ImageView) findViewById(R.id.chatfriend_button);
		addfriend_button=(ImageView) findViewById(R.id.addfriend_button);
		setmesg=(RelativeLayout) findViewById(R.id.setmesg);
		listview_msg=(SwipeListView) findViewById(R.id.listview_msg);
		linear_gone=(LinearLayout) findViewById(R.id.linear_gone);
		forget_login=(Button) findViewById(R.id.forget_login);
		scro_gone=(ScrollView) findViewById(R.id.scro_gone);
		linear_gone_no=(LinearLayout) findViewById(R.id.linear_gone_no);
		msg_chat=(Button) findViewById(R.id.msg_chat);
		textview_timer=(TextView) findViewById(R.id.textview_timer);
		textview_sysmsg=(TextView) findViewById(R.id.textview_sysmsg);
		unreadmsg1=(TextView) findViewById(R.id.unreadmsg1);
		unreadmsg2=(TextView) findViewById(R.id.unreadmsg2);
		linear_spinner=(LinearLayout) findViewById(R.id.linear_spinner);
		spinnerImageView=(ImageView) findViewById(R.id.spinnerImageView);
		textview_msggone=(TextView) findViewById(R.id.textview_msggone);
		linear_chat_gone=(LinearLayout) findViewById(R.id.linear_chat_gone);
		edittext_search=(EditText) findViewById(R.id.edittext_search);
		
		button.setOnClickListener(this);
		addfriend_button.setOnClickListener(this);
		setmesg.setOnClickListener(this);
		forget_login.setOnClickListener(this);
		// dao must exist before onStart runs, since onStart and initRecentData call dao.getCount()
		// first thing.
		dao = new PersonDAO(this);
		mgr=new SQLOperateImpl(this);
		msg_chat.setOnClickListener(this);
		initView();
		// Runs before onStart, so mMsgDB, mRecentDB and mUserDB are ready when initRecentData and
		// the receiver use them.
		initData();
		
		// Notifies the push agent that the app has started.
		PushAgent.getInstance(this).onAppStart();  
	}
	
	/**
	 * Creates each helper only once; the null checks make a repeated call do nothing.
	 */
	private void initData(){
		if(mMsgDB == null){
			mMsgDB = new MessageDB(this);
		}
		if(mRecentDB == null){
			mRecentDB = new RecentDB(this);
		}
		if(mUserDB == null){
			mUserDB = new UserDB(this);
		}
	}
	
	/** 加载最近会话的列表数据 */
	private void initRecentData(){
		// With no stored account, info is never loaded, so nothing is queried and the screen stays
		// as onStart left it.
		if (dao.getCount() != 0) {
			
			// Counts new chat messages across all conversations of the master account.
			int num = mMsgDB.getNewCountAll(String.valueOf(info.m_user_id));
			Log.i("sdas111", num+"");
			//系统消息的数量
			int sys_num = mgr.loadSystemMessageNum(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL,String.valueOf(info.m_user_id));
			//未读的系统消息的数量
			int sys_num1 = mgr.loadSystemMessageNum1(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL1,"1",String.valueOf(info.m_user_id));
			
			// Chooses the layout. For example, num=0 and sys_num1=0 shows the empty placeholder
			// but still binds the stored recent rows. Any new chat message or unread system
			// message shows the chat container instead. The search listener is attached only in
			// that second branch.
			if (num == 0 && sys_num1 == 0) {
				linear_gone_no.setVisibility(View.VISIBLE);
				linear_chat_gone.setVisibility(View.GONE);
				mRecentDatas = mRecentDB.getRecentList(String.valueOf(info.m_user_id));
				mAdapter = new RecentAdapter(this,mRecentDatas,listview_msg,String.valueOf(info.m_user_id));
				listview_msg.setAdapter(mAdapter);
				
			}else {
				linear_chat_gone.setVisibility(View.VISIBLE);
				linear_gone_no.setVisibility(View.GONE);
				
				// Unread system messages show the row with a badge holding their count. If there
				// are only read ones (sys_num above zero), the row appears without a badge. If
				// there are none, the row is hidden.
				if (sys_num1 != 0) {
					setmesg.setVisibility(View.VISIBLE);
					unreadmsg1.setVisibility(View.VISIBLE);
					
					list=mgr.loadSystemMessageViews(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL,String.valueOf(info.m_user_id));
					Collections.reverse(list);
					unreadmsg1.setText(""+sys_num1);
					if (list.size() != 0) {
						textview_timer.setText(list.get(0).getTimeData());
						// Type "1" to "4" selects the friend-request, unfriended, request-accepted
						// and request-rejected texts. Any other type leaves the previous text in
						// place.
						if (list.get(0).getType().equals("1")) {
							textview_sysmsg.setText(list.get(0).getUserName()+"向你发起了好友申请");
						}else if (list.get(0).getType().equals("2")) {
							textview_sysmsg.setText(list.get(0).getUserName()+"与你解除了好友关系");
						}else if (list.get(0).getType().equals("3")) {
							textview_sysmsg.setText(list.get(0).getUserName()+"同意了你的好友申请");
						}else if (list.get(0).getType().equals("4")) {
							textview_sysmsg.setText(list.get(0).getUserName()+"拒绝了你的好友申请");
						}
					}
					
				}else {
					if (sys_num == 0) {
						setmesg.setVisibility(View.GONE);
					}else {
						setmesg.setVisibility(View.VISIBLE);
						unreadmsg1.setVisibility(View.GONE);
						
						list=mgr.loadSystemMessageViews(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL,String.valueOf(info.m_user_id));
						Collections.reverse(list);
						if (list.size() != 0) {
							textview_timer.setText(list.get(0).getTimeData());
							if (list.get(0).getType().equals("1")) {
								textview_sysmsg.setText(list.get(0).getUserName()+"向你发起了好友申请");
							}else if (list.get(0).getType().equals("2")) {
								textview_sysmsg.setText(list.get(0).getUserName()+"与你解除了好友关系");
							}else if (list.get(0).getType().equals("3")) {
								textview_sysmsg.setText(list.get(0).getUserName()+"同意了你的好友申请");
							}else if (list.get(0).getType().equals("4")) {
								textview_sysmsg.setText(list.get(0).getUserName()+"拒绝了你的好友申请");
							}
						}
					}
				}
				
				// A fresh adapter over the full stored list is bound on every reload, which also
				// replaces any filtered adapter left by an earlier search.
				mRecentDatas = mRecentDB.getRecentList(String.valueOf(info.m_user_id));
				mAdapter = new RecentAdapter(this,mRecentDatas,listview_msg,String.valueOf(info.m_user_id));
				listview_msg.setAdapter(mAdapter);
				
				// Acts only on the keyboard's GO action: it hides the soft keyboard, then filters
				// or restores the list. It returns true only for GO, so other actions keep their
				// default handling.
				edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
					@Override
					public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
						boolean flag = false;
						String searchStr = edittext_search.getText().toString().trim();
						if (actionId == EditorInfo.IME_ACTION_GO) {
							InputMethodManager imm = (InputMethodManager) v.getContext()
		                            .getSystemService(Context.INPUT_METHOD_SERVICE);
	                        if (imm.isActive()) {
	                            imm.hideSoftInputFromWindow(
	                                    v.getApplicationWindowToken(), 0);
	                        }
	                        // A non-empty query keeps the items whose name contains it, using
	                        // case-sensitive String.contains. For example, with names "Anna" and
	                        // "Ben", the query "n" keeps both and "A" keeps only "Anna". An empty
	                        // query rebinds the full list.
	                        if(!searchStr.equals("")){
	                        	// When the stored list is empty, a non-empty query leaves the
	                        	// current adapter untouched.
	                        	if (mRecentDatas.size() != 0) {
		                        	LinkedList<RecentItem> mRecentDatas1 = new LinkedList<RecentItem>();
		                        	for(int i=0;i<mRecentDatas.size();i++){
		                            	String name = mRecentDatas.get(i).getName();
		            					if(name.contains(searchStr)){
		            						String userId = mRecentDatas.get(i).getUserId();
		            						String icon = mRecentDatas.get(i).getHeadImg();
		            						long time = mRecentDatas.get(i).getTime();
		            						int num = mRecentDatas.get(i).getNewNum();
		            						String message = mRecentDatas.get(i).getMessage();
		         							String myuserid = mRecentDatas.get(i).getMyuserid();
       		            					String userip = mRecentDatas.get(i).getUserip();
       		            					String userstatus = mRecentDatas.get(i).getUserstatus();
		            						// The constructor's argument order differs from the
		            						// order of the getters above: userId, icon, name,
		            						// message, num, time, userip, userstatus, myuserid.
		            						RecentItem item = new RecentItem(userId,icon,name,message,num,time,userip,userstatus,myuserid);
		            						mRecentDatas1.add(item);
		            	               } 
		            					
		            				}
		                        	// The adapter is built over the copy, so mRecentDatas stays
		                        	// whole for a later empty query.
		                        	mAdapter = new RecentAdapter(ChatActivity.this,mRecentDatas1,listview_msg,String.valueOf(info.m_user_id));
		                        	listview_msg.setAdapter(mAdapter);
		                        	mAdapter.notifyDataSetChanged();
		                        	
		                        }
                        	}else {
								mAdapter = new RecentAdapter(ChatActivity.this,mRecentDatas,listview_msg,String.valueOf(info.m_user_id));
								listview_msg.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							}
							flag = true;
						}
						return flag;
					}
	
				});
			}
			
				Log.i("num_message", "聊天消息数量"+" == "+num+".."+"系统消息数量"+" == "+sys_num);
			
		}
		
	}
	
	/*
	 * 更新列表
	 */
	public void upDateList() {
		// Lets other classes trigger a reload; the same preconditions as initRecentData apply,
		// including info being loaded.
		initRecentData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The receiver is registered only while the screen is resumed, and only for
		// "chat.newmessage". onPause unregisters it, so the two calls stay balanced, and
		// broadcasts sent while paused are not seen here.
		IntentFilter filter = new IntentFilter();
		filter.addAction("chat.newmessage");
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}
	
	@Override
	protected void onStart() {
		super.onStart();	
		
		// Runs on every return to the screen, so the list and the service check are refreshed each
		// time. Without an account, the sign-in section is shown and both top buttons are
		// disabled.
		if (dao.getCount()==0) {
			linear_gone.setVisibility(View.VISIBLE);
			button.setEnabled(false);
			addfriend_button.setEnabled(false);
		}else{
			scro_gone.setVisibility(View.VISIBLE);
			button.setEnabled(true);
			addfriend_button.setEnabled(true);
			
			// Loaded here, before initRecentData and before the receiver can next run, because
			// both read info.m_user_id.
			info=dao.getMaster();
			
			listview_msg.setSwipeListViewListener(new BaseSwipeListViewListener() {
				@Override
				public void onOpened(int position, boolean toRight) {
				}

				@Override
				public void onClosed(int position, boolean fromRight) {
				}

				@Override
				public void onListChanged() {
				}

				@Override
				public void onMove(int position, float x) {
				}

				@Override
				public void onStartOpen(int position, int action, boolean right) {
				}

				@Override
				public void onStartClose(int position, boolean right) {
				}

				@Override
				public void onClickFrontView(int position) {
					// Opens the conversation for the tapped row. The user id and IP fields go
					// through Integer.parseInt, so a non-numeric value throws
					// NumberFormatException.
					RecentItem item = (RecentItem) mAdapter.getItem(position);
					Intent toChatIntent = new Intent();
					Bundle bundle = new Bundle();
					toChatIntent.setClass(ChatActivity.this, FriendChatActivity.class);
					bundle.putInt("userid", Integer.parseInt(item.getUserId()));
					bundle.putInt("userimip", Integer.parseInt(item.getUserip()));
					bundle.putString("usergroup", "myfriend");
					bundle.putString("username", item.getName());
					bundle.putString("status", item.getUserstatus());
					bundle.putString("byte_image", item.getHeadImg());
					toChatIntent.putExtras(bundle);
					startActivity(toChatIntent);
				}

				@Override
				public void onClickBackView(int position) {
					listview_msg.closeOpenedItems();;
				}

				@Override
				public void onDismiss(int[] reverseSortedPositions) {
					// Positions arrive in descending order, so removing the highest first keeps
					// the lower indexes valid; for example, [5, 2] removes 5, then 2.
					for (int position : reverseSortedPositions) {
						mAdapter.remove(position);
					}
				}
			});
			
			initRecentData();
			// If the service is running but its socket is null or closed, it is started again. If
			// it is not running, it is started. Calling startService on a running service delivers
			// a new start command rather than creating a second instance.
			boolean b=Utils.isServiceWork(this, "com.zalvalor.boxapp.service.ImService");
			if (b) {
				if (ImService.getSocket()==null || ImService.getSocket().isClosed()) {
					this.startService(new Intent(this, ImService.class));
					Log.i("serviceWork", "ImService start1");
				}
			}else{
				Log.d("ChatActivity", "服务未开启");
				this.startService(new Intent(this,ImService.class));
				Log.i("serviceWork", "ImService start2");
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		// Each header or section button opens one screen; chatfriend_button and msg_chat both lead
		// to ChatFriendActivity.
		switch (v.getId()) {
		case R.id.chatfriend_button:
			Intent intent=new Intent().setClass(ChatActivity.this, ChatFriendActivity.class);
			startActivity(intent);
			break;
		case R.id.addfriend_button:
			Intent to_addfriend=new Intent().setClass(ChatActivity.this, AddFriendActivity.class);
			startActivity(to_addfriend);
			break;
		case R.id.setmesg:
			Intent to_setmesg=new Intent().setClass(ChatActivity.this, SystemMsgActivity.class);
			startActivity(to_setmesg);
			break;
		case R.id.forget_login:
			Intent intent2=new Intent().setClass(ChatActivity.this, AddAccountActivity.class);
			startActivity(intent2);
			break;
		case R.id.msg_chat:
			Intent intent3=new Intent().setClass(ChatActivity.this, ChatFriendActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the recent-conversation database opened in initData.
		mRecentDB.close();
		// Guards against an older instance, destroyed after a newer one was created, clearing the
		// newer instance's static references.
		if (chatActivity == this) {
			chatActivity = null;
			setmesg = null;
		}
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Each response type below updates part of the screen; any type not listed is only
			// logged.
			if (action.equals("chat.newmessage")) {
				messageRspBean =(LbsMessageRspBean) intent.getExtras().getSerializable("immessage.key");
				Log.i("messageRspBean", messageRspBean.getRspType().toString());
				// For incoming chat data, the sender's picture, IP, status and name are looked up
				// in mUserDB. The item is saved with zero new messages and the current time, then
				// put at the top of the list. When no adapter has been bound yet, the item is only
				// saved.
				if (messageRspBean.getRspType() == MessageTypeRsp.RECDATA) {
					String image = mUserDB.queryImage(String.valueOf(messageRspBean.getRecUserId()));
					String imip = mUserDB.queryuserImip(String.valueOf(messageRspBean.getRecUserId()));
					String status = mUserDB.queryuserStatus(String.valueOf(messageRspBean.getRecUserId()));
					String username = mUserDB.queryuserName(String.valueOf(messageRspBean.getRecUserId()));
					
					RecentItem recentItem = new RecentItem(String.valueOf(messageRspBean.getRecUserId()),image,username,messageRspBean.getRecData(),0,System.currentTimeMillis(),String.valueOf(imip),status, String.valueOf(info.m_user_id));
					mRecentDB.saveRecent(recentItem);
					if(recentItem != null){
						if(mAdapter != null){
							mAdapter.addFirst(recentItem);
							linear_chat_gone.setVisibility(View.VISIBLE);
							linear_gone_no.setVisibility(View.GONE);
						}
					}
				}else if (messageRspBean.getRspType() == MessageTypeRsp.ADDFRIENDMESSAGE_NotifyInfo_FromOtherTerminal) {
					int sys_num = mgr.loadSystemMessageNum1(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL1,"1",String.valueOf(info.m_user_id));
					textview_timer.setText(TimeUtility.getDate());
					textview_sysmsg.setText(messageRspBean.getUserName()+"同意了你的好友申请");
					if (sys_num != 0) {
						linear_gone_no.setVisibility(View.GONE);
						setmesg.setVisibility(View.VISIBLE);
						unreadmsg1.setVisibility(View.VISIBLE);
						unreadmsg1.setText(""+sys_num);
					}
				}else if (messageRspBean.getRspType() == MessageTypeRsp.ADDfriends) {
					Log.d("messageRspBean", messageRspBean.getChrFriendGroupName()+"\n"+messageRspBean.getDwUserIDl() +"\n"+ messageRspBean.getUserName()+"\n"+messageRspBean.getbAcceptFlag());
					// Flag "0" shows the accepted text and "1" the rejected text, each with the
					// unread badge. Flags "2" to "5" show a toast: offline message, your friend
					// limit reached, friend count over the maximum, and too many adds within a
					// period. The list is reloaded after any flag.
					if (messageRspBean.getbAcceptFlag().equals("0")) {
						int sys_num = mgr.loadSystemMessageNum1(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL1,"1",String.valueOf(info.m_user_id));
						textview_timer.setText(TimeUtility.getDate());
						textview_sysmsg.setText(messageRspBean.getUserName()+"同意了你的好友申请");
						if (sys_num != 0) {
							linear_gone_no.setVisibility(View.GONE);
							setmesg.setVisibility(View.VISIBLE);
							unreadmsg1.setVisibility(View.VISIBLE);
							unreadmsg1.setText(""+sys_num);
						}
					}else if (messageRspBean.getbAcceptFlag().equals("1")) {
						int sys_num = mgr.loadSystemMessageNum1(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL1,"1",String.valueOf(info.m_user_id));
						textview_timer.setText(TimeUtility.getDate());
						textview_sysmsg.setText(messageRspBean.getUserName()+"拒绝了你的好友申请");
						if (sys_num != 0) {
							linear_gone_no.setVisibility(View.GONE);
							setmesg.setVisibility(View.VISIBLE);
							unreadmsg1.setVisibility(View.VISIBLE);
							unreadmsg1.setText(""+sys_num);
						}
					}else if (messageRspBean.getbAcceptFlag().equals("2")) {
						SimpleToast.show(context, "离线消息");
					}else if (messageRspBean.getbAcceptFlag().equals("3")) {
						SimpleToast.show(context, "你的好友数超过最大数 ");
					}else if (messageRspBean.getbAcceptFlag().equals("4")) {
						SimpleToast.show(context, "好友数超过最大数目 ");
					}else if (messageRspBean.getbAcceptFlag().equals("5")) {
						SimpleToast.show(context, "在一段时间内，添加好友的数量已经超过最大值 ");
					}
					initRecentData();
				}else if (messageRspBean.getRspType() == MessageTypeRsp.ADDFRIENDMESSAGE) {
					int sys_num = mgr.loadSystemMessageNum1(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL1,"1",String.valueOf(info.m_user_id));
					textview_timer.setText(TimeUtility.getDate());
					textview_sysmsg.setText(messageRspBean.getUserName()+"向你发起了好友申请");
					if (sys_num != 0) {
						linear_gone_no.setVisibility(View.GONE);
						setmesg.setVisibility(View.VISIBLE);
						unreadmsg1.setVisibility(View.VISIBLE);
						unreadmsg1.setText(""+sys_num);
					}
				}else if (messageRspBean.getRspType() == MessageTypeRsp.DELSUCCES) {
					// Flag "0" shows the unfriended text, then deletes that user from mUserDB. The
					// reload that follows runs for any flag.
					if (messageRspBean.getbAcceptFlag().equals("0")) {
						int sys_num = mgr.loadSystemMessageNum1(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL1,"1",String.valueOf(info.m_user_id));
						textview_timer.setText(TimeUtility.getDate());
						textview_sysmsg.setText(messageRspBean.getUserName()+"与你解除了好友关系");
						if (sys_num != 0) {
							linear_gone_no.setVisibility(View.GONE);
							setmesg.setVisibility(View.VISIBLE);
							unreadmsg1.setVisibility(View.VISIBLE);
							unreadmsg1.setText(""+sys_num);
						}
						int userid = messageRspBean.getDwUserIDl();
						mUserDB.delete(String.valueOf(userid));
					}
					initRecentData();
				}else if (messageRspBean.getRspType() == MessageTypeRsp.LbsRsp) {
					
					linear_spinner.setVisibility(View.VISIBLE);
					textview_msggone.setVisibility(View.GONE);
					// The cast requires the spinner image's background to be an AnimationDrawable;
					// starting it animates the loading indicator.
					AnimationDrawable spinner = (AnimationDrawable) spinnerImageView.getBackground();
					spinner.start();
				}else if (messageRspBean.getRspType() == MessageTypeRsp.SendFriengdRsp) {
					// Hides the spinner section and shows textview_msggone in its place.
					linear_spinner.setVisibility(View.GONE);
					textview_msggone.setVisibility(View.VISIBLE);
				}else if (messageRspBean.getRspType() == MessageTypeRsp.requestdel) {
					initRecentData();
				}
			}else if (action.equals("android.intent.action.MY_BROADCAST")) {
				messageRspBean =(LbsMessageRspBean) intent.getExtras().getSerializable("immessage.key");
				Log.i("messageRspBean", messageRspBean.getRspType().toString());
				// Handles friend removal the same way as the DELSUCCES branch above, but without
				// reloading the list.
				if (messageRspBean.getRspType() == MessageTypeRsp.DELSUCCES) {
					if (messageRspBean.getbAcceptFlag().equals("0")) {
						int sys_num = mgr.loadSystemMessageNum1(SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL1,"1",String.valueOf(info.m_user_id));
						textview_timer.setText(TimeUtility.getDate());
						textview_sysmsg.setText(messageRspBean.getUserName()+"与你解除了好友关系");
						if (sys_num != 0) {
							linear_gone_no.setVisibility(View.GONE);
							setmesg.setVisibility(View.VISIBLE);
							unreadmsg1.setVisibility(View.VISIBLE);
							unreadmsg1.setText(""+sys_num);
						}
						int userid = messageRspBean.getDwUserIDl();
						mUserDB.delete(String.valueOf(userid));
					}
				}
					
			}
		}
	};
	
	private void initView() {
		// 初始化各项参数
		Intent itnent = getIntent();
		// Falls back to the field's current value, which is 0 on a fresh instance, when the extra
		// is absent.
		nnn = itnent.getIntExtra("nnn", nnn);

		RelativeLayout include1 = (RelativeLayout) findViewById(R.id.include_chat);
		
     	MyRadioGroup rad = (MyRadioGroup) include1.findViewById(R.id.tab_buttons_group11);
		// The tab group may be missing from the included layout, so the listener is attached only
		// when it is found.
		if (rad != null){
			rad.setOnCheckedChangeListener(this);
		}

		RadioButton b1 = (RadioButton) include1.findViewById(R.id.homepage_radio_button3);
		RadioButton b2 = (RadioButton) include1.findViewById(R.id.activities_radio_button3);
		RadioButton b3 = (RadioButton) include1.findViewById(R.id.video_radio_button3);
		RadioButton b4 = (RadioButton) include1.findViewById(R.id.more_radio_button3);
		RadioButton b5 = (RadioButton) include1.findViewById(R.id.means_button2);

	}
	
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// Implements press back twice to exit. exitTime starts at 0, so the first press always
			// shows the toast. For example, a toast at t=10000 followed by a press at t=11500
			// (1500 ms later) finishes the activity and ends the process. A press at t=12500 (2500
			// ms later) shows the toast again instead.
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				Toast toast = Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.press_again_to_quit),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit(0) terminates the whole process, not just this activity.
				System.exit(0);
			}
			flag = true;
		} else {
			// Other keys, and back key events other than ACTION_DOWN, fall through to the default
			// handling.
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {

		// Every listed tab starts its screen and then finishes this one, so tab screens do not
		// pile up in the back stack. An unlisted id does nothing.
		switch (checkedId) {

			case R.id.activities_radio_button3:

				Intent intent1 = new Intent();
				// Choosing the chat tab relaunches this same activity, passing nnn under the key
				// "nummm".
				intent1.setClass(ChatActivity.this, ChatActivity.class);
				intent1.putExtra("nummm", nnn);
				ChatActivity.this.startActivity(intent1);
				finish();
				break;
			case R.id.homepage_radio_button3:
				Intent intent = new Intent();
				intent.setClass(ChatActivity.this, ListXinWenFragment1.class);
				Bundle bundle = new Bundle();
				// Passes 2 under the key "verisons" to the target screen.
				bundle.putInt("verisons", 2);
				intent.putExtras(bundle);
				ChatActivity.this.startActivity(intent);
				finish();
				break;
			case R.id.means_button2:
				startActivity(new Intent().setClass(this, EncyclopediasActivity_News.class));
				finish();
				break;
			case R.id.video_radio_button3:
				startActivity(new Intent().setClass(this, InformationActivity.class));
				finish();
				break;
			case R.id.more_radio_button3:
				startActivity(new Intent().setClass(this, MoreFragment2.class));
				finish();
				break;
		}

	}
	
}
