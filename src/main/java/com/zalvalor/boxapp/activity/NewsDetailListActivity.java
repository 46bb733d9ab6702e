package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvalor.boxapp.Adapter.NewsDetailListAdapter;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.ui.XListView;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists messages fetched from the server; it also serves as the XListView pull
 * listener.
 */
public class NewsDetailListActivity extends BaseActivity implements XListView.IXListViewListener {

	private static final String TAG = "NewsDetailListActivity";

	private Menu m_main_menu;
	private MenuItem m_edit_item = null;
	private MenuItem m_cancel_item = null;
	private Button m_delete_button;
	private Button m_cancel_button;
	private Button m_edit_button;

	private PersonDAO m_person_dao;
	private PersonDAO.PersonInfo p;
	private XListView m_list_view;
	private List<XinWenBean> m_list_model;
	private NewsDetailListAdapter m_adapter;
	private MessagesDAO m_messages_dao;
	private PersonDAO.PersonInfo m_master;
	private Handler m_handler;
	private LinearLayout backmessage;
	private int m_message_type;
	private int start = 0;
	/**
	 * Neither LOAD_NUM nor start is used by the paging shown here.
	 */
	private static final int LOAD_NUM = 5;
	private static int refreshCnt = 0;
	private Handler mHandler = new Handler();
	private int maxid;
	private int maxid_system;
	private int maxmsgmid;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail_list);
		m_person_dao = new PersonDAO(this);

		p = m_person_dao.getMaster();
		// Must run before onStart launches getPersonMsg, because its onPostExecute writes into
		// m_list_model and m_list_view.
		setupListView();
		ActionBar action_bar = getActionBar();
		if (action_bar != null) {
			action_bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			action_bar.setCustomView(R.layout.action_bar1);

			LinearLayout backmesage = (LinearLayout) action_bar.getCustomView().findViewById(R.id.backmesage);
			TextView title = (TextView) action_bar.getCustomView().findViewById(R.id.title_text23);
			title.setText("\u7cfb\u7edf\u6d88\u606f");

			backmesage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		m_handler = new Handler();
		m_messages_dao = new MessagesDAO(this);
		m_person_dao = new PersonDAO(this);

		m_master = m_person_dao.getMaster();

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		Bundle bundle = new Bundle();
		Intent intent = getIntent();
		// Bundle.getInt returns 0 for a missing key. With no extras at all, maxmsgmid keeps its
		// value from the previous onStart (0 on first start).
		bundle = intent.getExtras();
		if (bundle != null) {

			this.maxmsgmid = bundle.getInt("maxmsgmid");

		}
		// This runs on every onStart, including a return from another screen, and replaces the
		// contents of m_list_model with the fetched messages.
		new getPersonMsg(this, this.maxmsgmid).execute();

	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		if (m_adapter != null) {
			// The menu and list are refreshed on every resume so they reflect changes made on
			// other screens.
			invalidateOptionsMenu();
			m_adapter.notifyDataSetChanged();
		}
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}

	private void setupListView() {
		// 数据初始化
		m_list_model = new ArrayList<XinWenBean>();

		m_adapter = new NewsDetailListAdapter(this, m_list_model);
		Log.d("wwwwwwwwww", String.valueOf(m_list_model));
		m_list_view = (XListView) findViewById(R.id.list1222);
		m_list_view.setAdapter(m_adapter);
		// Both pull gestures are disabled, so onRefresh and onLoadMore fire only if they are
		// re-enabled elsewhere.
		m_list_view.setPullLoadEnable(false);
		m_list_view.setPullRefreshEnable(false);
		m_list_view.setXListViewListener(this);
		m_adapter.notifyDataSetChanged();
		m_list_view.postInvalidate();

	}

	private void onLoad() {
		m_list_view.stopRefresh();
		m_list_view.stopLoadMore();
		m_list_view.setRefreshTime();
	}

	// 下拉刷新方法
	@Override
	public void onRefresh() {

		// 延迟2秒后通知列表刷新并结束刷新状态
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				m_adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	// 上拉加载方法
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				m_adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	public boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null NetworkInfo means there is no active network, so this returns false.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	// 系统消息的异步任务
	public class GetSystemMsgList extends AsyncTask<String, Void, String> {
		private Context context;
		private int mid;
		private PersonDAO dao;
		private PersonDAO.PersonInfo info;
		private XinWenBean bean;

		public GetSystemMsgList(Context context, int mid) {
			this.context = context;
			this.dao = new PersonDAO(this.context);
			this.info = dao.getMaster();
			this.bean = new XinWenBean();
			this.mid = mid;
		}

		@Override
		protected String doInBackground(String... params) {
			String ss = null;

			try {

				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=GetSystemMsgList&mid="
						+ mid;
				// On any failure ss stays null. onPostExecute then fails to parse it and changes
				// nothing.
				ss = HttpHelper.downloadUrl2String(commond);

			} catch (Exception e) {
			}
			return ss;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so m_list_model and the list view can be
			// touched here.
			super.onPostExecute(result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				int code = jsonObject.getInt("code");
				if (code == 0) {
					JSONObject jj = jsonObject.getJSONObject("content");
					JSONArray array = jj.getJSONArray("msgs");
					Log.d("adwdw", String.valueOf(array));
					String msg = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject j = array.getJSONObject(i);

						int mid = j.getInt("mid");
						String title = j.getString("title");
						int subType = j.getInt("subType");

						msg = j.getString("msg");
						// 取最后一个":"与"}"之间的内容作为消息正文
						int length1 = msg.lastIndexOf("}");
						int length2 = msg.lastIndexOf(":");
						msg = msg.substring(length2 + 1, length1);
						int date = j.getInt("date");

						XinWenBean bean = new XinWenBean(title, msg, date);
						m_list_model.add(bean);
						Log.d("adwd", msg);

					}
					// A new adapter is set over the same list model, so rows from earlier runs
					// stay.
					m_adapter = new NewsDetailListAdapter(context, m_list_model);
					m_list_view.setAdapter(m_adapter);

					SharedPreferences mySharedPreferences_Sys = getSharedPreferences(
							"midShareSys", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_Sys = mySharedPreferences_Sys
							.edit();
					// The loop's local mid is out of scope here, so this saves the mid passed to
					// the constructor, not the last message's mid.
					editor_Sys.putInt("mid", mid);
					editor_Sys.commit();
				}
			} catch (Exception e) {
			}
		}

	}

	// 个人消息的异步任务
	public class getPersonMsg extends AsyncTask<String, Void, String> {
		private Context context;
		private int mid;
		private PersonDAO dao;
		private PersonDAO.PersonInfo info;
		private XinWenBean bean;

		public getPersonMsg(Context context, int mid) {
			this.context = context;
			this.dao = new PersonDAO(this.context);
			this.info = dao.getMaster();
			this.bean = new XinWenBean();
			this.mid = mid;
		}

		@Override
		protected String doInBackground(String... params) {
			String ss = null;

			try {

				String commond = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=GetPersonMsg&mid="
						+ mid + "&uid=" + info.m_user_id
						+ "&userName=" + info.m_user_name_base64
						+ "&srv_id=30010"
						+ "&ST=" + info.m_st;
				ss = HttpHelper.downloadUrl2String(commond);

			} catch (Exception e) {
			}
			return ss;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				JSONObject jsonObject = new JSONObject(result);
				int code = jsonObject.getInt("code");
				if (code == 0) {
					JSONObject jj = jsonObject.getJSONObject("content");
					JSONArray array = jj.getJSONArray("msgs");
					Log.d("adwdw", String.valueOf(array));
					m_list_model.clear();
					for (int i = 0; i < array.length(); i++) {

						JSONObject j = array.getJSONObject(i);

						String msg1 = j.getString("msg");
						int mid = j.getInt("mid");
						String title = j.getString("title");
						int subType = j.getInt("subType");
						// Here the msg field must itself be a JSON object. A message whose msg
						// is not one is skipped.
						JSONObject json;
						try {
							json = new JSONObject(msg1);
						} catch (JSONException e) {
							Log.w(TAG, "Skipping message " + mid, e);
							continue;
						}

						String msg = null;
						// Both branches read the same "msg" key, so subType does not change the
						// text.
						if (subType == 14) {
							msg = json.getString("msg");
						} else {
							msg = json.getString("msg");
						}
						int date = j.getInt("date");

						XinWenBean bean = new XinWenBean(title, msg, date);
						m_list_model.add(bean);
						Log.d("adwd", msg);

					}
					m_adapter = new NewsDetailListAdapter(context, m_list_model);
					m_list_view.setAdapter(m_adapter);
					SharedPreferences mySharedPreferences2 = getSharedPreferences(
							"midShare", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor2 = mySharedPreferences2
							.edit();
					// This saves the activity's maxmsgmid from the launching intent, not any mid
					// from the response.
					editor2.putInt("mid", maxmsgmid);
					editor2.commit();
				}
			} catch (Exception e) {
				Log.e(TAG, "Failed to load person messages", e);
				Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
