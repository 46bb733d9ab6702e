/*
 * Shows one category of videos from locally stored messages, paged into a grid nested in a
 * single-row list. onCreate finds the master user, then insertXinWenByIndex turns that user's
 * messages of the category into beans in xinwens. updateXinWenData copies one page of those beans
 * into cur_xinwens. The outer ListView gets a VideoViewAdapter, whose one row inflates a grid
 * backed by cur_xinwens. Taps in the grid open the bean's link in the web view.
 */
package com.zalvalor.boxapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.VideoListAdapter1;
import com.zalvalor.boxapp.Data.MessagesInfo;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.utils.JSONUtil;
import com.zalvalor.common.utils.TimeUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListFragment1 extends Fragment {
	private final static String TAG = "VideoListFragment";

	private final static int XINWEN_SUM = 4;

	/**
	 * onCreate reads these values back by key.
	 */
	public static VideoListFragment1 getInstance(int NewsType, String typename) {
		VideoListFragment1 m_instance = new VideoListFragment1();
		Bundle bundle = new Bundle();
		bundle.putInt("NewsType", NewsType);
		bundle.putString("NewsTypeName", typename);
		m_instance.setArguments(bundle);
		return m_instance;

	}

	private ListView video_list_view;
	private MessagesDAO m_dao;
	private List<XinWenBean> xinwens;
	private VideoViewAdapter video_adapter;
	private View video_adapter_view;
	private GridView video_grid_view;
	private Handler m_handler;
	private long user_id = 0;
	private VideoListAdapter1 m_adapter;
	private List<XinWenBean> cur_xinwens;

	private View m_view;

	private int cur_page = 0;
	private int scrollPos = 0;
	private int scrollTop = 0;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Bundle bundle = getArguments();
		int news_type = bundle.getInt("NewsType");
		String type_name = bundle.getString("NewsTypeName");

		m_dao = new MessagesDAO(getActivity());
		PersonDAO p_dao = new PersonDAO(getActivity());
		m_handler = new Handler();
		// With no person rows or no master, user_id stays 0 and messages are queried for user 0.
		if (p_dao.getCount() > 0 && p_dao.getMaster() != null) {
			user_id = p_dao.getMaster().m_user_id;
		}
		xinwens = new ArrayList<XinWenBean>();
		cur_xinwens = new ArrayList<XinWenBean>();
		if( news_type == 100000 ) {
			MessageTypeDAO dao = new MessageTypeDAO(getActivity());
	    	ArrayList<MessageTypeDAO.MessageTypeInfo> msg_type_info = (ArrayList<MessageTypeDAO.MessageTypeInfo>) dao.queryByType(3);
	    	for( MessageTypeDAO.MessageTypeInfo info : msg_type_info ) {
	    	}
		} else {
			// Beans are built here in onCreate, before onCreateView pages them into cur_xinwens.
			insertXinWenByIndex(news_type, type_name);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		m_view = inflater.inflate(R.layout.fragment_list_video1, null);
		this.video_list_view = (ListView) m_view.findViewById(R.id.video_list1);
		this.video_adapter = new VideoViewAdapter(getActivity(), R.layout.adapter_video_view);
		updateXinWenData();

		return m_view;
	}

	private void insertXinWenByIndex(int index, String name) {
		// Messages are selected by category index and the user id set in onCreate.
		List<MessagesInfo> messages = m_dao.query(index, user_id);
		for (MessagesInfo info : messages) {
			try {
				JSONArray array = new JSONArray(info.m_value);
				// Only the first object of each message's JSON array becomes a bean. Empty arrays
				// are skipped, and values that fail to parse are caught and logged.
				if (array.length() > 0) {
					JSONObject obj = array.getJSONObject(0);
					String title = JSONUtil.getString(obj, "title", "");
					// Titles longer than 24 characters keep only their first 23: a 30-character
					// title becomes 23, and a 24-character title stays whole.
					if (title.length() > 24) {
						title = title.substring(0, 23);
					}
					String image_url = JSONUtil.getString(obj, "imageLink", "");
					long date = JSONUtil.getLong(obj, "subTime", 0);
					String link_url = JSONUtil.getString(obj, "bodyLink", "");
					XinWenBean bean = new XinWenBean(TimeUtility.displayTime(date), image_url, link_url, name, date,
							title, "");
					xinwens.add(bean);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}
		Collections.sort(xinwens, new Comparator<XinWenBean>() {

			@Override
			public int compare(XinWenBean xinWenBean, XinWenBean t1) {

				// Returns t1's stamp minus the first bean's stamp, narrowed to int; when the
				// difference fits in an int, larger stamps sort first.
				return (int) (t1.getTime_stamp() - xinWenBean.getTime_stamp());
			}
		});
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		initListeners();
		// Every resume scrolls the outer list back to its top.
		this.video_list_view.setSelectionFromTop(0, 0);
		MobclickAgent.onPageStart("MainScreen");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	public void onStart() {
		super.onStart();
		initListeners();
	}

	private void updateXinWenData() {
		int total_sum = xinwens.size();
		// Copies page cur_page, XINWEN_SUM beans wide, from xinwens. With cur_page 0 and 6 beans,
		// indices 0 to 3 are added.
		for (int i = cur_page * XINWEN_SUM; i < cur_page * XINWEN_SUM + XINWEN_SUM; i++) {
			// The contains check stops repeated calls (from onCreateView, onStart and onResume)
			// from adding the same bean twice.
			if (i < total_sum && !cur_xinwens.contains(xinwens.get(i))) {
				cur_xinwens.add(xinwens.get(i));
			}
			// Stops at the last bean: with 2 beans the loop ends after index 1, and with none it
			// ends at i = 0 without adding.
			if (i >= total_sum - 1) {
				break;
			}
		}
	}

	private void initListeners() {

		// The outer adapter and scroll listener are set only when beans exist; otherwise the list
		// has no adapter.
		if (this.xinwens != null && this.xinwens.size() > 0) {
			this.video_list_view.setAdapter(this.video_adapter);
			updateXinWenData();
			this.video_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

				public void onScrollStateChanged(AbsListView absListView, int i) {
					// When scrolling stops, the first visible position and its top offset are
					// stored in scrollPos and scrollTop.
					if (i == SCROLL_STATE_IDLE) {
						scrollPos = video_list_view.getFirstVisiblePosition();
						View v = video_list_view.getChildAt(0);
						scrollTop = (v == null) ? 0 : v.getTop();
					}
				}

				@Override
				public void onScroll(AbsListView absListView, int i, int i2, int i3) {

				}
			});
		}
	}

	/**
	 * Adapter for the outer list: it always reports exactly one row, and that row hosts the video
	 * grid.
	 */
	class VideoViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int layoutID;
		private Activity context;

		public VideoViewAdapter(Activity context, int layoutID) {
			this.mInflater = LayoutInflater.from(context);
			this.layoutID = layoutID;
			this.context = context;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int i) {
			return 0;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// The row is inflated only once and cached in video_adapter_view; later calls ignore
			// the recycled view and return the cached one.
			if (video_adapter_view == null) {
				view = mInflater.inflate(layoutID, null);
				video_grid_view = (GridView) view.findViewById(R.id.video_grid_view);
				// The grid takes the outer list's width and height as measured on the first
				// getView, so the single row fills the list.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(video_list_view.getWidth(),
						video_list_view.getHeight());
				video_grid_view.setLayoutParams(params);
				// The inner adapter shares cur_xinwens, so updateXinWenData changes what the grid
				// holds.
				m_adapter = new VideoListAdapter1(getActivity(), R.layout.item_list_video1, cur_xinwens);
				video_grid_view.setAdapter(m_adapter);
				video_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						GridView list_view = (GridView) adapterView;
						XinWenBean bean = (XinWenBean) list_view.getItemAtPosition(i);

						Intent intent = new Intent();
						intent.setClass(getActivity(), WebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						Bundle bundle = new Bundle();
						// getLink_url carries the message's "bodyLink" value.
						bundle.putString("url", bean.getLink_url());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

				video_adapter_view = view;
			}

			return video_adapter_view;
		}
	}
}
