/*
 * Shows a grid of rows from hunqidataType joined to itemtype where itemtype.ishunqi is "1", read
 * from HunDataDB, and lets the user narrow it by item type, by quality or by name. onCreateView
 * inflates and wires the layout once, then gridviewShow fills the grid after a one-second progress
 * dialog, and tapping a cell opens SouldetailsActivity with that row's fields. The two tab buttons
 * open full-screen popups: the type popup stores its query result in data1 and applies any quality
 * already held in qualid. The quality popup records qualid, then filters data1 if a type was
 * chosen or queries the database if not. Every change of filter builds a new HunqiListAdapter and
 * sets it on hunqi_gridView, and the search box runs a LIKE query on the name when the keyboard's
 * done action fires.
 */
package com.zalvalor.boxapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zalvalor.boxapp.Adapter.HunqiListAdapter;
import com.zalvalor.boxapp.Adapter.ItemTypeAdapter;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.activity.SoulDeviceActivity;
import com.zalvalor.boxapp.activity.SouldetailsActivity;
import com.zalvalor.boxapp.hunqisqlite.HunDataBean;
import com.zalvalor.boxapp.hunqisqlite.HunDataDB;
import com.zalvalor.common.ui.CustomProgress;
import com.zalvalor.common.ui.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoulFragment extends Fragment implements OnClickListener {
	/**
	 * Result of the last type-popup query; it stays null until a type is picked, and the quality
	 * popup uses that null to choose between filtering this list in memory and querying the
	 * database.
	 */
	private List<HunDataBean> data1;
	private List<HunDataBean> data_itemtype;
	private HunqiListAdapter powerAdapter;

	private Dialog dialog;
	private ViewGroup m_view;
	private GridView hero_item;
	private HunDataDB hun_db;

	private Button button_sou;
	private Button button_shop;
	private Button button_dian;
	private PopupWindow popupWindow;
	private ImageView image_jb2;
	private ImageView image_jb1;
	private EditText edit_text_search;
	// 预设界面
	private LinearLayout layout_default;
	// 查询结果界面
	private LinearLayout linear_search;
	/**
	 * Result of a quality-popup query made while no type had been chosen; it is only handed to the
	 * adapter built from it.
	 */
	List<HunDataBean> data_pinz;
	private RelativeLayout relat_sss;
	private MyGridView hunqi_gridView;

	private TextView textView_back;

	/**
	 * String form of the quality chosen last in the quality popup; "" means no quality filter, and
	 * the type popup checks it to keep only rows whose qualid matches.
	 */
	String qualid = "";

	/**
	 * Creates the fragment with newsType and name in its arguments bundle under "NewsType" and
	 * "NewsTypeName", which Android keeps when it recreates the fragment.
	 */
	public static SoulFragment getInstance(String newsType, String name) {
		SoulFragment m_instance = new SoulFragment();
		Bundle bundle = new Bundle();
		bundle.putString("NewsType", newsType);
		bundle.putString("NewsTypeName", name);
		m_instance.setArguments(bundle);
		return m_instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened here, before onCreateView, because gridviewShow and every popup and search query
		// go through this helper.
		hun_db = new HunDataDB(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container the method returns null and builds no view; otherwise the view
		// inflated on the first call is kept in m_view and returned again, so listeners are wired
		// only once.
		ViewGroup parent = null;
		if (container != null) {
			if (m_view == null) {
				m_view = (ViewGroup) inflater.inflate(
						R.layout.fragment_soul, null);
				 // Found before initEditView runs, because the search listener it installs sets
				 // adapters on this grid.
				 hunqi_gridView = (MyGridView)
				 m_view.findViewById(R.id.hunqi_gridView);
				initEditView();
				initView();
			}
		// Runs on every call that has a container, including when m_view is reused, so the grid is
		// reloaded each time the view is handed out.
		gridviewShow();
			parent = m_view;
		}
		return parent;
	}

	/**
	 * Binds the two tab buttons and their arrow images; clicks on both buttons are routed to this
	 * fragment's onClick.
	 */
	private void initView() {
		button_sou = (Button) m_view.findViewById(R.id.button_sou);
		button_shop = (Button) m_view.findViewById(R.id.button_shop);
		image_jb1 = (ImageView) m_view.findViewById(R.id.image_jb1);
		image_jb2 = (ImageView) m_view.findViewById(R.id.image_jb2);

		button_sou.setOnClickListener(this);
		button_shop.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Shows a progress dialog, then after 1000 ms dismisses it and loads all rows with ishunqi "1"
	 * into a new adapter.
	 */
	private void gridviewShow() {
		dialog = CustomProgress.show(getActivity(), "", true, null);
		// A Handler made on the main thread runs the posted Runnable on that thread, so the view
		// calls inside it happen on the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				dialog.dismiss();
				List<HunDataBean> data = hun_db
						.queryuserStatus(
								"SELECT * FROM hunqidataType "
										+ "INNER JOIN itemtype "
										+ "ON hunqidataType.type = itemtype.type "
										+ "and hunqidataType.subtype = itemtype.subtype "
										+ "WHERE itemtype.ishunqi= ?", "1");
				// 魂器
				powerAdapter = new HunqiListAdapter(getActivity(), data);
				hunqi_gridView.setAdapter(powerAdapter);
				powerAdapter.notifyDataSetChanged();
				hunqi_gridView
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// The clicked cell's bean is read back from the grid by position,
								// and its name, qualid, subtype, type, item id and icon are passed
								// as extras to SouldetailsActivity.
								MyGridView myGrieView = (MyGridView) arg0;
								HunDataBean equ = (HunDataBean) myGrieView
										.getItemAtPosition(arg2);
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								intent.setClass(getActivity(),
										SouldetailsActivity.class);
								bundle.putString("item_name", equ.getItem_name());
								bundle.putInt("qualid", equ.getQualid());
								bundle.putInt("subtype", equ.getSubtype());
								bundle.putInt("type", equ.getType());
								bundle.putInt("item_id", equ.getItemid());
								bundle.putString("icon", equ.getIcon());
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
			}
		}, 1000);

	}

	/**
	 * 界面点击事件
	 */
	@Override
	public void onClick(View arg0) {
		// Each tab opens its popup, then styles itself as selected and the other tab as
		// unselected; the popup's dismiss listener later puts its own tab back to the unselected
		// look.
		switch (arg0.getId()) {
		case R.id.button_sou:
			showPopupWindowItem(arg0);
			button_sou.setBackgroundResource(R.color.tab_background_border_color);
			image_jb2.setImageResource(R.drawable.jb2);
			button_sou.setTextColor(getResources().getColor(
					R.color.tab_button_text_color_checked611));
			button_shop.setTextColor(getResources().getColor(
					R.color.bu_tem));
			button_shop.setBackgroundResource(R.color.white);
			image_jb1.setImageResource(R.drawable.jb1);
			break;
		case R.id.button_shop:
			showPopupWindow(arg0);
			button_shop.setBackgroundResource(R.color.tab_background_border_color);
			image_jb2.setImageResource(R.drawable.jb1);
			image_jb1.setImageResource(R.drawable.jb2);
			button_sou.setBackgroundResource(R.color.white);
			button_sou.setTextColor(getResources().getColor(
					R.color.bu_tem));
			button_shop.setTextColor(getResources().getColor(
					R.color.tab_button_text_color_checked611));
			break;
		default:
			break;

		}

	}

	/**
	 * 回车搜索栏
	 */
	private void initEditText() {
		// Reads the host activity's intent, not this fragment's arguments; when it carries an
		// "iSearch" string the fragment opens straight into search mode with that text filled in
		// and the keyboard shown. With no extras, or no "iSearch", nothing changes.
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle == null) {
			return;
		}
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

			// Replaces the listener initEditView set on textView_back, because this method runs at
			// the end of initEditView; in this mode the back text opens SoulDeviceActivity with
			// id_type "1" instead of closing the search.
			textView_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), SoulDeviceActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id_type", "1");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

		}
	}

	/**
	 * 查询
	 */
	private void initEditView() {
		// Wires the search UI: relat_sss is the normal header, linear_search the search bar, and
		// button_dian a full-height button shown while typing that closes the search when tapped.
		edit_text_search = (EditText) m_view
				.findViewById(R.id.edit_text_search);
		layout_default = (LinearLayout) m_view
				.findViewById(R.id.layout_default);
		linear_search = (LinearLayout) m_view
				.findViewById(R.id.linear_search);
		relat_sss = (RelativeLayout) m_view.findViewById(R.id.relat_sss);
		button_dian = (Button) m_view.findViewById(R.id.button_dian);
		textView_back = (TextView) m_view.findViewById(R.id.textView_back);
		WindowManager wm = getActivity().getWindowManager();
		wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		button_dian.setHeight(height);

		button_dian.setVisibility(View.GONE);

		// The box stays unfocusable until layout_default is tapped, so touching it cannot raise
		// the keyboard before search mode is opened.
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
				// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown,
				// here after focus has moved to the box.
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		button_dian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				button_dian.setVisibility(View.GONE);
				relat_sss.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 输入法处于活动状态时隐藏
				boolean isOpen = imm.isActive();
				// isActive with no argument reports whether any view is currently served by the
				// input method, so the keyboard is hidden only in that case.
				if (isOpen) {
					imm.hideSoftInputFromWindow(
							edit_text_search.getWindowToken(), 2);
				}

			}
		});
		textView_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				button_dian.setVisibility(View.GONE);
				relat_sss.setVisibility(View.VISIBLE);
				// peekDecorView returns null if the window has no decor view yet, and then there
				// is no window token to hide the keyboard with.
				View view = getActivity().getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}
			}
		});
		edit_text_search.setOnEditorActionListener(new OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent arg2) {
						// Only the done action is handled; for any other action the method returns
						// false so default handling still runs, and for done it returns true to
						// consume the event.
						boolean a = false;
						String searchStr = edit_text_search.getText()
								.toString().trim();
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}
							// An empty or all-blank query, after trimming, restores the default
							// header instead of searching, and the grid keeps whatever it showed.
							if (!searchStr.equals("")) {
								// Single quotes in the text are doubled so the SQL string literal
								// stays closed; for example O'Neil becomes '%O''Neil%'. The
								// ishunqi value still goes in as a bound argument.
								String userList_sql = "SELECT * FROM hunqidataType "
										+ "INNER JOIN itemtype "
										+ "ON hunqidataType.type = itemtype.type "
										+ "and hunqidataType.subtype = itemtype.subtype "
										+ "WHERE item_name like '%"
										+ searchStr.replace("'", "''")
										+ "%' "
										+ "and itemtype.ishunqi= ?";
								List<HunDataBean> data = hun_db
										.queryName(
												userList_sql,
												"1");
								powerAdapter = new HunqiListAdapter(
										getActivity(), data);
								hunqi_gridView.setAdapter(powerAdapter);
								powerAdapter.notifyDataSetChanged();
								// Keeps the search bar open but hides button_dian, since the
								// keyboard has just been hidden.
								button_dian.setVisibility(View.GONE);
								linear_search.setVisibility(View.VISIBLE);
								relat_sss.setVisibility(View.GONE);
							} else {
								layout_default.setVisibility(View.VISIBLE);
								relat_sss.setVisibility(View.VISIBLE);

							}
							a = true;
						}
						return a;
					}
				});

		initEditText();
	}

	/**
	 * 按钮 魂器 弹出碎片
	 * 
	 * @param parent
	 */
	private void showPopupWindowItem(View parent) {
		// Builds a full-screen popup from group_list listing item types from getItemType("1"), and
		// shows it below the tapped tab.
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.group_list, null);

			hero_item = (GridView) contentView
					.findViewById(R.id.hero_item_gridView);
			Button pop_button = (Button) contentView
					.findViewById(R.id.pop_button);
			List<Map<String, Object>> data = hun_db
					.getItemType("1");

			ItemTypeAdapter groupAdapter = new ItemTypeAdapter(getActivity(),
					data);
			hero_item.setAdapter(groupAdapter);
			// The true argument makes the popup focusable, so it receives key input while it is
			// shown.
			final PopupWindow popupWindow = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					Log.i("mengdd", "onTouch : ");

					return false;
					// 这里如果返回true的话，touch事件将被拦截
					// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				}
			});
			hero_item.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					popupWindow.dismiss();
					// Each entry is a map with type, subtype and name; the entry whose type and
					// subtype are both empty strings loads every row with ishunqi "1".
					HashMap<String, Object> item = (HashMap<String, Object>) parent
							.getItemAtPosition(position);

					if (item.get("type").equals("")
							&& item.get("subtype").equals("")) {
						String userList_sql = "SELECT * FROM hunqidataType "
								+ "INNER JOIN itemtype "
								+ "ON hunqidataType.type = itemtype.type "
								+ "and hunqidataType.subtype = itemtype.subtype "
								+ "WHERE itemtype.ishunqi= ?";
						// Saved in data1 so that a later quality choice can filter this type's
						// rows without another query.
						data1 = hun_db.queryuserStatus(userList_sql,
								"1");

						// With a quality already chosen, only rows whose qualid, turned into a
						// string, equals it are kept; for qualid "3" a row with getQualid() 3
						// matches. Matches are copied field by field into new beans, so data1
						// itself stays unfiltered.
						if (!qualid.equals("")) {
							Log.d("data_pinz", qualid);
							List<HunDataBean> Newdata = new ArrayList<HunDataBean>();
							for (int e = 0; e < data1.size(); e++) {
								if (qualid.equals(String.valueOf(data1.get(e)
										.getQualid()))) {

									HunDataBean equ = new HunDataBean();
									equ.setItemid(data1.get(e).getItemid());
									equ.setItem_name(data1.get(e)
											.getItem_name());
									equ.setType(data1.get(e).getType());
									equ.setSubtype(data1.get(e).getSubtype());
									equ.setQualid(data1.get(e).getQualid());
									equ.setIcon(data1.get(e).getIcon());
									equ.setExplain(data1.get(e).getExplain());
									Newdata.add(equ);
								}
							}
							// 魂器
							powerAdapter = new HunqiListAdapter(getActivity(),
									Newdata);
							hunqi_gridView.setAdapter(powerAdapter);
							powerAdapter.notifyDataSetChanged();
						} else {
							// 魂器
							powerAdapter = new HunqiListAdapter(getActivity(),
									data1);
							hunqi_gridView.setAdapter(powerAdapter);
							powerAdapter.notifyDataSetChanged();
						}
					} else {
						// The chosen type and subtype are written into the join condition as text,
						// while ishunqi is passed as a bound argument.
						String userList_sql = "SELECT * FROM hunqidataType "
								+ "INNER JOIN itemtype "
								+ "ON hunqidataType.type = "
								+ item.get("type")
								+ " "
								+ "and hunqidataType.subtype = "
								+ item.get("subtype")
								+ " "
								+ "and hunqidataType.type = itemtype.type "
								+ "and hunqidataType.subtype = itemtype.subtype "
								+ "and itemtype.ishunqi= ?";
						data1 = hun_db.queryuserStatus(userList_sql,
								"1");

						// Same quality filter as for the all-types entry, applied to this type's
						// rows.
						if (!qualid.equals("")) {
							Log.d("data_pinz", qualid);
							List<HunDataBean> Newdata = new ArrayList<HunDataBean>();
							for (int e = 0; e < data1.size(); e++) {
								if (qualid.equals(String.valueOf(data1.get(e)
										.getQualid()))) {

									HunDataBean equ = new HunDataBean();
									equ.setItemid(data1.get(e).getItemid());
									equ.setItem_name(data1.get(e)
											.getItem_name());
									equ.setType(data1.get(e).getType());
									equ.setSubtype(data1.get(e).getSubtype());
									equ.setQualid(data1.get(e).getQualid());
									equ.setIcon(data1.get(e).getIcon());
									equ.setExplain(data1.get(e).getExplain());
									Newdata.add(equ);
								}
							}
							// 魂器
							powerAdapter = new HunqiListAdapter(getActivity(),
									Newdata);
							hunqi_gridView.setAdapter(powerAdapter);
							powerAdapter.notifyDataSetChanged();
						} else {
							// 魂器
							powerAdapter = new HunqiListAdapter(getActivity(),
									data1);
							hunqi_gridView.setAdapter(powerAdapter);
							powerAdapter.notifyDataSetChanged();
						}

					}
					// The tab shows the chosen type's name; concatenating with "" turns the map
					// value into a string.
					button_sou.setText(item.get("name") + "");

				}
			});
			// The close button dismisses and resets this tab's look; the dismiss listener below
			// does the same reset however the popup is closed.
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
			// A background drawable is set so the outside-touch setting takes effect and a touch
			// outside the content dismisses the popup.
			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.color.biack_color_white));
			popupWindow.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					button_sou.setTextColor(getResources().getColor(
							R.color.bu_tem));
					button_sou.setBackgroundResource(R.color.white);
					image_jb2.setImageResource(R.drawable.jb1);
				}
			});

			// Anchored below the tapped tab button.
			popupWindow.showAsDropDown(parent);
		}
	}

	/**
	 * 商店 弹出品质
	 * 
	 * @param parent
	 */
	private void showPopupWindow(View parent) {
		// Works like the type popup, but lists qualities from getQuals and filters the rows
		// already loaded by type when there are some.
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.group_list, null);
			hero_item = (GridView) contentView
					.findViewById(R.id.hero_item_gridView);
			Button pop_button = (Button) contentView
					.findViewById(R.id.pop_button);
			List<Map<String, Object>> data = hun_db.getQuals();
			ItemTypeAdapter groupAdapter = new ItemTypeAdapter(getActivity(),
					data);
			hero_item.setAdapter(groupAdapter);
			final PopupWindow popupWindow = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					Log.i("mengdd", "onTouch : ");
					// 这里如果返回true的话，touch事件将被拦截
					// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
					return false;
				}
			});
			hero_item.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long l) {
					popupWindow.dismiss();
					HashMap<String, Object> item = (HashMap<String, Object>) parent
							.getItemAtPosition(position);
					// Stored before branching so that a later type choice applies this quality; an
					// entry whose qualid is the empty string clears the filter.
					qualid = item.get("qualid") + "";
					if (item.get("qualid").equals("")) {
						// A type was already chosen, so its full result is shown again without a
						// quality filter.
						if (data1 != null) {
							// 魂器
							powerAdapter = new HunqiListAdapter(getActivity(),
									data1);
							hunqi_gridView.setAdapter(powerAdapter);
							powerAdapter.notifyDataSetChanged();
							Log.d("item.getqualid", "item.getname");
						} else {
							Log.d("item.getqualid", "item.getqualid");
							// No type chosen yet, so all rows are loaded into data_pinz and data1
							// stays null.
							String userList_sql = "SELECT * FROM hunqidataType "
									+ "INNER JOIN itemtype "
									+ "ON hunqidataType.type = itemtype.type "
									+ "and hunqidataType.subtype = itemtype.subtype "
									+ "WHERE itemtype.ishunqi= ?";
							data_pinz = hun_db.queryuserStatus(
									userList_sql, "1");
							// 魂器
							powerAdapter = new HunqiListAdapter(getActivity(),
									data_pinz);
							hunqi_gridView.setAdapter(powerAdapter);
							powerAdapter.notifyDataSetChanged();
						}
					} else {
						if (data1 != null) {
							// The entry named "全部" shows all of data1 unfiltered, even though its
							// qualid is not empty.
							if (item.get("name").equals("全部")) {
								// 魂器
								powerAdapter = new HunqiListAdapter(
										getActivity(), data1);
								hunqi_gridView.setAdapter(powerAdapter);
								powerAdapter.notifyDataSetChanged();
							} else {
								// Rows are kept when the map's qualid value equals the bean's
								// getQualid(); matches are copied into new beans so data1 is not
								// changed.
								List<HunDataBean> Newdata = new ArrayList<HunDataBean>();
								for (int e = 0; e < data1.size(); e++) {
									if (item.get("qualid").equals(
											data1.get(e).getQualid())) {
										HunDataBean equ = new HunDataBean();
										equ.setItemid(data1.get(e).getItemid());
										equ.setItem_name(data1.get(e)
												.getItem_name());
										equ.setType(data1.get(e).getType());
										equ.setSubtype(data1.get(e).getSubtype());
										equ.setQualid(data1.get(e).getQualid());
										equ.setIcon(data1.get(e).getIcon());
										equ.setExplain(data1.get(e)
												.getExplain());
										Newdata.add(equ);
									}
								}
								// 魂器
								powerAdapter = new HunqiListAdapter(
										getActivity(), Newdata);
								hunqi_gridView.setAdapter(powerAdapter);
								powerAdapter.notifyDataSetChanged();
							}
						} else {
							// Without a type, rows are loaded by also joining qualsitem on the
							// chosen qualid, which is written into the SQL text, while ishunqi is
							// bound as the argument.
							String userList_sql = "SELECT * FROM hunqidataType "
									+ "INNER JOIN itemtype "
									+ "ON hunqidataType.type = itemtype.type "
									+ "and hunqidataType.subtype = itemtype.subtype "
									+ "INNER JOIN qualsitem "
									+ "ON hunqidataType.qualid = "
									+ item.get("qualid")
									+ " "
									+ "and hunqidataType.qualid = qualsitem.qualid "
									+ "and itemtype.ishunqi= ?";
							data_pinz = hun_db.queryuserStatus(
									userList_sql, "1");
							// 魂器
							powerAdapter = new HunqiListAdapter(getActivity(),
									data_pinz);
							hunqi_gridView.setAdapter(powerAdapter);
							powerAdapter.notifyDataSetChanged();
						}
					}
					// The tab shows the chosen quality's name.
					button_shop.setText(item.get("name") + "");

				}
			});
			// Resets the quality tab the same way its dismiss listener does.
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
			popupWindow.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					button_shop.setTextColor(getResources().getColor(
							R.color.bu_tem));
					button_shop.setBackgroundResource(R.color.white);
					image_jb1.setImageResource(R.drawable.jb1);
				}
			});
			popupWindow.showAsDropDown(parent);
		}
	}

}
