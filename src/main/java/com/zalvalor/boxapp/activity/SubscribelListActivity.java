/*
 * Lists the stored subscription messages of one type for the master user, newest first, in pages
 * of LOAD_NUM. The launching intent supplies the title and "MsgType". MessagesDAO.query returns
 * all messages for that type and user, and getData appends the next slice to m_list_model, which
 * the adapter displays. onResume reloads from the start, and XListView's pull-up calls onLoadMore
 * to append more after a two-second delay. The edit and cancel action buttons switch every row
 * into or out of edit mode and show or hide the delete button. The menu visibility alternates
 * through the m_button_state flag.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zalvalor.boxapp.Adapter.SubscriptionDetailListAdapter;
import com.zalvalor.boxapp.Data.MessagesInfo;
import com.zalvalor.boxapp.Data.NewsListDataInfo;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.ui.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示订阅消息列表Activity
 *
 */
public class SubscribelListActivity extends Activity implements View.OnClickListener, 
						XListView.IXListViewListener {

	private static final String TAG = "SubscribelListActivity";

	/**
	 * Maximum number of messages added per getData call.
	 */
	private static final int LOAD_NUM = 5;

	private List<NewsListDataInfo> m_list_model;

	private SubscriptionDetailListAdapter m_adapter;
	
	private Menu m_main_menu;
	private MenuItem m_edit_item;
	private MenuItem m_cancel_item;
	private XListView m_list_view;
	/**
	 * Flipped on each onPrepareOptionsMenu call; true means the next menu build shows the edit
	 * item and hides cancel.
	 */
	private boolean m_button_state = true;
	private Button m_edit_button;
	private Button m_cancel_button;
	private Button m_delete_button;
	
	private MessagesDAO m_msg_dao;
	private PersonDAO m_person_dao;
	private int m_msg_type;
	
	private int start = 0;
	private static int refreshCnt = 0;
	private Handler m_handler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news_subscribe_detail_list);

		m_list_model = new ArrayList<NewsListDataInfo>();	
		m_adapter = new SubscriptionDetailListAdapter(this, R.layout.item_list_subscribe_detail_new, m_list_model);
		
		m_delete_button = (Button) findViewById(R.id.button1);
	
		// 上拉出现加载更多
		m_list_view = (XListView) findViewById(R.id.list1);
		m_list_view.setAdapter(m_adapter);
		m_list_view.setPullLoadEnable(true);
		// Only pull-up loading is used; pull-down refresh is turned off, so onRefresh is not
		// triggered by the list.
		m_list_view.setPullRefreshEnable(false);
		m_list_view.setXListViewListener(this);
		m_handler = new Handler();
	
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();

		String title = bundle.getString("title");
		// 用来获取不同类型的订阅消息
		m_msg_type = bundle.getInt("MsgType");
		setTitle(title);	
		
		m_msg_dao = new MessagesDAO(this);
		m_person_dao = new PersonDAO(this);
		
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onResume() {
		super.onResume();	
				
		if(m_adapter != null)
		{			
			// Clearing first matters because getData uses the current list size as the offset, so
			// an empty list makes it start again from the newest message.
			m_list_model.clear();
			getData();		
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

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.detail_list_menu, menu);
		
		m_main_menu = menu;
		m_edit_item = menu.findItem(R.id.edit_button);
		m_cancel_item = menu.findItem(R.id.cancel_button);

		m_edit_button = new Button(this);
		m_edit_button.setText(R.string.edit);
		m_edit_button.setTextColor(getResources().getColor(R.color.green_light));
		m_edit_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		m_edit_button.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		m_edit_button.setOnClickListener(this);

		m_cancel_button = new Button(this);
		m_cancel_button.setText(R.string.cancel);
		m_cancel_button.setTextColor(getResources().getColor(R.color.green_light));
		m_cancel_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		m_cancel_button.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		m_cancel_button.setOnClickListener(this);

		m_edit_item.setActionView(m_edit_button);
		m_cancel_item.setActionView(m_cancel_button);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu shows one of the two items and then flips the flag, so each
		// invalidateOptionsMenu from onClick alternates between edit and cancel.
		if (m_button_state) {
			m_edit_item.setVisible(true);
			m_cancel_item.setVisible(false);
		} else {
			m_edit_item.setVisible(false);
			m_cancel_item.setVisible(true);
		}

		m_button_state = !m_button_state;
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retBool = true;
		Log.d(TAG, "onOptionsItemSelected" + item.getItemId());
		switch (item.getItemId()) {
		case R.id.edit_button:
			// The edit item's action view is a custom Button with its own listener, so taps
			// normally go to onClick instead of here.
			Toast toastCenter = Toast.makeText(getApplicationContext(), "adf",
					Toast.LENGTH_SHORT);
			toastCenter.setGravity(Gravity.CENTER, 0, 0);
			toastCenter.show();
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			retBool = super.onOptionsItemSelected(item);
			break;
		}

		return retBool;
	}

	/**
	 * 为Listview准备数据，每次最多加载LOAD_NUM条
	 */
	private void getData() {
		// When no master user is stored, nothing is loaded and the pull-load setting is left as it
		// was.
		PersonDAO.PersonInfo per_info = m_person_dao.getMaster();
		if(per_info != null)
		{
			List<MessagesInfo> msg_info_list = m_msg_dao.query(m_msg_type, per_info.m_user_id);
			
			int pre_length = m_list_model.size();
			// 消息总数
			int count = msg_info_list.size();
			int new_num = 0;
			// 从最靠近末尾的数据开始加载         
			for(int i = count - 1 - pre_length; i >= 0; --i)
			{
				MessagesInfo now = msg_info_list.get(i);
				NewsListDataInfo p = new NewsListDataInfo();
				p.m_value = now.m_value;
				m_list_model.add(p);
				new_num ++;
				// 只加载5条并判断下是否有下一页
				if(new_num >= LOAD_NUM)
				{
					m_list_view.setPullLoadEnable(true);
					break;
				}
			}
			
			// 没有更多数据			
			if(new_num < LOAD_NUM)
			{
				m_list_view.setPullLoadEnable(false);
			}			
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == m_edit_button) {
			// Rebuilding the menu swaps the edit item for cancel through onPrepareOptionsMenu.
			invalidateOptionsMenu();			
			
			for (NewsListDataInfo data : m_list_model) {
				// Entering edit mode also clears any earlier selection on each row.
				data.m_editable = true;
				data.m_selected = false;
				
				//正在编辑时，删除按钮可见
				m_delete_button.setVisibility(View.VISIBLE);
			}
			m_adapter.notifyDataSetChanged();
		} else if (v == m_cancel_button) {
			invalidateOptionsMenu();
			
			for (NewsListDataInfo data : m_list_model) {
				data.m_editable = false;				
				
				//在退出不能编辑的状态，删除按钮不可见
				m_delete_button.setVisibility(View.GONE);
			}
			
			m_adapter.notifyDataSetChanged();
		}	
	}
	
	private void onLoad() {
		// Ends both the refresh and load-more indicators and stamps the refresh time on the list
		// header.
		m_list_view.stopRefresh();
		m_list_view.stopLoadMore();
		m_list_view.setRefreshTime();
	}

	@Override
	public void onRefresh() {
		// The delayed post runs on the handler's thread after two seconds, giving the loading
		// footer time to show.
		m_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				start = ++refreshCnt;
				// Replaces the adapter with one using item_list_subscribe_detail rather than the
				// _new layout from onCreate, keeping the same m_list_model.
				m_adapter = new SubscriptionDetailListAdapter(SubscribelListActivity.this,
						R.layout.item_list_subscribe_detail, m_list_model);
				m_list_view.setAdapter(m_adapter);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		m_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Appends the next page after the current list size, then notifies the adapter and
				// stops the footer animation.
				getData();
				m_adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);

	}
}
