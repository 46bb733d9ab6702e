/*
 * Shows a grid of items read from the ACache JSON array "qx1nitemlist" and lets the user narrow it
 * by shop, by type or by a typed search. Each choice restarts this same activity with new intent
 * extras. onCreate reads the extras, sets the two filter button labels and saves the current shop
 * and type in SharedPreferences. Then initGridView, after a 500 ms delay, reads the "item_name"
 * extra and those saved values to decide which entries to keep. Both pickers are popups stored in
 * the popupWindow field, and neither is built while that field is set; tapping an item opens
 * ItemInfoActivity2 with its name.
 */
package com.zalvalor.boxapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zalvalor.boxapp.Adapter.GroupAdapter2;
import com.zalvalor.boxapp.Adapter.ItemListAdapter2;
import com.zalvalor.boxapp.Data.PowerBean2;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.HerosImageConfig;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.MyGridView;
import com.umeng.message.PushAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyActivity2 extends BaseActivity implements
		OnClickListener {
	/**
	 * Type names gathered for the type popup, each preceded by "全部". The list is never cleared, so
	 * it grows on every build, and getNewList removes the duplicates later.
	 */
	private List<String> str;
	/**
	 * Same as str, but holds shop names for the shop popup.
	 */
	private List<String> str1;
	/**
	 * Items shown in the main grid, rebuilt by the delayed runnable in initGridView.
	 */
	private List<PowerBean2> data;
	/**
	 * Entries of whichever popup was built last; both popup methods reassign it on every call.
	 */
	private List<PowerBean2> data1;
	private EditText edit_text_search;
	private Dialog dialog;
	private ItemListAdapter2 powerAdapter;
	private MyGridView hero_prop_gridView;
	private Button button_sou;
	private Button button_shop;
	private PopupWindow popupWindow;
	private GridView hero_item;
	private ImageView image_jb1;
	private ImageView image_jb2;
	/**
	 * Value of the "id_type" extra, passed on as "id_type1" or "id_type2" when a popup choice
	 * restarts the activity.
	 */
	private String id_type;
	private Context mContext = null;
	private LinearLayout linear_search;
	private RelativeLayout include1;
	private RelativeLayout relat_sss;
	/**
	 * Overlay that is shown only while the search bar is open; tapping it closes the search bar
	 * and the keyboard.
	 */
	private Button button_dian;
	private LinearLayout layout_default;
	private TextView textView_back;
	/**
	 * The "item_name" extra read in initGridView. It holds a search text, a shop or type name with
	 * a "shop" or "type" suffix, or null.
	 */
	private String iName = null;
	String item_aa = "";
	private String item_name_t;

	private RadioButton cut_video_button12, cut_xinwen_button12;

	/**
	 * Shop chosen in the shop popup (extra "item_name1"). It is also handed to the type popup as
	 * "itemss_shop", so the shop is kept across a type choice.
	 */
	private String itemss;
	/**
	 * Copy of itemss when present; initGridView also keeps entries whose shop equals it.
	 */
	private String str111;
	private String str222 = "";
	private List<String> ss;
	/**
	 * Type chosen in the type popup (extra "item_name2"). It is handed to the shop popup as
	 * "item_name_t", so the type is kept across a shop choice.
	 */
	private String itemss1;
	/**
	 * Shop carried over by a type choice; it is saved under "item_nameShop" for initGridView's
	 * type filters.
	 */
	private String itemss_shop;
	private LinearLayout back_propert;
	private ACache mACache;
	/**
	 * Runs the delayed grid load; onDestroy clears its pending callbacks.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property);
		button_sou = (Button) this.findViewById(R.id.button_sou);
		button_shop = (Button) this.findViewById(R.id.button_shop);
		image_jb1 = (ImageView) this.findViewById(R.id.image_jb1);
		image_jb2 = (ImageView) this.findViewById(R.id.image_jb2);
		back_propert = (LinearLayout) this.findViewById(R.id.back_propert);
		button_sou.setOnClickListener(this);
		button_shop.setOnClickListener(this);
		back_propert.setOnClickListener(this);

		mContext = this;
		str = new ArrayList<String>();
		str1 = new ArrayList<String>();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			itemss = bundle.getString("item_name1");
			if (itemss != null) {
				str111 = itemss;
				Log.i("str11", str111);
			}
			itemss1 = bundle.getString("item_name2");
			itemss_shop = bundle.getString("itemss_shop");
			item_name_t = bundle.getString("item_name_t");
			if (item_name_t != null) {
				Log.i("item_name_t", itemss);
			}
			String id_type1 = bundle.getString("id_type1");
			String id_type3 = bundle.getString("id_type2");

			id_type = bundle.getString("id_type");
			Log.d("itemss", itemss + "..." + itemss1 + "1234");
			SharedPreferences sp1 = this.getSharedPreferences("item_name_t",
					Context.MODE_PRIVATE);
			// Despite its name, id_type2 is the type saved under "item_name_t" by the last type
			// choice, or "" if there was none. It labels the type button on the shop path.
			final String id_type2 = sp1.getString("item_name_t", "");
			Log.i("its", id_type2);

			final String id11 = sp1.getString("id1", "");
			Log.d("adawdwadwad", id_type + "....." + item_name_t);

			SharedPreferences sp122 = this.getSharedPreferences("item_shop",
					Context.MODE_PRIVATE);

			// Last shop saved by a shop choice, or "". It labels the shop button on the type path.
			String item_shop = sp122.getString("item_shop", "");

			// Saving whichever value arrived lets initGridView apply the other filter. For
			// example, choosing shop X while type Y is active saves Y under "item_name_", and the
			// grid then keeps X's entries whose type is Y.
			if (item_name_t != null) {

				SharedPreferences sp13 = this.getSharedPreferences(
						"item_name_", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor3 = sp13.edit();
				editor3.putString("item_name_", item_name_t);
				editor3.commit();// 提交
			} else if (itemss_shop != null) {

				SharedPreferences sp13 = this.getSharedPreferences(
						"item_nameShop", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor3 = sp13.edit();
				editor3.putString("item_nameShop", itemss_shop);
				editor3.commit();// 提交
			}

			// Shop path: a shop was chosen, so the shop button shows it and the type button shows
			// the saved type.
			if (itemss != null) {

				// The "全部" entry is labelled with the "商店" suffix. An empty shop name shows
				// "其他类型", and any other name is shown as is.
				if (itemss.equals("全部")) {
					button_shop.setText(itemss + "商店");
					// The type button shows "全部类型" when the saved type is empty, or when id_type1
					// arrived without item_name_t. A saved "全部" gets the "类型" suffix, and any
					// other saved type is shown as is.
					if (id_type2.equals("")) {
						button_sou.setText("全部类型");
					} else if (item_name_t == null && id_type1 != null) {
						button_sou.setText("全部类型");
						Log.d("adawdwadwad", id_type + "....." + item_name_t);
					} else if (item_name_t == null && id_type1 == null
							&& id_type2.equals("")) {
						button_sou.setText("全部类型");
					}

					else if (id_type2.equals("全部")) {
						button_sou.setText(id_type2 + "类型");
					} else {
						button_sou.setText(id_type2);
					}

					// The shop is saved so that a later type choice can label the shop button from
					// it.
					SharedPreferences sp12 = this.getSharedPreferences(
							"item_shop", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp12.edit();
					editor.putString("item_shop", itemss);
					editor.commit();// 提交

				} else {

					if ("".equals(itemss)) {
						button_shop.setText("其他类型");

					} else {
						button_shop.setText(itemss);
						Log.i("itemss1", itemss);
					}

					if (id_type2.equals("")) {
						button_sou.setText("全部类型");
					}

					else if (item_name_t == null && id_type1 != null) {
						button_sou.setText("全部类型");
					} else if (item_name_t == null && id_type1 == null
							&& id_type2.equals("")) {
						button_sou.setText("全部类型");
					} else if (id_type2.equals("全部")) {
						button_sou.setText(id_type2 + "类型");
					} else {
						button_sou.setText(id_type2);
					}
					SharedPreferences sp12 = this.getSharedPreferences(
							"item_shop", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp12.edit();
					editor.putString("item_shop", itemss);
					editor.commit();// 提交

				}

			} else if (itemss1 != null) {
				// A type choice of "全部" is shown with "类型" added; other types are shown exactly as
				// passed.
				if (itemss1.equals("全部")) {
					button_sou.setText(itemss1 + "类型");

					if (item_shop.equals("")) {
						button_shop.setText("全部商店");
					} else if (itemss_shop == null && id_type3 != null) {
						button_shop.setText("全部商店");
						Log.d("adawdwadwad", id_type + "....." + item_name_t);
					} else if (itemss_shop == null && id_type3 == null
							&& item_shop.equals("")) {
						button_shop.setText("全部商店");
					}

					else if (item_shop.equals("全部")) {
						button_shop.setText(item_shop + "商店");
					} else {
						button_shop.setText(item_shop);
						Log.i("itemss2", item_shop);
					}

					// Saved under "item_name_t", which onCreate reads back as id_type2 on the next
					// shop choice.
					SharedPreferences sp12 = this.getSharedPreferences(
							"item_name_t", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp12.edit();
					editor.putString("item_name_t", itemss1);
					editor.commit();// 提交

				} else {
					Log.d("adwdwdwd", item_name_t + "....");
					button_sou.setText(itemss1);

					if (item_shop.equals("")) {
						button_shop.setText("全部商店");
					} else if (itemss_shop == null && id_type3 != null) {
						button_shop.setText("全部商店");
						Log.d("adawdwadwad", id_type + "....." + item_name_t);
					} else if (itemss_shop == null && id_type3 == null
							&& item_shop.equals("")) {
						button_shop.setText("全部商店");
					} else if (item_shop.equals("全部")) {
						button_shop.setText(item_shop + "商店");
					} else {
						button_shop.setText(item_shop);
						Log.i("itemss3", item_shop);
					}

					SharedPreferences sp12 = this.getSharedPreferences(
							"item_name_t", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp12.edit();
					editor.putString("item_name_t", itemss1);
					editor.commit();// 提交

				}
			}
		}
		// initEditView binds the search views that its call to initEditText restores. initGridView
		// only shows the dialog and schedules the grid load.
		initEditView();
		initGridView();
		// Reports this start to the Umeng push agent.
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Wires the collapsible search bar. layout_default opens it, button_dian and textView_back
	 * close it, and the editor's Done action runs a search by restarting this activity.
	 */
	private void initEditView() {
		edit_text_search = (EditText) findViewById(R.id.edit_text_search);
		layout_default = (LinearLayout) findViewById(R.id.layout_default);
		linear_search = (LinearLayout) findViewById(R.id.linear_search);
		relat_sss = (RelativeLayout) findViewById(R.id.relat_sss);
		button_dian = (Button) findViewById(R.id.button_dian);
		textView_back = (TextView) findViewById(R.id.textView_back);
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Sizing the overlay to the screen height lets a tap anywhere on it close the search while
		// it is visible.
		button_dian.setHeight(height);
		button_dian.setVisibility(View.GONE);
		// The search box starts unfocusable, so the keyboard does not open on entry. Opening the
		// bar makes it focusable again.
		edit_text_search.setFocusable(false);
		edit_text_search.setFocusableInTouchMode(false);
		layout_default.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				relat_sss.setVisibility(View.GONE);
				linear_search.setVisibility(View.VISIBLE);
				button_dian.setVisibility(View.VISIBLE);
				edit_text_search.setFocusable(true);
				edit_text_search.setFocusableInTouchMode(true);
				edit_text_search.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) edit_text_search
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// Shows the soft keyboard now that the box has focus.
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		// Tapping the overlay hides it, restores the default header, and hides the keyboard if an
		// input method is active.
		button_dian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 隐藏软键盘
				button_dian.setVisibility(View.GONE);
				relat_sss.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if (isOpen) {
					imm.hideSoftInputFromWindow(
							edit_text_search.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		// Closes the search bar the same way, using the decor view's window token to hide the
		// keyboard.
		textView_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				button_dian.setVisibility(View.GONE);
				relat_sss.setVisibility(View.VISIBLE);
				// peekDecorView returns null if the window has no decor yet, hence the check.
				View view = getWindow().peekDecorView();// 隐藏键盘
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}
			}
		});
		edit_text_search.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent arg2) {
				// Only IME_ACTION_DONE is consumed by returning true; other actions fall through
				// to default handling.
				boolean flag = false;
				String searchStr = edit_text_search.getText().toString().trim();
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0); // 收起键盘
					}
					// A non-empty search starts a new PropertyActivity2 whose "item_name" holds
					// the text, so initGridView normally reaches its name-substring branch.
					// "iSearch" makes the new screen reopen the search bar. An empty search just
					// restores the default header.
					if (!searchStr.equals("")) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						intent.setClass(PropertyActivity2.this,
								PropertyActivity2.class);
						bundle.putString("item_name", searchStr);
						bundle.putString("iSearch", searchStr);

						intent.putExtras(bundle);
						PropertyActivity2.this.startActivity(intent);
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
		initEditText();
	}

	/**
	 * On a screen launched by a search, reopens the search bar with the query, shows the keyboard
	 * and replaces the textView_back listener.
	 */
	private void initEditText() {

		Bundle bundle0 = getIntent().getExtras();
		if (bundle0 != null) {
			String iSearch = bundle0.getString("iSearch");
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

				// Replaces the close listener set in initEditView. Leaving a search restarts the
				// activity with only "id_type", so "item_name" is null and every cached entry is
				// listed.
				textView_back.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(PropertyActivity2.this,
								PropertyActivity2.class);
						Bundle bundle = new Bundle();
						bundle.putString("id_type", "1");
						intent.putExtras(bundle);
						PropertyActivity2.this.startActivity(intent);
					}

				});
			}
		}
	}

	/**
	 * Shows a progress dialog, then builds the grid 500 ms later on the main thread. The dialog is
	 * dismissed at the end whether or not cached data exists.
	 */
	private void initGridView() {

		dialog = CustomProgress.show(this, "", true, null);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 获取list集合数据源
				data = new ArrayList<PowerBean2>();
				hero_prop_gridView = (MyGridView) findViewById(R.id.hero_prop_gridView);
				mACache = ACache.get(PropertyActivity2.this);
				Bundle bundle = getIntent().getExtras();
				// With no cached array the grid gets no adapter, and only the dialog is closed.
				JSONArray info0 = mACache.getAsJSONArray("qx1nitemlist");
				if (info0 != null) {
					if (bundle != null) {
						iName = bundle
								.getString("item_name");

						// A non-null item_name selects one of the filters below. Each cached entry
						// is tested in turn, and kept entries stay in cache order.
						if (iName != null) {
							Log.d("shop", iName + "..");
							for (int i = 0; i < info0.length(); i++) {
								try {
									JSONObject info = info0.getJSONObject(i);
									Log.i("infossss",
											"infossssitem" + info.toString());
									// getString throws JSONException when a key is missing; the
									// catch below then skips only this entry.
									String iTypeStr = info.getString("type");
									String iShopStr = info.getString(
											"shopname");
									Log.i("shopnameiShopStr", iShopStr);
									String iNameTotal = info.getString("name");
									// "全部type" comes from picking "全部" in the type popup, because
									// gridViewShow appends "type". Every type qualifies, and only
									// the saved shop narrows the list.
									if (iName.equals("全部type")) {

										SharedPreferences sp6 = getSharedPreferences(
												"item_nameShop",
												Context.MODE_PRIVATE);
										String item_nameShop = sp6.getString(
												"item_nameShop", "");
										// Keeps entries of the shop saved under "item_nameShop" by
										// onCreate, and a saved "全部" keeps all. If nothing was
										// saved, every entry is shown.
										if (item_nameShop.equals(iShopStr) || item_nameShop.equals("")) {
											// This local iName shadows the field and holds the
											// entry's own name; the field still holds the query.
											String iName = info
													.getString("name");
											// The image URL is the HerosImageConfig base, then the
											// UTF-8 URL-encoded name, then ".jpg". For example,
											// the name "a b" becomes base + "a%20b.jpg". If encoding
											// throws, encodedName stays empty and the URL ends in just
											// ".jpg".
											String itemImage1 = HerosImageConfig.HeroWPImages;
											StringBuffer strImg = new StringBuffer(
													itemImage1);
											String encodedName = "";
											try {
												encodedName = URLEncoder.encode(iName,
														"UTF-8").replace("+", "%20");
											} catch (Exception e) {
												e.printStackTrace();
											}
											String iPic = strImg.append(encodedName)
													.append(".jpg").toString();

											PowerBean2 power = new PowerBean2(
													iPic, iName, iTypeStr);
											data.add(power);
										} else if (item_nameShop.equals("全部")) {
											String iName = info
													.getString("name");
											String itemImage1 = HerosImageConfig.HeroWPImages;
											StringBuffer strImg = new StringBuffer(
													itemImage1);
											String encodedName = "";
											try {
												encodedName = URLEncoder.encode(iName,
														"UTF-8").replace("+", "%20");
											} catch (Exception e) {
												e.printStackTrace();
											}
											String iPic = strImg.append(encodedName)
													.append(".jpg").toString();

											PowerBean2 power = new PowerBean2(
													iPic, iName, iTypeStr);
											data.add(power);
										}
									} else if (iName.equals("全部shop")) {
										SharedPreferences sp7 = getSharedPreferences(
												"item_name_",
												Context.MODE_PRIVATE);
										final String item_name_t1 = sp7
												.getString("item_name_", "");
										Log.i("item_name_t1", item_name_t1
												+ "..." + iTypeStr);
										// Same rule for the type saved under "item_name_": an
										// exact type match or a saved "全部" keeps the entry, and
										// with nothing saved every entry is shown.
										if (item_name_t1.equals(iTypeStr) || item_name_t1.equals("")) {
											String iName = info
													.getString("name");
											String itemImage1 = HerosImageConfig.HeroWPImages;
											StringBuffer strImg = new StringBuffer(
													itemImage1);
											String encodedName = "";
											try {
												encodedName = URLEncoder.encode(iName,
														"UTF-8").replace("+", "%20");
											} catch (Exception e) {
												e.printStackTrace();
											}
											String iPic = strImg.append(encodedName)
													.append(".jpg").toString();

											PowerBean2 power = new PowerBean2(
													iPic, iName, iTypeStr);
											data.add(power);
										} else if (item_name_t1.equals("全部")) {
											Log.i("item_name_t2", item_name_t1
													+ "..." + iTypeStr);
											String iName = info
													.getString("name");
											String itemImage1 = HerosImageConfig.HeroWPImages;
											StringBuffer strImg = new StringBuffer(
													itemImage1);
											String encodedName = "";
											try {
												encodedName = URLEncoder.encode(iName,
														"UTF-8").replace("+", "%20");
											} catch (Exception e) {
												e.printStackTrace();
											}
											String iPic = strImg.append(encodedName)
													.append(".jpg").toString();

											PowerBean2 power = new PowerBean2(
													iPic, iName, iTypeStr);
											data.add(power);
										}
									} else {
										Log.i("item_name_t4",
												iTypeStr + "type" + "..."
														+ iName);
										// A type choice: item_name is the chosen type plus "type".
										// For example, type "A" gives "Atype", which matches
										// entries whose type is "A". These entries are then
										// narrowed by the shop saved under "item_nameShop".
										if ((iTypeStr + "type").equals(iName)) {

											SharedPreferences sp6 = getSharedPreferences(
													"item_nameShop",
													Context.MODE_PRIVATE);
											final String item_nameShop = sp6
													.getString("item_nameShop",
															"");
											Log.i("item_name_t3", item_nameShop
													+ "..." + iShopStr);
											// A saved shop keeps only that shop's entries, or all
											// of them when it is "全部". With no saved shop, every
											// type match is kept.
											if (!item_nameShop.equals("")) {
												if (item_nameShop
														.equals(iShopStr)) {
													
													String iName = info
															.getString("name");
													String itemImage1 = HerosImageConfig.HeroWPImages;
													StringBuffer strImg = new StringBuffer(
															itemImage1);
													String encodedName = "";
													try {
														// In this branch "+" is not replaced with "%20", so
														// a space in the name appears as "+" in the image
														// URL.
														encodedName = URLEncoder
																.encode(iName,
																		"UTF-8");
													} catch (Exception e) {
														e.printStackTrace();
													}
													String iPic = strImg
															.append(encodedName)
															.append(".jpg")
															.toString();

													PowerBean2 power = new PowerBean2(
															iPic, iName,
															iTypeStr);
													data.add(power);
												} else if (item_nameShop
														.equals("全部")) {
													
													String iName = info
															.getString("name");
													String itemImage1 = HerosImageConfig.HeroWPImages;
													StringBuffer strImg = new StringBuffer(
															itemImage1);
													String encodedName = "";
													try {
														encodedName = URLEncoder
																.encode(iName,
																		"UTF-8");
													} catch (Exception e) {
														e.printStackTrace();
													}
													String iPic = strImg
															.append(encodedName)
															.append(".jpg")
															.toString();

													PowerBean2 power = new PowerBean2(
															iPic, iName,
															iTypeStr);
													data.add(power);
												} 

											} else {
												String iName = info
														.getString("name");
												String itemImage1 = HerosImageConfig.HeroWPImages;
												StringBuffer strImg = new StringBuffer(
														itemImage1);
												String encodedName = "";
												try {
													encodedName = URLEncoder.encode(
															iName, "UTF-8").replace("+", "%20");
												} catch (Exception e) {
													e.printStackTrace();
												}
												String iPic = strImg.append(encodedName)
														.append(".jpg")
														.toString();

												PowerBean2 power = new PowerBean2(
														iPic, iName, iTypeStr);
												data.add(power);
											}
										}else if ((iShopStr + "shop").equals(iName)|| (str111 != null && iShopStr.equals(str111))) {

											Log.i("item_name_t5",
													iShopStr + "shop" + "..."
															+ iName);
											final SharedPreferences sp6 = getSharedPreferences(
													"item_name_",
													Context.MODE_PRIVATE);
											final String item_name_t = sp6
													.getString("item_name_", "");
											Log.i("item_name_ts",
													"item_name_t1="+item_name_t);

											Log.d("item_name1", item_name_t
													+ ">>>>>>>>>>>");

											// With a saved type, the entry is kept when its type
											// matches or the saved type is "全部". With no saved
											// type, every shop match is kept.
											if (!item_name_t.equals("")) {
												Log.d("item_name2", item_name_t);
												Log.d("dong", iTypeStr);
												Log.i("conssd", iShopStr + ":"
														+ str111);
												if (item_name_t.equals(iTypeStr)) {
													Log.i("item_name_t6",
															item_name_t + "..."
																	+ iTypeStr);
													String iName = info
															.getString("name");
													String itemImage1 = HerosImageConfig.HeroWPImages;
													StringBuffer strImg = new StringBuffer(
															itemImage1);
													String encodedName = "";
													try {
														encodedName = URLEncoder
																.encode(iName,
																		"UTF-8");
													} catch (Exception e) {
														e.printStackTrace();
													}
													String iPic = strImg
															.append(encodedName)
															.append(".jpg")
															.toString();

													PowerBean2 power = new PowerBean2(
															iPic, iName,
															iTypeStr);
													data.add(power);
												} else if (item_name_t
														.equals("全部")) {
													Log.i("item_name_t7",
															item_name_t + "..."
																	+ "全部");
													String iName = info
															.getString("name");
													String itemImage1 = HerosImageConfig.HeroWPImages;
													StringBuffer strImg = new StringBuffer(
															itemImage1);
													String encodedName = "";
													try {
														encodedName = URLEncoder
																.encode(iName,
																		"UTF-8");
													} catch (Exception e) {
														e.printStackTrace();
													}
													String iPic = strImg
															.append(encodedName)
															.append(".jpg")
															.toString();

													PowerBean2 power = new PowerBean2(
															iPic, iName,
															iTypeStr);
													data.add(power);

												}
											} else {
												Log.i("item_name_t8", "...11111");
												String iName = info
														.getString("name");
												String itemImage1 = HerosImageConfig.HeroWPImages;
												StringBuffer strImg = new StringBuffer(
														itemImage1);
												String encodedName = "";
												try {
													encodedName = URLEncoder.encode(iName,
															"UTF-8").replace("+", "%20");
												} catch (Exception e) {
													e.printStackTrace();
												}
												String iPic = strImg.append(encodedName)
														.append(".jpg")
														.toString();

												PowerBean2 power = new PowerBean2(
														iPic, iName, iTypeStr);
												data.add(power);

											}
										} else {
											// Anything else is treated as a search text. An entry
											// is kept when its name contains the query or the
											// query contains its name. For example, the query
											// "Sword" keeps "Long Sword", and the query "Long
											// Sword X" keeps "Sword".
											if ((iName.indexOf(iNameTotal)) != -1
													|| (iNameTotal
															.indexOf(iName)) != -1) {

												Log.i("item_name_t9", "...2222");

												String iName = info
														.getString("name");
												String itemImage1 = HerosImageConfig.HeroWPImages;
												StringBuffer strImg = new StringBuffer(
														itemImage1);
												String encodedName = "";
												try {
													encodedName = URLEncoder.encode(iName,
															"UTF-8").replace("+", "%20");
												} catch (Exception e) {
													e.printStackTrace();
												}
												String iPic = strImg.append(encodedName)
														.append(".jpg")
														.toString();

												PowerBean2 power = new PowerBean2(
														iPic, iName, iTypeStr);
												data.add(power);

											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						} else {
							// Extras without item_name, such as the id_type-only restart after a
							// search, list every cached entry unfiltered.
							for (int i = 0; i < info0.length(); i++) {
								try {
									JSONObject info = info0.getJSONObject(i);
									String iName = info.getString("name");
									String itemImage1 = HerosImageConfig.HeroWPImages;
									StringBuffer strImg = new StringBuffer(
											itemImage1);
									String encodedName = "";
									try {
										encodedName = URLEncoder.encode(iName, "UTF-8").replace("+", "%20");
									} catch (Exception e) {
										e.printStackTrace();
									}
									String iPic = strImg.append(encodedName)
											.append(".jpg").toString();
									String iTypeStr = info.getString("type");
									String iShopStr = info.getString(
											"shopname");
									PowerBean2 power = new PowerBean2(iPic,
											iName, iTypeStr);
									data.add(power);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
					// A new adapter is made on every load and given the list built above.
					powerAdapter = new ItemListAdapter2(PropertyActivity2.this,
							data);
					hero_prop_gridView.setAdapter(powerAdapter);
					powerAdapter.notifyDataSetChanged();
					hero_prop_gridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int id, long position) {
									// The int parameter named id is the clicked position. The bean
									// there supplies the name that ItemInfoActivity2 receives as
									// "ItemName".
									GridView listView = (GridView) parent;
									PowerBean2 bean = (PowerBean2) listView
											.getItemAtPosition(id);
									Intent intent = new Intent();
									intent.setClass(PropertyActivity2.this,
											ItemInfoActivity2.class);
									Bundle data = new Bundle();
									data.putString("ItemName",
											bean.getName_power());
									Log.i("item_name2", bean.toString());
									data.putString("hero_item", "hero");
									intent.putExtras(data);
									PropertyActivity2.this.startActivity(intent);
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
	 * Shop picker. It shows each distinct cached shop name, headed by "全部", under the tapped
	 * button, and builds nothing while popupWindow is set.
	 */
	private void showPopupWindow(View parent) {
		ACache mACache = ACache.get(this);
		data1 = new ArrayList<PowerBean2>();
		// The popup built below is kept in the popupWindow field while it shows, so picking an
		// entry can dismiss it; its dismiss listener clears the field again.
		if (popupWindow == null) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.group_list2, null);
			hero_item = (GridView) view.findViewById(R.id.hero_item_gridView);
			Button pop_button = (Button) view.findViewById(R.id.pop_button);

			// Names are gathered only when ACache reports a network connection. Otherwise the list
			// holds only names gathered by earlier calls, if any.
			if (ACache.isOpenNetwork(this)) {
				JSONArray info0 = mACache.getAsJSONArray("qx1nitemlist");
				if (info0 != null) {
					for (int i = 0; i < info0.length(); i++) {

						try {
							JSONObject info1 = info0.getJSONObject(i);
							String iTypeStr = info1.getString("shopname");
							// "全部" is added once per entry, and getNewList keeps only its first
							// copy, so it heads the list. For example, shops [X, Y, X] give str1 =
							// [全部, X, 全部, Y, 全部, X] and the popup list [全部, X, Y].
							str1.add("全部");
							str1.add(iTypeStr);
						} catch (Exception e) {
						}
					}
				}
			}
			List<String> ss = getNewList(str1);
			for (int i = 0; i < ss.size(); i++) {
				String str11 = ss.get(i);

				String[] id_item;
				// Names containing "|" split into several parts and are left out. For example,
				// "a|b" gives two parts and is skipped, while "X" gives one and is kept.
				id_item = str11.split("\\|");
				if (id_item.length == 1) {
					PowerBean2 power = new PowerBean2(str11);
					data1.add(power);
				}
			}
			GroupAdapter2 groupAdapter = new GroupAdapter2(
					PropertyActivity2.this, data1);
			hero_item.setAdapter(groupAdapter);

			// Picking a shop restarts this activity with FLAG_ACTIVITY_CLEAR_TOP. It passes the
			// shop plus "shop" as item_name and the current type (itemss1) as item_name_t, so
			// onCreate can save that type.
			hero_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int id, long position) {
					GridView listView = (GridView) parent;
					PowerBean2 bean = (PowerBean2) listView
							.getItemAtPosition(id);
					Intent intent = new Intent();
					intent.setClass(PropertyActivity2.this,
							PropertyActivity2.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle data = new Bundle();
					data.putString("item_name", bean.getItemname() + "shop");
					data.putString("item_name1", bean.getItemname());
					data.putString("item_name_t", itemss1);
					data.putString("item_name_shop", "shop");
					data.putString("id_type1", id_type);
					intent.putExtras(data);
					// Dismissing before the restart runs the dismiss listener, which clears the
					// field and resets the shop button style.
					if (PropertyActivity2.this.popupWindow != null) {
						PropertyActivity2.this.popupWindow.dismiss();
					}
					PropertyActivity2.this.startActivity(intent);
				}
			});

			// The final true makes the popup focusable, so it takes key and touch focus while
			// shown.
			final PopupWindow popupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			// Stored in the field so that the item click and the next button tap can see it;
			// pop_button uses the local copy.
			PropertyActivity2.this.popupWindow = popupWindow;
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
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

					button_shop.setTextColor(getResources().getColor(
							R.color.bu_tem));
					button_shop.setBackgroundResource(R.color.white);
					image_jb1.setImageResource(R.drawable.jb1);
				}
			});

			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.color.biack_color_white));
			// Clearing the field on every dismissal is what lets the next tap on either filter
			// button build a popup again.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					PropertyActivity2.this.popupWindow = null;
					button_shop.setTextColor(getResources().getColor(
							R.color.bu_tem));
					button_shop.setBackgroundResource(R.color.white);
					image_jb1.setImageResource(R.drawable.jb1);
				}
			});

			popupWindow.showAsDropDown(parent);
		}

	}

	/**
	 * Removes duplicates, keeping each first occurrence in order. For example, [全部, A, 全部, B, A]
	 * becomes [全部, A, B]. It calls contains on a list, so the cost grows with the square of the
	 * size.
	 */
	private List<String> getNewList(List<String> li) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < li.size(); i++) {
			String str = li.get(i);
			if (!list.contains(str)) {
				list.add(str);
			}
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		// Each filter button opens its popup and highlights itself. It also resets the other
		// button and its arrow icon to the idle style.
		switch (v.getId()) {
		case R.id.button_sou:
			showPopupWindowItem(v);
			button_sou
					.setBackgroundResource(R.color.tab_background_border_color);
			image_jb2.setImageResource(R.drawable.jb2);
			button_sou.setTextColor(getResources().getColor(
					R.color.tab_button_text_color_checked611));
			button_shop.setTextColor(getResources().getColor(R.color.bu_tem));
			button_shop.setBackgroundResource(R.color.white);
			image_jb1.setImageResource(R.drawable.jb1);

			break;
		case R.id.button_shop:
			showPopupWindow(v);
			button_shop
					.setBackgroundResource(R.color.tab_background_border_color);
			image_jb2.setImageResource(R.drawable.jb1);
			image_jb1.setImageResource(R.drawable.jb2);

			button_sou.setBackgroundResource(R.color.white);
			button_sou.setTextColor(getResources().getColor(R.color.bu_tem));
			button_shop.setTextColor(getResources().getColor(
					R.color.tab_button_text_color_checked611));
			break;
		// The back area just finishes this screen.
		case R.id.back_propert:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Drops the pending delayed grid load so it cannot touch views after destruction.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// A progress dialog that is still showing is closed so its window is not leaked with the
		// activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/* 显示属性窗口 */
	private void showPopupWindowItem(View parent) {
		// Type picker, the counterpart of showPopupWindow. It lists distinct cached type names
		// headed by "全部" and hands them to gridViewShow, and builds nothing while popupWindow is
		// set.
		ACache mACache = ACache.get(this);
		data1 = new ArrayList<PowerBean2>();
		if (popupWindow == null) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.group_list2, null);
			hero_item = (GridView) view.findViewById(R.id.hero_item_gridView);
			Button pop_button = (Button) view.findViewById(R.id.pop_button);

			// Unlike the shop picker, data1 is filled only when ACache reports a network
			// connection. Without one, the type grid is empty.
			if (ACache.isOpenNetwork(this)) {
				JSONArray info0 = mACache.getAsJSONArray("qx1nitemlist");
				if (info0 != null) {
					for (int i = 0; i < info0.length(); i++) {

						try {
							JSONObject info1 = info0.getJSONObject(i);
							String iTypeStr = info1.getString("type");
							str.add("全部");
							str.add(iTypeStr);
						} catch (Exception e) {
						}
					}
				}
				ss = getNewList(str);
				Log.d("22222222", String.valueOf(ss));
				// The iterator's remove lets entries be dropped during the walk. "其他" and empty
				// types are removed, so [全部, A, 其他, ""] becomes [全部, A].
				for (Iterator<String> sIterator = ss.iterator(); sIterator
						.hasNext();) {
					String value = sIterator.next();
					
					if (value.equals("其他")||value.equals("")) {
						sIterator.remove();
					}
					System.out.println(value);
				}

				System.out.println("最后结果=" + ss.toString());
				for (int i = 0; i < ss.size(); i++) {
					String str11 = ss.get(i);
					PowerBean2 power = new PowerBean2(str11);
					data1.add(power);
				}
			}

			// gridViewShow needs hero_item and data1, both set just above, so it must run after
			// them.
			gridViewShow();

			final PopupWindow popupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			// Shared with the shop picker, so an open popup of either kind stops the other from
			// being built.
			PropertyActivity2.this.popupWindow = popupWindow;
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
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

					button_sou.setTextColor(getResources().getColor(
							R.color.bu_tem));
					button_sou.setBackgroundResource(R.color.white);
					image_jb2.setImageResource(R.drawable.jb1);
				}
			});

			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.color.biack_color_white));
			// Resets the type button style and frees the field on any dismissal: by pop_button, an
			// outside touch or a type choice.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					PropertyActivity2.this.popupWindow = null;
					button_sou.setTextColor(getResources().getColor(
							R.color.bu_tem));
					button_sou.setBackgroundResource(R.color.white);
					image_jb2.setImageResource(R.drawable.jb1);
				}
			});

			popupWindow.showAsDropDown(parent);
		}

	}

	/**
	 * Binds data1 to the popup grid. Picking a type restarts this activity with
	 * FLAG_ACTIVITY_CLEAR_TOP, passing the current shop (itemss) as itemss_shop so onCreate saves
	 * it for the shop filter.
	 */
	private void gridViewShow() {

		GroupAdapter2 groupAdapter = new GroupAdapter2(PropertyActivity2.this,
				data1);
		hero_item.setAdapter(groupAdapter);

		hero_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int id,
					long position) {
				GridView listView = (GridView) parent;
				PowerBean2 bean = (PowerBean2) listView.getItemAtPosition(id);
				Intent intent = new Intent();
				intent.setClass(PropertyActivity2.this,
						PropertyActivity2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle data = new Bundle();
				Log.i("item_namesss2", bean.toString());
				// For example, choosing type "A" sends item_name "Atype", which initGridView
				// matches against each entry's type plus "type". Choosing "全部" sends "全部type".
				data.putString("item_name", bean.getItemname() + "type");
				data.putString("item_aa", bean.getItemname());
				data.putString("item_name2", bean.getItemname());
				data.putString("itemss_shop", itemss);
				data.putString("item_name_type", "type");
				data.putString("id_type2", id_type);
				intent.putExtras(data);
				// Dismissing first runs the dismiss listener, which clears popupWindow before the
				// restart.
				if (PropertyActivity2.this.popupWindow != null) {
					PropertyActivity2.this.popupWindow.dismiss();
				}
				PropertyActivity2.this.startActivity(intent);
			}
		});
	}

}
