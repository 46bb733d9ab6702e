/*
 * Shows a grid of videos fetched from a list service when the fragment is created. onCreate starts
 * videoListByPage. Its background step downloads one page of the video list as a string. Its
 * onPostExecute then parses the JSON on the main thread, appends a XinWenBean per entry to
 * cur_xinwens, posts each video URL to mHandler and rebinds xgridview with a new VideoListAdapter.
 * onCreateView inflates the layout once and keeps it in m_view for later calls, and tapping a grid
 * item opens WebViewActivity with that item's URL. The tab members share tab_inflect_map and
 * video_fragments, and the pager adapter and page listener both read video_fragments as the page
 * list.
 */
package com.zalvalor.boxapp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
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
import android.widget.AbsListView;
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
import com.zalvalor.common.ui.MyGridView;
import com.zalvalor.common.ui.XGridView;
import com.zalvalor.common.ui.XListView;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.SystemUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Both XListView callbacks below have empty bodies, so pull-to-refresh and load-more do nothing in
 * this fragment.
 */
public class ListVideoFragment3 extends Fragment implements XListView.IXListViewListener {
	private final static String TAG = "ListVideoFragment";
	private ViewGroup m_view;

	private static final int VIDEO_TAB_CORNER_WIDTH = 22;
	private static final int VIDEO_TAB_TEXT_SIZE_NORMAL = 16;
	private static final int VIDEO_TAB_TEXT_SIZE_SELECTED = 18;
	private static final int VIDEO_TAB_PADDING_NORMAL = 31;
	private static final int VIDEO_TAB_PADDING_SELECTED = 27;

	// Resources
	private ArrayList<Fragment> video_fragments;

	private PersonDAO m_person_dao;
	private VideoListAdapter adapter;
	private XinWenFragmentPagerAdapter m_adapter;
	private ArrayList<RadioButton> video_radio_buttons;
	private RadioButton last_radio_button;
	private HashMap<Integer, Integer> tab_inflect_map;
	private HorizontalScrollView horizontal_scroll_view;
	private RadioGroup radio_group1;
	private LinearLayout iv_scorll;
	private ListView video_list_view;
	private Button cut_video_button;
	private Button cut_xinwen_button;
	private ViewPager view_pager;
	private VideoViewAdapter video_adapter;
	private MyGridView xgridview;
	private TextView title_text2;
	/**
	 * xinwens is the full list that updateXinWenData pages through, while cur_xinwens is the list
	 * the grid adapters are built on.
	 */
	private List<XinWenBean> xinwens;
	private List<XinWenBean> cur_xinwens;
	private long last_user_id = -1;
	private int tab_total_width = 0;
	private int scroll_offset = 0;
	private int cur_page = 0;
	private float fromX;
	private int scrollPos = 0;
	private int scrollTop = 0;
	private Handler mHandler;
	/**
	 * Holds the string payload of the last message the handler built in onCreateView received.
	 */
	private String message;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		video_fragments = new ArrayList<Fragment>();
		video_radio_buttons = new ArrayList<RadioButton>();
		tab_inflect_map = new HashMap<Integer, Integer>();
		m_adapter = new XinWenFragmentPagerAdapter(getChildFragmentManager());
		// Screen width minus a 22dp margin on each side, e.g. 1080px at density 3 gives 1080 - 66
		// * 2 = 948px.
		tab_total_width = SystemUtility.getScreenSize(getActivity()).x
				- SystemUtility.dp2px(getActivity(), VIDEO_TAB_CORNER_WIDTH)
				* 2;
		xinwens = new ArrayList<XinWenBean>();
		cur_xinwens = new ArrayList<XinWenBean>();
	
		// The request starts before any view exists, and its result is applied later in
		// onPostExecute on the main thread.
		videoListByPage vlp = new videoListByPage(getActivity());
		vlp.execute();
		// Assigned after execute, which still works because onPostExecute cannot run on the main
		// thread until onCreate has returned; onCreateView may later replace this handler.
		mHandler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup mview = null;
		// With no container, no view is built and null is returned.
		if (container != null) {
			// The layout and adapters are built only on the first call, and later calls return the
			// same m_view.
			if (m_view == null) {
				m_view = (ViewGroup) inflater.inflate(
						R.layout.activity_list_video, null);
				// The adapter is given the cur_xinwens list object itself, so beans appended later
				// appear once the adapter is refreshed or rebound.
				adapter = new VideoListAdapter(getActivity(), cur_xinwens);
				video_adapter = new VideoViewAdapter(getActivity(),
						R.layout.adapter_video_view);
				xgridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Replaces the plain handler from onCreate, so URLs posted by the list task are
				// stored in message and logged.
				mHandler = new Handler() {

					@Override
					public void handleMessage(Message msg) {
						message = (String) msg.obj;
						Log.d("dwdwdwd", "...................."
								+ String.valueOf(message));
						super.handleMessage(msg);
					}

				};
				xgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked bean's getSouUrl value is what reaches WebViewActivity as
						// the "url" extra.
						MyGridView gridView = (MyGridView) parent;
						XinWenBean gridItem = (XinWenBean) gridView
								.getItemAtPosition(position);
						Intent intent = new Intent();
						intent.setClass(getActivity(), WebViewActivity.class);
						// FLAG_ACTIVITY_CLEAR_TOP makes an existing WebViewActivity in the task
						// come to the front with the activities above it closed, instead of
						// stacking another copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Bundle b = new Bundle();
						b.putString("url", gridItem.getSouUrl());
						intent.putExtras(b);
						startActivity(intent);
					}

				});
				initOnShow();
			}
			mview = m_view;
		}
		return mview;
	}

	public void initOnShow() {

	}

	/**
	 * Copies page cur_page (200 items each) of xinwens into cur_xinwens. With cur_page 0 and 5
	 * items, i runs 0..4, and the loop breaks at i = 4 because 4 >= 5 - 1. If the page starts past
	 * the end, the first pass adds nothing and breaks.
	 */
	private void updateXinWenData() {
		int total_sum = xinwens.size();
		for (int i = cur_page * 200; i < cur_page
				* 200 + 200; i++) {
			// Items already in cur_xinwens (by contains) are skipped, so rerunning for the same
			// page adds no duplicates.
			if (i < total_sum && !cur_xinwens.contains(xinwens.get(i)))
				cur_xinwens.add(xinwens.get(i));
			if (i >= total_sum - 1)
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page to MobclickAgent analytics; onPause closes the same "MainScreen" page.
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart("MainScreen");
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

	@SuppressWarnings("deprecation")
	private void createRadioButton(String title, int position) {
		XmlPullParser xrp = getActivity().getResources().getXml(
				R.xml.xinwen_tab);
		int type = 0;
		// Advance to the first start tag (or end of document) so its attributes can be applied
		while (!(type == XmlPullParser.END_DOCUMENT || type == XmlPullParser.START_TAG)) {
			try {
				type = xrp.next();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AttributeSet attrs = Xml.asAttributeSet(xrp);
		// The attribute set reads through the parser, so the parser is closed only after the
		// RadioButton constructor has taken its attributes.
		RadioButton radio_button = new RadioButton(getActivity(), attrs);
		((XmlResourceParser) xrp).close();
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout_params.gravity = Gravity.CENTER;
		radio_button.setText(title);
		radio_button.setBackgroundResource(R.color.transparent);
		ColorStateList c = getActivity().getResources().getColorStateList(
				R.color.news_tab_text_color);
		if (c != null) {
			radio_button.setTextColor(c);
		}
		radio_button.setButtonDrawable(R.color.transparent);
		radio_button.setLayoutParams(layout_params);
		// RadioGroup gives a RadioButton that has no id a generated one when it is added, so getId
		// is read only after addView.
		radio_group1.addView(radio_button);
		video_radio_buttons.add(radio_button);
		tab_inflect_map.put(radio_button.getId(), position);
		// Both directions go into the same map, so position keys and button-id keys share one key
		// space.
		tab_inflect_map.put(position, radio_button.getId());
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Always reports exactly one item. getView inflates and wires that item's view on the first
	 * call and returns the same view on every later call, ignoring convertView.
	 */
	class VideoViewAdapter extends BaseAdapter {
		private View video_adapter_view;
		private GridView video_grid_view;
		private int layoutID;
		private LayoutInflater mInflater;
		private Activity context;

		public VideoViewAdapter(Activity context, int layoutId) {
			mInflater = LayoutInflater.from(context);
			this.layoutID = layoutId;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (video_adapter_view == null) {
				View mView = mInflater.inflate(layoutID, null);
				video_grid_view = (GridView) mView
						.findViewById(R.id.video_grid_view);
				// The inner grid is sized to xgridview's width and height at the moment the view
				// is first built.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(xgridview.getWidth(),
						xgridview.getHeight());
				video_grid_view.setLayoutParams(params);
				// Replaces the fragment's adapter field, so later code that rebinds adapter works
				// on this instance.
				adapter = new VideoListAdapter(getActivity(), cur_xinwens);
				video_grid_view.setAdapter(adapter);
				video_grid_view
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// This grid sends getLink_url as the "url" extra, unlike the outer
								// grid, which uses getSouUrl.
								XGridView gridView = (XGridView) parent;
								XinWenBean gridItem = (XinWenBean) gridView
										.getItemAtPosition(position);
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										WebViewActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Bundle b = new Bundle();
								b.putString("url", gridItem.getLink_url());
								intent.putExtras(b);
								startActivity(intent);
							}

						});
				video_adapter_view = mView;
			}
			return video_adapter_view;
		}

	}

	/**
	 * Runs one list request. doInBackground returns the raw response or null, and onPostExecute
	 * turns it into beans and grid updates.
	 */
	private class videoListByPage extends AsyncTask<String, Void, String> {
		private XinWenBean bean = new XinWenBean();
		private int cateid;
		private int itemid;
		private Context context;

		public videoListByPage(Context context) {
			this.context = context;
		}

		// doInBackground方法内部执行后台任务,不可在此方法内修改UI
		@Override
		protected String doInBackground(String... url) {
			String listUrl = null;
			try {
				// The arguments passed to execute are ignored. The request always asks for page 1
				// with a page size of 99.
				String command = JBossInterface.Authority
						+ "/APPMobileQFInterface/?command=VideoListByPage"
						+ "&itemid=" + 102 + "&cateid=" + 66 + "&pagesize="
						+ 99 + "&page=" + 1;
				// Any download exception is dropped here and null is returned, which onPostExecute
				// reports with the failure toast.
				listUrl = HttpHelper.downloadUrl2String(command);
			} catch (Exception e) {
			}
			return listUrl;
		}

		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			// Any JSON error or missing field is logged and shown as the failure toast, and entries
			// already added stay in cur_xinwens.
			try {
				if (result == null || result.isEmpty()) {
					SimpleToast.show(context, "请求失败,请稍后重试");
				} else {
					JSONObject returnJson = new JSONObject(result);
					// A missing or non-numeric "code" throws and falls into the catch below.
					int returnCode = returnJson.getInt("code");
					// A nonzero code changes nothing and shows no toast.
					if (returnCode == 0) {// 调用成功, 获取返回结果的实体对象
						JSONObject CotentObj = returnJson
								.getJSONObject("content");
						// 获取视频实体列表对象
						JSONArray UserCategoryList = CotentObj
								.getJSONArray("VideoList");
						int recordLen = UserCategoryList.length();
						JSONObject tempObject = null;
						for (int i = 0; i < recordLen; i++) {
							tempObject = UserCategoryList.getJSONObject(i);
							String itemName = tempObject.getString("videoTitle");
							String cateImgUrl = tempObject.getString("videoPic");
							String souUrl = tempObject.getString("videoUrl");
							XinWenBean bean = new XinWenBean(
									itemName, cateImgUrl, souUrl,0);
							cur_xinwens.add(bean);
							// Each entry's video URL is sent to mHandler as its own message, one
							// per loop pass.
							Message message = Message.obtain();
							message.obj = souUrl;
							mHandler.sendMessage(message);
						}
						// Rebinding a new adapter after the loop makes the grid show every bean
						// added in this pass.
						adapter = new VideoListAdapter(getActivity(), cur_xinwens);
						xgridview.setAdapter(adapter);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "video list response failed", e);
				SimpleToast.show(context, "请求失败,请稍后重试");
			}
			super.onPostExecute(result);
		}
	}

	class XinWenPageChangedListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Clamps the page index to the range of video_fragments before looking up its button.
			int pos = arg0;
			if (pos < 0)
				pos = 0;
			else if (pos >= video_fragments.size())
				pos = video_fragments.size() - 1;
			// Turns the page index into the radio button id stored for that position, so checking
			// it highlights the matching tab.
			pos = tab_inflect_map.get(pos);
			radio_group1.check(pos);

		}

	}

	class XinWenFragmentPagerAdapter extends FragmentPagerAdapter {

		public XinWenFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside video_fragments give null instead of throwing.
			return position >= 0 && position < video_fragments.size() ? video_fragments
					.get(position) : null;
		}

		@Override
		public int getCount() {
			return video_fragments.size();
		}

	}
}
