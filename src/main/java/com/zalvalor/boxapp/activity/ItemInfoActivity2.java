/*
 * Shows the detail page for one item whose name comes in the "ItemName" extra. onCreate starts the
 * iteminfo AsyncTask, which shows a progress dialog, downloads the item's JSON on a background
 * thread, then fills the name, picture, description, prices, type and two grids of related items
 * on the main thread. The "hero_item" extra decides where the top icon leads. Tapping a grid entry
 * opens a new instance of this same activity for that entry, with "hero_item" set to "item". The
 * task runs once per onCreate and appends into the data and data1 lists that initView creates.
 */
package com.zalvalor.boxapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalvalor.boxapp.Adapter.RecommendAdapter2;
import com.zalvalor.boxapp.Data.PowerBean2;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.HerosImageConfig;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.ui.MyGridView;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemInfoActivity2 extends BaseActivity{
    private ImageView image_iteminfo;
    private MyGridView item_gridView;
    private MyGridView item_gridView1;
    private RecommendAdapter2 powerAdapter;
    private RecommendAdapter2 powerAdapter1;
    private List<PowerBean2> data;
    private List<PowerBean2> data1;
    private TextView item_shu_text;
    private TextView item_shu_text1;
    private TextView price_text;
    private LinearLayout backmesage_itemhero;
    private LinearLayout linear_gone;
    private LinearLayout linear_gone1;
    private TextView item_hero_text; //名字
    private NetworkImageView image_iteminfo1;
    private ImageLoader imageLoader;
    private ScrollView scrollView;
    private TextView item_textview;
    private ImageButton icon_iamge;
    private String item_name;
    private TextView shoujia_text;
    private TextView itype_text;
    private ACache mACache;
    /**
     * Compared with "hero" or "item" in the icon click listener. The empty default covers an
     * intent with no extras at all, and any other value makes a click only log.
     */
    private String hero_item = "";//查询的是装备还是英雄

    private String item_names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iteminfo);

        // Volley image loader built on the shared request queue with a file cache; the task's
        // NetworkImageView loads its picture through it.
        imageLoader = new ImageLoader(SingleRequestQueue.getRequestQueue(this), new ImageFileCache());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            item_name = bundle.getString("ItemName");
            hero_item = bundle.getString("hero_item");
        }

        //加载数据
        new iteminfo(this, item_name).execute();
        initView();
        PushAgent.getInstance(this).onAppStart();
    }
    private void initView() {
        image_iteminfo=findViewById(R.id.image_iteminfo);
        item_hero_text=findViewById(R.id.item_hero_text);
        image_iteminfo1=findViewById(R.id.image_iteminfo1);
        item_shu_text=findViewById(R.id.item_shu_text);
        item_shu_text1=findViewById(R.id.item_shu_text1);
        item_gridView=findViewById(R.id.item_gridView);
        item_gridView1=findViewById(R.id.item_gridView1);
        backmesage_itemhero=findViewById(R.id.backmesage_itemhero);
        linear_gone=findViewById(R.id.linear_gone);
        linear_gone1=findViewById(R.id.linear_gone1);
        price_text=findViewById(R.id.price_text);
        scrollView=findViewById(R.id.scrollView);
        item_textview=findViewById(R.id.item_textview);
        icon_iamge=findViewById(R.id.icon_iamge);
        shoujia_text=findViewById(R.id.shoujia_text);
        itype_text=findViewById(R.id.itype_text);

        backmesage_itemhero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               finish();
            }
        });
        icon_iamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // "hero" leads to PropertyActivity with id_type "1", and "item" leads to
                // MeansActivity with an empty bundle. CLEAR_TOP brings an existing instance of the
                // target forward and closes the activities above it.
                if (hero_item.equals("hero")){
                    Intent intent = new Intent();
                    intent.setClass(ItemInfoActivity2.this, PropertyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putString("id_type","1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (hero_item.equals("item")){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(ItemInfoActivity2.this, MeansActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                Log.d("hero_item",hero_item+"aaaaa");
            }
        });
        icon_iamge.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swaps the icon background between a pressed drawable on down and a released
                // drawable on up.
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    v.setBackgroundResource(R.drawable.icon1);
                    Log.i("TestAndroid Button", "MotionEvent.ACTION_DOWN");
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    v.setBackgroundResource(R.drawable.icon2);
                    Log.i("TestAndroid Button", "MotionEvent.ACTION_UP");
                }

                // Returning false leaves the event unconsumed, so the click listener above still
                // fires.
                return false;
            }
        });
        // Both lists start empty and are only appended to by onPostExecute, which fills them from
        // "mergeto" and "mergefrom".
        data = new ArrayList<>();
        data1 = new ArrayList<>();
    }


    //判断网络断开
    public  boolean isOpenNetwork() {
        // getActiveNetworkInfo returns null when no network is active, which is reported as false;
        // otherwise the active network's isAvailable decides.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }

    //加载数据
    private class iteminfo extends AsyncTask<String,Void,String>{
        private Context context;
        private String item_name;
        private ACache mACache1;
        /**
         * The name is URL-encoded so it can be appended as the itemname query value, e.g. "Iron
         * Branch" becomes "Iron+Branch".
         */
        public iteminfo(Context context,String item_name){
            this.context=context;
            mACache1=ACache.get(context);
            try {
                this.item_name= URLEncoder.encode(item_name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        private Dialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute dismisses it in one of its three branches,
            // or until the delayed network check below finds no network.
            dialog= CustomProgress.show(context,"",true,null);
            dialog.show();
            Handler handler = new Handler();
            // onPreExecute runs on the main thread, so this handler posts to the main looper.
            // After 2000 ms it checks connectivity, and with no network it closes the dialog and
            // shows a toast. The download is not cancelled, and onPostExecute still runs
            // afterwards.
            handler.postDelayed(new Runnable() {
                //运行在主线程
                @Override
                public void run() {
                    if (!isOpenNetwork()) {
                        dialog.dismiss();
                        SimpleToast.show(context, getResources().getString(R.string.network_is_unavailable));
                    }
                }
            }, 2 * 1000);
        }
        @Override
        protected String doInBackground(String... strings) {
            // Any exception during the download is turned into a null result. onPostExecute's JSON
            // parse then sends a null result into its catch branch, which shows the "加载失败" toast.
            String results = null;
            try {
                String commond = GlobalConfig.JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=qx1niteminfo&itemname="+item_name;
                results = HttpHelper.downloadUrl2String(commond);
                Log.i("qx1niteminfos",results);
            } catch (Exception e) {
                results = null;
            }
            return results;
        }
        @Override
        protected void onPostExecute(String result) {
            // The response is an object with an int "code": 0 means success and "content" holds
            // the item fields, while any other code shows the server's "msg" in a toast. Any
            // exception below, such as a missing key, sends control to the catch branch, and views
            // already updated keep their new values.
            try{
                JSONObject info=new JSONObject(result);
                int code=info.getInt("code");
                if (code==0){
                    dialog.dismiss();
                    scrollView.setVisibility(View.VISIBLE);
                    JSONObject m_info=info.getJSONObject("content");
                    String name = m_info.getString("name");  //中文名字
                    String mergeto = m_info.getString("mergeto");
                    String mergefrom = m_info.getString("mergefrom");
                    String info1 = m_info.getString("info");//商品信息
                    String price = m_info.getString("price");
                    // The value is discarded, but getString still throws if "shopname" is absent,
                    // so the key is required.
                    m_info.getString("shopname");
                    String type=m_info.getString("type");

                    item_hero_text.setText(name);

                    // The picture URL is the HerosImageConfig base plus the UTF-8 encoded name and
                    // ".jpg". URLEncoder turns spaces into "+", so these are swapped for "%20",
                    // e.g. "Magic Wand" becomes "Magic%20Wand.jpg".
                    String itemImage1 = HerosImageConfig.HeroWPImages;
                    StringBuffer sb1 = new StringBuffer(itemImage1);
                    String encodedName= URLEncoder.encode(name, "UTF-8").replace("+", "%20");
                    String iPic11 = sb1.append(encodedName).append(".jpg").toString();
                    image_iteminfo1.setImageUrl(iPic11, imageLoader);
                    image_iteminfo1.setErrorImageResId(R.drawable.pic_default);
                    image_iteminfo1.setDefaultImageResId(R.drawable.pic_default);

                    // "|" separates lines in the description: "a|b|c" becomes "a\nb\nc", with no
                    // newline after the last piece. split drops trailing empty pieces, so "a|b|"
                    // gives only two lines.
                    String[] split=info1.split("\\|");
                    StringBuffer ss=new StringBuffer("");
                    for(int i = 0; i<split.length; i++){
                        if(i!=split.length-1) {
                            ss.append(split[i]).append("\n");
                        }
                        else{
                            ss.append(split[i]);
                        }
                    }
                    item_shu_text.setText(ss.toString());
                    price_text.setText(price);
                    item_textview.setText(name);
                    // The sell price is half the price using integer division, so "2250" shows
                    // 1125 and "375" shows 187. A non-numeric price throws and reaches the catch
                    // branch.
                    shoujia_text.setText("售价："+Integer.parseInt(price)/2);
                    itype_text.setText(type+"类");
                    // "mergeto" is a JSON array stored as a string, and each element must be a
                    // string, since the cast below fails on any other type.
                    JSONArray array = new JSONArray(mergeto);

                    for(int i=0;i<array.length();i++){
                        String mergeto_iname= (String) array.get(i);
                        PowerBean2 p=new PowerBean2(mergeto_iname);
                        data.add(p);
                    }
                    powerAdapter=new RecommendAdapter2(context,data);
                    item_gridView.setAdapter(powerAdapter);
                    powerAdapter.notifyDataSetChanged();

                    // An empty JSONArray prints as "[]", so this hides the section when it has no
                    // entries.
                    if(String.valueOf(array).equals("[]")){
                        linear_gone.setVisibility(View.GONE);
                    }
                    // The tapped entry opens this activity again for that item name, marked "item"
                    // so its icon leads to MeansActivity.
                    item_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            MyGridView list_view=(MyGridView)adapterView;
                            PowerBean2 bean=(PowerBean2) list_view.getItemAtPosition(i);
                            Intent intent=new Intent();
                            intent.setClass(context,ItemInfoActivity2.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("ItemName",bean.getItemname());
                            bundle.putString("hero_item","item");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    // Same steps as for "mergeto", filling data1 and the second grid; linear_gone1
                    // is hidden when the array is empty.
                    JSONArray mergefrom_array = new JSONArray(mergefrom);
                    for(int i=0;i<mergefrom_array.length();i++){
                        String mergefrom_iname= (String) mergefrom_array.get(i);
                        PowerBean2 p=new PowerBean2(mergefrom_iname);
                        data1.add(p);
                    }
                    powerAdapter1=new RecommendAdapter2(context,data1);
                    item_gridView1.setAdapter(powerAdapter1);
                    powerAdapter1.notifyDataSetChanged();

                    if(String.valueOf(mergefrom_array).equals("[]")){
                        linear_gone1.setVisibility(View.GONE);
                    }
                    item_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            MyGridView list_view = (MyGridView) adapterView;
                            PowerBean2 bean = (PowerBean2) list_view.getItemAtPosition(i);
                            Intent intent = new Intent();
                            intent.setClass(context, ItemInfoActivity2.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ItemName", bean.getItemname());
                            bundle.putString("hero_item","item");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                }else{
                    dialog.dismiss();
                    Toast.makeText(context,info.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e) {
                dialog.dismiss();
                Toast.makeText(context,"加载失败",Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

}
