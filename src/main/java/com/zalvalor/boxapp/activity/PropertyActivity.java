/*
 * Shows a grid of items read from the cached "itemlist" JSON array and lets the user narrow it by
 * shop, by type or by a free-text name search. Each filter choice relaunches this same activity
 * with new intent extras. onCreate turns those extras into button labels and writes the chosen
 * shop and type to SharedPreferences. The delayed grid builder then reads those preferences back
 * to filter the list. Two pop-up grids built from the same cache share one PopupWindow field and
 * offer the shop and type choices, and tapping an item opens ItemInfoActivity.
 */
package com.zalvalor.boxapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zalvalor.boxapp.Adapter.GroupAdapter;
import com.zalvalor.boxapp.Adapter.ItemListAdapter;
import com.zalvalor.boxapp.Data.PowerBean;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.MyGridView;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Main item grid; it is looked up inside the delayed runnable in initGridView, so it stays
	 * null until that runs at least 500 ms after onCreate.
	 */
	private MyGridView hero_prop_gridView;
	private ItemListAdapter powerAdapter;
	/**
	 * Items shown in the main grid, rebuilt from the cache each time the activity is created.
	 */
	private List<PowerBean> data;
	/**
	 * Progress dialog shown while the grid is built; it is dismissed on both the cache-hit and the
	 * cache-miss path.
	 */
	private Dialog dialog;
	private ACache mACache;
	private EditText edit_text_search;
	private Button button_sou,button_shop;
	private LinearLayout layout_default, linear_search;
	private RelativeLayout include1,relat_sss;
	private RadioButton cut_xinwen_button12,cut_video_button12;
	private Button button_dian;
	private TextView textView_back;
	/**
	 * The "item_name" extra that picks the grid's filter mode: a "全部type" or "全部shop" marker, a
	 * type or shop name plus the "type" or "shop" suffix, or a search query.
	 */
	private String iName = null;
	/**
	 * item_name_t is the type carried in from a shop choice; id_type is passed back as id_type1 or
	 * id_type2 when a pop-up relaunches the screen.
	 */
	private String item_name_t,id_type;
	/**
	 * Shop carried in from a type choice, so the shop filter survives the relaunch.
	 */
	private String itemss_shop;
	String item_aa = "";
	private GridView hero_item;
	/**
	 * Entries of the pop-up being built; replaced with a new list on every showPopupWindow or
	 * showPopupWindowItem call, even when no pop-up is shown.
	 */
	private List<PowerBean> data1;
	/**
	 * Type names gathered for the type pop-up; they keep growing across openings, and getNewList
	 * removes the repeats before display.
	 */
	private List<String> str;
	/**
	 * Shop names gathered for the shop pop-up, growing and deduplicated the same way as str.
	 */
	private List<String> str1;
	private List<String> ss;
	/**
	 * Shop and type chosen in the pop-ups, read from the "item_name1" and "item_name2" extras.
	 */
	private String itemss,itemss1;
	private Context mContext = null;
	/**
	 * The one pop-up on screen, shared by the shop and type menus; while it is non-null neither
	 * menu opens, and each dismiss listener sets it back to null.
	 */
	private PopupWindow popupWindow;
	private ImageView image_jb1,image_jb2;
	private LinearLayout back_propert;
	/**
	 * Reads the filter extras, labels the shop and type buttons and records the choice in
	 * SharedPreferences. The grid builder scheduled by initGridView runs at least 500 ms later on
	 * the main thread, so the preference writes below are committed before it reads them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property);
		initGridView();
		button_sou = (Button) findViewById(R.id.button_sou);
		button_shop = (Button) findViewById(R.id.button_shop);
		image_jb1 = (ImageView) findViewById(R.id.image_jb1);
		image_jb2 = (ImageView) findViewById(R.id.image_jb2);
		back_propert = (LinearLayout) findViewById(R.id.back_propert);
		button_sou.setOnClickListener(this);
		button_shop.setOnClickListener(this);
		back_propert.setOnClickListener(this);
		mContext = this;
		// initEditView ends by calling initEditText, so a search relaunch (extra "iSearch") shows
		// the search bar straight away.
		initEditView();
		// Both pop-ups append to these lists, so they must exist before any button tap.
		str = new ArrayList<String>();
		str1 = new ArrayList<String>();
		Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
			 itemss = bundle.getString("item_name1");
			 itemss1 = bundle.getString("item_name2");
		     itemss_shop = bundle.getString("itemss_shop");
		     item_name_t = bundle.getString("item_name_t");
			String item_name_type = bundle.getString("item_name_type");
			String item_name_shop = bundle.getString("item_name_shop");
			String id_type1 = bundle.getString("id_type1");
			String id_type3 = bundle.getString("id_type2");
			id_type = bundle.getString("id_type");
			Log.d("itemss", itemss+"..."+itemss1+"1234");
			// The "item_name_t" file keeps the type chosen earlier; here it only feeds the type
			// button label.
			SharedPreferences sharedPreferences1 = this.getSharedPreferences("item_name_t", MODE_PRIVATE);
			String id_type2 = sharedPreferences1.getString("item_name_t", "");
			String id1 = sharedPreferences1.getString("id1", "");
			Log.d("adawdwadwad", id_type+"....."+item_name_t);
			// The "item_shop" file keeps the shop chosen earlier; here it only feeds the shop
			// button label.
			SharedPreferences sharedPreferences = this.getSharedPreferences("item_shop", MODE_PRIVATE);
			String item_shop = sharedPreferences.getString("item_shop", "");
			// A shop choice carries the current type as item_name_t, and a type choice carries the
			// current shop as itemss_shop. Whichever is present is saved to the file initGridView
			// filters by: "item_name_" for a type, "item_nameShop" for a shop. If both are
			// present, only the type is saved.
			if (item_name_t!=null) {
				SharedPreferences preferences = this.getSharedPreferences("item_name_", MODE_PRIVATE);
	            Editor lunchActivityEditor = preferences.edit();
	            lunchActivityEditor.putString("item_name_", item_name_t);
	            lunchActivityEditor.commit();
			}else if(itemss_shop!=null){
				SharedPreferences preferences = this.getSharedPreferences("item_nameShop", MODE_PRIVATE);
	            Editor lunchActivityEditor = preferences.edit();
	            lunchActivityEditor.putString("item_nameShop", itemss_shop);
	            lunchActivityEditor.commit();
			}
			// A shop was picked: the shop button shows that shop and the type button is rebuilt
			// from the stored type. Example: item_name1 "Market", item_name_t "Weapon" and a
			// stored type "Weapon" give the labels "Market" and "Weapon"; with no type stored, the
			// type button reads "全部类型".
			if (itemss!=null) {
				// "全部" means every shop, so the else branch shows it with the "商店" suffix instead
				// of a bare name.
				if (!itemss.equals("全部")) {
					button_shop.setText(itemss);
					if (id_type2.equals("")) {
						button_sou.setText("全部类型");
					}
					else if (item_name_t==null&&id_type1!=null) {
						button_sou.setText("全部类型");
					}else if (item_name_t==null&&id_type1==null&&id_type2.equals("")) {
						button_sou.setText("全部类型");
					}else if(id_type2.equals("全部")){
						button_sou.setText(id_type2+"类型");
					}else {
						button_sou.setText(id_type2);
					}
					// Saves the shop so that a later type choice can label the shop button from
					// "item_shop".
					SharedPreferences preferences = this.getSharedPreferences("item_shop", MODE_PRIVATE);
		            Editor lunchActivityEditor = preferences.edit();
		            lunchActivityEditor.putString("item_shop", itemss);
		            lunchActivityEditor.commit();
				}else {
					button_shop.setText(itemss+"商店");
					if (id_type2.equals("")) {
						button_sou.setText("全部类型");
					}
					else if (item_name_t==null&&id_type1!=null) {
						button_sou.setText("全部类型");
						Log.d("adawdwadwad", id_type+"....."+item_name_t);
					}else if (item_name_t==null&&id_type1==null&&id_type2.equals("")) {
						button_sou.setText("全部类型");
					}else if(id_type2.equals("全部")){
						button_sou.setText(id_type2+"类型");
					}else {
						button_sou.setText(id_type2);
					}
					SharedPreferences preferences = this.getSharedPreferences("item_shop", MODE_PRIVATE);
		            Editor lunchActivityEditor = preferences.edit();
		            lunchActivityEditor.putString("item_shop", itemss);
		            lunchActivityEditor.commit();
				}
			} else if(itemss1!=null){
				if (!itemss1.equals("全部")) {
					Log.d("adwdwdwd", item_name_t+"....");
					button_sou.setText(itemss1);
					if (item_shop.equals("")) {
						button_shop.setText("全部商店");
					}
					else if (itemss_shop==null&&id_type3!=null) {
						button_shop.setText("全部商店");
						Log.d("adawdwadwad", id_type+"....."+item_name_t);
					}else if (itemss_shop==null&&id_type3==null&&item_shop.equals("")) {
						button_shop.setText("全部商店");
					}else if(item_shop.equals("全部")){
						button_shop.setText(item_shop+"商店");
					}else {
						button_shop.setText(item_shop);
					}
					// Saves the type so that a later shop choice can label the type button from
					// "item_name_t".
					SharedPreferences preferences = this.getSharedPreferences("item_name_t", MODE_PRIVATE);
		            Editor lunchActivityEditor = preferences.edit();
		            lunchActivityEditor.putString("item_name_t", itemss1);
		            lunchActivityEditor.commit();
				}else {
					button_sou.setText(itemss1+"类型");
					if (item_shop.equals("")) {
						button_shop.setText("全部商店");
					}
					else if (itemss_shop==null&&id_type3!=null) {
						button_shop.setText("全部商店");
						Log.d("adawdwadwad", id_type+"....."+item_name_t);
					}else if (itemss_shop==null&&id_type3==null&&item_shop.equals("")) {
						button_shop.setText("全部商店");
					}else if(item_shop.equals("全部")){
						button_shop.setText(item_shop+"商店");
					}else {
						button_shop.setText(item_shop);
					}
					SharedPreferences preferences = this.getSharedPreferences("item_name_t", MODE_PRIVATE);
		            Editor lunchActivityEditor = preferences.edit();
		            lunchActivityEditor.putString("item_name_t", itemss1);
		            lunchActivityEditor.commit();
				}
			}
		}
        // Reports the app start to the push SDK's PushAgent.
        PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Runs when this activity was relaunched by a search. It shows the search bar filled with the
	 * query and raises the keyboard. It also replaces the back listener set in initEditView, so
	 * the back text then relaunches the screen with only id_type "1". That intent has no
	 * item_name, so the new screen lists every cached item.
	 */
	private void initEditText() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String iSearch = bundle.getString("iSearch");
			if (iSearch != null) {
				button_dian.setVisibility(View.GONE);
				linear_search.setVisibility(View.VISIBLE);
				relat_sss.setVisibility(View.GONE);
				edit_text_search.setFocusable(true);
				edit_text_search.setText(iSearch);
				edit_text_search.setFocusableInTouchMode(true);
				edit_text_search.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) edit_text_search
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edit_text_search, 0);                    
				textView_back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(PropertyActivity.this,PropertyActivity.class);
				        Bundle bundle = new Bundle();
				        bundle.putString("id_type", "1");
				        intent.putExtras(bundle);
				        startActivity(intent);
					}
				});
			}
		}
	}
	
	/**
	 * Binds the header's search views and wires their listeners. The search field starts
	 * unfocusable, so tapping it raises no keyboard until layout_default has been tapped.
	 */
	private void initEditView() {
		edit_text_search = (EditText) findViewById(R.id.edit_text_search);
		layout_default = (LinearLayout) findViewById(R.id.layout_default);
		linear_search = (LinearLayout) findViewById(R.id.linear_search);
		relat_sss = (RelativeLayout) findViewById(R.id.relat_sss);
		button_dian = (Button) findViewById(R.id.button_dian);
		textView_back = (TextView) findViewById(R.id.textView_back);
		WindowManager wm = this.getWindowManager();
		// Stretches button_dian to the full display height, so while visible it works as an
		// overlay that catches a tap anywhere and closes the search.
		button_dian.setHeight(wm.getDefaultDisplay().getHeight());
		button_dian.setVisibility(View.GONE);
		edit_text_search.setFocusable(false);
		edit_text_search.setFocusableInTouchMode(false);
		// Switches the header from its default row to the search bar, shows the overlay and
		// toggles the keyboard open.
		layout_default.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				relat_sss.setVisibility(View.GONE);
				linear_search.setVisibility(View.VISIBLE);
				button_dian.setVisibility(View.VISIBLE);
				edit_text_search.setFocusable(true);
				edit_text_search.setFocusableInTouchMode(true);
				edit_text_search.requestFocus();
				InputMethodManager inputManger = (InputMethodManager) edit_text_search
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManger.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		// A tap on the overlay hides it, brings back the default header row and hides the
		// keyboard; linear_search is not hidden here.
		button_dian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				button_dian.setVisibility(View.GONE);
				relat_sss.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is only asked to hide when the input method reports itself active.
				boolean isOpen = imm.isActive();
				if (isOpen) {
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(edit_text_search.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});

		textView_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				button_dian.setVisibility(View.GONE);
				relat_sss.setVisibility(View.VISIBLE);
				// peekDecorView returns null when the window has no decor view yet, so the
				// keyboard is hidden only when there is a window token to pass.
				View view = PropertyActivity.this.getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputManger = (InputMethodManager) PropertyActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManger.hideSoftInputFromWindow(
							view.getWindowToken(), 0);
				}
			}
		});
		// Returns true only for IME_ACTION_DONE, so other editor actions still get their default
		// handling.
		edit_text_search.setOnEditorActionListener(new OnEditorActionListener() {

			

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent arg2) {
				boolean flag = false;
				String searchStr = edit_text_search.getText().toString()
						.trim();

				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					// 搜索
					if (!searchStr.equals("")) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						intent.setClass(PropertyActivity.this, PropertyActivity.class);
						bundle.putString("item_name", searchStr);
						bundle.putString("iSearch", searchStr);
						intent.putExtras(bundle);
						startActivity(intent);
						button_dian.setVisibility(View.GONE);
						linear_search.setVisibility(View.VISIBLE);
						relat_sss.setVisibility(View.GONE);
					} else {
						layout_default.setVisibility(View.VISIBLE);
						relat_sss.setVisibility(View.VISIBLE);
					}
					flag = true;
				}
				return flag;
			}
		});
		// Must run after the listeners above so that, on a search relaunch, its back listener
		// takes the place of the default one.
		initEditText();
	}
	
	
	/**
	 * 各英雄道具列表
	 */
	private void initGridView(){
		// Builds the main grid from the cached "itemlist" JSON array behind a progress dialog,
		// posted with a 500 ms delay. With no extras at all, the grid gets an empty adapter.
		// Without "item_name", every entry is listed. With it, the branches below pick a filter
		// mode in order: the "全部" markers first, then a single type, then a single shop, then the
		// free-text match.
		dialog = CustomProgress.show(this, "", true, null);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				data = new ArrayList<PowerBean>();
				hero_prop_gridView = (MyGridView) findViewById(R.id.hero_prop_gridView);
				mACache = ACache.get(PropertyActivity.this);
				Bundle bundle = PropertyActivity.this.getIntent().getExtras();
				// A missing cache entry gives null; then only the dialog is dismissed and the grid
				// gets no adapter.
				JSONArray asJSONArray = mACache.getAsJSONArray("itemlist");
				if (asJSONArray != null) {
					if (bundle != null) {
						iName = bundle.getString("item_name");
						if (iName != null) {
							Log.d("shop",""+iName+"..");
							for (int i = 0; i < asJSONArray.length(); i++) {
								// Each entry has its own try, so an entry missing a key is logged
								// and skipped while the rest still load.
								try {
									JSONObject info = asJSONArray
											.getJSONObject(i);
									String iTypeStr = info.getString("iTypeStr");
									int itemId = info.getInt("itemId");
									String iShopStr = info.getString("iShopStr");
									String iNameTotal = info.getString("iName");
									// This shows all types, narrowed by the stored shop. If no
									// shop was stored, every entry is shown.
									if (iName.equals("全部type")) {
										SharedPreferences sharedPreferences = PropertyActivity.this.getSharedPreferences("item_nameShop", MODE_PRIVATE);
										String item_nameShop = sharedPreferences.getString("item_nameShop", "");
										if (item_nameShop.equals(iShopStr) || item_nameShop.equals("")) {
											String useItemDesc = info
													.getString("iName");
											String imageUrl = info
													.getString("iPic");
											String querty1 = null;
											try {
												querty1 = URLEncoder.encode(
														imageUrl, "UTF-8")
														.replaceAll("\\+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											String querty11 = querty1
													.replaceAll("%3A", ":")
													.replaceAll("%2F", "/");
											PowerBean powerBean = new PowerBean(
													querty11, useItemDesc,
													itemId, iTypeStr);
											data.add(powerBean);
										}else if(item_nameShop.equals("全部")){
											String useItemDesc = info
													.getString("iName");
											String imageUrl = info
													.getString("iPic");
											String querty1 = null;
											try {
												querty1 = URLEncoder.encode(
														imageUrl, "UTF-8")
														.replaceAll("\\+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											String querty11 = querty1
													.replaceAll("%3A", ":")
													.replaceAll("%2F", "/");
											PowerBean powerBean = new PowerBean(
													querty11, useItemDesc,
													itemId, iTypeStr);
											data.add(powerBean);
										}
									}else if (iName.equals("全部shop")) {
										SharedPreferences sharedPreferences = PropertyActivity.this.getSharedPreferences("item_name_", MODE_PRIVATE);
										String item_name_t1 = sharedPreferences.getString("item_name_", "");
										Log.d("item_name_t1", item_name_t1+"..."+iTypeStr);
										if (item_name_t1.equals(iTypeStr) || item_name_t1.equals("")) {
											Log.d("item_name_t2", item_name_t1+"..."+iTypeStr);
											String useItemDesc = info
													.getString("iName");
											String imageUrl = info
													.getString("iPic");
											String querty1 = null;
											try {
												querty1 = URLEncoder.encode(
														imageUrl, "UTF-8")
														.replaceAll("\\+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											String querty11 = querty1
													.replaceAll("%3A", ":")
													.replaceAll("%2F", "/");
											PowerBean powerBean = new PowerBean(
													querty11, useItemDesc,
													itemId, iTypeStr);
											data.add(powerBean);
										}else if(item_name_t1.equals("全部")){
											Log.d("item_name_t2", item_name_t1+"..."+iTypeStr);
											String useItemDesc = info
													.getString("iName");
											String imageUrl = info
													.getString("iPic");
											String querty1 = null;
											try {
												querty1 = URLEncoder.encode(
														imageUrl, "UTF-8")
														.replaceAll("\\+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											String querty11 = querty1
													.replaceAll("%3A", ":")
													.replaceAll("%2F", "/");
											PowerBean powerBean = new PowerBean(
													querty11, useItemDesc,
													itemId, iTypeStr);
											data.add(powerBean);
										}
									}else if ((iTypeStr + "type").equals(iName)) {
										SharedPreferences sharedPreferences = PropertyActivity.this.getSharedPreferences("item_nameShop", MODE_PRIVATE);
										String item_nameShop = sharedPreferences.getString("item_nameShop", "");
										if (!item_nameShop.equals("")) {
											if (item_nameShop.equals(iShopStr)) {
												String useItemDesc = info
														.getString("iName");
												String imageUrl = info
														.getString("iPic");
												String querty1 = null;
												try {
													querty1 = URLEncoder.encode(
															imageUrl, "UTF-8")
															.replaceAll("\\+", "%20");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
												String querty11 = querty1
														.replaceAll("%3A", ":")
														.replaceAll("%2F", "/");
												PowerBean powerBean = new PowerBean(
														querty11, useItemDesc,
														itemId, iTypeStr);
												data.add(powerBean);
											}else if(item_nameShop.equals("全部")){
												String useItemDesc = info
														.getString("iName");
												String imageUrl = info
														.getString("iPic");
												String querty1 = null;
												try {
													querty1 = URLEncoder.encode(
															imageUrl, "UTF-8")
															.replaceAll("\\+", "%20");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
												String querty11 = querty1
														.replaceAll("%3A", ":")
														.replaceAll("%2F", "/");
												PowerBean powerBean = new PowerBean(
														querty11, useItemDesc,
														itemId, iTypeStr);
												data.add(powerBean);
											}
										}else {
											String useItemDesc = info
													.getString("iName");
											String imageUrl = info
													.getString("iPic");
											String querty1 = null;
											try {
												querty1 = URLEncoder.encode(
														imageUrl, "UTF-8")
														.replaceAll("\\+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											String querty11 = querty1
													.replaceAll("%3A", ":")
													.replaceAll("%2F", "/");
											PowerBean powerBean = new PowerBean(
													querty11, useItemDesc,
													itemId, iTypeStr);
											data.add(powerBean);
										}
									}else if ((iShopStr + "shop").equals(iName)) {
										SharedPreferences sharedPreferences = PropertyActivity.this.getSharedPreferences("item_name_", MODE_PRIVATE);
										String item_name_t1 = sharedPreferences.getString("item_name_", "");
										Log.d("item_name1", item_name_t1+">>>>>>>>>>>");
										if (!item_name_t1.equals("")) {
											Log.d("item_name2", item_name_t1);
											Log.d("dong", iTypeStr);
											if (item_name_t1.equals(iTypeStr)) {
												String useItemDesc = info.getString("iName");
												String imageUrl = info.getString("iPic");
												String querty1 = null;
												try {
													querty1 = URLEncoder.encode(imageUrl, "UTF-8").replaceAll("\\+", "%20");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
												String querty11 = querty1.replaceAll("%3A", ":").replaceAll("%2F", "/");
												PowerBean powerBean = new PowerBean(querty11, useItemDesc, itemId, iTypeStr);
												data.add(powerBean);
											}else if(item_name_t1.equals("全部")){
												String useItemDesc = info
														.getString("iName");
												String imageUrl = info
														.getString("iPic");
												String querty1 = null;
												try {
													querty1 = URLEncoder.encode(
															imageUrl, "UTF-8")
															.replaceAll("\\+", "%20");
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
												String querty11 = querty1
														.replaceAll("%3A", ":")
														.replaceAll("%2F", "/");
												PowerBean powerBean = new PowerBean(
														querty11, useItemDesc,
														itemId, iTypeStr);
												data.add(powerBean);
											}
										}else {
											String useItemDesc = info
													.getString("iName");
											String imageUrl = info
													.getString("iPic");
											String querty1 = null;
											try {
												querty1 = URLEncoder.encode(
														imageUrl, "UTF-8")
														.replaceAll("\\+", "%20");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											String querty11 = querty1
													.replaceAll("%3A", ":")
													.replaceAll("%2F", "/");
											PowerBean powerBean = new PowerBean(
													querty11, useItemDesc,
													itemId, iTypeStr);
											data.add(powerBean);
										}
										
									}else if (iName.indexOf(iNameTotal) != -1
											|| iNameTotal.indexOf(iName) != -1) {
										String useItemDesc = info
												.getString("iName");
										String imageUrl = info
												.getString("iPic");
										String querty1 = null;
										try {
											querty1 = URLEncoder.encode(
													imageUrl, "UTF-8")
													.replaceAll("\\+", "%20");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
										String querty11 = querty1.replaceAll(
												"%3A", ":")
												.replaceAll("%2F", "/");
										PowerBean powerBean = new PowerBean(
												querty11, useItemDesc, itemId,
												iTypeStr);
										data.add(powerBean);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}else {
							// No "item_name" extra, so every cached entry is listed. iType and
							// iShop are read too, so an entry lacking either one is dropped by the
							// JSONException.
							for (int i = 0; i < asJSONArray.length(); i++) {
								try {
									JSONObject info = asJSONArray
											.getJSONObject(i);
									int itemId = info.getInt("itemId");
									String iNameTotal = info.getString("iName");
									String imageUrl = info
											.getString("iPic");
									int iType = info.getInt("iType");
									String iTypeStr = info.getString("iTypeStr");
									int iShop = info.getInt("iShop");
									String iShopStr = info.getString("iShopStr");
									String querty1 = null;
									try {
										querty1 = URLEncoder.encode(
												imageUrl, "UTF-8")
												.replaceAll("\\+", "%20");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									String querty11 = querty1
											.replaceAll("%3A", ":")
											.replaceAll("%2F", "/");
									PowerBean powerBean = new PowerBean(
											querty11, iNameTotal,
											itemId, iTypeStr);
									data.add(powerBean);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
		
						}
					}
					// The adapter is created after the loop, so the grid receives the finished
					// list at once.
					powerAdapter = new ItemListAdapter(PropertyActivity.this, data);
					hero_prop_gridView.setAdapter(powerAdapter);
					powerAdapter.notifyDataSetChanged();
					// Opens ItemInfoActivity for the tapped entry, passing its id, its name and
					// the fixed "hero" marker.
					hero_prop_gridView
							.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView,
										View view, int i, long l) {
									PowerBean powerBean = (PowerBean) ((GridView) adapterView)
											.getItemAtPosition(i);  // i为position
									Intent intent = new Intent();
									intent.setClass(PropertyActivity.this,
											ItemInfoActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("item_info",
											powerBean.getItemid());
									bundle.putString("item_name",
											powerBean.getItem_hero_name());
									bundle.putString("hero_item", "hero");
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}
			}
	}, 500);
	}
	
	
	/**
	 * 展示英雄按钮
	 */
	private void initRadioButton() {
		// Wires the bottom tab bar inside include5. Each checked tab starts its screen and
		// finishes this one, so pressing back does not return here. Only the first tab passes an
		// extra, "verisons" set to 2.
		include1 = (RelativeLayout) findViewById(R.id.include5);
		RadioGroup rad = (RadioGroup) include1.findViewById(R.id.tab_buttons_groups4451);
		RadioButton but1 = (RadioButton) include1
				.findViewById(R.id.homepage_radio_button5);
		RadioButton but2 = (RadioButton) include1
				.findViewById(R.id.activities_radio_button5);
		RadioButton but3 = (RadioButton) include1.findViewById(R.id.means_button4);
		RadioButton but4= (RadioButton) include1
				.findViewById(R.id.more_radio_button5);
		rad.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Intent intent = new Intent();
				switch (checkedId) {
				case R.id.homepage_radio_button5:
					intent.setClass(PropertyActivity.this, ListXinWenFragment1.class);
			        Bundle bundle = new Bundle();
			        bundle.putInt("verisons", 2);
			        intent.putExtras(bundle);
					startActivity(intent);
					PropertyActivity.this.finish();
					break;
				case R.id.activities_radio_button5:
					startActivity(new Intent().setClass(PropertyActivity.this, InformationActivity.class));
					PropertyActivity.this.finish();
					break;
				case R.id.means_button4:
					startActivity(new Intent().setClass(PropertyActivity.this, MoreFragment2.class));
					PropertyActivity.this.finish();
					break;
				case R.id.more_radio_button5:
					intent.setClass(PropertyActivity.this, MeansActivity.class);
					startActivity(intent);
					PropertyActivity.this.finish();
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * 商店分组数据
	 */
	private void showPopupWindow(View parent) {
		// Builds and shows the shop pop-up below parent, with "全部" first and then each distinct
		// shop in cache order. Nothing is shown while another pop-up is still open. Shops are only
		// collected when ACache.isOpenNetwork reports a network; offline, only shops gathered on
		// earlier openings appear.
		final ACache mACache = ACache.get(this);
		data1 = new ArrayList<PowerBean>();
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.group_list, null);
			hero_item = (GridView) contentView.findViewById(R.id.hero_item_gridView);
			Button pop_button = (Button) contentView.findViewById(R.id.pop_button);
			if (ACache.isOpenNetwork(this)) {// 判断网络
				JSONArray asJSONArray = mACache.getAsJSONArray("itemlist");
				if (asJSONArray != null) {
					for (int i = 0; i < asJSONArray.length(); i++) {
						try {
							JSONObject info = asJSONArray.getJSONObject(i);
							String iTypeStr = info.getString("iShopStr");
							// Adding "全部" before every shop leaves exactly one "全部", placed first,
							// once getNewList removes the repeats. Example: shops Market, Guild,
							// Market give [全部, Market, 全部, Guild, 全部, Market], which is reduced to
							// [全部, Market, Guild].
							str1.add("全部");
							str1.add(iTypeStr);
						} catch (Exception e) {
						}
					}
				}
			}
			List<String> ss = getNewList(str1);
			for (int i = 0; i < ss.size(); i++) {
				String str1 = ss.get(i);
				PowerBean powerBean = new PowerBean(str1);
				data1.add(powerBean);
			}
			GroupAdapter groupAdapter = new GroupAdapter(this, data1);
			hero_item.setAdapter(groupAdapter);
			// A shop pick dismisses the pop-up and relaunches this activity with the "<shop>shop"
			// filter, the shop for the label, and the current type as item_name_t so the type
			// filter carries over. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
			// instance in the task.
			hero_item.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView,
						View view, int i, long l) {
					PowerBean powerBean = (PowerBean) ((GridView) adapterView)
							.getItemAtPosition(i);  // i为position
					Intent intent = new Intent();
					intent.setClass(PropertyActivity.this,PropertyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle bundle = new Bundle();
					bundle.putString("item_name", powerBean.getItem_name()+"shop");
					bundle.putString("item_name1", powerBean.getItem_name());
					bundle.putString("item_name_t", itemss1);
					bundle.putString("item_name_shop", "shop");
					bundle.putString("id_type1", id_type);
					intent.putExtras(bundle);
					if (PropertyActivity.this.popupWindow != null) {
						PropertyActivity.this.popupWindow.dismiss();
					}
					startActivity(intent);
				}
			});
			// The last argument makes the pop-up focusable. The window is stored in the shared
			// field, which keeps a second pop-up from opening.
			PopupWindow popupWindow = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			PropertyActivity.this.popupWindow = popupWindow;
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchInterceptor(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					Log.i("mengdd", "onTouch : ");
					return false;
					// 这里如果返回true的话，touch事件将被拦截
					// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				}
			});
			// The close button dismisses the pop-up and puts the shop button back in its idle
			// colors and arrow.
			pop_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
					button_shop.setTextColor(getResources().getColor(R.color.bu_tem));
					button_shop.setBackgroundResource(R.color.white);
					image_jb1.setImageResource(R.drawable.jb1);
				}
			});
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.biack_color_white));
			// Clears the shared field so either pop-up can open again, and returns the shop button
			// to its idle look.
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					PropertyActivity.this.popupWindow = null;
					button_shop.setTextColor(getResources().getColor(R.color.bu_tem));
					button_shop.setBackgroundResource(R.color.white);
					image_jb1.setImageResource(R.drawable.jb1);
				}
			});
			popupWindow.showAsDropDown(parent);
		}
	}
	
	
	/**
	 * Handles the shop button, the type button and the back area. Each button first asks for its
	 * pop-up and then moves the highlight to itself, even when no pop-up appears because another
	 * one is still open.
	 */
	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {
		case R.id.button_shop:
			showPopupWindow(arg0);
			button_shop.setBackgroundResource(R.color.tab_background_border_color);
			image_jb2.setImageResource(R.drawable.jb1);
			image_jb1.setImageResource(R.drawable.jb2);
			button_sou.setBackgroundResource(R.color.white);
			button_sou.setTextColor(getResources().getColor(R.color.bu_tem));
			button_shop.setTextColor(getResources().getColor(R.color.tab_button_text_color_checked611));
			break;

		case R.id.button_sou:
			showPopupWindowItem(arg0);
			button_sou.setBackgroundResource(R.color.tab_background_border_color);
			image_jb2.setImageResource(R.drawable.jb2);
			button_sou.setTextColor(getResources().getColor(R.color.tab_button_text_color_checked611));
			button_shop.setTextColor(getResources().getColor(R.color.bu_tem));
			button_shop.setBackgroundResource(R.color.white);
			image_jb1.setImageResource(R.drawable.jb1);
		break;
		case R.id.back_propert: 
			PropertyActivity.this.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 英雄分组数据
	 */
	private void showPopupWindowItem(View parent) {
		// Builds and shows the type pop-up, in the same way as showPopupWindow but from
		// "iTypeStr", with "其他" moved to the end. Here data1 stays empty when no network is
		// reported, so the grid shows nothing offline.
		final ACache mACache = ACache.get(this);
		data1 = new ArrayList<PowerBean>();
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.group_list, null);
			hero_item = (GridView) contentView.findViewById(R.id.hero_item_gridView);
			Button pop_button = (Button) contentView.findViewById(R.id.pop_button);
			if (ACache.isOpenNetwork(this)) {// 判断网络
				JSONArray asJSONArray = mACache.getAsJSONArray("itemlist");
				if (asJSONArray != null) {
					for (int i = 0; i < asJSONArray.length(); i++) {
						try {
							JSONObject info = asJSONArray.getJSONObject(i);
							String iTypeStr = info.getString("iTypeStr");
							str.add("全部");
							str.add(iTypeStr);
						} catch (Exception e) {
						}
					}
				}
				ss = getNewList(str);
				Log.d("22222222", ss + "");
				   // Drops "其他" and empty names so that "其他" can be appended as the last entry and
				   // an empty type never shows. Example: [全部, Weapon, 其他, Armor] becomes [全部,
				   // Weapon, Armor, 其他]. "其他" is appended whether or not any entry had that type.
				   for (Iterator<String> iterator = ss.iterator(); iterator.hasNext();) {  
                       String value = iterator.next();  
                       if (value.equals("其他")||value.equals("")) {  
                           iterator.remove();  
                       }  
                       System.out.println(value);  
                   }  
                   System.out.println("最后结果=" + ss.toString());  
				ss.add("其他");
				for (int i = 0; i < ss.size(); i++) { 
					String str1 = ss.get(i);
					PowerBean powerBean = new PowerBean(str1);
					data1.add(powerBean);
				}
			}
			// Binds data1 to the grid; this needs hero_item, which is found just above.
			gridViewShow();
			PopupWindow popupWindow = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			PropertyActivity.this.popupWindow = popupWindow;
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchInterceptor(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.i("mengdd", "onTouch : ");
					return false;
					// 这里如果返回true的话，touch事件将被拦截
					// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				}
			});
			pop_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
					button_sou.setTextColor(getResources().getColor(R.color.bu_tem));
					button_sou.setBackgroundResource(R.color.white);
					image_jb2.setImageResource(R.drawable.jb1);
				}
			});
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.biack_color_white));
			// Clears the shared field so either pop-up can open again, and returns the type button
			// to its idle look.
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					PropertyActivity.this.popupWindow = null;
					button_sou.setTextColor(getResources().getColor(R.color.bu_tem));
					button_sou.setBackgroundResource(R.color.white);
					image_jb2.setImageResource(R.drawable.jb1);
				}
			});
			popupWindow.showAsDropDown(parent);
		}
	}
	/**
	 * Fills the type pop-up from data1. A pick relaunches this activity with the "<type>type"
	 * filter, the type as item_name2 for the label, and the current shop as itemss_shop so the
	 * shop filter carries over.
	 */
	private void gridViewShow() {
		GroupAdapter groupAdapter = new GroupAdapter(this, data1);
		hero_item.setAdapter(groupAdapter);
		hero_item.setOnItemClickListener(new OnItemClickListener()  {
			@Override
			public void onItemClick(AdapterView<?> adapterView,
					View view, int i, long l) {
				PowerBean powerBean = (PowerBean) ((GridView) adapterView)
						.getItemAtPosition(i);  // i为position
				Intent intent = new Intent();
				intent.setClass(PropertyActivity.this,PropertyActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle = new Bundle();
				bundle.putString("item_name", powerBean.getItem_name()+"type");
				bundle.putString("item_aa", powerBean.getItem_name());
				bundle.putString("item_name2", powerBean.getItem_name());
				bundle.putString("itemss_shop", itemss);
				bundle.putString("item_name_type", "type");
				bundle.putString("id_type2", id_type);
				intent.putExtras(bundle);
				if (PropertyActivity.this.popupWindow != null) {
					PropertyActivity.this.popupWindow.dismiss();
				}
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Returns the distinct strings of li in first-seen order and leaves li unchanged. Example: [a,
	 * b, a] gives [a, b].
	 */
	private List<String> getNewList(List<String> li ){
		List<String> list=new ArrayList<String>();        //定义一个临时容器
		for(int i=0;i<li.size();i++){
			String str=li.get(i);
			if(!list.contains(str)){                      //判断条件，如果不存在就添加，存在就跳过
				list.add(str);
			}
		}
		return list;
	}
}
