/*
 * Lets the user search for another user by typed text and shows the result. The search text goes
 * into a query packet that is sent through ImService while a progress dialog shows. The answer
 * comes back as a "com.zalvalor.boxapp.im.message" broadcast. The static UpdateUIBroadcastReceiver
 * handles it through the static views, the dialog and m_master, and shows either a not-found
 * notice or the user's name and avatar, which can be tapped to open Activityzhanji. checkFriend
 * and delfriend send packets on a new thread through a shared OutputThread, and messageListener
 * stores a system message when a delete succeeds. onCreate must run first, because the static
 * helpers and the receiver read m_master and the views it binds.
 */
package com.zalvalor.boxapp.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.CheckAdapter;
import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.im.ImMessageListener;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.im.InputThread;
import com.zalvalor.boxapp.im.OutputThread;
import com.zalvalor.boxapp.person.SystemMessageView;
import com.zalvalor.boxapp.service.ImService;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.RoundImageView3;
import com.zalvalor.common.utils.TimeUtility;
import com.umeng.message.PushAgent;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listview_add;
	private EditText edittext_add;
	/**
	 * These are static so the static receiver can reach them; each initView call rebinds them to
	 * the newest instance's layout.
	 */
	private static TextView add_qunXname,text_qunXname;
	private static TextView textview_nofriend;
	private LinearLayout goback_friend;

	/**
	 * Created in onStart on the main thread, so the query Runnable posted to it also runs on the
	 * main thread, not a worker.
	 */
	private Handler handlerUi;
	private static RelativeLayout relat_add_gone;
	private static RoundImageView3 image_friend;
    /**
     * There is one dialog for the whole process; the editor action replaces it and the receiver
     * dismisses it when a CHECHFRIENDS result arrives.
     */
    private static Dialog dialog;
	/**
	 * The logged-in user, read in onCreate; the query builder, every OutputThread and the saved
	 * system message all use it.
	 */
	private static PersonDAO.PersonInfo m_master;
	// 与服务器通信的线程
	private static InputThread inputThread = null;
	/**
	 * Reassigned on every initThread call, so two worker threads running at once both write this
	 * single field.
	 */
	private static OutputThread outputThread = null;

	private PersonDAO m_person_dao;
	private List<LbsMessageRspBean> list;
	private LbsMessageRspBean lbsMessageRspBean;

	private int userid = 0;
	private int userimuip = 0;
	private String usergroup = "";

	private CheckAdapter adapter;

	/**
	 * Posts run on the looper of the thread that first initialises this class. writeMsg does not
	 * post outputThread here; it runs it on the worker thread that checkFriend or delfriend started.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private UpdateUIBroadcastReceiver recevierSlipUpdated;
	/**
	 * Created only once per process, because it is static and only built while null.
	 */
	private static UserDB mUserDB;

	// 删除好友成功时保存系统消息并转发新消息广播
	private ImMessageListener messageListener = new ImMessageListener() {
		Intent intent = null;
		Intent intent2 = null;

		@Override
		public void dealMessage(LbsMessageRspBean messageRspBean) {
			intent = new Intent("com.zalvalor.boxapp.im.message");
			intent.putExtra("messageRspBean", messageRspBean);
			Intent intent1 = new Intent("chat.newmessage");
			intent1.putExtra("immessage.key", messageRspBean);
			intent2 = new Intent("system_kill");
			intent2.putExtra("system_kill_msg", messageRspBean);
			// Only DELSUCCES responses act here; every other response type is ignored by this
			// listener.
			if (messageRspBean.getRspType() == MessageTypeRsp.DELSUCCES) {
				// Only an accept flag of "0" saves the system message, but any DELSUCCES response
				// still sends the chat.newmessage broadcast below.
				if (messageRspBean.getbAcceptFlag().equals("0")) {
					SimpleToast.show(AddFriendActivity.this, "删除成功3");
					SQLOperateImpl mgr = new SQLOperateImpl(AddFriendActivity.this);
					List<SystemMessageView> list_message = new ArrayList<SystemMessageView>();
					SystemMessageView messageViews = new SystemMessageView();
					// m_master.m_user_id is narrowed to int for the stored row.
					messageViews.setMyId((int) m_master.m_user_id);
					messageViews.setFriendUserId(messageRspBean.getDwUserIDl());
					messageViews.setFriendName(messageRspBean.getUserName());
					messageViews.setData("");
					// The status, server IP and proxy fields get one-byte zero arrays in place of
					// real data.
					messageViews.setByte_bFriendStatus(new byte[] { 0 });
					messageViews.setDwUserStatusSrvIP(new byte[] { 0 });
					messageViews.setByte_dwFriendProxyIP(new byte[] { 0 });
					messageViews.setByte_nFriendProxyPort(new byte[] { 0 });
					messageViews.setReadtag("1");
					messageViews.setTime(TimeUtility.getDate());
					messageViews.setType("2");
					messageViews.setHead_imgs("1");
					messageViews.setGroupname(messageRspBean
							.getChrFriendGroupName());
					list_message.add(messageViews);
					// A list of exactly one entry is saved, then the friend's head image is
					// fetched against the same SQLOperateImpl.
					mgr.saveSystemMessageList(list_message);
					JBossInterface.headimgsSys(AddFriendActivity.this,
							String.valueOf(messageRspBean.getDwUserIDl()), mgr);
				}
				sendBroadcast(intent1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addfriend);
		initView();
		m_person_dao = new PersonDAO(this);
		m_master = m_person_dao.getMaster();
		list = new ArrayList<LbsMessageRspBean>();
		if (mUserDB == null) {
			mUserDB = new UserDB(this);
		}
        // Reports the app start to the Umeng push agent for this activity.
        PushAgent.getInstance(this).onAppStart();
	}
	
	private void initView() {
		goback_friend = (LinearLayout) findViewById(R.id.goback_friend);
		edittext_add = (EditText) findViewById(R.id.edittext_add);
		text_qunXname = (TextView) findViewById(R.id.text_qunXname);
		add_qunXname = (TextView) findViewById(R.id.add_qunXname);
		relat_add_gone = (RelativeLayout) findViewById(R.id.relat_add_gone);
		textview_nofriend = (TextView) findViewById(R.id.textview_nofriend);
		image_friend = (RoundImageView3) findViewById(R.id.image_friend);
		// Only the back button gets a click listener here; relat_add_gone gets its listener in the
		// receiver once a user is found.
		goback_friend.setOnClickListener(this);
	}

	/**
	 * 注册广播
	 */
	private void registerReceiverSlipUpdated() {
		// onStart can run many times, but onStop never unregisters, so this guard stops the same
		// receiver being registered twice.
		if (recevierSlipUpdated != null) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalvalor.boxapp.im.message");
		recevierSlipUpdated = new UpdateUIBroadcastReceiver();
		registerReceiver(recevierSlipUpdated, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(recevierSlipUpdated);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new handler is made on each onStart, bound to the main looper.
		handlerUi = new Handler();
		registerReceiverSlipUpdated();
		edittext_add.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent arg2) {
				// Surrounding spaces are trimmed; an input of only spaces becomes an empty query
				// and is still sent.
				final String searchStr = edittext_add.getText().toString()
						.trim();
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the query is posted.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // The Runnable runs after this listener returns, so the progress dialog below is
                // already showing when the packet is sent.
                handlerUi.post(new Runnable() {

					@Override
					public void run() {
						byte[] bytes = Imloadbalancesrv_common
								.iMStatusSrvQueryUserInfo(m_master, searchStr);
						// A return code of 0 is logged as success and any other value as an error;
						// there is no retry either way, and the dialog stays up until a result
						// broadcast arrives.
						int code = ImService.imServiceSendData(bytes,
								bytes.length);
						if (code == 0) {
							Log.i("socketrunalbe", "Querryfriend sendData succes!");
						} else {
							Log.i("socketrunalbe", "Querryfriend sendData erro!");
						}
					}
				});
                // Dismissing the old dialog first keeps only one on screen when the user submits
                // again.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = CustomProgress.show(AddFriendActivity.this, "", true,
                        null);
                // Returning false lets the EditText carry on with its default handling of the
                // action.
                return false;
			}
		});
	}

	@Override
	public void onClick(View arg0) {
        SharedPreferences mSharedPreferences1 = getSharedPreferences(
                "messageRspBean", MODE_PRIVATE);
        mSharedPreferences1.getInt("dwBeginSendMsgID", 0);
        mSharedPreferences1.getInt("dwSrvCheckNum", 0);
		switch (arg0.getId()) {
		case R.id.goback_friend:
			finish();
            // finish() does not end this method, so ChatActivity is still started after this
            // activity is marked finished.
            startActivity(new Intent().setClass(this, ChatActivity.class));
            break;
		default:
			break;
		}
	}

	// 检查好友
	private void checkFriend(final byte[] bytes) {
		// Moves the socket work off the calling thread; initThread and writeMsg run entirely on
		// this new thread.
		new Thread() {
			public void run() {
				initThread(AddFriendActivity.this,
						MessageTypeRsp.CHECHFRIENDS, bytes);
			}
		}.start();
	}

	private static void addfriendThread(final Context context, final byte[] bytes) {
		new Thread() {
			public void run() {
			}
		}.start();
	}

	/**
	 * The caller supplies the context that the OutputThread receives.
	 */
	public void delfriend(final Context context, final byte[] bytes) {
		new Thread() {
			public void run() {
				initThread(context, MessageTypeRsp.deleteFriend, bytes);
			}
		}.start();
	}

	private static void initThread(final Context context,
			MessageTypeRsp SocketType, final byte[] bytes) {
		// CHECHFRIENDS and deleteFriend build the same OutputThread and differ only in the type
		// passed in; any other type leaves outputThread unchanged, and writeMsg then sends
		// nothing.
		switch (SocketType) {
		case CHECHFRIENDS:
			outputThread = new OutputThread(ImService.getSocket(), context,
					m_master, SocketType);

			break;
		case deleteFriend:
			outputThread = new OutputThread(ImService.getSocket(), context,
					m_master, SocketType);
			break;
		default:
			break;
		}
		writeMsg(SocketType, bytes);
	}

	// 发送线程
	private static void writeMsg(MessageTypeRsp SocketType,
			final byte[] bytes) {
		// For both handled types the bytes are queued first and then run() is called directly, so
		// the send finishes before this method returns.
		switch (SocketType) {
		case CHECHFRIENDS:
			if (outputThread != null) {
				outputThread.sendMessageReqBean(bytes);
				outputThread.run();
			}
			break;

		case deleteFriend:
			if (outputThread != null) {
				outputThread.sendMessageReqBean(bytes);
				outputThread.run();
			}
			break;
		default:
			break;
		}
	}

	// 得更新UI的广播
	public static class UpdateUIBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			// The extras must carry a serializable under "messageRspBean". The filter only admits
			// "com.zalvalor.boxapp.im.message", the same action messageListener builds.
			final LbsMessageRspBean messageRspBean = (LbsMessageRspBean) intent
					.getExtras().getSerializable("messageRspBean");
			// A CHECHFRIENDS result is the answer to the query sent from the editor action.
			if (messageRspBean.getRspType() == MessageTypeRsp.CHECHFRIENDS) {
                // An empty user name means no such user, so the notice shows and the result row
                // hides; getUserName must not be null here.
                if (messageRspBean.getUserName().equals("")) {
                    textview_nofriend.setVisibility(View.VISIBLE);
                    relat_add_gone.setVisibility(View.GONE);
                    textview_nofriend.setText("该用户不存在");
                } else {
                    textview_nofriend.setVisibility(View.GONE);
                    relat_add_gone.setVisibility(View.VISIBLE);
                    text_qunXname.setText(messageRspBean.getUserName());
                    Log.i("setusernames", messageRspBean.getUserName());
                    JBossInterface.headimgs(context, String
								.valueOf(messageRspBean.getUserId()),
                            image_friend);
                }
                // Relies on the dialog created by the editor action; the result ends the progress
                // display.
                dialog.dismiss();
                SharedPreferences mSharedPreferences = context
						.getSharedPreferences("listAll", MODE_PRIVATE);
                SharedPreferences mSharedPreferences1 = context
						.getSharedPreferences("messageRspBean", MODE_PRIVATE);
                mSharedPreferences1.getInt("dwBeginSendMsgID", 0);
                mSharedPreferences1.getInt("dwSrvCheckNum", 0);

                mSharedPreferences.getString("friendGroup", "");
                context.getSharedPreferences("listAll", MODE_PRIVATE)
                        .getString("listFriend", "");
                // The listener captures this result, so each new search result replaces what a tap
                // on the row opens.
                relat_add_gone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("byte_username",
									messageRspBean.getByte_username());
                        // The user id, the raw name and id bytes and the status-server IP are
                        // passed on so Activityzhanji can show that user.
                        bundle.putInt("userId", messageRspBean.getUserId());
                        bundle.putBoolean("isFlag", true);
                        bundle.putString("userName",
									messageRspBean.getUserName());
                        bundle.putByteArray("byte_userid",
									messageRspBean.getByte_userid());
                        bundle.putByteArray("byte_usersrvip",
									messageRspBean.getDwUserStatusSrvIP());
                        intent.putExtras(bundle);
                        intent.setClass(context,
									Activityzhanji.class);
                        context.startActivity(intent);
                    }
                });
            } else if (messageRspBean.getRspType() == MessageTypeRsp.ADDfriends) {
                // ADDfriends responses are only logged, and some flag values raise a toast;
                // nothing is stored here.
                Log.d("messageRspBean", messageRspBean
							.getChrFriendGroupName()
							+ '\n'
							+ messageRspBean.getDwUserIDl()
							+ '\n'
							+ messageRspBean.getUserName()
							+ '\n'
							+ messageRspBean.getbAcceptFlag());
                // Group_Id, Friend_User_Id, Friend_User_Name, b_Accept_Flag

                if (!messageRspBean.getbAcceptFlag().equals("0")
							&& !messageRspBean.getbAcceptFlag().equals("1")) {
                    // Flags "0" and "1" give no feedback, "2" to "5" each show their own toast,
                    // and any other value is ignored.
                    if (messageRspBean.getbAcceptFlag().equals("2")) {
                        SimpleToast.show(context, "离线消息");
                    } else if (messageRspBean.getbAcceptFlag().equals("3")) {
                        SimpleToast.show(context, "你的好友数超过最大数 ");
                    } else if (messageRspBean.getbAcceptFlag().equals("4")) {
                        SimpleToast.show(context, "好友数超过最大数目 ");
                    } else if (messageRspBean.getbAcceptFlag().equals("5")) {
                        SimpleToast.show(context, "在一段时间内，添加好友的数量已经超过最大值 ");
                    }
                }
			} else if (messageRspBean.getRspType() == MessageTypeRsp.deleteFriend) {
                // Delete responses are only logged here; storing them is done by messageListener.
                Log.i("delf", messageRspBean.toString());
            }
        }
	}

}
