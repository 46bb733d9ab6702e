package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.NewsManageListAdapter;
import com.zalvalor.boxapp.Data.SubscriptionListDataStruct;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.boxapp.sqlite.SubscribeDAO;
import com.zalvalor.common.global.UserTrackAnalysis;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the current master's message subscriptions and opens NewsDetailListActivity for a tapped
 * type.
 */
public class NewsManageActivity extends BaseActivity {
	private ArrayList<SubscriptionListDataStruct> m_list_model;
	private NewsManageListAdapter m_adapter;
	private MessageTypeDAO m_message_type_dao;
	private SubscribeDAO m_sub_dao;
	private PersonDAO m_person_dao;
	private PersonDAO.PersonInfo m_master;
	private LinearLayout gobackmessage;
	private SubscriptionListDataStruct data;
	private ListView mcontentList;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_manage);

		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);

			LinearLayout backmesage = (LinearLayout) action_bar.getCustomView().findViewById(R.id.backmesage);
			TextView title = (TextView) action_bar.getCustomView().findViewById(R.id.title_text23);
			title.setText("\u6240\u6709\u6d88\u606f");

			backmesage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		}
		m_message_type_dao = new MessageTypeDAO(this);
		m_sub_dao = new SubscribeDAO(this);
		m_person_dao = new PersonDAO(this);
		setupListView();
		UserTrackAnalysis.click(this, "MessageCenter");
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}

	private void setupListView() {

		m_list_model = new ArrayList<SubscriptionListDataStruct>();
		m_adapter = new NewsManageListAdapter(this, R.layout.item_list_news_mgr, m_list_model);
		mcontentList = (ListView) findViewById(R.id.news_mgr_list_view);

		mcontentList.setAdapter(m_adapter);

		mcontentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ListView list_view = (ListView) parent;
				// data is kept in a field because getInfo reads it later.
				data = (SubscriptionListDataStruct) list_view.getItemAtPosition(position);

				// 进入详情前将该类型的未读数清零
				SubscribeDAO.SubscribeInfo info = m_sub_dao.query(data.m_msg_type, m_master.m_user_id);
				info.m_unread_count = 0;
				m_sub_dao.update(info);
				Intent intent = new Intent();
				intent.setClass(NewsManageActivity.this, NewsDetailListActivity.class);
				// CLEAR_TOP drops any activities above an existing NewsDetailListActivity in the
				// task instead of stacking another copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				Bundle bundle = new Bundle();
				bundle.putString("title", data.m_title);
				// The shown NewsDetailListActivity reads only "maxmsgmid" from its extras, so
				// these keys are not used there.
				bundle.putInt("message_type", data.m_msg_type);
				intent.putExtras(bundle);

				startActivity(intent);

			}

		});
	}

	@Override
	public void onStart() {
		super.onStart();

		// The list is cleared on every onStart so that returning from the detail screen does not
		// duplicate rows.
		m_list_model.clear();
		m_master = m_person_dao.getMaster();
		if (m_master != null) {
			List<SubscribeDAO.SubscribeInfo> sub_info = m_sub_dao.query(m_master.m_user_id);
			Iterator<SubscribeDAO.SubscribeInfo> itr = sub_info.iterator();
			while (itr.hasNext()) {

				SubscribeDAO.SubscribeInfo now = itr.next();
				// A type unknown to messageType (query gives null) gets no row.
				MessageTypeDAO.MessageTypeInfo type = m_message_type_dao.query(now.m_message_type);
				if (type != null) {
					m_list_model.add(new SubscriptionListDataStruct(type.m_name, type.m_image_url, "", now.m_message_type, now.m_unread_count));
				}

			}
		}

		m_adapter.notifyDataSetChanged();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}

	public void getInfo() {
		Bundle bundle = new Bundle();
		Intent intent1 = getIntent();
		bundle = intent1.getExtras();
		// This needs a "value" extra holding JSON. If the bundle is null, getExtras yields null
		// and this line throws.
		String s4 = bundle.getString("value");

		String bodyLink = "";
		try {
			JSONObject jsonObject2 = new JSONObject(s4);
			bodyLink = jsonObject2.getString("bodyLink");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (!bodyLink.isEmpty()) {
			Intent intent = new Intent();
			intent.setClass(NewsManageActivity.this, NewsDetailListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			Bundle bundle2 = new Bundle();
			// bundle2 is never attached. Only bundle3 with "url" reaches the intent, and data is
			// whatever the last click left.
			bundle2.putString("title", data.m_title);
			bundle2.putInt("message_type", data.m_msg_type);
			Bundle bundle3 = new Bundle();
			bundle3.putString("url", bodyLink);
			intent.putExtras(bundle3);

			startActivity(intent);
		}

	}

}
