/*
 * Shows the logged-in user's friend list: filledData turns the UserDB rows for the master user's
 * id into SortModel entries with a first-letter key, removes duplicates, and the list is sorted by
 * PinyinComparator and bound to a SortAdapter2 on a swipe list. Typing in the filter box builds a
 * filtered, re-sorted, deduplicated copy for the adapter, and tapping a row opens
 * FriendChatActivity with that friend's fields. delfriend sends a delete-friend request through
 * static helpers that build an OutputThread on the ImService socket and post it to a static
 * Handler. The adapter's receiver is registered in initViews and released in onDestroy through the
 * static SortAdapter2.myReceiver.
 */
package com.zalvalor.boxapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.SortAdapter2;
import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.im.InputThread;
import com.zalvalor.boxapp.im.OutputThread;
import com.zalvalor.boxapp.im.SanySocketClient;
import com.zalvalor.boxapp.imutil.CharacterParser;
import com.zalvalor.boxapp.imutil.PinyinComparator;
import com.zalvalor.boxapp.imutil.SortModel;
import com.zalvalor.boxapp.msgbean.User;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.boxapp.swipelistview.BaseSwipeListViewListener;
import com.zalvalor.boxapp.swipelistview.SwipeListView;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChatFriendActivity extends BaseActivity implements View.OnClickListener{
	@SuppressWarnings("unused")
	private static final String TAG = "ChatActivity";
	private SubscribeDAO m_sub_dao;// 订阅dao
	private PersonDAO m_person_dao;// 登录者dao
	private MessageTypeDAO m_msg_type_dao;// 消息dao
	private List<XinWenBean> m_list_model;
	private PersonDAO.PersonInfo m_master;
	private LinearLayout layout;
	private int numm, numm1;
	private TextView time_text, messchit12;
	public TextView text_view ;
	public TextView unread_count101 ;
	private Button button_chat;
	private String title;
	private int date;
	private Handler handler1;
	private int msg1 = 0;
	private XinWenBean bean11  = new XinWenBean();
	private LbsMessageRspBean lbsMessageRspBean;
	private UserDB mUserDB;
	/** 字符转换类 **/
	private CharacterParser characterParser;
	/** 参数比较类 **/
	private PinyinComparator pinyinComparator;
	/** 全局数据集合加载 **/
	private LinkedList<SortModel> SourceDateList;
	/** 自定义扩展listview组件 **/
	private SwipeListView sortListView;
	/** 编辑文本组件 用于字符过滤查找 **/
	private EditText mClearEditText;
	/** 自定义适配器 **/
	private SortAdapter2 adapter;
	/** 获取返回按钮 **/
	private LinearLayout backmesage_friendAll ;
	/** 添加朋友布局 **/
	private LinearLayout addfriend_linear;
	/** 添加朋友找附近的人 **/
	private LinearLayout addfriend_city;
	/** 登录者信息 **/
	private PersonDAO.PersonInfo p_m;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chatactivity);
		m_person_dao = new PersonDAO(this);
		p_m = m_person_dao.getMaster();
		m_sub_dao = new SubscribeDAO(this);
		m_msg_type_dao = new MessageTypeDAO(this);
		m_list_model = new ArrayList<XinWenBean>();
		m_person_dao = new PersonDAO(this);
		// m_master is the copy filledData reads for the user id; p_m is the copy initViews checks
		// and passes to the adapter.
		m_master = m_person_dao.getMaster();
		if (mUserDB == null) {
			mUserDB = new UserDB(this);
		}
		clientList = new ArrayList<SanySocketClient>();
		// initViews must run after the DAOs, mUserDB and m_master are set, because filledData
		// reads all of them.
		initViews();
		//	友盟集成，统计启动
		PushAgent.getInstance(this).onAppStart();
	}

	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		backmesage_friendAll = (LinearLayout) findViewById(R.id.backmesage_friendAll);
		addfriend_city = (LinearLayout) findViewById(R.id.addfriend_city);
		addfriend_linear = (LinearLayout) findViewById(R.id.addfriend_linear);
		backmesage_friendAll.setOnClickListener(this);
		addfriend_city.setOnClickListener(this);
		addfriend_linear.setOnClickListener(this);
		sortListView = (SwipeListView) findViewById(R.id.country_lvcountry);
		getSharedPreferences("listAll", 0).getString("listFriend", "");
		// filledData returns null when PersonDAO has no rows, and the sort and adapter below need
		// a list, so this screen closes when there is no logged-in master (p_m is also read here).
		SourceDateList = filledData();
		if (SourceDateList == null || p_m == null) {
			finish();
			return;
		}
		Collections.sort(SourceDateList, pinyinComparator);
		// The adapter is given the master's user id as a string.
		adapter = new SortAdapter2(this, SourceDateList , sortListView , String.valueOf(p_m.m_user_id));
		// This registration is undone in onDestroy through SortAdapter2.myReceiver.
		adapter.registerReceiverSlipUpdated();
		sortListView.setAdapter(adapter);
		// 侧滑删除的监听器
		sortListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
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
				// Every field comes from adapter.getItem(position), so while a filter is active
				// the tap maps to the filtered list, not to SourceDateList.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(ChatFriendActivity.this, FriendChatActivity.class);
				bundle.putInt("userid", ((SortModel) adapter.getItem(position)).getNameId());
				bundle.putInt("userimip", ((SortModel) adapter.getItem(position)).getNameImIp());
				bundle.putString("usergroup", ((SortModel) adapter.getItem(position)).getUserNameGroup());
				bundle.putString("username",((SortModel) adapter.getItem(position)).getName());
				bundle.putString("status",((SortModel) adapter.getItem(position)).getStatus());
				bundle.putString("byte_image",((SortModel) adapter.getItem(position)).getByte_image());
				intent.putExtras(bundle);
				startActivity(intent);
			}

			@Override
			public void onClickBackView(int position) {
				sortListView.closeOpenedItems();
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
				// The positions arrive highest first, so removing one does not shift the indices
				// still to be removed; for [5, 2], item 5 goes first and item 2 is still at index
				// 2.
				for (int position : reverseSortedPositions) {
					adapter.remove(position);
				}
			}
		});
		mClearEditText = (EditText) findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change filters again from the full SourceDateList, so deleting characters
				// widens the result.
				filterData(s.toString());
			
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		LinkedList<SortModel> filterDateList = new LinkedList<SortModel>();
		// An empty filter reuses SourceDateList itself, so the sort below reorders the source list
		// in place instead of a copy.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {

				String name = sortModel.getName();
				// A row matches if its name contains the text anywhere or its spelling from
				// characterParser starts with it; both checks are case-sensitive, so "zh" matches
				// a spelling beginning "zh" but not one beginning "Zh".
				if (name.indexOf(filterStr) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr)) {

					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Duplicates are removed again before the adapter gets the list.
		adapter.updateListView(getNewList(filterDateList));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		PersonDAO dao = new PersonDAO(ChatFriendActivity.this);
		int size = dao.getCount();
		if (size != 0) {
			dao.getMaster();
		}
	}

	/**
	 * 去重过程
	 */

	private LinkedList<SortModel> getNewList(LinkedList<SortModel> li) {
		// Keeps the first occurrence of each entry in the input order; duplicates are judged by
		// SortModel.equals through List.contains, so the scan is quadratic in the list size.
		LinkedList<SortModel> list = new LinkedList<SortModel>();
		for (int i = 0; i < li.size(); i++) {
			SortModel sortModel = li.get(i);
			if (!list.contains(sortModel)) {
				list.add(sortModel);
			}
		}
		return list;
	}
	/**
	 * 加载数据到列表
	 */
	private LinkedList<SortModel> filledData() {
		// The result stays null when PersonDAO has no rows, which initViews treats as a reason to
		// close the screen.
		LinkedList<SortModel> persons = null;
		int size = m_person_dao.getCount();
		if (size != 0) {
			List<User> mSortList = mUserDB.getaddUser(String
					.valueOf(m_master.m_user_id));
			persons = new LinkedList<SortModel>();
			for (User mSortModel : mSortList) {
				SortModel sortModel = new SortModel();
				sortModel.setName(mSortModel.getUserName());
				// Integer.parseInt throws NumberFormatException if a stored id or IP value is not
				// numeric, and nothing here catches it.
				sortModel.setNameId(Integer.parseInt(mSortModel.getUserId()));
				sortModel.setNameImIp(Integer.parseInt(mSortModel
						.getUserip()));
				Log.i("socketrunalbe2", Integer.parseInt(mSortModel.getUserip()) + "");
				sortModel.setUserNameGroup(mSortModel.getGroup());
				sortModel.setStatus(mSortModel.getUserstatus());
				sortModel.setByte_image(mSortModel.getHeadIcon());
				// The first character of the name's spelling, upper-cased, is the section key;
				// substring(0, 1) throws if the spelling is empty.
				String sortString = characterParser
						.getSelling(mSortModel.getUserName()).substring(0, 1)
						.toUpperCase();
				Log.d("listview", mSortModel.getUserName());
				// A spelling starting "zhang" gives "Z", which matches [A-Z] and is kept; one
				// starting with "3" fails the test and goes under "#".
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				persons.add(sortModel);
			}
		
			// Deduplication runs after the whole list is built, so a friend stored twice in UserDB
			// shows once.
			LinkedList<SortModel> newList = getNewList(persons);
			persons = newList;
			Log.i("persons", persons.toString());
		}
		return persons;
	}

	@Override
	public void onClick(View v) {
		// The three ids are the layouts given this listener in initViews.
		switch (v.getId()) {
		case R.id.backmesage_friendAll:
			finish();
			break;
		case R.id.addfriend_linear: /** 跳转到添加朋友Activity **/
			Intent addfriend = new Intent();
			addfriend.setClass(ChatFriendActivity.this, AddFriendActivity.class);
			startActivity(addfriend);
			break;
		case R.id.addfriend_city: /** 跳转到添加同城朋友Activity **/
			Intent addfriendcity = new Intent();
			addfriendcity.setClass(ChatFriendActivity.this,
					AddFriendCityActivity.class);
			startActivity(addfriendcity);
			break;
		default:
			break;
		}
	}
	/**
	 * Sends on a new thread: initThread builds outputThread on the IM service's socket, and
	 * writeMsg hands it the bytes.
	 */
	public void delfriend(final byte[] bytes){
		new Thread() {
			public void run() {
				initThread(ChatFriendActivity.this , MessageTypeRsp.deleteFriend , bytes);
			}
		}.start();
	}
	private static PersonDAO dao;
	private static PersonDAO.PersonInfo info;
	/**
	 * A new OutputThread is built on every call and replaces the static field; the switch has only
	 * a default branch, so every type goes on to writeMsg.
	 */
	private static void initThread(Context context, MessageTypeRsp SocketType,byte[] bytes) {
		PersonDAO dao = new PersonDAO(context);
		outputThread = new OutputThread(ImService.getSocket(), context, dao.getMaster(), SocketType);
		switch (SocketType) {
		default:
			writeMsg(SocketType,bytes);
			break;
		}
	}
	private static OutputThread outputThread = null;
	/**
	 * new Handler() with no arguments binds to the Looper of the thread that initializes this
	 * class, and that is where posted work runs; handleMessage only defers to the superclass.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Only deleteFriend and transmitData send anything; any other type is ignored, and nothing is
	 * sent while outputThread is null.
	 */
	private static void writeMsg(MessageTypeRsp SocketType, byte[] bytes) {
		switch (SocketType) {
		case deleteFriend:
			if (outputThread != null) {
				outputThread.sendMessageReqBean(bytes);
				// The bytes are queued first, then the OutputThread object is posted as a
				// Runnable, so its run() executes on the handler's thread instead of being started
				// as its own thread.
				handler.post(outputThread);
			}
			break;
		case transmitData:
			if (outputThread != null) {
				outputThread.sendMessageReqBean(bytes);
				handler.post(outputThread);
			}
			break;
		default:
			break;
		}
	}
	private static List<SanySocketClient> clientList;

	private InputThread inputThread = null;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and the reset keep a second unregister from throwing; when initViews
		// closed the screen early, this instance never registered a receiver.
		if (SortAdapter2.myReceiver != null) {
			getApplicationContext().unregisterReceiver(SortAdapter2.myReceiver);
			SortAdapter2.myReceiver = null;
		}
	}
}
