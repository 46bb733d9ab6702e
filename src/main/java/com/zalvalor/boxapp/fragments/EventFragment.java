/*
 * Shows a pull-to-refresh list of news items from another category and opens the tapped item's
 * link in WebViewActivity. onCreate starts videoListByPage. Its onPostExecute appends the parsed
 * items to cur_xinwens and installs a new adapter on the XListView built in onCreateView. The view
 * is inflated once and cached in m_view. initOnShow wires item clicks plus refresh and load-more
 * callbacks that post their work to mHandler. updateXinWenData copies 200-item pages from xinwens
 * into cur_xinwens. createRadioButton, the page listener and the fragment pager adapter share
 * tab_inflect_map and video_fragments for tab handling.
 */
package com.zalvalor.boxapp.fragments;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.XinWenListAdapter;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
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

public class EventFragment extends Fragment 
{
	private static final String TAG = "ListVideoFragment"; // 标签
	private ViewGroup m_view; // 视图
	private XListView xgridview;   //新闻列表
	private ListView video_list_view;
	private PersonDAO m_person_dao; // 数据库接口
	private RadioGroup radio_group1;
	private HorizontalScrollView horizontal_scroll_view; // 标签水平列表
	private XinWenListAdapter adapter;
	private XinWenListAdapter video_adapter;
	private TextView title_text2;
	private Button cut_xinwen_button;
	private Button cut_video_button;
	private Handler mHandler;
	private RadioButton last_radio_button;
    private RadioButton least_radio_button;
    /**
     * Source list that updateXinWenData pages through; cur_xinwens is the list the adapters
     * display.
     */
    private List<XinWenBean> xinwens;
    private List<XinWenBean> cur_xinwens;
    private int scroll_offset = 0; // 选中RadioButton时列表需要滚动的距离
	private int cur_page = 0;
	private int scrollPos = 0;
	private int scrollTop = 0;
	/**
	 * Last string delivered to the handler built in onCreateView.
	 */
	private String message;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		video_fragments = new ArrayList<Fragment>();
		video_radio_buttons = new ArrayList<RadioButton>();
		tab_inflect_map = new HashMap<Integer, Integer>();
		m_adapter = new XinWenFragmentPagerAdapter(getChildFragmentManager());
		tab_total_width = SystemUtility.getScreenSize(getActivity()).x
				- SystemUtility.dp2px(getActivity(), VIDEO_TAB_CORNER_WIDTH) * 2;

		xinwens = new ArrayList<XinWenBean>();
		cur_xinwens = new ArrayList<XinWenBean>();
		// The task runs in the background, and its onPostExecute sets an adapter on xgridview, so
		// it relies on onCreateView having run before the result arrives.
		new videoListByPage(getActivity()).execute();
		mHandler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup p = null;

		if (container != null) {
			if (null == m_view) {

				// Inflated only once; later calls return the cached view with its adapter and
				// listeners intact.
				m_view = (ViewGroup)inflater.inflate(R.layout.fragment_list_xinwen, null);
				xgridview = (XListView)m_view.findViewById(R.id.xinwen_list);
				adapter = new XinWenListAdapter(getActivity(), cur_xinwens);
				video_adapter = new XinWenListAdapter(getActivity(),
						cur_xinwens);
			
				xgridview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				xgridview.setPullLoadEnable(false);
				// Replaces the plain Handler from onCreate. It is created on the main thread, so
				// runnables posted by the refresh and load-more callbacks run there.
				mHandler = new Handler()
				{
					@Override
					public void handleMessage(Message msg) 
					{
						message = (String) msg.obj;
						Log.d("dwdwdwd", "...................."+String.valueOf(message));
						super.handleMessage(msg);
					}
				};
				initOnShow();
			}
			p = m_view;
		}

		return p;
	}
	public void initOnShow(){
		xgridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
        	@Override
        	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
        	{
        		XListView listView = (XListView) arg0;
        		XinWenBean bean = (XinWenBean) listView.getItemAtPosition(arg2);
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				bundle.putString("url",bean.getLink_url());
				intent.putExtras(bundle);
				startActivity(intent);
        	}
        });
		xgridview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh issues no new request. A worker thread waits 3 s, then posts to mHandler
				// so that the adapter update and stopRefresh run on the main thread.
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mHandler.post(new Runnable(){
							public void run(){
								adapter.notifyDataSetChanged();
								onLoad();
							}
						});
					}
				}).start();												
			}

			@Override
			public void onLoadMore() {
				// Advances to the next 200-item page and appends it from xinwens before redrawing;
				// cur_page is not reset here, so each call moves one page further.
				mHandler.post(new Runnable(){
					public void run(){
						cur_page = cur_page+1;
						updateXinWenData();
						adapter.notifyDataSetChanged();
						onLoad();
					}
					});
							
			}
			
    		private void onLoad() {
    			xgridview.stopRefresh();
    			xgridview.setRefreshTime();
    		}

		});
	}

	/**
	 * Appends the 200-item window for cur_page from xinwens to cur_xinwens, skipping items already
	 * there, and stops after the last index of xinwens. Example: with 250 items and cur_page 1 it
	 * copies indices 200 to 249 and breaks at 249; with cur_page 2 it starts at 400, past the end,
	 * and breaks at once.
	 */
	private void updateXinWenData()
	{
		int total_sum = xinwens.size();
		for (int i = cur_page * 200; i < cur_page * 200 + 200; ++i)
		{
			if (i < total_sum)
			{
				if (!cur_xinwens.contains(xinwens.get(i)))
					cur_xinwens.add(xinwens.get(i));
			}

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

	private HashMap<Integer, Integer> tab_inflect_map; // 标签拐点

	private static final int VIDEO_TAB_PADDING_SELECTED = 27; // 视频每个标签选中时的左右间距
	private static final int VIDEO_TAB_PADDING_NORMAL = 31; // 视频每个标签正常的左右间距
	private static final int VIDEO_TAB_TEXT_SIZE_SELECTED = 18; // 视频每个标签选中时的字号
	private static final int VIDEO_TAB_TEXT_SIZE_NORMAL = 16; // 视频每个标签正常的字号
	private int tab_total_width = 0; // 标签总长度
	private static final int VIDEO_TAB_CORNER_WIDTH = 22; // 视频标签左右两端边角的尺寸
	private ArrayList<Fragment> video_fragments;
	private ArrayList<RadioButton> video_radio_buttons;
	private ViewPager view_pager;
	private XinWenFragmentPagerAdapter m_adapter;
	private long last_user_id = -1; // 上次登录的用户ID
	private LinearLayout iv_scorll;
	private float fromX;

	/**
	 * Builds one tab button. It advances the parser of R.xml.xinwen_tab to its first start tag so
	 * that tag's attributes style the RadioButton, then closes the parser. The button gets a
	 * transparent background and button drawable plus the tab text colour list, and is added to
	 * both radio_group1 and video_radio_buttons.
	 */
	private void createRadioButton(String title_name, int tab_id) {

		XmlPullParser parser = getActivity().getResources().getXml(R.xml.xinwen_tab);
		int type = 0;
		while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
			try {
				type = parser.next();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AttributeSet es = Xml.asAttributeSet(parser);
		RadioButton b = new RadioButton(getActivity(), es);
		((XmlResourceParser) parser).close();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		b.setText(title_name);
		b.setBackgroundResource(R.color.transparent);
		ColorStateList csl = getActivity().getResources()
				.getColorStateList(R.color.news_tab_text_color);
		if (csl != null) {
			b.setTextColor(csl);
		}
		b.setButtonDrawable(R.color.transparent);
		b.setLayoutParams(params);
		radio_group1.addView(b);
		video_radio_buttons.add(b);

		// Both directions go into the one map, view id to tab id and tab id to view id, so
		// onPageSelected can turn a page index into the button id to check.
		tab_inflect_map.put(b.getId(), tab_id);
		tab_inflect_map.put(tab_id, b.getId());
	}

	class XinWenPageChangedListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int index) {
		}

		@Override
		public void onPageScrolled(int index, float positionOffset, int offSetPix) {
		}

		@Override
		public void onPageSelected(int index) {
			if (index < 0)
				index = 0;
			else if (index >= video_fragments.size())
				index = video_fragments.size() - 1;
			index = tab_inflect_map.get(index);
			radio_group1.check(index);
		}

	}

	class XinWenFragmentPagerAdapter extends FragmentPagerAdapter {
		public XinWenFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			// Indexes outside the list return null instead of throwing.
			if (0 <= index && index < video_fragments.size()) {
				return video_fragments.get(index);
			} else
				return null;
		}

		@Override
		public int getCount() {
			return video_fragments.size();
		}
	}
	private class videoListByPage extends AsyncTask<String, Void, String>
	{
        private Context context;
        private XinWenBean bean = new XinWenBean();
        private int cateid;
        private int itemid;
        
        public videoListByPage(Context context)
        {
            this.context = context;
        }
        @Override
        protected String doInBackground(String... arg0)
        {
        	String ret = null;
        	try
        	{
        		// Fetches up to 99 items of category 4 in one request; an exception leaves ret
        		// null, which onPostExecute answers with a toast.
        		String commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=GetNewsListByPage&CategoryIds=4&PageSize=99&PageIndex=1";
        		ret = HttpHelper.downloadUrl2String(commond);
        	}
        	catch (Exception e)
        	{
        		
        	}
			return ret;
        }

        @SuppressLint("NewApi")
		@Override
        protected void onPostExecute(String result)
        {
        	try {
        		// A null or empty result shows the toast and stops here.
        		if(result == null || result.isEmpty()){
        			SimpleToast.show(context, "请求失败,请稍后重试");
        			return;
        		}
				JSONObject m_info = new JSONObject(result);
				// Only code 0 adds items; other codes return without any message.
				int code = m_info.getInt("code");
				if(code ==0){
					JSONObject  json = m_info.getJSONObject("content");
					JSONArray con_info = json.getJSONArray("NewsList");
					int count = con_info.length();
					for(int i=0;i<count;i++){
						JSONObject object = con_info.getJSONObject(i);
						String newsTitle = object.getString("News_Title");
						String news_pic = object.getString("news_titlePic");
						String adddate = object.getString("AddDate");
						int id = object.getInt("News_Id");
						String newsUrl = object.getString("News_URL");
						String catName = object.getString("Category_Name");
						// Keeps characters 6 to 17 of AddDate. A shorter value throws, which ends
						// the loop in the catch below and keeps the items added before it.
						String data = adddate.substring(6, 18);
						XinWenBean bean = new XinWenBean(data, news_pic, newsUrl,
								"", 0, newsTitle, "");
						// Items go straight into cur_xinwens, the list the adapters show.
						cur_xinwens.add(bean);
					}
	        		// A new adapter is set instead of notifying the old one, so from here on
	        		// xgridview no longer uses the adapter created in onCreateView.
	        		adapter = new XinWenListAdapter(getActivity(),
	        				cur_xinwens);
	        		xgridview.setAdapter(adapter);

				}
			} catch (Exception e) {
				Log.e(TAG, "news list parse failed", e);
				// After a parse failure the current adapter is refreshed, so items added before
				// the failure still show.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
    		super.onPostExecute(result);
        }
    }
}
