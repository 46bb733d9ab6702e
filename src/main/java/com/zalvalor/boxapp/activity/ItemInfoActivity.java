/*
 * Shows the detail screen for one equipment item: onCreate reads the item id and a source tag from
 * the launching intent's extras, starts the iteminfo AsyncTask and binds the views in initView.
 * The task downloads the item's JSON on a background thread, and onPostExecute fills in the name,
 * picture, description, price and type, then builds two grids of related items from "pItems" and
 * "cItems". Tapping a grid cell opens another ItemInfoActivity for that item and passes the same
 * hero_item tag on. The icon button uses that tag to go back to either PropertyActivity or
 * MeansActivity.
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
import com.zalvalor.boxapp.Adapter.RecommendAdapter;
import com.zalvalor.boxapp.Data.PowerBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.global.GlobalConfig;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.ImageFileCache;
import com.zalvalor.common.ui.MyGridView;
import com.zalvalor.common.utils.HttpHelper;
import com.umeng.message.PushAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**主要用于点击装备信息进入的装备详情**/
public class ItemInfoActivity extends BaseActivity{

	private ImageView image_iteminfo;
	private NetworkImageView image_iteminfo1;
	private ImageButton icon_iamge;
	private TextView price_text; //价值
	private MyGridView item_gridView,item_gridView1;//可合成
	private ScrollView scrollView;
    private RecommendAdapter powerAdapter,powerAdapter1;
    /**
     * Backing lists for the two grids; initView creates them and the task only appends to them.
     */
    private List<PowerBean> data,data1;
    private LinearLayout backmesage_itemhero,linear_gone,linear_gone1;
    private TextView item_textview;
    private TextView item_shu_text,item_shu_text1;//描述
    private TextView item_hero_text;//装备名称
    private TextView itype_text;//分类
    private TextView shoujia_text;//售价
    /**
     * hero_item starts as "" so the equals checks in the icon click listener never see null when
     * no extras arrive.
     */
    private String item_name,hero_item="";
    /**
     * Stays 0 when the intent has no extras, and the request is then sent with itemid=0.
     */
    private int itemId;
    private ImageLoader imageLoader;
    private ACache mACache;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before setContentView; calling it later throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iteminfo);
		// This loader is shared by image_iteminfo1.setImageUrl, which fetches the item picture
		// through the app-wide request queue and an on-disk file cache.
		imageLoader = new ImageLoader(SingleRequestQueue.getRequestQueue(this),
				new ImageFileCache());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemId = bundle.getInt("item_info");
            item_name = bundle.getString("item_name");
            hero_item=bundle.getString("hero_item", "");
        }
		// The task starts before initView runs, which works because onPostExecute is posted to the
		// main thread and so cannot run until onCreate has returned and the views and lists exist.
		new iteminfo (this, itemId).execute();
		initView();
		PushAgent.getInstance(this).onAppStart();
	}
	 private void initView() {
		 image_iteminfo=(ImageView)findViewById(R.id.image_iteminfo);
		 item_hero_text=(TextView)findViewById(R.id.item_hero_text);
		 image_iteminfo1 = (NetworkImageView)findViewById(R.id.image_iteminfo1);
		 item_shu_text=(TextView)findViewById(R.id.item_shu_text);
		 item_shu_text1=(TextView)findViewById(R.id.item_shu_text1);
		 item_gridView=(MyGridView)findViewById(R.id.item_gridView);
		 item_gridView1=(MyGridView)findViewById(R.id.item_gridView1);
		 backmesage_itemhero=(LinearLayout)findViewById(R.id.backmesage_itemhero);
		 linear_gone=(LinearLayout)findViewById(R.id.linear_gone);
		 linear_gone1=(LinearLayout)findViewById(R.id.linear_gone1);
		 
		 
		 price_text=(TextView)findViewById(R.id.price_text);
		 scrollView=(ScrollView)findViewById(R.id.scrollView);
		 item_textview=(TextView)findViewById(R.id.item_textview);
		 icon_iamge=(ImageButton)findViewById(R.id.icon_iamge);
		 shoujia_text=(TextView)findViewById(R.id.shoujia_text);
		 itype_text=(TextView)findViewById(R.id.itype_text); 
		 backmesage_itemhero.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		 
		//点击后按来源（英雄/装备）返回到英雄/装备页
		 icon_iamge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			// Any tag other than "hero" or "item", including the default "", launches nothing and
			// only logs.
			if(hero_item.equals("hero")){
				  Intent intent = new Intent();
		          intent.setClass(ItemInfoActivity.this, PropertyActivity.class);
		          // CLEAR_TOP finishes every activity above an existing instance of the target,
		          // which includes any chain of item pages opened from the grids.
		          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		          Bundle bundle = new Bundle();
		          bundle.putString("id_type", "1");
		          intent.putExtras(bundle);
		          startActivity(intent);
			}else if(hero_item.equals("item")){
				  Intent intent = new Intent();
				  // The MeansActivity intent carries an empty bundle, unlike the PropertyActivity
				  // branch.
				  Bundle bundle = new Bundle();
				  intent.setClass(ItemInfoActivity.this, MeansActivity.class);
				  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				  intent.putExtras(bundle);
				  ItemInfoActivity.this.startActivity(intent);
			}

			Log.d("hero_item",hero_item+"aaaaa");
			 }
		});
		 //按下/松开时切换按钮背景图片
		 icon_iamge.setOnTouchListener(new View.OnTouchListener() {  
	            @Override  
	            public boolean onTouch(View v, MotionEvent event) {  
	                if (event.getAction() == MotionEvent.ACTION_DOWN) {  
	                    v.setBackgroundResource(R.drawable.icon1);//点击时
	                    Log.i("TestAndroid Button", "MotionEvent.ACTION_DOWN");  
	                }
	                else if (event.getAction() == MotionEvent.ACTION_UP) {  
	                    v.setBackgroundResource(R.drawable.icon2);//松开时
	                    Log.i("TestAndroid Button", "MotionEvent.ACTION_UP");  
	                }
	                // Returning false leaves the event unconsumed, so the click listener above
	                // still fires after the background swap.
	                return false; 
	            }  
	        }); 
		 
		 
		 // These lists must exist before onPostExecute appends to them.
		 data = new ArrayList<PowerBean>();
		 data1 = new ArrayList<PowerBean>();
	}
	    /**
	     * Returns false when there is no active network, because getActiveNetworkInfo then returns
	     * null; otherwise it returns that network's isAvailable flag.
	     */
	    public boolean isOpenNetwork() {
	        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        return connManager.getActiveNetworkInfo() != null ? connManager.getActiveNetworkInfo()
	                .isAvailable() : false;
	    }
    /**
     * 物品详情
     */
    private class iteminfo extends AsyncTask<String, Void, String>{
    	/**
    	 * A non-static inner class, so it writes straight into the activity's views, lists and
    	 * hero_item.
    	 */
    	private Context context;
    	private int itemid;
    	private Dialog dialog;
    	private ACache mACache1;
    	public iteminfo(Context context,int itemid){
    		this.context=context;
    	    mACache1=ACache.get(context);
    		this.itemid=itemid;
    	}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog opens before the request, and every branch of onPostExecute
			// dismisses it.
			dialog = CustomProgress.show(context, "", true, null);
			dialog.show();
			// The Handler is created on the main thread, so the check runs there 2 s later; it
			// only hides the dialog and toasts, and the download keeps running.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(!isOpenNetwork()){
						dialog.dismiss();
						SimpleToast.show(context,
	    						getResources().getString(R.string.network_is_unavailable));
					}
				}
			}, 2000);
		}
		@Override
		protected String doInBackground(String... arg0) {
			// Any exception leaves this null. The JSONObject constructor in onPostExecute then
			// throws, and the user sees "加载失败".
			String downloadString = null;
			try {
				String commond = GlobalConfig.JBOSS_AUTHORITY +
		                "/APPMobileQFInterface/?command=iteminfo&itemid="+itemid;
				downloadString = HttpHelper.downloadUrl2String(commond);
			} catch (Exception e) {
			}
			return downloadString;
		}

		@Override
		protected void onPostExecute(String result) {

			JSONObject jObject;
			try {
				// A code of 0 means success; any other code shows the server's "msg" instead.
				jObject = new JSONObject(result);
				if (jObject.getInt("code") == 0) {
					dialog.dismiss();
					scrollView.setVisibility(View.VISIBLE);
					JSONObject m_info = jObject.getJSONObject("content");
					JSONObject m_object = m_info.getJSONObject("iteminfo");

					String iName = m_object.getString("iName"); //名称

					String iPic = m_object.getString("iPic");
					String querty1=URLEncoder.encode(iPic,"UTF-8").replaceAll("\\+", "%20");
					String iPic11=querty1.replaceAll("%3A",":").replaceAll("%2F", "/");
					String intro = m_object.getString("intro"); //描述
					String price = m_object.getString("price"); //价格
					// Each getString throws when its key is absent, so a response missing any of
					// these keys falls into the outer catch.
					String hPower = m_object.getString("power"); //力量
					String hAgility = m_object.getString("agility"); //敏捷
					String hWisdom = m_object.getString("wisdom"); //智慧
					String hBlood = m_object.getString("blood"); //生命
					String hMagic = m_object.getString("magic"); //魔法
					String hAttack = m_object.getString("attack"); //物理攻击
					String hDefence = m_object.getString("defence"); //物理防御
					String mSpeed = m_object.getString("mSpeed"); //移动速度
					String aSpeed = m_object.getString("aSpeed"); //攻击速度
					String magicAttack = m_object.getString("magicAttack"); //魔法攻击
					String magicPower = m_object.getString("magicPower"); //法强
					String advi = m_object.getString("advi");
					String iTypeStr = m_object.getString("iTypeStr"); //分类

					item_hero_text.setText(iName);
					image_iteminfo1.setImageUrl(iPic11,imageLoader);
					item_shu_text.setText(intro);
					price_text.setText(price);
					item_textview.setText(iName);
					// The sale price is half the price, using integer division, so "301" shows as
					// 150. A non-integer price throws here, the outer catch shows "加载失败", and
					// both item grids are left unfilled.
					shoujia_text.setText("售价："+Integer.parseInt(price)/2);
					itype_text.setText(iTypeStr+"类");
					
	    		    // "pItems" fills the first grid; a missing key throws before either grid is
	    		    // filled.
	    		    JSONArray array = m_info.getJSONArray("pItems");
                    for (int i = 0; i < array.length();i++){
                        JSONObject item_s = array.getJSONObject(i);
                        String i_Pic = item_s.getString("iPic");
                        String i_Name = item_s.getString("iName");
                        // This local itemId hides the field of the same name within the loop.
                        int itemId=item_s.getInt("itemId");
                        PowerBean powerBean = new PowerBean( i_Pic,i_Name,itemId);
                        data.add(powerBean);
                    }
                    // The adapter is built after the list is filled, and the same list object
                    // stays bound to the grid.
                    powerAdapter = new RecommendAdapter(context,data);
                    item_gridView.setAdapter(powerAdapter);
                    powerAdapter.notifyDataSetChanged();
                    // String.valueOf on a JSONArray gives its JSON text, so only an empty array
                    // produces "[]" and hides the section.
                    if(String.valueOf(array).equals("[]")){//判断json是否带数据
                    	linear_gone.setVisibility(View.GONE);
                    }
                    // Each tap stacks a new ItemInfoActivity for that item and forwards hero_item,
                    // so the icon button on the new page still returns to the screen the user
                    // first came from.
                    item_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                		@Override
                		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            MyGridView list_view = (MyGridView) adapterView;
                            // The cast to PowerBean holds because the grid's adapter was built
                            // only from PowerBean objects.
                            PowerBean bean = (PowerBean)list_view.getItemAtPosition(i);
                            Intent intent = new Intent();
                          	intent.setClass(context, ItemInfoActivity.class);
                          	Bundle bundle = new Bundle();
                          	bundle.putInt("item_info",bean.gethInfo());
                          	bundle.putString("item_name",bean.getName_power());
                            bundle.putString("hero_item",hero_item);
                          	intent.putExtras(bundle);
                          	ItemInfoActivity.this.startActivity(intent);
                		} 
                    });
                    
                    Log.d("array1可合成",String.valueOf(array));
                    // "cItems" fills the second grid the same way and, when it is empty, hides
                    // linear_gone1.
                    JSONArray cImtems_array = m_info.getJSONArray("cItems");
                    Log.d("array1所需",String.valueOf(cImtems_array));


                    for (int i = 0; i < cImtems_array.length();i++){
                        JSONObject item_s = cImtems_array.getJSONObject(i);
                        String i_Pic = item_s.getString("iPic");
                        String i_Name = item_s.getString("iName");
                        int itemId=item_s.getInt("itemId");
                        PowerBean powerBean = new PowerBean( i_Pic,i_Name,itemId);
                        data1.add(powerBean);
                    }
                    powerAdapter1 = new RecommendAdapter(context,data1);
                    item_gridView1.setAdapter(powerAdapter1);
                    powerAdapter1.notifyDataSetChanged();
                    if(String.valueOf(cImtems_array).equals("[]")){//判断json是否带数据
                    	linear_gone1.setVisibility(View.GONE);
                    }
                    // Works like the first grid's listener: it opens the tapped item with the same
                    // extras.
                    item_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                		@Override
                		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            MyGridView list_view = (MyGridView) adapterView;
                            PowerBean bean = (PowerBean)list_view.getItemAtPosition(i);
                            Intent intent = new Intent();
                          	intent.setClass(context, ItemInfoActivity.class);
                          	Bundle bundle = new Bundle();
                          	bundle.putInt("item_info",bean.gethInfo());
                          	bundle.putString("item_name",bean.getName_power());
                            bundle.putString("hero_item",hero_item);
                          	intent.putExtras(bundle);
                          	ItemInfoActivity.this.startActivity(intent);
                		} 
                    });
					
					
				}else {
					dialog.dismiss();
					Toast.makeText(context, jObject.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				dialog.dismiss();
				Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}

    }
}
