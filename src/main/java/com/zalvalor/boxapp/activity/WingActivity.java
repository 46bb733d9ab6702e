/*
 * Shows a fixed catalogue of wings in a list, then asks the server which of them the signed-in
 * user holds and marks those entries. initListItem builds the list from three parallel arrays
 * before the adapter is made, so the adapter and the background task share the same lists object.
 * wings_ runs the request off the main thread, and in onPostExecute it writes each returned
 * disableTime onto the entry with the matching item id, then refreshes the adapter and the count
 * text. Tapping an entry opens WingItemActivity with its titles and disableTime, and picking
 * another radio tab opens a sibling activity and finishes this one.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.Adapter.WingAdapter;
import com.zalvalor.boxapp.Data.WingBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WingActivity extends Activity implements View.OnClickListener {
    private RelativeLayout gobackmine;
    private TextView textview_wingnum;
    private ListView listv;
    private WingAdapter adapter;
    private List<WingBean> lists;

    private RadioGroup radio;
    private RadioButton rb_skin;
    private RadioButton rb_wing;
    private RadioButton rb_other;
    private View vv1, vv2, vv3;

    /**
     * Wing names. Index i here, in small_title and in ids describes one entry, so the three arrays
     * must keep the same length and order, because initListItem reads all of them with an index
     * bounded only by big_title.length.
     */
    private String[] big_title = {"傲霜冰翼", "冰锋魔翼", "陈晟之翼", "炽霜血翼", "喋血残阳", "华羽银辉", "幻梦蝶衣", "机械之翼", "两仪之羽",
            "烈焰金翅", "鎏漓金羽", "怒火之翼", "热带风暴", "森罗甲翼", "天使之翼", "天下无双", "虚空阳炎", "玄火天焰", "玄金流光幻翼",
            "夜星晚霞", "银缕幽溟幻翼", "银月凝霜", "英雄剑意", "紫嫣倾城"};

    private String[] small_title = {"武勋第四赛季前三名奖励", "武魂盒活动", "武勋第五赛季第一名定制翅膀", "武勋第四赛季第一名奖励", "武勋第六赛季前10名奖励", "武勋第六赛季前100名奖励", "星集市活动", "武魂盒活动", "竞猜活动", "武勋第三赛季前三名奖励", "武勋第五赛季第一名", "武勋第三赛季第一名奖励", "星集市活动", "武魂盒活动", "赛事", "赛事", "武勋第六赛季第一名奖励", "武勋第二赛季段位奖励", "武勋第二赛季第一名奖励", "武勋第五赛季前三名", "武勋第二赛季前三名奖励", "星集市活动", "819英雄节", "星集市活动"};
    /**
     * Item ids matched against the ItemId values in the server reply; for example, an ItemId of
     * 5002133 marks the second entry, whose name is big_title[1].
     */
    private int[] ids = {5002035, 5002133, 5002831, 5002036, 5002592, 5002593, 5002734, 5001795, 5002113, 5001518, 5002590, 5001517, 5002591, 5002037, 5002051, 5001502, 5002588, 5001426, 5001362, 5002669, 5001363, 5002589, 5002735, 5002751};
    private PersonDAO dao;
    /**
     * Signed-in user record read in onCreate; its user id and ST value go into the request URL.
     */
    private PersonDAO.PersonInfo info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.activity_wing);
        gobackmine = (RelativeLayout) findViewById(R.id.gobackmine);
        textview_wingnum = (TextView) findViewById(R.id.textview_wingnum);
        listv = (ListView) findViewById(R.id.listv);
        gobackmine.setOnClickListener(this);
        // Must run before the adapter is created below, because the adapter is handed this same
        // list.
        initListItem();


        radio = (RadioGroup) findViewById(R.id.radio);
        rb_skin = (RadioButton) findViewById(R.id.rb_skin);
        rb_wing = (RadioButton) findViewById(R.id.rb_wing);
        rb_other = (RadioButton) findViewById(R.id.rb_other);


        vv1 = findViewById(R.id.vv1);
        vv2 = findViewById(R.id.vv2);
        vv3 = findViewById(R.id.vv3);
        // Sets the tab underline and text colors to match whichever radio button the layout starts
        // with checked; only one branch applies, and none applies if no button is checked.
        if (rb_skin.isChecked()) {
            vv1.setBackgroundResource(R.color.rb_xinwen1);
            vv2.setBackgroundResource(R.color.transparent);
            vv3.setBackgroundResource(R.color.transparent);
            rb_skin.setTextColor(getResources().getColorStateList(R.color.rb_xinwen1));
            rb_wing.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
            rb_other.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
        } else if (rb_wing.isChecked()) {
            vv2.setBackgroundResource(R.color.rb_xinwen1);
            vv1.setBackgroundResource(R.color.transparent);
            vv3.setBackgroundResource(R.color.transparent);
            rb_skin.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
            rb_wing.setTextColor(getResources().getColorStateList(R.color.rb_xinwen1));
            rb_other.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
        } else if (rb_other.isChecked()) {
            vv3.setBackgroundResource(R.color.rb_xinwen1);
            vv1.setBackgroundResource(R.color.transparent);
            vv2.setBackgroundResource(R.color.transparent);
            rb_skin.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
            rb_wing.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
            rb_other.setTextColor(getResources().getColorStateList(R.color.rb_xinwen1));
        }

        // Choosing the skin or other tab replaces this screen with that activity and finishes this
        // one, so back does not return here; the wing tab only moves the underline.
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_skin:
                        vv1.setBackgroundResource(R.color.rb_xinwen1);
                        vv2.setBackgroundResource(R.color.transparent);
                        vv3.setBackgroundResource(R.color.transparent);
                        startActivity(new Intent().setClass(WingActivity.this, MineSkinActivity.class));
                        WingActivity.this.finish();
                        break;

                    case R.id.rb_wing:
                        vv2.setBackgroundResource(R.color.rb_xinwen1);
                        vv1.setBackgroundResource(R.color.transparent);
                        vv3.setBackgroundResource(R.color.transparent);
                        break;

                    case R.id.rb_other:
                        vv3.setBackgroundResource(R.color.rb_xinwen1);
                        vv1.setBackgroundResource(R.color.transparent);
                        vv2.setBackgroundResource(R.color.transparent);
                        startActivity(new Intent().setClass(WingActivity.this, OhterDecorateActivity.class));
                        WingActivity.this.finish();
                        break;
                    default:
                        break;
                }
            }
        });


        // The adapter receives lists itself, so the later setDisableTime calls change the very
        // entries it shows.
        adapter = new WingAdapter(WingActivity.this, lists);
        listv.setAdapter(adapter);

        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listview = (ListView) parent;
                WingBean wb = (WingBean) listview.getItemAtPosition(position);
                String b = wb.getBig_title();
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("title", b);
                bundle.putString("title2", wb.getSmall_title());
                // disableTime stays 0 until a server reply sets it, and WingItemActivity fills the
                // owner line only when it is nonzero.
                bundle.putInt("disableTime", wb.getDisableTime());
                i.putExtras(bundle);

                i.setClass(WingActivity.this, WingItemActivity.class);
                startActivity(i);


            }
        });


        dao = new PersonDAO(this);
        info = dao.getMaster();
        // The task keeps this activity and the user record, and its result is applied on the main
        // thread in onPostExecute.
        new wings_(this, info).execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gobackmine:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Builds one WingBean per name, taking the subtitle and the id from the same index.
     */
    private void initListItem() {
        lists = new ArrayList<>();
        for (int i = 0; i < big_title.length; i++) {
            WingBean w = new WingBean(big_title[i], small_title[i]);
            w.setItenid(ids[i]);
            lists.add(w);
        }
    }


    /**
     * Fetches the user's wings as a JSON string in doInBackground and merges them into lists in
     * onPostExecute.
     */
    private class wings_ extends AsyncTask<String, Void, String> {
        private Context context;
        private PersonDAO.PersonInfo info;

        public wings_(Context context, PersonDAO.PersonInfo info) {
            this.context = context;
            this.info = info;
    /*
    uid：用户id；
srv_id：服务器ID；
ST：接口验证密钥 */
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;

            try {
                // The request URL carries the user id, the configured server id and the user's ST
                // value as query parameters.
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=wings&" +
                        "uid=" + info.m_user_id + "&srv_id=" + GlobalConfig.SSO_LOGIN_SERVER_ID + "&ST=" + info.m_st;
                result = HttpHelper.downloadUrl2String(commond);
                Log.i("cmonna", result);
            } catch (Exception e) {
                result = null;
            }
            return result;
        }

        //注意这是在主线程
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                return;
            }

            try {
                JSONObject json = new JSONObject(result);
                Log.i("wingsresult", result);
                //操作成功
                int count = 0;
                int code = json.getInt("code");
                // Only a code of 0 is processed; any other code leaves the list and the count text
                // unchanged.
                if (code == 0) {
                    JSONObject content = json.getJSONObject("content");
                    JSONArray ja = content.getJSONArray("Wings");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject ja_j = (JSONObject) ja.get(i);

                        // Each array element holds disableTime and a field named wing that is
                        // itself a JSON string, so that string is parsed a second time to read
                        // ItemId.
                        int disableTime = ja_j.getInt("disableTime");
                        String wing = ja_j.getString("wing");
                        JSONObject jobject = new JSONObject(wing);
                        int itemid = jobject.getInt("ItemId");
                        // count tallies elements with a nonzero disableTime; for example, three
                        // elements with disableTime 0, 120 and 45 give a count of 2, and the text
                        // shows 2/3.
                        if (disableTime != 0) {
                            count++;
                        }


                        Log.i("dtesda", disableTime + ":" + itemid);
                        // Every catalogue entry with this item id gets the disableTime; an id not
                        // in the catalogue changes no entry but still counts in the total from
                        // ja.length().
                        for (int m = 0; m < lists.size(); m++) {
                            if (itemid == lists.get(m).getItenid()) {
                                lists.get(m).setDisableTime(disableTime);
                            }

                        }
                        // Because this runs inside the loop, the list and the count text are
                        // redrawn after each element and end with the final totals.
                        adapter.updateData(lists);
                        textview_wingnum.setText("我的翅膀资产:"+count+"/"+ja.length()+"");


                    }


                }


            } catch (JSONException e) {
                // A missing key or a malformed value stops processing at that element, and entries
                // already updated keep their new values.
                e.printStackTrace();
            }


        }
    }

}
