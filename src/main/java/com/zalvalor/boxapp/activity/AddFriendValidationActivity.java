/*
 * Sends a friend request to another player, together with a typed verification message. onStart
 * reads the player's name, id and status-server IP as byte arrays from the intent extras. On a
 * click, onClick packs those arrays with the master record, message counters from the
 * "messageRspBean" preferences, the "friendGroup" string and the typed text into a packet through
 * Imloadbalancesrv_common. The send button posts that packet to ImService and then closes the
 * screen.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.im.IMCmd;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.im.OutputThread;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.SimpleToast;

public class AddFriendValidationActivity extends Activity implements View.OnClickListener {
	private LinearLayout goback_friend;
	private TextView textview_go;
	private EditText edittext_msg;
	private Handler handlerUi;

	private PersonDAO m_person_dao;
	private static PersonDAO.PersonInfo m_master;
	/**
	 * Single zero bytes keep these arrays non-null when the intent carries no extras.
	 */
	private byte[] byte_username={0};
	private byte[] byte_userid={0};
	private byte[] byte_usersrvip={0};
	private byte[] addfriends;
	private static OutputThread outputThread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addfvalid);
		m_person_dao = new PersonDAO(this);
		m_master = m_person_dao.getMaster();
		goback_friend = (LinearLayout) findViewById(R.id.goback_friend);
		textview_go = (TextView) findViewById(R.id.textview_go);
		edittext_msg = (EditText) findViewById(R.id.edittext_msg);
		textview_go.setOnClickListener(this);
		goback_friend.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		handlerUi = new Handler();
		// The extras are read in onStart, so they are read again each time the activity becomes
		// visible.
		Bundle bundle=getIntent().getExtras();
		//从activity传过来的Bundle
		if(bundle != null){
			byte_username = bundle.getByteArray("byte_username");
			byte_userid = bundle.getByteArray("byte_userid");
			byte_usersrvip = bundle.getByteArray("byte_usersrvip");
			Log.i("addfss",byte_username+":"+byte_userid+":"+byte_usersrvip);
			try {
				// The arrays are decoded as UTF-16LE, the same encoding the sender used, here only
				// for logging.
				Log.i("addfss2",new String(byte_username, "utf-16le").trim()+":"+new String(byte_userid, "utf-16le").trim()+":"+new String(byte_usersrvip, "utf-16le"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// The packet is built on every click, including the back button, before the switch decides
		// what to do.
		String edittext_msgStr = edittext_msg.getText().toString().trim();
		SharedPreferences mSharedPreferences = getSharedPreferences("listAll", Context.MODE_PRIVATE);
		SharedPreferences mSharedPreferences1 = getSharedPreferences("messageRspBean", Context.MODE_PRIVATE);
		// Missing counters default to 0 and a missing friend group to "".
		int dwBeginSendMsgID = mSharedPreferences1.getInt("dwBeginSendMsgID", 0);
		int dwSrvCheckNum = mSharedPreferences1.getInt("dwSrvCheckNum", 0);
		String frStrg = mSharedPreferences.getString("friendGroup", "");
		try {
			Log.i("addfss4",m_master.toString()+"\n" +
					new String(byte_username, "utf-16le").trim()+"\n" +
					dwBeginSendMsgID+"\n" +
					dwSrvCheckNum+"\n" +
					IMCmd.IMSTATUSSRV_CMD_ADDFRIEND_C+"\n" +
					new String(byte_userid, "utf-16le").trim()+"\n" +
					frStrg+"\n" +
					new String(byte_usersrvip, "utf-16le")+"\n" +
					edittext_msgStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// IMSTATUSSRV_CMD_ADDFRIEND_C (24611) fits in a short, whose maximum is 32767, so the cast keeps
		// its value.
		addfriends=Imloadbalancesrv_common.iMStatusSrvAddFriendInfo(m_master,byte_username,dwBeginSendMsgID
				,dwSrvCheckNum,(short)IMCmd.IMSTATUSSRV_CMD_ADDFRIEND_C,byte_userid,frStrg,byte_usersrvip,edittext_msgStr);

		switch (arg0.getId()) {
			case R.id.goback_friend:
				finish();
				break;
			case R.id.textview_go:
				// The send runs later on the main thread. A return code of 0 shows the
				// confirmation toast, and the screen finishes whether or not the send succeeded.
				handlerUi.post(new Runnable() {
					@Override
					public void run() {
						int code= ImService.imServiceSendData(addfriends,addfriends.length);
						Log.i("addfss3",""+addfriends.length);
						if(code==0){
							SimpleToast.show(AddFriendValidationActivity.this,"已发出好友验证请求");
							Log.i("socketrunalbe", "addfriend sendData succes!");
						} else {
							Log.i("socketrunalbe", "addfriend sendData erro!");
						}
						finish();
					}
				});
				break;
		}
	}

	private static void addfriendThread(Context context,byte[] msg_type) {
		new Thread() {
			@Override
			public void run() {
			}
		}.start();
	}


	private static void initThread(Context context, MessageTypeRsp socketType,byte[] msg_type) {
		switch (socketType) {
			case sendADDfRIEND:
				break;
			default:
				break;

		}
		writeMsg(socketType,msg_type);
	}
	private static void writeMsg(MessageTypeRsp myType,byte[] msg_type) {
		switch (myType) {
			case sendADDfRIEND:
				break;
			default:
				break;
		}
	}
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
}
