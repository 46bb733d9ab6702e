/*
 * Shows a friend-request message passed in through intent extras and lets the user accept or
 * reject it. onCreate wires the views and loads the local master record from PersonDAO, and
 * onStart then reads the request bean, display text, message row id and head image from the
 * extras. onClick builds two reply packets from the same stored counters, differing only in the
 * single-byte array argument, and posts the chosen one to ImService on handlerUi. It then updates
 * the systemMessage row and returns to SystemMsgActivity. On accept, filledData checks whether the
 * sender is already a stored friend, and if not the sender is saved as a User through UserDB.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.im.OutputThread;
import com.zalvalor.boxapp.im.SocketUtil;
import com.zalvalor.boxapp.imutil.CharacterParser;
import com.zalvalor.boxapp.imutil.SortModel;
import com.zalvalor.boxapp.msgbean.User;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO.PersonInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VerificationMsgActivity extends Activity implements
		OnClickListener {
	private LinearLayout backmesage_friend;
	private SQLOperateImpl mgr;
	private UserDB mUserDB;
	private Button no_button, yes_button;
	private TextView textview_msg;
	private CharacterParser characterParser;
	/**
	 * Request bean taken from the extras; it feeds both reply packets and the new friend's User
	 * record.
	 */
	private LbsMessageRspBean info;
	private String data = "";
	private PersonDAO dao;
	/**
	 * Local account record from PersonDAO.getMaster; its m_user_id is the owner id under which
	 * friends are stored and queried.
	 */
	private PersonInfo info1;
	/**
	 * Created in onStart, and addfriendThread posts to it, so a click handled before onStart has
	 * run would find it null.
	 */
	private Handler handlerUi;
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Row id of the systemMessage entry; Bundle.getInt yields 0 when the extra is absent.
	 */
	private int _id = 0;
	private String head_img = "";
	private static OutputThread outputThread = null;
	private boolean isfriend = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activty_verificationmsg);
		characterParser = CharacterParser.getInstance();
		backmesage_friend = (LinearLayout) this
				.findViewById(R.id.backmesage_friend);
		no_button = (Button) this.findViewById(R.id.no_button);
		yes_button = (Button) this.findViewById(R.id.yes_button);
		textview_msg = (TextView) this.findViewById(R.id.textview_msg);
		if (mUserDB == null) {
			mUserDB = new UserDB(this);
		}
		backmesage_friend.setOnClickListener(this);
		no_button.setOnClickListener(this);
		yes_button.setOnClickListener(this);
		this.mgr = new SQLOperateImpl(this);
		this.dao = new PersonDAO(this);
		info1 = this.dao.getMaster();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// A fresh handler is made on each start, bound to the main thread's looper because onStart
		// runs there.
		handlerUi = new Handler();
		Bundle bundle = this.getIntent().getExtras();
		// Without extras the fields keep their earlier values; data starts as an empty string.
		if (bundle != null) {
			this.info = (LbsMessageRspBean) bundle.getSerializable("info");
			this.data = bundle.getString("data");
			this._id = bundle.getInt("_id");
			this.head_img = bundle.getString("head_img");
		}
		textview_msg.setText(data);

	}

	@Override
	public void onClick(View v) {
		// Counters come from the "messageRspBean" preferences and fall back to 0 when nothing has
		// been saved.
		SharedPreferences mSharedPreferences = this.getSharedPreferences(
				"messageRspBean", Activity.MODE_PRIVATE);
		int dwBeginSendMsgID = mSharedPreferences
				.getInt("dwBeginSendMsgID", 0);
		int dwSrvCheckNum = mSharedPreferences.getInt("dwSrvCheckNum", 0);
		// These one-byte arrays are the only difference between the accept packet (bytes, built
		// with 0) and the reject packet (bytes1, built with 1).
		byte byte_accp1[] = { 0 };
		byte byte_accp2[] = { 1 };
		// Both packets are built on every click, including the back click that sends neither.
		byte[] bytes = Imloadbalancesrv_common.returnInfo(info1,
				dwBeginSendMsgID, dwSrvCheckNum, info, byte_accp1, this);
		byte[] bytes1 = Imloadbalancesrv_common.returnInfo(info1,
				dwBeginSendMsgID, dwSrvCheckNum, info, byte_accp2, this);
		switch (v.getId()) {
		case R.id.backmesage_friend:
			finish();
			break;
		case R.id.no_button:
			// Reject sends bytes1 and tags the row '3'; only rows still tagged '1' change, so a
			// message handled earlier keeps its tag.
			addfriendThread(bytes1, info1);
			this.mgr.update("update systemMessage set readtag = '3' where readtag='1' and _id="
					+ this._id);
			this.startActivity(new Intent().setClass(this,
					SystemMsgActivity.class));
			finish();
			break;
		case R.id.yes_button:
			Log.d("bytes.length", Arrays.toString(bytes) + bytes.length);
			// Every stored friend's nameId is compared with the sender's id, and any match sets
			// isfriend.
			LinkedList<SortModel> sortModels = filledData();
			Log.i("sortModels", sortModels.toString());
			for (int i = 0; i < sortModels.size(); i++) {
				int nameId = sortModels.get(i).getNameId();
				Log.i("bijiao", info.getDwUserIDl() + ":" + nameId);
				if (info.getDwUserIDl() == nameId) {
					// 表示已经是我的好友
					this.isfriend = true;
				}
			}
			// Both branches set the row to '2', but only the not-yet-friend branch sends the
			// packet and goes on to store the sender.
			if (!isfriend) {
				// 如果不是好友就启动
				addfriendThread(bytes, info1);
				this.mgr.update("update systemMessage set readtag = '2' where readtag='1' and _id="
						+ this._id);
			} else {
				// 已经是好友你就别加啦
				this.mgr.update("update systemMessage set readtag = '2' where readtag='1' and _id="
						+ this._id);
				this.startActivity(new Intent().setClass(this,
						SystemMsgActivity.class));
				finish();
				return;
			}

			// A new local UserDB, separate from the mUserDB field, is used for the insert.
			UserDB mUserDB = new UserDB(this);
			List<User> list_perosn = new ArrayList<User>();
			User persons = new User();
			persons.setMyuserid(String.valueOf(this.info1.m_user_id));
			persons.setUserId(String.valueOf(info.getDwUserIDl()));
			persons.setUserName(info.getUserName());
			persons.setGroup(info.getChrFriendGroupName());
			// Arrays.toString renders status bytes such as {1, 2} as "[1, 2]"; stripping the
			// brackets stores "1, 2".
			persons.setUserstatus(Arrays.toString(info.getByte_bFriendStatus())
					.toString().replace("[", "").replace("]", ""));
			// The IP bytes are turned into one int and stored as its decimal string; filledData
			// later reads it back with Integer.parseInt.
			persons.setUserip(String.valueOf(SocketUtil.byteToInt(info
					.getDwUserStatusSrvIP())));
			persons.setHeadIcon(head_img);
			list_perosn.add(persons);

			mUserDB.addUser1(list_perosn);

			this.startActivity(new Intent().setClass(this,
					SystemMsgActivity.class));
			Log.i("persons2", "2s" + persons.toString());
			finish();
			break;
		}

	}

	/**
	 * Posting to handlerUi runs the ImService send on the main thread, with the packet's full
	 * length as the count.
	 */
	private void addfriendThread(final byte[] bytes, PersonInfo m_master) {

		// 在UI线程上通过服务发送消息
		handlerUi.post(new Runnable() {
			@Override
			public void run() {
				ImService.imServiceSendData(bytes, bytes.length);
			}
		});
	}

	/**
	 * Only sendADDfRIEND creates an OutputThread over ImService's socket, kept in the static
	 * field; writeMsg then sends through it.
	 */
	private void initThread(MessageTypeRsp SocketType, byte[] bytes,
			PersonInfo m_master) {
		switch (SocketType) {
		case sendADDfRIEND:
			outputThread = new OutputThread(ImService.getSocket(), this,
					m_master, SocketType);
			break;
		}
		writeMsg(SocketType, bytes);
	}

	/**
	 * 发送消息到指定的socket
	 * 
	 * @param SocketType
	 * @param bytes
	 */
	private static void writeMsg(MessageTypeRsp SocketType, byte[] bytes) {
		// Other message types fall through without sending, and a null outputThread also sends
		// nothing.
		switch (SocketType) {
		case sendADDfRIEND:
			if (outputThread != null) {
				outputThread.sendMessageReqBean(bytes);
				// The OutputThread is posted as a Runnable to the static handler, so it runs on
				// that handler's looper rather than as a new thread.
				handler.post(outputThread);// 发送消息到指定的socket
			}
			break;

		}
	}

	/**
	 * Builds sort entries for the friends stored under the master's id, or returns null when
	 * PersonDAO reports a count of 0. Each entry's sort letter is the upper-cased first pinyin
	 * letter, so a pinyin starting "zhang" gives "Z", and anything outside A–Z gives "#".
	 * Duplicates are then dropped by getNewList.
	 */
	private LinkedList<SortModel> filledData() {
		LinkedList<SortModel> mSortList = null;
		if (this.dao.getCount() != 0) {
			List<User> persons = this.mUserDB.getaddUser(String
					.valueOf(this.info1.m_user_id));
			SortModel sortModel;
			mSortList = new LinkedList<SortModel>();
			for (User person : persons) {
				sortModel = new SortModel();
				sortModel.setName(person.getUserName());
				// User id and IP are stored as strings and must parse as ints here, or
				// NumberFormatException is thrown.
				sortModel.setNameId(Integer.parseInt(person.getUserId()));
				sortModel.setNameImIp(Integer.parseInt(person.getUserip()));
				Log.i("socketrunalbe2", "" + Integer.parseInt(person.getUserip()));
				sortModel.setUserNameGroup(person.getGroup());
				sortModel.setStatus(person.getUserstatus());
				sortModel.setByte_image(person.getHeadIcon());
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(person.getUserName());
				// Needs getSelling to return at least one character, otherwise substring throws.
				String sortString = pinyin.substring(0, 1).toUpperCase();
				Log.d("listview", person.getUserName());
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				mSortList.add(sortModel);
			}
			mSortList = getNewList(mSortList);
			Log.i("persons", mSortList.toString());
		}
		return mSortList;
	}

	/**
	 * Keeps the first occurrence of each element in order, comparing with equals, so [a, b, a]
	 * becomes [a, b]; contains makes this quadratic in the list size.
	 */
	private LinkedList<SortModel> getNewList(LinkedList<SortModel> li) {
		LinkedList<SortModel> newList = new LinkedList<SortModel>();
		for (int i = 0; i < li.size(); i++) {
			SortModel s = li.get(i);
			if (!newList.contains(s)) {
				newList.add(s);
			}
		}
		return newList;
	}

}
