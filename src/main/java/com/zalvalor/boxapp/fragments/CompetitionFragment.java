/*
 * Shows a list of news items fetched from the server and opens the tapped item's link in
 * WebViewActivity. onCreate starts GetNewsListByPage. Its onPostExecute appends the parsed items
 * to the static cur_xinwens list and notifies mPagerAdapter, the list adapter that onCreateView
 * builds over that same list. The view is inflated once and cached in m_view. onDestroyView
 * detaches it from its parent so a later onCreateView can return it again. The tab and pager
 * helpers (imgScorll, XinWenPageChangedListener, XinWenFragmentPagerAdapter) read radio_group,
 * least_radio_button, view_pager and xinwen_fragments without null checks.
 */
package com.zalvalor.boxapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Adapter.PagerAdapter;
import com.zalvalor.boxapp.Adapter.XinWenListAdapter;
import com.zalvalor.boxapp.Data.XinWenBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.WebViewActivity;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.utils.HttpHelper;
import com.zalvalor.common.utils.SystemUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionFragment extends Fragment 
{
	private static final String TAG = "ListXinWenFragment"; // 标签
	private ViewGroup m_view; // 视图    
	private ListView xinwen_list;   //新闻列表
	private Handler m_handler;
	
	private PersonDAO m_person_dao; // 数据库接口
    private long last_user_id = -1; // 上次登录的用户ID

    private XinWenListAdapter adapter;  //适配器
	
	/**
	 * Static, so one list is shared by every instance of this fragment. Each onCreate replaces it
	 * with a new empty list, while a GetNewsListByPage that is already running keeps adding to the
	 * list it captured when it was constructed.
	 */
	private static List<XinWenBean> cur_xinwens;  //资料
	private static List<XinWenBean> cur_xinwens1;  //资料
	private XinWenBean info = new XinWenBean();
	private static int refreshCnt = 0;
	private LinearLayout iv_scorll;
	private XinWenListAdapter mPagerAdapter;
	private Handler mHandler;
    private RadioButton last_radio_button;
    private RadioButton least_radio_button;
	private RadioGroup radio_group;
	private ImageLoader imageLoader;
	private HorizontalScrollView horizontal_scroll_view; // 标签水平列表
	private TextView title_text3;
	private Button cut_xinwen_button;
	private Button cut_video_button;
	private HashMap<Integer, Integer> tab_inflect_map; // 标签拐点
	/**
	 * Window x where the last indicator animation ended; imgScorll starts the next animation here
	 * so the indicator continues from where it stopped.
	 */
	private float fromX;
	private RequestQueue queue;
	private static final int XINWEN_TAB_PADDING_SELECTED = 27; // 新闻每个标签选中时的左右间距
	private static final int XINWEN_TAB_PADDING_NORMAL = 31; // 新闻每个标签正常的左右间距
	private static final int XINWEN_TAB_TEXT_SIZE_SELECTED = 18; // 新闻每个标签选中时的字号
	private static final int XINWEN_TAB_TEXT_SIZE_NORMAL = 16; // 新闻每个标签正常的字号
	private static final int XINWEN_TAB_CORNER_WIDTH = 22; // 新闻标签左右两端边角的尺寸
	private ArrayList<RadioButton> xinwen_radio_buttons;
	private ArrayList<Fragment> xinwen_fragments;
	private int tab_total_width = 0;
	private int scroll_offset = 0; // 选中RadioButton时列表需要滚动的距离
	private ViewPager view_pager;
	private PagerAdapter mPagerAdapter1;
	private LinearLayout layout;
	private XinWenFragmentPagerAdapter m_adapter;
	/**
	 * Set by the list's scroll listener when scrolling stops: the index of the first visible row,
	 * and in scrollTop that row's top offset in pixels, or 0 if no child is laid out.
	 */
	private int scrollPos = 0;
	private int scrollTop = 0;
	/**
	 * Zero-based page used by updateXinWenData; page n covers indices n*10 to n*10+9.
	 */
	private int cur_page = 0;
	private int start = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		m_person_dao = new PersonDAO(getActivity());
		xinwen_fragments = new ArrayList<Fragment>();
        xinwen_radio_buttons = new ArrayList<RadioButton>();
        tab_inflect_map = new HashMap<Integer, Integer>();
        m_adapter = new XinWenFragmentPagerAdapter(getChildFragmentManager());  
        // Usable tab width in pixels: the screen width minus the corner size at both ends, e.g. a
        // 1080 px screen with a 66 px corner gives 1080 - 132 = 948.
        tab_total_width = SystemUtility.getScreenSize(getActivity()).x - SystemUtility.
        		dp2px(getActivity(), XINWEN_TAB_CORNER_WIDTH) * 2;
		// Recreated before the task starts, because GetNewsListByPage captures this list in its
		// field initializer at construction.
		cur_xinwens = new ArrayList<XinWenBean>();
		cur_xinwens1 = new ArrayList<XinWenBean>();
		m_handler = new Handler();
		mHandler = new Handler();
		// The download runs in the background. Its items appear when onPostExecute notifies the
		// adapter, which may happen before or after onCreateView has built that adapter.
		new GetNewsListByPage(getActivity()).execute();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	 
		// Stays null when there is no container, so no view is returned in that case.
		ViewGroup p = null;
	 
	    if (container != null) {
			// Inflates only once; later calls reuse the cached m_view along with its adapter and
			// listeners.
			if (null == m_view) {
				m_view = (ViewGroup) inflater.inflate(R.layout.fragment_list_xinwen, null);
				
                xinwen_list = (ListView) m_view.findViewById(R.id.xinwen_list);
                // The adapter wraps cur_xinwens directly, so items the task appends show up after
                // notifyDataSetChanged without any copying.
                mPagerAdapter = new XinWenListAdapter(getActivity(), cur_xinwens);
                initListeners();
                updateXinWenData();
			}
			updateXinWenData();
			p = m_view;
	    }
	 
	    return p;
	}
	 
	/**
	 * Walks the ten-item window for cur_page in cur_xinwens, appends any element of it not already
	 * in the list, and stops at the last existing index. Example: with size 3 and cur_page 0, i
	 * runs 0, 1, 2 and breaks at 2; with cur_page 1 the first i of 10 is already past the end, so
	 * the loop breaks at once.
	 */
	private void updateXinWenData()
	{
        int total_sum = cur_xinwens.size();
        for (int i = cur_page * 10; i < cur_page * 10 + 10; ++i)
        {
        	if (i < total_sum)
            {
                if (!cur_xinwens.contains(cur_xinwens.get(i)))
                    cur_xinwens.add(cur_xinwens.get(i));
            }
            // Breaks once the last index is reached, so an empty list (total_sum - 1 = -1) exits
            // on the first pass.
            if (i >= total_sum - 1)
            	break;
        }
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("MainScreen");
	}
	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		// Detaches the cached view so the next onCreateView can hand it to a new container, since
		// a view can have only one parent.
		if (m_view != null)
			((ViewGroup) m_view.getParent()).removeView(m_view);
	}

	private void initListeners()
	{
		xinwen_list.setAdapter(mPagerAdapter);		
        updateXinWenData();
        xinwen_list.setOnScrollListener(new AbsListView.OnScrollListener(){
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The position is recorded only when scrolling settles, not on every scroll frame.
				if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPos = xinwen_list.getFirstVisiblePosition();// 滚动停止
                    View v2 = xinwen_list.getChildAt(0);
                    scrollTop = v2 != null ? v2.getTop() : 0;// 滚动停止后的位置
                }
			}
		});
        xinwen_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
        	@Override
        	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
        	{
        		ListView listView = (ListView) arg0;
        		// getItemAtPosition returns the adapter's item, so this cast relies on the adapter
        		// holding XinWenBean objects.
        		XinWenBean bean = (XinWenBean) listView.getItemAtPosition(arg2);
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				// If a WebViewActivity is already in the task, the activities above it are cleared
				// rather than a new one being stacked on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				bundle.putString("url",bean.getLink_url());
				intent.putExtras(bundle);
				startActivity(intent);
        	}
        });
	}

    /**
     * Slides iv_scorll from fromX to the tab at position plus positionOffset of its width.
     * Example: a tab at window x 100 that is 80 px wide, with offset 0.5, gives toX 140. The 50 ms
     * animation keeps its end state, and fromX is updated so the next call starts from there.
     */
    private void imgScorll(int position, float positionOffset) {
    	RadioButton rb = (RadioButton) radio_group.getChildAt(position);
		int[] location = new int[2];
		rb.getLocationInWindow(location);
		int w = rb.getWidth();
		float toX = location[0] + w * positionOffset;
		TranslateAnimation tran2 = new TranslateAnimation(fromX, toX, 0f, 0f);
		tran2.setDuration(50);
		tran2.setFillAfter(true);
		fromX = toX;
		iv_scorll.startAnimation(tran2);
    }
    
    class XinWenPageChangedListener implements ViewPager.OnPageChangeListener 
    {
		@Override
		public void onPageScrollStateChanged(int index) 
		{
			
		}

		@Override
		public void onPageScrolled(int index, float positionOffset, int offSetPix) 
		{
			// Scrolls the tab strip: x is (index + offSetPix) times one tab's width, and mx is
			// half of the pager width minus one tab. Example: index 2, offSetPix 0, a 100 px tab
			// and a 500 px pager give x 200, mx 200 and a scroll to 0.
			int x = (index + offSetPix) * least_radio_button.getWidth();
			int mx = (view_pager.getWidth() - least_radio_button.getWidth()) / 2;
			horizontal_scroll_view.scrollTo(x - mx, 0);
		}

		@Override
		public void onPageSelected(int index)
		{
			
		}
    }
	public class GetNewsListByPage extends AsyncTask<String, Void, String>
	{
        private Context context;
        /**
         * Captured when the task is constructed, so results go to the list that was current then,
         * even if cur_xinwens is reassigned later.
         */
        private final List<XinWenBean> list = cur_xinwens;
        private XinWenBean xinwen;
        private String id;
        
        public GetNewsListByPage(Context context)
        {
            this.context = context;
        }
        @Override
        protected String doInBackground(String... arg0)
        {
        	// A download failure is swallowed and leaves ret null; onPostExecute then ends up in
        	// its catch and logs the error.
        	String ret = null;
        	try
        	{
        		String commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=GetNewsListByPage&CategoryIds=3&PageSize=10&PageIndex=1";
        		ret = HttpHelper.downloadUrl2String(commond);
        	}
        	catch (Exception e)
        	{
        		
        	}
			return ret;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);           
            try {
            	JSONObject m_info = new JSONObject(result);
				int code = m_info.getInt("code");
				// Only code 0 counts as success; any other code adds nothing but still refreshes
				// the adapter below.
				if(code ==0){
					JSONObject  json = m_info.getJSONObject("content");
					JSONArray con_info = json.getJSONArray("NewsList");
					int count = con_info.length();
					for(int i=0;i<count;i++){
						// getString and getInt throw when a key is missing, so one incomplete
						// entry stops the loop, and entries added before it stay in the list.
						JSONObject object = con_info.getJSONObject(i);
						String newsTitle = object.getString("News_Title");
						String news_pic = object.getString("news_titlePic");
						String adddate = object.getString("AddDate");
						int id = object.getInt("News_Id");
						String newsUrl = object.getString("News_URL");
						String catName = object.getString("Category_Name");
						XinWenBean bean = new XinWenBean(adddate, news_pic, newsUrl,
								"", 0, newsTitle, "");
						list.add(bean);
					}

				}
			} catch (Exception e) {
				Log.e(TAG, "GetNewsListByPage failed", e);
			}
			// Runs even after a failure. mPagerAdapter is null until onCreateView has run; in that
			// case the adapter sees the items when it is created.
			if (mPagerAdapter != null)
				mPagerAdapter.notifyDataSetChanged();
        }
    }
	public class getNewsCategorys extends AsyncTask<String, Void, String>
    {
        private Context context;
        
        public getNewsCategorys(Context context)
        {
            this.context = context;
        }
        @Override
        protected String doInBackground(String... arg0)
        {
        	String ret = null;
        	try
        	{
        		String commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=GetNewsCategorys";
        		ret = HttpHelper.downloadUrl2String(commond);
        	}
        	catch (Exception e)
        	{
        		
        	}
			return ret;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);           
            try {
            	JSONObject m_info = new JSONObject(result);
				int code = m_info.getInt("code");
				// Each entry must carry name and id, and any failure here is ignored without
				// logging.
				if(code ==0){
					JSONObject  json = m_info.getJSONObject("content");
					JSONArray con_info = json.getJSONArray("cats");
					for(int i=0;i<con_info.length();i++){
						JSONObject object = con_info.getJSONObject(i);
						String name = object.getString("name");
						String id = object.getString("id");
					}

				}
			} catch (Exception e) {
			}
        }
    }
	class XinWenFragmentPagerAdapter extends FragmentPagerAdapter
	{
		public XinWenFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int index)
		{
			// Indexes outside the list return null instead of throwing.
			if (0 <= index && index < xinwen_fragments.size())
				return xinwen_fragments.get(index);
			else return null;
		}

		@Override
		public int getCount() 
		{
			return xinwen_fragments.size();
		}
	}
}
