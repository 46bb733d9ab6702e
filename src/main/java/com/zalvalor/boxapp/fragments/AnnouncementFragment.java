/*
 * Shows a pull-to-refresh list of announcement news loaded from a remote JSON endpoint. onCreate
 * starts the videoListByPage task. Its onPostExecute parses the NewsList entries into XinWenBean
 * items, appends them to cur_xinwens and sets a new XinWenListAdapter on the list. Tapping an item
 * opens WebViewActivity with that item's link. A refresh waits three seconds on a worker thread
 * and then redraws on the main thread, and load-more copies the next 200-item slice of xinwens
 * into cur_xinwens.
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

public class AnnouncementFragment extends Fragment {
    @SuppressWarnings("unused")
    private static final String TAG = "ListVideoFragment";
    private ViewGroup m_view;
    private final static int VIDEO_TAB_TEXT_SIZE_SELECTED = 18;
    private final static int VIDEO_TAB_TEXT_SIZE_NORMAL = 16;
    private final static int VIDEO_TAB_PADDING_SELECTED = 27;
    private final static int VIDEO_TAB_PADDING_NORMAL = 31;
    private final static int VIDEO_TAB_CORNER_WIDTH = 22;
    private ArrayList<Fragment> video_fragments;
    private ArrayList<RadioButton> video_radio_buttons;

    private XinWenFragmentPagerAdapter m_adapter;
    private ViewPager view_pager;
    private LinearLayout iv_scorll;
    private RadioGroup radio_group1;
    private HorizontalScrollView horizontal_scroll_view;
    private PersonDAO m_person_dao;
    private long last_user_id = -1;
    private int tab_total_width = 0;
    private int scroll_offset = 0;
    private HashMap<Integer, Integer> tab_inflect_map;
    private Handler mHandler;
    private XListView xgridview;
    private XinWenListAdapter adapter;
    private List<XinWenBean> xinwens;      //获取过来的所有的“公告”新闻
    private List<XinWenBean> cur_xinwens;
    private String message;
    private int cur_page=0,scrollPos=0,scrollTop=0;
    private TextView title_text2;
    private Button cut_xinwen_button,cut_video_button;
    private XinWenListAdapter video_adapter;
    private ListView video_list_view;
    private RadioButton last_radio_button,least_radio_button;
    private float fromX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video_fragments = new ArrayList<Fragment>();
        video_radio_buttons = new ArrayList<RadioButton>();
        tab_inflect_map = new HashMap<Integer, Integer>();
        m_adapter = new XinWenFragmentPagerAdapter(getChildFragmentManager());

        // Screen width minus twice VIDEO_TAB_CORNER_WIDTH, converted from dp to pixels.
        tab_total_width = SystemUtility.getScreenSize(getActivity()).x
                - SystemUtility.dp2px(getActivity(), VIDEO_TAB_CORNER_WIDTH) * 2;

        xinwens = new ArrayList<XinWenBean>();
        cur_xinwens=new ArrayList<XinWenBean>();
         // The download starts before any view exists; its onPostExecute later sets the adapter on
         // xgridview.
         new videoListByPage(getActivity()).execute();
        mHandler=new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        if (m_view == null) {
            m_view = (ViewGroup) inflater.inflate(R.layout.fragment_list_xinwen, null);
            xgridview = (XListView) m_view.findViewById(R.id.xinwen_list);
            // Both adapters wrap the same cur_xinwens list, so items appended to it appear after
            // notifyDataSetChanged.
            adapter=new XinWenListAdapter(getActivity(), cur_xinwens);
            video_adapter=new XinWenListAdapter(getActivity(),cur_xinwens);
            xgridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            xgridview.setPullLoadEnable(false);
            //message 处理
            mHandler=new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    message=(String) msg.obj;
                    Log.d("dwdwdwd","...................."+message);
                    super.handleMessage(msg);
                }
            };
            initOnShow();
       }

        return m_view;
    }
   public  void  initOnShow(){
       // getItemAtPosition is used instead of indexing cur_xinwens, because ListView counts header
       // views in the click position.
       xgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   XListView parent1 =(XListView) parent;
                   XinWenBean bean=(XinWenBean) parent1.getItemAtPosition(position);
               Intent i=new Intent();
               i.setClass(getActivity(), WebViewActivity.class);
               // If WebViewActivity is already in the task, the activities above it are cleared
               // and that instance receives the intent.
               i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               Bundle b=new Bundle();
               b.putString("url",bean.getLink_url());
               i.putExtras(b);
               AnnouncementFragment.this.startActivity(i);
               }
       });
       xgridview.setXListViewListener(new XListView.IXListViewListener() {
           @Override
           public void onRefresh() {
               // The three-second wait is done on a separate thread so it does not block the UI;
               // only the redraw is posted back.
               new Thread(new Runnable() {
                   @Override
                   public void run() {
                       try {
                           Thread.sleep(3000);
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       }
                           mHandler.post(new Runnable() {
                               @Override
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
               // Advances to the next page, copies its items, then redraws and resets the list's
               // loading state, all on the main thread.
               mHandler.post(new Runnable() {
                   @Override
                   public void run() {
                       cur_page++;
                       updateXinWenData();
                       adapter.notifyDataSetChanged();
                       onLoad();
                   }
               });

           }
           // Ends the refresh animation and records the refresh time shown by the list.
           private void  onLoad(){
               xgridview.stopRefresh();
               xgridview.setRefreshTime();
           }
       });
   }
    //更新资讯信息
    private void updateXinWenData(){
        // Copies the items of page cur_page, in blocks of 200, into cur_xinwens and skips items
        // already present by equals. For example, 450 items with cur_page 2 copies indexes 400 to
        // 449.
        int total_sum=xinwens.size();
        for (int i=cur_page*200;
             i<cur_page*200+200;
             i++) {
            if(i<total_sum
                    && !cur_xinwens.contains(xinwens.get(i))){
                cur_xinwens.add(xinwens.get(i));
            }
            // Stops as soon as the last item has been handled; with 450 items, this breaks after
            // index 449.
            if(i>=total_sum-1){
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume(){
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
    public void onDestroyView(){
        super.onDestroyView();
    }

    /* 根据XML动态产生RadioButton */
    private void createRadioButton(String title_name, int index) {
        // Reads the tab style from xinwen_tab the same way as ActivitiesPagerFragment, by moving
        // to its first start tag.
        XmlPullParser xmlParser = getActivity().getResources().getXml(R.xml.xinwen_tab);
        int type = -1;
        while (type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.START_TAG) {
            try {
                type = xmlParser.next();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AttributeSet attrSet = Xml.asAttributeSet(xmlParser);
        RadioButton new_radio = new RadioButton(getActivity(),attrSet);
        ((XmlResourceParser) xmlParser).close();
        // Buttons are sized to their text here rather than split evenly across the group.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity=Gravity.CENTER;
        new_radio.setText(title_name);
        new_radio.setBackgroundResource(R.color.transparent);
        ColorStateList csl = getActivity().getResources()
                .getColorStateList(R.color.news_tab_text_color);
        if (csl != null) {
            new_radio.setTextColor(csl);
        }
        new_radio.setButtonDrawable(R.color.transparent);//去掉按钮原点
        new_radio.setLayoutParams(params);
        radio_group1.addView(new_radio);

        video_radio_buttons.add(new_radio);
        // A single map holds both directions: button id to page index, and page index to button
        // id, which onPageSelected reads.
        tab_inflect_map.put(new_radio.getId(), index);
        tab_inflect_map.put(index, new_radio.getId());
    }

    /*
     * 选项卡切换监听器
     */
    class XinWenPageChangedListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Clamps the position to the page range before looking up the button id to check.
            if (position < 0) {
                position = 0;
            } else if (position >= video_fragments.size()) {
                position = video_fragments.size() - 1;
            }
            int check_id = tab_inflect_map.get(position);
            radio_group1.check(check_id);
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    }

    class XinWenFragmentPagerAdapter extends FragmentPagerAdapter {

        public XinWenFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position >= 0 && position < video_fragments.size())
                return video_fragments.get(position);
            return null;
        }

        @Override
        public int getCount() {
            return video_fragments.size();
        }
    }
  //新闻分页（公告）
    private  class videoListByPage extends AsyncTask<String,Void,String>{
        private Context context;
        private  int  cateid,itemid;
        private  XinWenBean bean=new XinWenBean();
        public videoListByPage(Context context) {
            this.context=context;
        }

        @Override
        protected String doInBackground(String... arg0) {
            String str=null;
            String downloadUrl2String;
            String commond="";
            try {
                // The URL is the server prefix plus a fixed query, and the task's arguments are
                // ignored.
                commond = JBossInterface.Authority +
                        "/APPMobileQFInterface/?command=GetNewsListByPage&CategoryIds=2&PageSize=99&PageIndex=1";
                downloadUrl2String = HttpHelper.downloadUrl2String(commond);
                return downloadUrl2String;
            } catch (Exception e) {
            }
            // Any download failure reaches onPostExecute as null.
            return str;
        }
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(String result) {
            try {
                // For a null or empty result, the JSON parse that follows throws. The catch block
                // therefore skips its own toast in that case, so the message is shown only once.
                if (result == null || result.isEmpty()) {
                    SimpleToast.show(context, "请求失败,请稍后重试");
                }
                JSONObject json_obj=new JSONObject(result);
                 int  code=json_obj.getInt("code");
                //code==0 表示请求成功
                if (code==0) {
                    JSONObject content=json_obj.getJSONObject("content");
                    //存储新闻信息的json数组
                    JSONArray jsonArray=content.getJSONArray("NewsList");
                    int length=jsonArray.length();
                    for (int k=0;k<length;k++) {
                       JSONObject  object=jsonArray.getJSONObject(k);
                       String tit=object.getString("News_Title");
                       String pic=object.getString("news_titlePic");
                       String date=object.getString("AddDate");
                       // The value is discarded, but a missing or non-numeric field still throws
                       // and ends the loop in the catch block.
                       object.getInt("News_Id");
                       String url=object.getString("News_URL");
                       object.getString("Category_Name");
                       // Keeps the characters at offsets 6 to 17 of AddDate; a shorter string
                       // throws and ends the loop.
                       String cut_date=date.substring(6,18);
                       XinWenBean bean=new XinWenBean(cut_date,pic,url,"",0,tit,"");
                       cur_xinwens.add(bean);

                    }
                    // Replaces the adapter made in onCreateView with one over the same list. Each
                    // run appends its items after those already there.
                    adapter=new XinWenListAdapter(getActivity(),cur_xinwens);
                    xgridview.setAdapter(adapter);
                } else {
                    SimpleToast.show(context, "请求失败,请稍后重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (result != null && !result.isEmpty()) {
                    SimpleToast.show(context, "请求失败,请稍后重试");
                }
                // Redraws so that items appended before the failure are still shown.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            super.onPostExecute(result);
        }
    }

}
