/*
 * Lists the stored system messages of the logged-in account and lets the user clear them. onCreate
 * wires the back button and starts with an empty list. Each onStart reloads the messages from the
 * database, reverses them and binds them through a fresh adapter. The list and adapter are static,
 * so they are shared by every instance of this screen. The clear button empties the shown list,
 * then deletes the account's stored messages.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.SystemAdapter;
import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.db.SQLOperateImpl;
import com.zalvalor.boxapp.im.InputThread1;
import com.zalvalor.boxapp.person.SystemMessageView;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemMsgActivity extends Activity {
	private LinearLayout backmesage_friend;
	private TextView empty_msgtext;
	private ListView sys_list;
	private SQLOperateImpl mgr;
	private List<SystemMessageView> list_views;
	private Dialog noticeDialog;
	/**
	 * Static, so a newer instance replacing this list also changes what an older instance's click
	 * handler clears.
	 */
	private static List<LbsMessageRspBean> list;
	private static SystemAdapter adapter;
	private InputThread1 inputThread = null;
	private PersonDAO dao;
	private PersonDAO.PersonInfo info;
	private static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LbsMessageRspBean obj = (LbsMessageRspBean) msg.obj;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_systemmsg);

		backmesage_friend = (LinearLayout) findViewById(R.id.backmesage_friend);
		sys_list = (ListView) findViewById(R.id.sys_list);
		empty_msgtext = (TextView) findViewById(R.id.empty_msgtext);

		backmesage_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		dao = new PersonDAO(this);
		// Gives onStart a non-null list to reverse and bind when no account is stored.
		list = new ArrayList<LbsMessageRspBean>();
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only with a stored account are the messages loaded; otherwise mgr stays null and the
		// existing list is shown as is.
		if (dao.getCount() != 0) {
			info = dao.getMaster();
			mgr = new SQLOperateImpl(this);
			list = mgr.loadSystemMessageViews(
					SQLOperateImpl.SELECT_SYSTEMMESSAGE_BY__SQL,
					String.valueOf(info.m_user_id));
		}
		// Reverses in place, so the rows appear in the reverse of the order the query returned
		// them.
		Collections.reverse(list);
		adapter = new SystemAdapter(this, list);
		sys_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		empty_msgtext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing the in-memory list first lets the view go blank at once, even when
				// nothing is deleted from the database.
				list.clear();
				adapter.notifyDataSetChanged();
				// no stored messages to delete when no account is logged in
				if (mgr != null) {
					mgr.delete(SQLOperateImpl.DELETE_SystemMsg_SQL,
							String.valueOf(info.m_user_id));
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Another instance may have set its own adapter since; only this screen's one is let go.
		if (sys_list.getAdapter() == adapter) {
			adapter = null;
		}
	}

}
