/*
 * Shows a list of video entries and opens the tapped entry's link in WebViewActivity. getInstance
 * packs the type, type name and item id into the arguments, and onCreate reads them and creates
 * the backing list empty. onCreateView inflates the layout once and binds that list to a
 * ListViewAdapter. onStart then attaches the item click listener, which needs the ListView found
 * in onCreateView, and onResume and onPause bracket each visible period with page-statistics
 * calls.
 */
package com.zalvalor.boxapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvalor.boxapp.Adapter.ListViewAdapter;
import com.zalvalor.boxapp.Data.VideoBean;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ListVideoFragmentNew2  extends Fragment{

	private MessagesDAO m_dao;

	private ViewGroup m_view;
	private static final int VIDEO_TAB_CORNER_WIDTH = 22;
	private static final String TAG = "ListVideoFragment";
	private ListView lv_video;
	private List<VideoBean> xinwens;

	private ListViewAdapter adapter;

	// 创建新的Fragment实例方法
	public static ListVideoFragmentNew2 getInstance(String news_type, String type_name, String item_id) {
		// The values go into an arguments Bundle so the framework can restore them when it
		// recreates the fragment; onCreate expects all three keys to be present.
		ListVideoFragmentNew2 m_instance = new ListVideoFragmentNew2();
		Bundle bundle = new Bundle();
		bundle.putString("NewsType", news_type);
		bundle.putString("NewsTypeName", type_name);
		bundle.putString("item_id", item_id);
		m_instance.setArguments(bundle);
		return m_instance;
	}

	private String message;
	private String news_type;
	private String type_name;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keep-screen-on flag is set on the host activity's window, so it applies to the whole
		// activity and not only to this fragment.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle bundle = getArguments();
		// getArguments is null unless the fragment was built through getInstance, and news_type
		// must be non-null for the equals check below.
		String news_type = bundle.getString("NewsType");
		String type_name = bundle.getString("NewsTypeName");
		String item_id = bundle.getString("item_id");
		Log.i("bundle1", news_type + "\n" + type_name + "\n" + item_id);

		m_dao = new MessagesDAO(getActivity());
		new PersonDAO(getActivity());

		xinwens = new ArrayList<VideoBean>();

		// Only the type string 100000 triggers the message-type query, which fetches entries of
		// type 1 and logs each one's message type.
		if (news_type.equals("100000")) {
			MessageTypeDAO msg_type_dao = new MessageTypeDAO(getActivity());
			ArrayList<MessageTypeDAO.MessageTypeInfo> msg_type_info = (ArrayList<MessageTypeDAO.MessageTypeInfo>) msg_type_dao.queryByType(1);
			for (MessageTypeDAO.MessageTypeInfo info : msg_type_info) {
				Log.i("QQQq", info.m_message_type);
			}

		}

	}

	private void initOnShow(){



	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View returnView = null;
		if (container != null) {
			// The view is inflated once and kept in m_view, so later onCreateView calls reuse the
			// same view, ListView and adapter instead of rebuilding them.
			if (m_view == null) {
				m_view = (ViewGroup) inflater.inflate(R.layout.activity_list_video2, null);
				lv_video = ((ListView) m_view.findViewById(R.id.lv_video));
				adapter = new ListViewAdapter(getActivity(), xinwens, null);
				lv_video.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				initOnShow();
			}
			returnView = m_view;
		}
		return returnView;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView, so lv_video is already set as long as a container was supplied
		// there.
		initListeners();
	}

	private void initListeners() {
		lv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The clicked row's VideoBean wraps a XinWenBean, and that bean's getSouUrl value
				// is passed to WebViewActivity under the key url.
				VideoBean beanS = (VideoBean) parent.getItemAtPosition(position);
				XinWenBean bean = beanS.getXinWenBean();

				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				// With CLEAR_TOP, if WebViewActivity is already in the task, the activities above
				// it are finished instead of another copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				bundle.putString("url", bean.getSouUrl());
				intent.putExtras(bundle);

				startActivity(intent);
			}
		});

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen"); //【友盟统计】页面统计。
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen"); //【友盟统计】页面统计。
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
