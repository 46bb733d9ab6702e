/*
 * Shows a grid of videos fetched from the server for one category or for several. getInstance
 * stores the category arguments, and onCreate reads them and starts one background request per
 * category. Each request appends its parsed videos to the shared cur_xinwens list and then rebinds
 * the grid adapter to it. onCreateView builds the grid over that same list, and onStart installs
 * the click handler that opens a video's URL in the web view.
 */
package com.zalvalor.boxapp.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalvalor.boxapp.Adapter.VideoListAdapter;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.MessageTypeDAO;
import com.zalvalor.boxapp.sqlite.MessagesDAO;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {
	private final static String TAG = "VideoListFragment";

	private final static int XINWEN_SUM = 10;

	/**
	 * Arguments are read back by key in onCreate, so instances need this bundle or getArguments
	 * returns nothing to read.
	 */
	public static VideoListFragment getInstance(String NewsType, String typename, String id) {
		VideoListFragment m_instance = new VideoListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("NewsType", NewsType);
		bundle.putString("NewsTypeName", typename);
		bundle.putString("item_id", id);
		m_instance.setArguments(bundle);
		return m_instance;

	}

	private GridView video_list_view;
	private VideoListAdapter adapter;


	private MessagesDAO m_dao;
	private List<XinWenBean> xinwens;
	private Handler m_handler;
	private long user_id = 0;
	private List<XinWenBean> cur_xinwens;
	
	private View m_view;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The keep-screen-on flag is set on the host activity's window and is never cleared here,
		// so it outlives this fragment.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Bundle bundle = getArguments();
		String news_type = bundle.getString("NewsType");
		String type_name = bundle.getString("NewsTypeName");
		String item_id = bundle.getString("item_id");
		
		Log.i("bundle1", news_type+"\n"+type_name+"\n"+item_id);

		m_dao = new MessagesDAO(getActivity());
		new PersonDAO(getActivity());
		m_handler = new Handler();
		xinwens = new ArrayList();
		cur_xinwens = new ArrayList();
		// news_type must be non-null. For "100000", one request starts per message type that
		// queryByType(1) returns.
		if( news_type.equals("100000")) {
			MessageTypeDAO dao = new MessageTypeDAO(getActivity());
	    	ArrayList<MessageTypeDAO.MessageTypeInfo> msg_type_info = (ArrayList<MessageTypeDAO.MessageTypeInfo>) dao.queryByType(1);
	    	for( MessageTypeDAO.MessageTypeInfo info : msg_type_info ) {
	    		Log.i("QQQq", info.m_message_type);
	    		// m_image_url is parsed as the item id and m_message_type as the category id; a
	    		// non-numeric string makes parseInt throw NumberFormatException.
	    		new videoListByPage(getActivity(), Integer.parseInt(info.m_image_url), Integer.parseInt(info.m_message_type)).execute(new String[0]);
	    	}
		} else {
			// Here item_id and news_type from the arguments must both be integer strings.
			new videoListByPage(getActivity(), Integer.parseInt(item_id), Integer.parseInt(news_type)).execute(new String[0]);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container no view is built and the grid fields stay null.
		if (container == null) {
			return null;
		}
		m_view = inflater.inflate(R.layout.fragment_list_video, null);
		this.video_list_view = (GridView) m_view.findViewById(R.id.video_gridview);
		
		// cur_xinwens is usually still empty here; the tasks fill it later.
		adapter = new VideoListAdapter(getActivity(), cur_xinwens);
		this.video_list_view.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		return m_view;
	}

	public void onStart() {
		super.onStart();
		// onCreateView has already run by onStart, so the grid exists when the listener is
		// attached.
		initListeners();
	}

	private void initListeners() {
		this.video_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				GridView list_view = (GridView) adapterView;
				XinWenBean bean = (XinWenBean) list_view.getItemAtPosition(i);

				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				Bundle bundle = new Bundle();
				// getSouUrl returns the "videoUrl" value parsed in onPostExecute.
				bundle.putString("url", bean.getSouUrl());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});		
	}

	private int cur_page = 0;
	private int scrollPos = 0;
	private int scrollTop = 0;

	
	// 展示视频第一页列表
	private class videoListByPage extends AsyncTask<String, Void, String> {
		/**
		 * Background request for one item and category: the download runs off the UI thread, and
		 * parsing and adapter updates run on it in onPostExecute.
		 */
		private int itemid;
		private int cateid;
		private Context context;
		private ProgressDialog dialog;
		private XinWenBean bean = new XinWenBean();
		public videoListByPage(Context context, int itemid, int cateid) {
			this.context = context;
			this.itemid = itemid;
			this.cateid = cateid;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// Each task shows its own dialog, so the multi-category path can show several at once.
			dialog = new ProgressDialog(context, R.style.loading_dialog);
			dialog.setMessage("请稍后...");
			dialog.show();
		}

		protected String doInBackground(String... arg0) {
			String s = null;
			try {
				// Only page 1 with a page size of 99 is requested, so a category contributes at
				// most what the server returns for that page.
				String commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=VideoListByPage"
						+ "&itemid=" + itemid + "&cateid=" + cateid + "&pagesize=99&page=1";
				// Any exception is swallowed and s stays null, which onPostExecute reports as a
				// failure toast.
				s = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return s;
		}

		@SuppressLint("NewApi")
		protected void onPostExecute(String s) {

			try {

				// Null means the download failed; an empty body is treated the same way.
				if (s == null || s.isEmpty()) {
					SimpleToast.show(context, "请求失败,请稍后重试");
					dialog.dismiss();
					return;
				}

				JSONObject info = new JSONObject(s);
				int code = info.getInt("code");
				// Only code 0 is parsed; any other code shows the failure toast.
				if (code == 0) {
					JSONObject content = info.getJSONObject("content");
					JSONArray VideoList = content.getJSONArray("VideoList");			
					int count = VideoList.length();
					for (int i = 0; i < count; i++) {
						JSONObject object1 = VideoList.getJSONObject(i);
						Log.i("QQQq2", object1.toString());
						String videoTitle = object1.getString("videoTitle");
						String videoPic = object1.getString("videoPic");
						String souUrl = object1.getString("videoUrl");
						
						XinWenBean bean = new XinWenBean(videoTitle, videoPic, souUrl, 0);
						// Beans are appended, not replaced, so with several tasks the grid lists
						// categories in the order their tasks finish.
						cur_xinwens.add(bean);
						Message message = Message.obtain();	
						message.obj = souUrl;
					}
					dialog.dismiss();
					// A new adapter over the same shared list replaces the one from onCreateView.
					adapter = new VideoListAdapter(getActivity(), cur_xinwens);
					video_list_view.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					SimpleToast.show(context, "请求失败,请稍后重试");
					dialog.dismiss();
				}
				
			} catch (Exception e) {
				// A missing key or malformed JSON lands here. Beans added before the failure stay
				// in cur_xinwens, but the adapter is not rebuilt.
				SimpleToast.show(context, "请求失败,请稍后重试");
				dialog.dismiss();
			}
			super.onPostExecute(s);
		}
	}

}
