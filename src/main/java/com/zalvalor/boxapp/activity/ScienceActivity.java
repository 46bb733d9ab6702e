/*
 * Shows the detail page for one item whose fields arrive as intent extras. onCreate binds the
 * views and builds the Volley image loader and the local database helper, and onStart uses them to
 * fill the page. onStart puts the name in two labels and looks up the weapon label from the item's
 * type and subtype. A quality number from 1 to 4 picks the quality text colour and badge, and the
 * icon loads from a URL. The `explain` extra is parsed as a JSON object whose two string arrays
 * fill two lists. The back row closes the page, and the icon button opens
 * EncyclopediasActivity_News in its place.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Adapter.AttrExtAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.boxapp.hunqisqlite.HunDataDB;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.utils.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 科普页面
 * @File: ScienceActivity.java
 */
public class ScienceActivity extends Activity implements View.OnClickListener{
    //--------------------View-----------------------
    private LinearLayout backmesage_soul;
    private TextView item_soul_name;//名字
    private ImageButton icon_iamge_soul;
    private ImageLoader imageLoader;
    /**
     * Feeds listview_o1 with the entries of the first JSON array; adapter1 feeds listview_o2 with
     * the second.
     */
    private AttrExtAdapter adapter;
    private AttrExtAdapter adapter1;
    private MyListView listview_o1;
    private MyListView listview_o2;
    private TextView textview_arms;//兵器
    private TextView textview_name;//名字
    private TextView textview_quality;//品质
    private NetworkImageView imageview_;
    //--------------------数据库-----------------------
    private HunDataDB hun_db;

    /**
     * requestWindowFeature must run before setContentView, because the framework rejects window
     * features once content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_science);
        initView();
        //加载图片
        imageLoader=new ImageLoader(SingleRequestQueue.getRequestQueue(ScienceActivity.this),new ImageFileCache());
        //初始化数据库
        hun_db=new HunDataDB(ScienceActivity.this);
    }
    /**
     * Registers this activity as the click handler for the back row and the icon button; onClick
     * tells them apart by view id.
     */
    private void initView() {
        backmesage_soul=(LinearLayout)findViewById(R.id.backmesage_soul);
        icon_iamge_soul=(ImageButton)findViewById(R.id.icon_iamge_soul);
        item_soul_name=(TextView)findViewById(R.id.item_soul_name);
        textview_name=(TextView)findViewById(R.id.textview_name);
        textview_arms=(TextView)findViewById(R.id.textview_arms);
        textview_quality=(TextView)findViewById(R.id.textview_quality);
        imageview_=(NetworkImageView)findViewById(R.id.imageview_);
        listview_o2=(MyListView)findViewById(R.id.listview_o2);
        listview_o1=(MyListView)findViewById(R.id.listview_o1);
        backmesage_soul.setOnClickListener(this);
        icon_iamge_soul.setOnClickListener(this);
    }
    /**
     * Runs on every start, so returning to the page re-reads the extras and rebuilds both adapters
     * from scratch.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // These defaults stay when there is no extras bundle, so explain is empty and both lists
        // stay empty; a key missing from a present bundle yields null from getString instead.
        String item_name ="";
        String icon ="";
        String explain ="";
        int type=0;
        int subtype=0;
        int qualid=0;
        //获取传递参数
        Bundle bundle =this.getIntent().getExtras();
        if (bundle !=null){
            item_name = bundle.getString("item_name");
            type=bundle.getInt("type",0);
            subtype=bundle.getInt("subtype",0);
            qualid=bundle.getInt("qualid",0);
            icon = bundle.getString("icon");
            bundle.getInt("item_id");
            explain=bundle.getString("explain");
        }

        //名字
        item_soul_name.setText(item_name);
        textview_name.setText(item_name);
        // The int values are spliced in as literals, so type=2 and subtype=5 give "ON 2 =
        // itemtype.type and 5 = itemtype.subtype"; whatever getquery returns becomes the weapon
        // label.
        String sql = "SELECT name FROM itemtype INNER JOIN hunqidataType ON "+type+" = itemtype.type and "+subtype+" = itemtype.subtype";
        String name1 = hun_db.getquery(sql);
        //兵器
        textview_arms.setText(name1);

        // Only qualid 1 to 4 style the quality view; any other value, including the default 0,
        // leaves it as the layout defines it.
        if (qualid == 1){
            //品质
            String name3 = hun_db.getOQuals(String.valueOf(qualid));
            // The label is the name stored for this quality id with the fixed suffix appended.
            textview_quality.setText(name3+"品质");
            textview_quality.setTextColor(getResources().getColor(R.color.white));
            textview_quality.setBackgroundResource(R.drawable.quality_one);
        }else if (qualid == 2){
            //品质
            String name3 = hun_db.getOQuals(String.valueOf(qualid));
            textview_quality.setText(name3+"品质");
            textview_quality.setTextColor(getResources().getColor(R.color.two));
            textview_quality.setBackgroundResource(R.drawable.quality_two);
        }else if (qualid == 3){
            //品质
            String name3 = hun_db.getOQuals(String.valueOf(qualid));
            textview_quality.setText(name3+"品质");
            textview_quality.setTextColor(getResources().getColor(R.color.thre));
            textview_quality.setBackgroundResource(R.drawable.quality_three);
        }else if (qualid == 4){
            //品质
            String name3 = hun_db.getOQuals(String.valueOf(qualid));
            textview_quality.setText(name3+"品质");
            textview_quality.setTextColor(getResources().getColor(R.color.four));
            textview_quality.setBackgroundResource(R.drawable.quality_four);
        }
        //图片
        imageview_.setImageUrl(icon, imageLoader);
        imageview_.setErrorImageResId(R.drawable.pic_default);
        imageview_.setDefaultImageResId(R.drawable.pic_default);
        // Both lists start empty, so the adapters are still set when explain is absent or fails to
        // parse.
        List<Map<String, Object>> listitem1 = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> listitem2 = new ArrayList<Map<String, Object>>();
        if (explain != null && !explain.equals("")){
            JSONObject jsonObject =null;
            try {
                jsonObject = new JSONObject(explain);
                // If either key is missing, getJSONArray throws before any loop runs, and both
                // lists stay empty.
                JSONArray jar1 = jsonObject.getJSONArray(" ");
                JSONArray jar2 = jsonObject.getJSONArray("来源");//来源
                //解析说明文字,加入列表数据
                String[] o1 = new String[jar1.length()];
                // Each string becomes a one-entry map under the key "explain", the same key used
                // for both lists.
                for (int i=0;i<jar1.length();i++){
                    o1[i]= jar1.getString(i);
                    System.out.println(o1[i]);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("explain", o1[i]);
                    listitem1.add(map);
                }
                String[] o2 = new String[jar2.length()];
                for (int i=0;i<jar2.length();i++){
                    o2[i]= jar2.getString(i);
                    System.out.println(o2[i]);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("explain", o2[i]);
                    listitem2.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Fresh adapters replace those from any earlier onStart instead of updating them.
        adapter = new AttrExtAdapter(ScienceActivity.this, listitem1);
        adapter1 = new AttrExtAdapter(ScienceActivity.this, listitem2);
        listview_o1.setAdapter(adapter);
        listview_o2.setAdapter(adapter1);
        adapter.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();

    }
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.backmesage_soul:
                finish();
                break;
            case R.id.icon_iamge_soul:
                // Finishing right after starting the news page keeps this page off the back stack.
                ScienceActivity.this.startActivity(new Intent().setClass(ScienceActivity.this,EncyclopediasActivity_News.class));
                finish();
                break;
            default:
                break;
        }
    }
}
