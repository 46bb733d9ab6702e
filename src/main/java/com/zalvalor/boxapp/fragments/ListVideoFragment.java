/*
 * Fragment that downloads one fixed page of videos from the server when it is created and lists
 * them in a grid that opens each video's link in WebViewActivity when tapped. An AsyncTask started
 * in onCreate fills cur_xinwens, which both the fragment's VideoListAdapter and the one built by
 * VideoViewAdapter read, so a notify after parsing refreshes whichever adapter is current. The
 * fragment also holds helpers for a radio-button tab strip tied to a ViewPager through a two-way
 * map between button ids and page indexes.
 */
package com.zalvalor.boxapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.VideoListAdapter;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.XGridView;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.SystemUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class ListVideoFragment extends Fragment {

	private static final String TAG = "ListVideoFragment";

	private static final int VIDEO_TAB_PADDING_NORMAL = 31;
	private static final int VIDEO_TAB_PADDING_SELECTED = 27;

	private static final int VIDEO_TAB_CORNER_WIDTH = 22; // dp
	private static final int VIDEO_TAB_TEXT_SIZE_NORMAL = 16;
	private static final int VIDEO_TAB_TEXT_SIZE_SELECTED = 18;
	private ViewGroup m_view;

	private LinearLayout iv_scorll;
	private XinWenFragmentPagerAdapter m_adapter;

	private VideoViewAdapter video_adapter;

	private ArrayList<Fragment> video_fragments;

	private ArrayList<RadioButton> video_radio_buttons;

	private Button cut_xinwen_button;

	private Button cut_video_button;

	private HashMap<Integer, Integer> tab_inflect_map;

	private int tab_total_width = 0;
	private int scroll_offset = 0;
	private int cur_page = 0;
	private List<XinWenBean> xinwens;

	private List<XinWenBean> cur_xinwens;
	private VideoListAdapter adapter;

	private ListView video_list_view;

	private Handler mHandler;
	private String message;

	private TextView title_text2;

	private HorizontalScrollView horizontal_scroll_view;

	private RadioGroup radio_group1;

	private PersonDAO m_person_dao;
	private long last_user_id = -1;
	private int scrollPos = 0;
	private int scrollTop = 0;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		video_fragments = new ArrayList<Fragment>();
		video_radio_buttons = new ArrayList<RadioButton>();
		tab_inflect_map = new HashMap<Integer, Integer>();

		m_adapter = new XinWenFragmentPagerAdapter(this.getChildFragmentManager());

		// Usable tab-strip width is the screen width minus one corner margin on each side; for
		// example a 1080 px screen at density 3 gives 22 dp = 66 px, so 1080 - 132 = 948.
		tab_total_width = SystemUtility.getScreenSize(getActivity()).x - SystemUtility.dp2px(getActivity(),VIDEO_TAB_CORNER_WIDTH) * 2;
		xinwens = new ArrayList<XinWenBean>();
		cur_xinwens = new ArrayList<XinWenBean>();
		// The download starts before any view exists, so onPostExecute only notifies an adapter if
		// one has already been created; an adapter created later simply reads the already filled
		// list.
		new videoListByPage(getActivity()).execute();
		mHandler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent container nothing is inflated and the fragment shows no view.
		if (container == null) {
			return null;
		}
		// The inflated hierarchy is cached in m_view, so later onCreateView calls return the same
		// views and adapters instead of rebuilding them.
		if (m_view == null) {
			m_view = (ViewGroup) inflater.inflate(R.layout.activity_list_video,null);
			adapter = new VideoListAdapter(getActivity(), cur_xinwens);
			
			video_adapter = new VideoViewAdapter(getActivity(),
					R.layout.adapter_video_view);
			
			adapter.notifyDataSetChanged();
			// Replaces the plain Handler from onCreate; messages posted by the download task then
			// store each video URL in message and log it, so message ends up holding the last URL
			// received.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					message = (String) msg.obj;

					Log.d("dwdwdwd", "...................." + message);
					super.handleMessage(msg);
				}
			};
			initOnShow();
		}
		
		return m_view;
	}

	
	public void initOnShow() {

	}

	/**
	 * Copies one 200-item window of xinwens into cur_xinwens, skipping beans already present by
	 * equals. Example: with 250 items and cur_page 1, i runs 200 to 249 and the loop breaks at
	 * 249; with an empty list the first pass breaks at once because 0 >= -1.
	 */
	private void updateXinWenData() {

		int total_sum = xinwens.size();

		for (int i = cur_page * 200; i < cur_page * 200 + 200; i++) {

			if (i < total_sum) {
				if (!cur_xinwens.contains(xinwens.get(i))) {
					cur_xinwens.add(xinwens.get(i));
				}
			}
			if (i >= total_sum - 1) {
				break;
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause must stay paired under the same "MainScreen"
		// name for the analytics session to be recorded.
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onEvent(getActivity(), "event_27");

		}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");

		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	

	
	

	/**
	 * Styles a tab button from the first start tag of the xinwen_tab XML resource, adds it to
	 * radio_group1 and records it at the given page index.
	 */
	private void createRadioButton(String title_name, int index) {
		XmlPullParser xml = this.getActivity().getResources()
				.getXml(R.xml.xinwen_tab);
		int xml_type = 0;
		// advance to the first start tag so its attributes can style the button
		while (xml_type != XmlPullParser.START_TAG
				&& xml_type != XmlPullParser.END_DOCUMENT) {
			try {
				xml_type = xml.next();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AttributeSet as = Xml.asAttributeSet(xml);
		RadioButton radio_button = new RadioButton(this.getActivity(), as);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		radio_button.setText(title_name);
		radio_button.setBackgroundResource(R.color.transparent);
		ColorStateList csl = this.getActivity().getResources()
				.getColorStateList(R.color.news_tab_text_color);
		if (csl != null) {
			radio_button.setTextColor(csl);
		}
		radio_button.setButtonDrawable(R.color.transparent);
		radio_button.setLayoutParams(lp);
		radio_group1.addView(radio_button);
		this.video_radio_buttons.add(radio_button);
		// Both directions share one map: button id to page index and page index to button id;
		// onPageSelected relies on the index-to-id entry.
		this.tab_inflect_map.put(radio_button.getId(), index);
		this.tab_inflect_map.put(index, radio_button.getId());

	}

	/**
	 * Adapter with exactly one row whose view holds the whole video grid.
	 */
	class VideoViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private int layoutID;
		private Activity context;
		private View video_adapter_view;
		private GridView video_grid_view;

		public VideoViewAdapter(Activity context, int layoutID) {
			mInflater = LayoutInflater.from(context);
			this.layoutID = layoutID;
			this.context = context;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int poistion, View convertView, ViewGroup parent) {

			// The grid row is inflated once and the same view is returned for every later call,
			// whatever position or convertView is passed.
			if (video_adapter_view == null) {

				View view = mInflater.inflate(layoutID, null);
				video_grid_view = (GridView) view
						.findViewById(R.id.video_grid_view);
				// Reassigns the fragment's adapter field, so the task's notifyDataSetChanged
				// reaches the adapter actually attached to this grid; both adapters share
				// cur_xinwens.
				adapter = new VideoListAdapter(getActivity(), cur_xinwens);
				video_grid_view.setAdapter(adapter);

				video_grid_view
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> adapterView,
									View itemView, int position, long id) {

								// The cast requires the layout's video_grid_view to be an
								// XGridView.
								XGridView lv = (XGridView) adapterView;
								XinWenBean bean = (XinWenBean) lv
										.getItemAtPosition(position);
								Intent intent = new Intent();

								intent.setClass(getActivity(),
										WebViewActivity.class);
								// CLEAR_TOP finishes any activities above an existing
								// WebViewActivity in the task instead of stacking another copy on
								// top.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Bundle bundle = new Bundle();
								// WebViewActivity receives the page to open under the "url" key.
								bundle.putString("url", bean.getLink_url());

								// 把Bundle塞入Intent里面
								intent.putExtras(bundle);
								startActivity(intent);

							}
						});
				video_adapter_view = view;
				return video_adapter_view;
			} else {
				return video_adapter_view;
			}

		}

	}

	/**
	 * Loads the video list off the main thread while a progress dialog shows; parameters passed to
	 * execute are ignored.
	 */
	private class videoListByPage extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog;
		private int itemid;
		private int cateid;
		private XinWenBean bean = new XinWenBean();

		public videoListByPage(Context mContext) {
			this.context = mContext;
		}
		private Context context;
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog = new ProgressDialog(context, R.style.loading_dialog);
			dialog.setMessage("请稍后...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// The query is fixed: item 102, category 64, up to 99 entries of page 1, so only
				// that one page is ever fetched.
				String commond =JBossInterface.Authority+"/APPMobileQFInterface/?command=VideoListByPage&itemid=102&cateid=64&pagesize=99&page=1";
				result = HttpHelper.downloadUrl2String(commond);
				// Any failure is swallowed and leaves result null, which onPostExecute reports
				// with a toast.
				return result;
			} catch (Exception e) {

			}
			return result;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {

			try {

				// On null or empty input the toast shows, then the JSON parse throws and the catch
				// below skips the rest of the parsing.
				if (result == null || result.isEmpty()) {
					SimpleToast.show(context, "请求失败,请稍后重试");
				}

				JSONObject info = new JSONObject(result);
				int code = info.getInt("code");

				// Only a code of 0 is parsed; any other code leaves the list unchanged and the
				// dialog is simply closed.
				if (code==0) {
					JSONObject content = info.getJSONObject("content");
					JSONArray download_array = content.getJSONArray("VideoList");

					int count = download_array.length();

					for (int i = 0; i < count; i++) {
						JSONObject item = download_array.getJSONObject(i);
						Log.i("QQQq3", item.toString());
						String videoTitle = item.getString("videoTitle");
						String videoPic = item.getString("videoPic");
						String souUrl = item.getString("videoUrl");
						// Each entry needs videoTitle, videoPic and videoUrl; a missing key
						// throws, which ends the loop, keeps the beans added so far and skips the
						// notify.
						XinWenBean bean = new XinWenBean(videoTitle, videoPic,souUrl, 0);
						cur_xinwens.add(bean);
						Message msg = Message.obtain();
						msg.obj = souUrl;
						// Each URL is also posted to whichever Handler mHandler holds at this
						// moment.
						mHandler.sendMessage(msg);
						
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}

			} catch (Exception e) {

			}

			// The dialog is dismissed outside the try, so it closes whether parsing succeeded,
			// failed or was skipped.
			dialog.dismiss();
			super.onPostExecute(result);
		}

	}

	/**
	 * Keeps the checked tab in sync when the pager changes page.
	 */
	class XinWenPageChangedListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int new_index) {

			// Clamps the index into the fragment list before looking up the matching button id in
			// tab_inflect_map.
			if (new_index < 0) {
				new_index = 0;
			} else if (new_index >= video_fragments.size()) {
				new_index = video_fragments.size() - 1;
			}
			new_index = tab_inflect_map.get(new_index);
			radio_group1.check(new_index);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	class XinWenFragmentPagerAdapter extends FragmentPagerAdapter {

		public XinWenFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			// Out-of-range indexes return null rather than throwing.
			if (index >= 0 && index < video_fragments.size()) {
				return (video_fragments.get(index));
			} else {
				return null;
			}
		}

		@Override
		public int getCount() {
			return video_fragments.size();
		}
	}
}
