/*
 * Shows a grid of videos fetched from a remote JSON service and opens a tapped video's URL in
 * WebViewActivity. onCreate sets up the lists and starts the videoListByPage task before any view
 * exists. The task's onPostExecute appends parsed XinWenBean items to cur_xinwens, posts each
 * video URL to mHandler, then rebuilds the grid adapter over that same list. onCreateView inflates
 * the layout only once, caches it in m_view, and replaces mHandler with one that records the last
 * URL. The tab radio buttons, pager adapter and page listener all share video_fragments and
 * tab_inflect_map to keep pager page and checked tab in step.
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

public class ListVideoFragment2 extends Fragment implements XListView.IXListViewListener {
    private static final String TAG = "ListVideoFragment";

    private HorizontalScrollView horizontal_scroll_view;
    private LinearLayout iv_scorll;
    private RadioGroup radio_group1;
    private RadioButton least_radio_button;
    /**
     * Tab buttons in the order createRadioButton adds them to radio_group1.
     */
    private ArrayList<RadioButton> video_radio_buttons;
    /**
     * One map holding both directions: button view id to tab index, and tab index to button view
     * id.
     */
    private HashMap<Integer, Integer> tab_inflect_map;
    private RadioButton last_radio_button;

    private float fromX;

    private ArrayList<Fragment> video_fragments;
    private XinWenFragmentPagerAdapter m_adapter;
    private ViewGroup m_view;
    private ViewPager view_pager;
    private Button cut_xinwen_button;
    private Button cut_video_button;
    private long last_user_id = -1;

    private TextView title_text2;

    private MyGridView xgridview;
    private ListView video_list_view;

    /**
     * Full item list that updateXinWenData reads from in pages of 200.
     */
    private List<XinWenBean> xinwens;
    /**
     * Items currently shown; every VideoListAdapter here wraps this same list, so items appended
     * to it show up once the adapter is notified or rebuilt.
     */
    private List<XinWenBean> cur_xinwens;
    private VideoViewAdapter video_adapter;
    private VideoListAdapter adapter;

    private PersonDAO m_person_dao;
    // screen width minus the two tab corners
    private int tab_total_width = 0;
    private static final int VIDEO_TAB_CORNER_WIDTH = 22;
    private static final int VIDEO_TAB_TEXT_SIZE_SELECTED = 18;
    private static final int VIDEO_TAB_TEXT_SIZE_NORMAL = 16;
    private static final int VIDEO_TAB_PADDING_SELECTED = 27;
    private static final int VIDEO_TAB_PADDING_NORMAL = 31;
    private int scroll_offset = 0;

    private Handler mHandler;
    /**
     * Zero-based page index used by updateXinWenData; page n covers items n*200 up to n*200+199.
     */
    private int cur_page = 0;
    /**
     * Last video URL received by the handler built in onCreateView.
     */
    private String message;


    private int scrollPos = 0;
    private int scrollTop = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        video_fragments = new ArrayList<Fragment>();
        video_radio_buttons = new ArrayList<RadioButton>();
        tab_inflect_map = new HashMap<Integer, Integer>();
        m_adapter = new XinWenFragmentPagerAdapter(getChildFragmentManager());

        // If dp2px returns 66 on a 1080 px wide screen, this gives 1080 - 132 = 948.
        tab_total_width = SystemUtility.getScreenSize(getActivity()).x - SystemUtility.dp2px(getActivity(), VIDEO_TAB_CORNER_WIDTH) * 2;
        xinwens = new ArrayList<XinWenBean>();
        cur_xinwens = new ArrayList<XinWenBean>();

        // The fetch starts here, before onCreateView, so its result may arrive before or after the
        // view and the replacement handler exist.
        new videoListByPage(getActivity()).execute();

        // Placeholder handler; onPostExecute reads mHandler at send time, so messages go to
        // whichever handler is current then.
        mHandler = new Handler();
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when there is no container to attach to.
        if (container == null) return null;

        // The inflated tree is cached, so later calls reuse it and the listeners below are
        // registered once per fragment instance.
        if (m_view == null) {
            m_view = (ViewGroup) inflater.inflate(R.layout.activity_list_video, null);

             adapter = new VideoListAdapter(getActivity(), cur_xinwens);


            video_adapter = new VideoViewAdapter(getActivity(), R.layout.adapter_video_view);
            xgridview.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            // Overrides the plain handler from onCreate so that each URL posted by the fetch task
            // is stored in message.
            mHandler =  new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    message = (String)msg.obj;
                    Log.d("dwdwdwd", "...................." + String.valueOf(message));
                    super.handleMessage(msg);
                }
            };

            // A tap reads the tapped XinWenBean's getSouUrl value, which onPostExecute filled from
            // videoUrl, and opens it in WebViewActivity.
            xgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                    MyGridView list_view = (MyGridView) parent;
                    XinWenBean bean = (XinWenBean) list_view.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebViewActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing WebViewActivity to the top and
                    // finishes activities above it, instead of stacking copies.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getSouUrl());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });


            initOnShow();
        }

        return m_view;
    }

    public void initOnShow() {

    }

    /**
     * Copies one 200-item page of xinwens into cur_xinwens and skips items already present. With
     * cur_page 1 and 250 items, i runs 200..249 and stops at 249. With an empty list, the first
     * pass adds nothing and breaks.
     */
    private void updateXinWenData() {
        int total_sum = xinwens.size();
        for (int i = cur_page * 200; i < (cur_page * 200) + 200; i++) {
            if (i < total_sum && !cur_xinwens.contains(xinwens.get(i))) {
                cur_xinwens.add(xinwens.get(i));
            }
            if(i >= total_sum - 1) {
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
        MobclickAgent.onResume(getActivity());
        MobclickAgent.onPageStart("MainScreen"); //统计页面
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

    private void createRadioButton(String title_name, int index) {
        // Reads the button's attributes from the xinwen_tab XML resource instead of inflating a
        // layout.
        XmlPullParser parser = getActivity().getResources().getXml(R.xml.xinwen_tab);
        AttributeSet attrs = null;
        int type = 0;
        // Moves the parser to the first start tag so asAttributeSet exposes that element's
        // attributes; a parse error is printed and the loop tries again.
        while (type != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            try {
                type = parser.next();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        attrs = Xml.asAttributeSet(parser);
        RadioButton button = new RadioButton(getActivity(), attrs);
        ((XmlResourceParser) parser).close();

        // Height -1 is MATCH_PARENT, so each tab fills the group's height and sizes its width to
        // its text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        params.gravity = Gravity.CENTER;
        button.setText(title_name);
        button.setBackgroundResource(R.color.transparent);
        ColorStateList csl = getActivity().getResources().getColorStateList(R.color.news_tab_text_color);
        if (csl != null) {
            button.setTextColor(csl);
        }

        // A transparent button drawable hides the radio circle, so only the colored text marks the
        // selected tab.
        button.setButtonDrawable(R.color.transparent);
        button.setLayoutParams(params);
        radio_group1.addView(button);
        video_radio_buttons.add(button);
        // Stores both directions so onPageSelected can turn a page index into the button id that
        // radio_group1.check expects.
        tab_inflect_map.put(button.getId(), index);
        tab_inflect_map.put(index, button.getId());
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    /**
     * Single-cell adapter whose one cell holds a GridView of the videos, sized to xgridview.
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
            // Exactly one cell, built lazily and reused by getView.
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // The first call inflates and sets up the cell, and later calls return the cached view
            // whatever convertView is.
            if (video_adapter_view == null) {
                View temp = mInflater.inflate(layoutID, null);
                video_grid_view = (GridView) temp.findViewById(R.id.video_grid_view);

                // Uses xgridview's measured size at that moment; before layout both values are 0.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(xgridview.getWidth(), xgridview.getHeight());
                video_grid_view.setLayoutParams(params);

                // Replaces the fragment's adapter field, so later code that uses adapter works on
                // this grid's adapter.
                adapter = new VideoListAdapter(getActivity(), cur_xinwens);


                video_grid_view.setAdapter(adapter);

                video_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                        XGridView list_view = (XGridView) parent;
                        XinWenBean bean = (XinWenBean) list_view.getItemAtPosition(position);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        // This grid opens getLink_url, while the outer grid opens getSouUrl.
                        bundle.putString("url", bean.getLink_url());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                video_adapter_view = temp;
            }
            return video_adapter_view;
        }
    }

    class XinWenFragmentPagerAdapter extends FragmentPagerAdapter {
        public XinWenFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Out-of-range positions return null.
            if (i >= 0 && i < video_fragments.size()) {
                return video_fragments.get(i);
            }
            return null;
        }

        @Override
        public int getCount() {
            return video_fragments.size();
        }
    }

    class XinWenPageChangedListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            // Clamps the page index into 0..size-1 first. Every index must have a tab_inflect_map
            // entry, because the Integer is unboxed into an int.
            if (i < 0) {
                i = 0;
            } else if (i >= video_fragments.size()) {
                i = video_fragments.size() - 1;
            }
            i = tab_inflect_map.get(i);
            radio_group1.check(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    private class videoListByPage extends AsyncTask<String, Void, String> {
        private Context context;
        private int cateid;
        private int itemid;
        private XinWenBean bean = new XinWenBean();

        public videoListByPage(Context context) {
            this.context = context;
        }


        /**
         * Ignores params and sends one fixed query: item 102, category 65, up to 99 entries, page
         * 1. Any network exception is swallowed and the result is null.
         */
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                String commond = JBossInterface.Authority + "/APPMobileQFInterface/?command=VideoListByPage&itemid=102&cateid=65&pagesize=99&page=1";
                result = HttpHelper.downloadUrl2String(commond);
            } catch (Exception e) {
            }
            return result;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            try {
                // The toast only reports the failure; a null or empty result then fails JSON
                // parsing and lands in the catch below.
                if (result == null || result.isEmpty()) {
                    SimpleToast.show(context, "请求失败,请稍后重试");
                }
                JSONObject info = new JSONObject(result);
                int code = info.getInt("code");
                // Entries are read only when the response code is 0; other codes leave the list
                // unchanged.
                if (code == 0) {
                    JSONObject obj2 = info.getJSONObject("content");
                    JSONArray array = obj2.getJSONArray("VideoList");
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject object = array.getJSONObject(i);
                        String title = object.getString("videoTitle");
                        String pic_url = object.getString("videoPic");
                        final String sou_url = object.getString("videoUrl");
                        XinWenBean info_bean = new XinWenBean(title, pic_url, sou_url, 0);
                        // Entries are appended without a duplicate check, so each run of the task
                        // adds its entries again.
                        cur_xinwens.add(info_bean);
                        Message  m = Message.obtain();
                        m.obj = sou_url;
                        // Sends one message per entry, each carrying that entry's video URL.
                        mHandler.sendMessage(m);
                    }

                    // A new adapter over the same cur_xinwens list is set on the grid so the
                    // appended items are shown.
                    adapter = new VideoListAdapter(getActivity(), cur_xinwens);
                    xgridview.setAdapter(adapter);
                }
            } catch (Exception e) {
                // A missing key or a malformed array stops parsing here, and entries added before
                // the error stay in cur_xinwens.
                Log.e(TAG, "Failed to load video list", e);
            }
            super.onPostExecute(result);
        }
    }
}
