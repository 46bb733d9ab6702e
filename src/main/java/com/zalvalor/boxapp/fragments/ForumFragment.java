/*
 * Shows a scrolling list of news items fetched from a remote service and opens a tapped item's
 * link in WebViewActivity. onCreate starts the videoListByPage task, and onCreateView inflates the
 * layout once and binds an XinWenListAdapter over cur_xinwens. When the task finishes on the UI
 * thread, it appends parsed beans to cur_xinwens and rebinds xgridview, so it relies on
 * onCreateView having assigned that view. Pull-to-refresh and load-more callbacks run their list
 * updates through mHandler. Helpers for radio-button tabs linked to a ViewPager share
 * tab_inflect_map and video_fragments.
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

/**
 * 新闻列表
 */
public class ForumFragment extends Fragment {
    private static final String TAG = "ListVideoFragment";
    /**
     * Pages served by XinWenFragmentPagerAdapter; its size bounds both getCount and the clamp in
     * onPageSelected.
     */
    private ArrayList<Fragment>             video_fragments;

    private ArrayList<RadioButton>          video_radio_buttons;
    private LinearLayout iv_scorll;
    private RadioButton                     last_radio_button;
    private RadioButton                     least_radio_button;
    /**
     * Holds both directions in one map, radio button id to tab index and tab index to radio button
     * id, written together by createRadioButton.
     */
    private HashMap<Integer, Integer>       tab_inflect_map;
    private Button cut_video_button,cut_xinwen_button;
    private XinWenFragmentPagerAdapter m_adapter;
    private RadioGroup                      radio_group1;

    private ViewPager view_pager;
    private long last_user_id = -1;
    private HorizontalScrollView horizontal_scroll_view;
    
    /**
     * Root view inflated once and reused, so later onCreateView calls return the same tree without
     * binding listeners again.
     */
    private ViewGroup m_view;
    
    
    private final static int VIDEO_TAB_PADDING_SELECTED = 27;
    private final static int VIDEO_TAB_PADDING_NORMAL = 31;

    private final static int VIDEO_TAB_CORNER_WIDTH = 22;
    private final static int VIDEO_TAB_TEXT_SIZE_SELECTED = 18;
    private final static int VIDEO_TAB_TEXT_SIZE_NORMAL = 16;
    
    private int tab_total_width = 0;
    private int                             scroll_offset = 0;

    private Handler mHandler;
    /**
     * Zero-based page index into xinwens for updateXinWenData; only onLoadMore advances it.
     */
    private int cur_page = 0;
    
    private float          fromX;
    
    private TextView title_text2;

    private XListView xgridview;
    private XinWenListAdapter adapter,video_adapter;
    /**
     * cur_xinwens is the list the adapters display; xinwens is the source that updateXinWenData
     * copies from in 200-item slices.
     */
    private List<XinWenBean> xinwens,cur_xinwens;
    private ListView video_list_view;
    private String message;
    private PersonDAO m_person_dao;
    private int scrollPos = 0;
    private int scrollTop = 0;


    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	video_fragments = new ArrayList<Fragment>();
        video_radio_buttons = new ArrayList<RadioButton>();
        tab_inflect_map = new HashMap<Integer, Integer>();
        // The child fragment manager keeps pager pages nested inside this fragment rather than in
        // the activity.
        m_adapter = new XinWenFragmentPagerAdapter(getChildFragmentManager());
        // Screen width less one corner width on each side; for a 1080-pixel screen where dp2px(22)
        // returns 66, this is 1080 - 132 = 948.
        tab_total_width = SystemUtility.getScreenSize(getActivity()).x - 2 * SystemUtility.dp2px(getActivity(), VIDEO_TAB_CORNER_WIDTH);

        xinwens = new ArrayList<XinWenBean>();
        cur_xinwens = new ArrayList<XinWenBean>();
        // Starts the download at once; onPostExecute later writes to xgridview, which is assigned
        // in onCreateView.
        new videoListByPage(getActivity()).execute();
        // Handler bound to the thread running onCreate; onCreateView replaces it with one that
        // also records message text.
        mHandler = new Handler();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container the fragment is not placed in a layout, so no view is built.
		if ( container == null ) {
			return null;
		}
		if(m_view==null){
		// Inflated with no parent, so the layout's root layout parameters are not applied here.
		m_view = (ViewGroup)inflater.inflate(R.layout.fragment_list_xinwen, null);
		

		xgridview = (XListView) m_view.findViewById(R.id.xinwen_list);
		adapter = new XinWenListAdapter(getActivity(), cur_xinwens);
		video_adapter = new XinWenListAdapter(getActivity(),cur_xinwens);
		xgridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Load-more is switched off on this list.
		xgridview.setPullLoadEnable(false);


		// Stores each message's obj as a String in message; an obj of another type would throw
		// ClassCastException.
		mHandler = new Handler(){
				@Override
					public void handleMessage(Message msg) {
					message = (String) msg.obj;
					Log.d("dwdwdwd", "...................."+String.valueOf(message));
					super.handleMessage(msg);
				}
			};
			initOnShow();
			
			
		}
		return m_view;
	}

	/**
	 * Attaches click and pull listeners to xgridview, so it must run after xgridview is assigned;
	 * onCreateView calls it once, right after the first inflate.
	 */
	public void initOnShow()
	{
		xgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
				XListView list_view = (XListView) adapterView;
				XinWenBean bean = (XinWenBean) list_view.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				// CLEAR_TOP reuses a WebViewActivity already in the task and closes any activities
				// above it instead of stacking another.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();  
				// WebViewActivity receives the link under the key "url".
				bundle.putString("url", bean.getLink_url());
				intent.putExtras(bundle);
				startActivity(intent);	
			}
		});
		
		xgridview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Waits three seconds on a worker thread, then posts to mHandler so the adapter
				// and list calls run on the thread that created the handler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// An interrupt ends the wait early and the update is still posted.
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mHandler.post(new Runnable() {
							public void run() {
								adapter.notifyDataSetChanged();
								onLoad();
							}
						});
					}

				}).start();
			}

			@Override
			public void onLoadMore() {
				mHandler.post(new Runnable() {
					public void run() {
						// The page advances before copying, so the first load-more copies slice 1,
						// indexes 200 to 399.
						cur_page++;
						updateXinWenData();
						adapter.notifyDataSetChanged();
						onLoad();
					}
				});
			}

			// Stops the refresh indicator and stamps the refresh time; both pull callbacks finish
			// through it.
			private void onLoad() {
				xgridview.stopRefresh();
				xgridview.setRefreshTime();
			}
		});
		
	}
	
	
	/**
	 * Appends the cur_page slice of xinwens, indexes cur_page*200 to cur_page*200+199, skipping
	 * beans cur_xinwens already holds by equals. With 250 items and cur_page 1, indexes 200 to 249
	 * are copied and the loop breaks at 249; with cur_page 2 the first index 400 is past the end
	 * and the loop breaks at once. An empty xinwens also breaks on the first pass.
	 */
	private void updateXinWenData() {
	    int total_sum = xinwens.size();

	    for (int i = cur_page * 200; i < (cur_page * 200 + 200); i++) {
	        if (i < total_sum) {         	
	        	if(!cur_xinwens.contains(xinwens.get(i)))
	        		cur_xinwens.add(xinwens.get(i));
	        }
	        if (i >= (total_sum - 1))
	            break;
	    }
	}
	
	public void onStart() {
		super.onStart();
	}
	@Override
    public void onResume() {
        super.onResume();	        
        MobclickAgent.onResume(getActivity());       //统计时长
        // Opens the analytics page session named MainScreen; onPause ends the same name, so the
        // two strings must match.
        MobclickAgent.onPageStart("MainScreen"); //统计页面 
        
    }
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen"); 
	}
	@Override
    public void onDestroyView(){
    	super.onDestroyView();
    }
	
	/**
	 * Builds a tab radio button from the attributes of the first element in R.xml.xinwen_tab,
	 * styles it, adds it to radio_group1 and video_radio_buttons, and records its id and tab index
	 * both ways in tab_inflect_map.
	 */
	private void createRadioButton(String title_name, int index) 
	{

        XmlResourceParser parser = getActivity().getResources().getXml(R.xml.xinwen_tab);
        int event = 0;
        // Advances to the first start tag so Xml.asAttributeSet reads that element's attributes;
        // end of document also stops the loop, and a parse exception is printed before next is
        // tried again.
        while (event != XmlPullParser.START_TAG 
        		&& event != XmlPullParser.END_DOCUMENT) {
            try {
                event = parser.next();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AttributeSet set = Xml.asAttributeSet(parser);
        RadioButton rb = new RadioButton(getActivity(), set);
        // The button is constructed before closing, since the attribute set reads from the parser.
        parser.close();
        LinearLayout.LayoutParams rb_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT); 
        
        rb_layout.gravity = Gravity.CENTER;

        rb.setText(title_name);  
        rb.setBackgroundResource(R.color.transparent);
        
        ColorStateList csl = getActivity().getResources().getColorStateList(R.color.news_tab_text_color);
        if (csl != null) {
        	rb.setTextColor(csl);
        }
        // With a transparent background and button drawable, only the text shows, colored by the
        // state list.
        rb.setButtonDrawable(R.color.transparent);
        rb.setLayoutParams(rb_layout);
        radio_group1.addView(rb);
        video_radio_buttons.add(rb);

        tab_inflect_map.put(rb.getId(), index);
        tab_inflect_map.put(index, rb.getId());
    }

	/**
	 * Downloads the news list off the UI thread, then parses it and appends the items on the UI
	 * thread.
	 */
	private class videoListByPage extends AsyncTask<String, Void, String> {
		private int cateid;
		private int itemid;
		private XinWenBean bean = new XinWenBean();
		private Context context;

		public videoListByPage(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... arg0) {
			String ret = null;
			try {
				// Requests the first page of category 9 with a page size of 99.
				String commond = JBossInterface.Authority+ "/APPMobileQFInterface/?command=GetNewsListByPage&CategoryIds=9&PageSize=99&PageIndex=1";
				// Any exception is swallowed and null is returned, which onPostExecute treats as a
				// failed request.
				ret = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return ret;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			try {
				// On null or empty input the toast is shown and parsing continues; new JSONObject
				// then throws and the catch below handles it.
				if(result == null || result.isEmpty()){
					SimpleToast.show(context, "请求失败,请稍后重试");
				}
				JSONObject info = new JSONObject(result);
				// Only code 0 counts as success; any other code leaves the list unchanged with no
				// message.
				if (info.getInt("code") == 0) {	
					JSONObject content = info.getJSONObject("content");
					JSONArray array = content.getJSONArray("NewsList");
					int count = array.length();
					for (int i = 0; i < count; i++) {
						JSONObject object = array.getJSONObject(i);
						// Every field read here must be present; a missing one throws
						// JSONException and ends the loop, keeping the items already added.
						String newsTitle = object.getString("News_Title");
						String news_pic = object.getString("news_titlePic");
						String adddate = object.getString("AddDate");
						int news_ID = object.getInt("News_Id");
						String newsUrl = object.getString("News_URL");
						String category_Name = object.getString("Category_Name");
						// Keeps characters 6 through 17, twelve in all; a date shorter than 18
						// characters throws and ends parsing.
						adddate = adddate.substring(6, 18);
						XinWenBean bean = new XinWenBean(adddate,news_pic,newsUrl,"",0,newsTitle,"");
						cur_xinwens.add(bean);
					}
					// Rebinds xgridview to a fresh adapter over the same cur_xinwens list.
					adapter = new XinWenListAdapter(getActivity(), cur_xinwens);				
					xgridview.setAdapter(adapter);
				}
			} catch (Exception e) {
				Log.e(TAG, "news list parse failed", e);
				// Refreshes the current adapter so items appended before a failure still show;
				// adapter is null if onCreateView has not run.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			super.onPostExecute(result);
		}
	}


    /**
     * Keeps the radio group in step with the pager by checking the button mapped to the selected
     * page.
     */
    class XinWenPageChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Clamps position into the fragment list's range, so an out-of-range page maps to the
            // first or last tab.
            if (position < 0) {
                position = 0;
            }
            else if (position >= video_fragments.size()) {
                position = video_fragments.size() - 1;
            }

            // Turns the tab index into a radio button id through the index-to-id entries of
            // tab_inflect_map.
            position = tab_inflect_map.get(position);
            radio_group1.check(position);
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
        public Fragment getItem(int i) {
            Fragment f = null;
            // Returns null outside the list; getCount equals the list size, so the pager asks only
            // for positions inside it.
            if (i >= 0 && i < video_fragments.size()) {
                f = video_fragments.get(i);
            }
            return f;
        }

        @Override
        public int getCount() {
            return video_fragments.size();
        }
    }



}
