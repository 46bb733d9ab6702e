/*
 * Shows a hero-by-hero list of skins, built from the cached JSON array under "result" and from
 * SkinsDb lookups by hero id. Each hero's skins are stored as a Gson JSON string in its row bean.
 * initShow fills the shared list one second after showing a progress dialog, sorts it, binds a
 * SkinsAdapter and writes a count summary. The search box filters that list by hero name when the
 * keyboard's Go action fires. Choosing the wing or other tab opens another activity and finishes
 * this one.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvalor.boxapp.Adapter.SkinsAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.hunqisqlite.SkinsBean;
import com.zalvalor.boxapp.hunqisqlite.SkinsDb;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.utils.ShearUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineSkinActivity extends Activity implements View.OnClickListener{
	private RelativeLayout gobackmine;
	private ListView skins_listview;
	private ACache mCache;
	private SkinsDb db;
	/**
	 * Rows for every cached hero; initShow and the empty-query search path both append to it, so
	 * it must be cleared before either refills it.
	 */
	private List<SkinsBean> list;
	private Gson gson;
	/**
	 * Replaced by a new SkinsAdapter each time rows are bound; the back-from-search click only
	 * touches it when list is non-empty, which happens only after one of those bindings.
	 */
	private SkinsAdapter adapter;
	/**
	 * Shown by initShow and dismissed by its delayed runnable.
	 */
	private Dialog dialog;
	private LinearLayout linear_search;
	private EditText edit_text_search;
	private RelativeLayout relat_sss;
	private ImageView registerBtn;
	private TextView textView_back;
	private LinearLayout layout_default;
	private TextView textview_pfnum;
	
	//标签
	private RadioGroup radio;
	private RadioButton rb_skin,rb_wing,rb_other;
	/**
	 * Indicator strips under the three tabs: the checked tab's strip gets the rb_xinwen1
	 * background and the other two are transparent.
	 */
	private View vv1,vv2,vv3;
	
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_skinmine);
		// The database, cache, list and Gson instance are created before initView, since initView
		// ends by calling initShow, which uses all of them.
		db = new SkinsDb(MineSkinActivity.this);
		mCache = ACache.get(MineSkinActivity.this);
		list = new ArrayList<SkinsBean>();
		gson = new Gson();
		initView();
	}

	private void initView() {
		//标题
		gobackmine = (RelativeLayout) findViewById(R.id.gobackmine);
		registerBtn = (ImageView) findViewById(R.id.registerBtn);
		//默认
		skins_listview = (ListView) findViewById(R.id.skins_listview);
		//搜索
		linear_search = (LinearLayout)findViewById(R.id.linear_search);
		relat_sss = (RelativeLayout)findViewById(R.id.relat_sss);
		textView_back = (TextView) findViewById(R.id.textView_back);
		//建议框
		edit_text_search = (EditText)findViewById(R.id.edit_text_search);
		//默认提示
		layout_default = (LinearLayout) findViewById(R.id.layout_default);
		textview_pfnum = (TextView) findViewById(R.id.textview_pfnum);
		
		
		/***************************************标题*****************************************/
		gobackmine.setOnClickListener(this);
		//分享
		registerBtn.setOnClickListener(this);
		/***************************************搜索*****************************************/
		linear_search.setOnClickListener(this);
		relat_sss.setOnClickListener(this);
		textView_back.setOnClickListener(this);
		/***********************************默认****************************************/
		layout_default.setOnClickListener(this);
		
		
		
		
		
		/********************************标签**************************************/
		
		radio = (RadioGroup)findViewById(R.id.radio);
		rb_skin = (RadioButton) findViewById(R.id.rb_skin);
		rb_wing = (RadioButton) findViewById(R.id.rb_wing);
		rb_other = (RadioButton) findViewById(R.id.rb_other);
		
		vv1 = findViewById(R.id.vv1);
		vv2 = findViewById(R.id.vv2);
		vv3 = findViewById(R.id.vv3);
		
		// Sets strip and text colours for whichever tab the layout starts checked; if none is
		// checked, nothing is recoloured here.
		if(rb_skin.isChecked()){
			vv1.setBackgroundResource(R.color.rb_xinwen1);
			vv2.setBackgroundResource(R.color.transparent);
			vv3.setBackgroundResource(R.color.transparent);
			
			rb_skin.setTextColor(getResources().getColorStateList(R.color.rb_xinwen1));
			rb_wing.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
			rb_other.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
			
        }
		else if(rb_wing.isChecked()){
			
			vv2.setBackgroundResource(R.color.rb_xinwen1);
			vv1.setBackgroundResource(R.color.transparent);
			vv3.setBackgroundResource(R.color.transparent);
			
			rb_skin.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
			rb_wing.setTextColor(getResources().getColorStateList(R.color.rb_xinwen1));
			rb_other.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
			
		}
		else if(rb_other.isChecked()){
			
			vv3.setBackgroundResource(R.color.rb_xinwen1);
			vv1.setBackgroundResource(R.color.transparent);
			vv2.setBackgroundResource(R.color.transparent);
			
			rb_skin.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
			rb_wing.setTextColor(getResources().getColorStateList(R.color.rb_xinwen2));
			rb_other.setTextColor(getResources().getColorStateList(R.color.rb_xinwen1));
		}
		
		

	    // Only strip backgrounds change here, not text colours; the wing and other cases start a
	    // new screen and finish this one, so they never come back to the skin tab.
	    radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	         	public void onCheckedChanged(RadioGroup group, int checkedId) {
	         		switch (checkedId) {
	                case R.id.rb_skin:
	                	//我的
	                	vv1.setBackgroundResource(R.color.rb_xinwen1);
	                	vv2.setBackgroundResource(R.color.transparent);
	                	vv3.setBackgroundResource(R.color.transparent);	
	                	break;

	                case R.id.rb_wing:
	                	
	                	vv2.setBackgroundResource(R.color.rb_xinwen1);
	                	vv1.setBackgroundResource(R.color.transparent);
	                	vv3.setBackgroundResource(R.color.transparent);
	                	
	    				startActivity(new Intent().setClass(MineSkinActivity.this,WingActivity.class));
	    				finish();
	                	break;

	                case R.id.rb_other:
	                	
	                	vv3.setBackgroundResource(R.color.rb_xinwen1);
	                	vv1.setBackgroundResource(R.color.transparent);
	                	vv2.setBackgroundResource(R.color.transparent);
	                	
	                	startActivity(new Intent().setClass(MineSkinActivity.this,OhterDecorateActivity.class));
	    				finish();
	                	
	                break;

	            default:
	                break;
	            }
	        }

	    });
	    
	    
		
		
		//搜索
		initLinEditText();
		//默认
		initShow();
	}
	
	/***************************************搜索框*************************************/
	
	private void initLinEditText() {
		edit_text_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int i, KeyEvent arg2) {
				String searchStr = edit_text_search.getText().toString().trim();
				boolean flag = false;
				// Only the Go action is handled; any other action returns false so the default
				// editor handling still runs.
				if (i == EditorInfo.IME_ACTION_GO) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard before the results are shown.
					if (imm.isActive())
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
					if (!searchStr.equals("")) {
						// With an empty list the adapter is left as it was, but the search bar is
						// still shown and the default area hidden.
						if (list.size() != 0) {
							// 按英雄名过滤
							List<SkinsBean> list1 = new ArrayList<SkinsBean>();
							for (int j = 0; j < list.size(); j++) {
								
								String name_hero = list.get(j).getHero_name();
								// Plain case-sensitive substring test, so the query "ab" matches
								// the name "xaby".
								if (name_hero.contains(searchStr)) {
									String name_img = list.get(j).getHero_img();
									String s1 = list.get(j).getList();
									
									SkinsBean bean1 = new SkinsBean();
									bean1.setHero_name(name_hero);
									bean1.setHero_img(name_img);
									bean1.setList(s1);
									//添加
									list1.add(bean1);
								}
							}
							
							// 直接设置适配器
							adapter = new SkinsAdapter(MineSkinActivity.this, list1);
							// Filtered rows go into the separate list1, so list keeps every hero
							// for the next search.
							skins_listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
						
						linear_search.setVisibility(View.VISIBLE);
						relat_sss.setVisibility(View.GONE);
						
						
					} else {
						
						// 清空数据，避免重复添加
						list.clear();
						// 读取缓存数据
						JSONArray array = mCache.getAsJSONArray("result");
						// An empty query rebuilds list straight from the cache and database;
						// unlike initShow it sets no have_skin value and does not sort.
						if (array != null) {
							for (int i1 = 0; i1 < array.length(); i1++) {
								// An entry missing a key or of the wrong type throws and is
								// skipped, so that hero is simply left out.
								try {
									JSONObject info = array.getJSONObject(i1);
									// 头像
									String hImage = info.getString("hImage");
									// 名字
									String hName = info.getString("hName");
									// id
									int hid = info.getInt("hid");

									// The hero id is passed as a string; the returned skins are
									// kept as JSON in the row bean so that a single bean type can
									// carry the nested list.
									List<SkinsBean> retList = db.getSkins(String.valueOf(hid));
									// 序列化
									String list11 = gson.toJson(retList);
									// 封装
									SkinsBean bean = new SkinsBean();
									bean.setHero_name(hName);
									bean.setHero_img(hImage);
									bean.setList(list11);
									// 添加
									list.add(bean);
								} catch (Exception e) {
								}
							}
						}
						
						// 直接设置适配器
						adapter = new SkinsAdapter(MineSkinActivity.this, list);
						skins_listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						
						
						layout_default.setVisibility(View.VISIBLE);
						relat_sss.setVisibility(View.VISIBLE);
						
					}
					// Returning true tells the editor the Go action was consumed.
					flag = true;
				}
				return flag;
			}
		});
	}
	
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.gobackmine:
			finish();
			break;
		
		/***********************************搜索*******************************************/
		case R.id.textView_back:
			
			// Leaves search mode: shows the default area again and hides the keyboard if the
			// window has a decor view.
			relat_sss.setVisibility(View.VISIBLE);
			View view = getWindow().peekDecorView();
			if (view != null) {
			    InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			
			// initShow appends to list, so it is emptied first; without this every return from
			// search would duplicate each hero row.
			if(list.size()!=0){//清空数据
				list.clear();
				adapter.notifyDataSetChanged();
			}
			// Reloads rows after the one-second delay, with the progress dialog shown again.
			initShow();
			break;
		
		/***********************************默认*******************************************/
		case R.id.layout_default:
			
			// Tapping the default area switches to the search bar and gives the edit text focus.
			relat_sss.setVisibility(View.GONE);
			linear_search.setVisibility(View.VISIBLE);
			
			edit_text_search.setFocusable(true); 
			edit_text_search.setFocusableInTouchMode(true);
			edit_text_search.requestFocus();
			
			InputMethodManager inputManager = (InputMethodManager) edit_text_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips keyboard visibility, so this shows the keyboard when it is
            // hidden.
            inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			
			break;
		}
	}
	
	protected void onStart() {
		super.onStart();
	}
	
	
	/********************************显示默认******************************************/
	
	private void initShow() {
		
		//对话框
		dialog = CustomProgress.show(MineSkinActivity.this,"",true,null);
		//加载默认
		Handler handler = new Handler();
		// A Handler built with no arguments on the UI thread posts to the main looper, so this
		// runnable may touch views after 1000 ms.
		handler.postDelayed(new Runnable() {
			public void run() {
				//取消对话框
				dialog.dismiss();
				
				
				// 读取缓存数据
				JSONArray array = mCache.getAsJSONArray("result");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						try {
							JSONObject info = array.getJSONObject(i);
							// id
							int hid = info.getInt("hid");
				
							// Two lookups per hero id: getSkins yields the skin list and getSkins1
							// yields the integer stored as have_skin.
							List<SkinsBean> retList = db.getSkins(String.valueOf(hid));
							
							//获取拥有皮肤
							int skin_have = db.getSkins1(String.valueOf(hid));
							//头像
							String hImage = info.getString("hImage");
							//名字
							String hName = info.getString("hName");
								
							// 序列化
							String list11 = gson.toJson(retList);

							// 封装
							SkinsBean bean = new SkinsBean();
							bean.setHero_name(hName);
							bean.setHero_img(hImage);
							bean.setList(list11);
							bean.setHave_skin(skin_have);
							// 添加
							list.add(bean);
						} catch (Exception e) {
						}
					}
				}
				// Order comes from SkinsBean's own compareTo, so it must implement Comparable.
				Collections.sort(list);
				
				
				// 直接设置适配器
				adapter = new SkinsAdapter(MineSkinActivity.this, list);
				skins_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
				
				//皮肤数量
				int flag = 0;
				
				// flag totals the decoded skins of every hero, and list_timer collects each
				// nonzero disableTime; for heroes with 3 and 2 skins, two of them with a nonzero
				// disableTime, the text reads "2/5".
				List<Integer> list_timer = new ArrayList<Integer>();
				for(SkinsBean bean: list){
					// A TypeToken keeps the List<SkinsBean> element type, which is lost to erasure
					// on a plain class literal.
					List<SkinsBean> retList = gson.fromJson(bean.getList(), new TypeToken<List<SkinsBean>>(){}.getType());
					flag += retList.size();
					for(SkinsBean bean1:retList){
						int disableTime = bean1.getDisableTime();
						if(0!=disableTime){
							list_timer.add(disableTime);
						}
					}
					
				}
				
				Log.i("sizes", "我的皮肤资产："+list_timer.size()+"/"+flag);
				textview_pfnum.setText("我的皮肤资产："+list_timer.size()+"/"+flag+"");
				
				
				
				
				
				// Share handling is attached to registerBtn only once the data has loaded.
				ShearUtils.initShare(MineSkinActivity.this, registerBtn, MineSkinActivity.this);
			}
		}, 1000);
	}
	
}
