/*
 * Builds the list of flexible activities shown on this screen from a cached JSON response and
 * opens the details screen for a tapped entry. In init, the integer extra "getId" selects a
 * filter: 0 and 10 keep every record, and 1 to 5 keep only records whose ActStatus equals that
 * number, each filter using its own adapter class. Each kept record becomes a FelxData added to
 * the shared list data, which backs the list view. A pop-up list of status labels restarts this
 * activity with the chosen position as the new getId, so filtering always goes through a fresh
 * init.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.zalvalor.boxapp.Adapter.MineFlexAdapter;
import com.zalvalor.boxapp.Adapter.StatusAdapter1;
import com.zalvalor.boxapp.Adapter.StatusAdapter2;
import com.zalvalor.boxapp.Adapter.StatusAdapter3;
import com.zalvalor.boxapp.Adapter.StatusAdapter4;
import com.zalvalor.boxapp.Adapter.StatusAdapter5;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.common.ui.ACache;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示我的灵活活动首页
 */
public class MineFlexActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout goback_minefelx;
	private Button gofelx_button;
	private ListView mineflex_listview;
	private MineFlexAdapter adapter;
	private StatusAdapter1 statusAdapter1;
	private StatusAdapter2 statusAdapter2;
	private StatusAdapter3 statusAdapter3;
	private StatusAdapter4 statusAdapter4;
	private StatusAdapter5 statusAdapter5;
	/**
	 * Shared backing list for whichever adapter is set; every matching record is appended here, so
	 * all adapters created in init see the same growing list.
	 */
	private List<FelxData> data;
	private List<String> data2;
	/**
	 * Holds the record being built in the current loop pass; a new instance is made for each kept
	 * entry before it is added to data.
	 */
	private FelxData data1;
	/**
	 * Placeholder layout shown instead of the list when the cached ResponseData array is empty.
	 */
	private RelativeLayout relat_gone;
	private PopupWindow popupWindow;

	/**
	 * Filter labels for the pop-up; an entry's index is passed as getId, so index 0 means no
	 * filtering and 1 to 5 match ActStatus values 1 to 5.
	 */
	private String[] status = {"全部状态", "未成团", "报名中", "已成团 ", "进行中", "已结束"};

	private ACache mACache;
	private GeoCoder mSearch = null;

	/**
	 * Reads the cache and fills the list through init, then registers the start with the push
	 * service.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mineflex);

		init();
		PushAgent.getInstance(this).onAppStart();
	}
	//初始化
	private void init() {
		// Finds the views and wires the two buttons to onClick before any parsing, so the back
		// button still works if the cache is missing or parsing fails.
		goback_minefelx=(LinearLayout) findViewById(R.id.goback_minefelx);
		gofelx_button=(Button) findViewById(R.id.gofelx_button);
		mineflex_listview=(ListView) findViewById(R.id.mineflex_listview);
	    relat_gone=(RelativeLayout) findViewById(R.id.relat_gone);
		goback_minefelx.setOnClickListener(this);
		gofelx_button.setOnClickListener(this);
		mACache = ACache.get(this);
		data = new ArrayList<FelxData>();
		data2 = new ArrayList<>();

		SharedPreferences mSharedPreferences = getSharedPreferences("SignInFlagA",
				Context.MODE_PRIVATE);
		mSharedPreferences.getBoolean("SignInFlag", false);

		// The list comes only from the cache entry "actGetCreate"; if it is absent the result is
		// null, nothing is added and neither visibility is changed.
		JSONObject actGetJoin = mACache.getAsJSONObject("actGetCreate");

		Log.e("actGetJoin",String.valueOf(actGetJoin));
		// Defaults to 0, which keeps all records, when the activity is started without extras such
		// as from the button handlers.
		int getId = 0; // 参数传值  0-全部状态
		Bundle bundle = this.getIntent().getExtras();
		if(bundle !=null){
			getId = bundle.getInt("getId");
		}

		try {
			if (actGetJoin != null) {
				actGetJoin.getInt("ResponseCode");
				actGetJoin.getString("ResponseMessage");
				// Fetching the array here makes the method throw into the catch block when
				// ResponseData is missing or not an array, before any view is changed.
				JSONArray ResponseData_array = actGetJoin.getJSONArray("ResponseData");

				String ResponseData = actGetJoin.getString("ResponseData");  //返回空值的判断

				// Empty check uses the string form: an empty array prints as "[]", which switches
				// to the placeholder and skips the loop entirely.
				if (ResponseData.equals("[]")) {
					Log.d("wwwwwwwwwww", ResponseData);
					relat_gone.setVisibility(View.VISIBLE);
					mineflex_listview.setVisibility(View.GONE);

				} else {
					mineflex_listview.setVisibility(View.VISIBLE);
					relat_gone.setVisibility(View.GONE);

					// One pass per activity record; fields are read from ActInfo first, then the
					// picture and award arrays, before the filter decides whether to keep the
					// record.
					for (int i = 0; i < ResponseData_array.length(); i++) {
						JSONObject ResponseData_json = ResponseData_array.getJSONObject(i);
						JSONObject ActInfo_json = ResponseData_json.getJSONObject("ActInfo");
						JSONArray ActivePicList_json_array = ResponseData_json.getJSONArray("ActivePicList");
						JSONArray ActiveAwardList_json_array = ResponseData_json.getJSONArray("ActiveAwardList");
						JSONArray ActEndPicList_array = ResponseData_json.getJSONArray("ActEndPicList");

						int ActId = ActInfo_json.getInt("ActId");
						int ActType = ActInfo_json.getInt("ActType");
						String Province = ActInfo_json.getString("Province");
						String Area = ActInfo_json.getString("Area");
						String Address = ActInfo_json.getString("Address");
						String InterBarName = ActInfo_json.getString("InterBarName");
						String ContactUser = ActInfo_json.getString("ContactUser");
						String ContactPhone = ActInfo_json.getString("ContactPhone");
						int UserId = ActInfo_json.getInt("UserId");
						String DisplayName = ActInfo_json.getString("DisplayName");
						String CreateTime = ActInfo_json.getString("CreateTime");
						String StartTime = ActInfo_json.getString("StartTime");
						String EndTime = ActInfo_json.getString("EndTime");
						// Several values in this block are read and discarded, but each getter
						// still throws if its key is missing or has the wrong type, which stops
						// the whole loop at the catch; records added before that remain in data.
						ActInfo_json.getString("TeamDateLine");
						int PeopleCount = ActInfo_json.getInt("PeopleCount");
						int EntryCount = ActInfo_json.getInt("EntryCount");
						ActInfo_json.getInt("AuditStatus");
						int ActStatus = ActInfo_json.getInt("ActStatus");
						ActInfo_json.getBoolean("SignInFlag");
						ActInfo_json.getString("SignInTime");
						String CreateUserPic = ActInfo_json.getString("CreateUserPic");
						String ActName = ActInfo_json.getString("ActName");
						String Remark = ActInfo_json.getString("Remark");
						// Ends as the PicUrl of the last picture in ActivePicList, or stays empty
						// when that array has no entries; with three pictures only the third URL
						// is kept.
						String PicUrl = "";

						for (int k = 0; k < ActivePicList_json_array.length(); k++) {
							JSONObject ActivePicList_json = ActivePicList_json_array.getJSONObject(k);
							ActivePicList_json.getInt("SeqId");
							ActivePicList_json.getBoolean("EndFlag");
							PicUrl = ActivePicList_json.getString("PicUrl");
							ActivePicList_json.getString("PicName");
						}
						Log.e("actEndPicList",String.valueOf(ActEndPicList_array));

						// The award entries are only walked; the record later stores the award
						// count as the array length and the award names as the whole array's JSON
						// text.
						for (int k = 0; k < ActiveAwardList_json_array.length(); k++) {
							JSONObject ActiveAwardList_json = ActiveAwardList_json_array.getJSONObject(k);
							ActiveAwardList_json.getInt("AwardPoolId");
							ActiveAwardList_json.getInt("ActId");
							ActiveAwardList_json.getInt("Channel");
							ActiveAwardList_json.getInt("AwardId");
							ActiveAwardList_json.getInt("AwardCount");
							ActiveAwardList_json.getInt("Type");
							ActiveAwardList_json.getString("AwardName");
						}
						Log.e("picall1", ActivePicList_json_array.toString());
						//获取默认数据
						if(getId == 0){
							// Filter 0 keeps every record and, unlike the other filters, stores
							// the ActivePicList JSON as picAll rather than ActEndPicList.
							data1 = new FelxData(String.valueOf(ActStatus),InterBarName,
									Address,CreateTime,EntryCount,PicUrl,ActId,UserId,PeopleCount,Remark);
							data1.setActName(ActName);
							data1.setCreateUserPic(CreateUserPic);
							data1.setProvince(Province);
							data1.setArea(Area);
							data1.setAddress(Address);
							data1.setContactUser(ContactUser);
							data1.setContactPhone(ContactPhone);
							data1.setActType(ActType);
							data1.setAwardCount(ActiveAwardList_json_array.length());
							data1.setAwardName(ActiveAwardList_json_array.toString());
							data1.setDisplayName(DisplayName);
							data1.setPicAll(ActivePicList_json_array.toString());
							data1.setStartTime(StartTime);
							data1.setEndTime(EndTime);
							data1.setRemark(Remark);
							data.add(data1);
							// A new adapter is created and set on every kept record, each over the
							// same data list, so after the loop the list view shows all kept
							// records through the last adapter set.
							adapter = new MineFlexAdapter(this, data);
							mineflex_listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}else if(getId == 1){
							// 未成团
							if (ActStatus == 1) {
								// Filter 1 keeps only ActStatus 1; for getId 3 with statuses 1, 3,
								// 3 only the second and third records reach the list.
								data1 = new FelxData(String.valueOf(ActStatus),InterBarName,
										Address,CreateTime,EntryCount,PicUrl,ActId,UserId,PeopleCount,Remark);
								data1.setActName(ActName);
								data1.setCreateUserPic(CreateUserPic);
								data1.setProvince(Province);
								data1.setArea(Area);
								data1.setAddress(Address);
								data1.setContactUser(ContactUser);
								data1.setContactPhone(ContactPhone);
								data1.setActType(ActType);
								data1.setAwardCount(ActiveAwardList_json_array.length());
								data1.setAwardName(ActiveAwardList_json_array.toString());
								data1.setDisplayName(DisplayName);
                                // The status filters store the end-picture array as picAll, so the
                                // details screen receives different pictures than under filter 0.
                                data1.setPicAll(ActEndPicList_array.toString());

								data1.setStartTime(StartTime);
								data1.setEndTime(EndTime);
								data1.setRemark(Remark);
								data.add(data1);
								// Status 1 is shown through StatusAdapter3; the adapter number
								// does not follow the status number.
								statusAdapter3 = new StatusAdapter3(MineFlexActivity.this, data);
								mineflex_listview.setAdapter(statusAdapter3);
								statusAdapter3.notifyDataSetChanged();
							}

						}else if(getId == 2){
							//  报名中
							if (ActStatus == 2) {
								data1 = new FelxData(String.valueOf(ActStatus),InterBarName,
										Address,CreateTime,EntryCount,PicUrl,ActId,UserId,PeopleCount,Remark);
								data1.setActName(ActName);
								data1.setCreateUserPic(CreateUserPic);
								data1.setProvince(Province);
								data1.setArea(Area);
								data1.setAddress(Address);
								data1.setContactUser(ContactUser);
								data1.setContactPhone(ContactPhone);
								data1.setActType(ActType);
								data1.setAwardCount(ActiveAwardList_json_array.length());
								data1.setAwardName(ActiveAwardList_json_array.toString());
								data1.setDisplayName(DisplayName);
                                data1.setPicAll(ActEndPicList_array.toString());
								data1.setStartTime(StartTime);
								data1.setEndTime(EndTime);
								data1.setRemark(Remark);
								data.add(data1);
								// Status 2 is shown through StatusAdapter1.
								statusAdapter1 = new StatusAdapter1(MineFlexActivity.this, data);
								mineflex_listview.setAdapter(statusAdapter1);
								statusAdapter1.notifyDataSetChanged();
							}
						}else if(getId == 3){
							//  已成团
							if (ActStatus == 3) {
								data1 = new FelxData(String.valueOf(ActStatus),InterBarName,
										Address,CreateTime,EntryCount,PicUrl,ActId,UserId,PeopleCount,Remark);
								data1.setActName(ActName);
								data1.setCreateUserPic(CreateUserPic);
								data1.setProvince(Province);
								data1.setArea(Area);
								data1.setAddress(Address);
								data1.setContactUser(ContactUser);
								data1.setContactPhone(ContactPhone);
								data1.setActType(ActType);
								data1.setAwardCount(ActiveAwardList_json_array.length());
								data1.setAwardName(ActiveAwardList_json_array.toString());
								data1.setDisplayName(DisplayName);
                                data1.setPicAll(ActEndPicList_array.toString());
								data1.setStartTime(StartTime);
								data1.setEndTime(EndTime);
								data1.setRemark(Remark);
								data.add(data1);
								// Status 3 is shown through StatusAdapter4.
								statusAdapter4 = new StatusAdapter4(MineFlexActivity.this, data);
								mineflex_listview.setAdapter(statusAdapter4);
								statusAdapter4.notifyDataSetChanged();
							}
						}else if(getId == 4){
							//  进行中
							if (ActStatus == 4) {
								data1 = new FelxData(String.valueOf(ActStatus),InterBarName,
										Address,CreateTime,EntryCount,PicUrl,ActId,UserId,PeopleCount,Remark);
								data1.setActName(ActName);
								data1.setCreateUserPic(CreateUserPic);
								data1.setProvince(Province);
								data1.setArea(Area);
								data1.setAddress(Address);
								data1.setContactUser(ContactUser);
								data1.setContactPhone(ContactPhone);
								data1.setActType(ActType);
								data1.setAwardCount(ActiveAwardList_json_array.length());
								data1.setAwardName(ActiveAwardList_json_array.toString());
								data1.setDisplayName(DisplayName);
                                data1.setPicAll(ActEndPicList_array.toString());
								data1.setStartTime(StartTime);
								data1.setEndTime(EndTime);
								data1.setRemark(Remark);
								data.add(data1);
								// Status 4 is shown through StatusAdapter5.
								statusAdapter5 = new StatusAdapter5(MineFlexActivity.this, data);
								mineflex_listview.setAdapter(statusAdapter5);
								statusAdapter5.notifyDataSetChanged();
							}
						}else if(getId == 5){
							//  已结束
							if (ActStatus == 5) {
								data1 = new FelxData(String.valueOf(ActStatus),InterBarName,
										Address,CreateTime,EntryCount,PicUrl,ActId,UserId,PeopleCount,Remark);
								data1.setActName(ActName);
								data1.setCreateUserPic(CreateUserPic);
								data1.setProvince(Province);
								data1.setArea(Area);
								data1.setAddress(Address);
								data1.setContactUser(ContactUser);
								data1.setContactPhone(ContactPhone);
								data1.setActType(ActType);
								data1.setAwardCount(ActiveAwardList_json_array.length());
								data1.setAwardName(ActiveAwardList_json_array.toString());
								data1.setDisplayName(DisplayName);
                                data1.setPicAll(ActEndPicList_array.toString());
								data1.setStartTime(StartTime);
								data1.setEndTime(EndTime);
								data1.setRemark(Remark);
								data.add(data1);
								// Status 5 is shown through StatusAdapter2.
								statusAdapter2 = new StatusAdapter2(MineFlexActivity.this, data);
								mineflex_listview.setAdapter(statusAdapter2);
								statusAdapter2.notifyDataSetChanged();
							}
						}
						else if(getId == 10){
							// Filter 10 keeps every record like filter 0 and uses the same adapter
							// class, but takes picAll from the end-picture array. Values such as 6
							// to 9 match no branch, so the list stays empty even though it is
							// visible.
							data1 = new FelxData(String.valueOf(ActStatus),InterBarName,
									Address,CreateTime,EntryCount,PicUrl,ActId,UserId,PeopleCount,Remark);
							data1.setActName(ActName);
							data1.setCreateUserPic(CreateUserPic);
							data1.setProvince(Province);
							data1.setArea(Area);
							data1.setAddress(Address);
							data1.setContactUser(ContactUser);
							data1.setContactPhone(ContactPhone);
							data1.setActType(ActType);
							data1.setAwardCount(ActiveAwardList_json_array.length());
							data1.setAwardName(ActiveAwardList_json_array.toString());
							data1.setDisplayName(DisplayName);
                            data1.setPicAll(ActEndPicList_array.toString());
							data1.setStartTime(StartTime);
							data1.setEndTime(EndTime);
							data1.setRemark(Remark);
							data.add(data1);
							adapter = new MineFlexAdapter(this, data);
							mineflex_listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}


						// Registered again on every pass, replacing the previous listener; the
						// handler reads the tapped row from the adapter, so it does not depend on
						// which pass installed it.
						mineflex_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
								ListView listView = (ListView) adapterView;
								// Relies on the adapter returning FelxData items from
								// getItemAtPosition; the fields are then copied one by one into
								// the extras.
								FelxData data3 = (FelxData) listView.getItemAtPosition(i);
								Intent intent = new Intent();
								intent.setClass(MineFlexActivity.this, DetailsActivity.class);
								// CLEAR_TOP makes an existing DetailsActivity in the task get
								// reused with the activities above it closed, instead of stacking
								// another copy.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Bundle bundle = new Bundle();
								bundle.putString("status", data3.getState());
								bundle.putString("picUrl", data3.getImageUrl());
								bundle.putString("actName", data3.getActName());
								bundle.putString("time", data3.getTime());
								bundle.putString("createUserPic", data3.getCreateUserPic());
								bundle.putString("province", data3.getProvince());
								bundle.putString("area", data3.getArea());
								bundle.putString("address", data3.getAddress());
								bundle.putString("contactUser", data3.getContactUser());
								bundle.putString("contactPhone", data3.getContactPhone());
								bundle.putInt("actType", data3.getActType());
								bundle.putInt("entryCount", data3.getPerson());
								bundle.putInt("awardCount", data3.getAwardCount());
								bundle.putString("awardName", data3.getAwardName());
								bundle.putInt("actId", data3.getActId());
								bundle.putString("displayName", data3.getDisplayName());
								bundle.putString("picAll", data3.getPicAll());
								bundle.putString("startTime", data3.getStartTime());
								bundle.putString("endTime", data3.getEndTime());
								bundle.putInt("userId", data3.getUserId());
								bundle.putInt("peopleCount", data3.getPeopleCount());
								// Sends a second id computed as actId plus one, for example 41
								// when actId is 40, alongside the plain actId.
								bundle.putInt("actId1", (data3.getActId()+1));
								bundle.putString("remark", data3.getRemark());
								intent.putExtras(bundle);
								startActivity(intent);

							}
						});
					}

				}
			}
		} catch (Exception e){
			// Any JSON error from a missing or mistyped key ends parsing here; the views keep
			// whatever visibility and adapter were set before the failure.
			Log.e("MineFlexActivity", "Failed to load cached activities", e);
		}
	}


	@Override
	protected void onStart() {
		// Adds nothing beyond the base lifecycle call.
		super.onStart();

	}

	@Override
	public void onClick(View view) {
		// The back layout closes this screen; the other button opens XFlexibleActivity without
		// finishing this one.
		switch (view.getId()){
		case R.id.goback_minefelx:
			finish();
		break;
		
		case R.id.gofelx_button:
			startActivity(new Intent().setClass(MineFlexActivity.this,XFlexibleActivity.class));
		break;
		}
	}

	@SuppressLint("NewApi")
	private void showPopdown(View view) {
		// Content is only built and shown when the field is null.
		if (popupWindow == null) {

			View contentView = LayoutInflater.from(this).inflate(
					R.layout.indivi_item_listview, null);

			ListView ind_listview = (ListView) contentView
					.findViewById(R.id.ind_listview);

			List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
			// One map per label under the key "name", which SimpleAdapter binds to the status text
			// view, giving one row per entry in status.
			for (int i = 0; i < status.length; i++) {
				Map<String, Object> listem = new HashMap<String, Object>();
				listem.put("name", status[i]);
				listems.add(listem);

			}

			SimpleAdapter adapter = new SimpleAdapter(this, listems,
					R.layout.simple_item, new String[]{"name"},
					new int[]{R.id.status});
			ind_listview.setAdapter(adapter);
			ind_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//popu里选择的item
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The tapped row position becomes the filter, so choosing the third label
					// passes getId 2 and the new screen keeps only ActStatus 2 records.
					bundle.putInt("getId",i);
					intent.putExtras(bundle);
					intent.setClass(MineFlexActivity.this, MineFlexActivity.class);
					startActivity(intent);
					// Finishing after starting the new copy keeps only one instance of this screen
					// in the back stack for each filter change.
					finish();

				}
			});

			// Focusable window sized to its content, so it takes input while open.
			PopupWindow popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);
			// 设置点击外边可消失
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					Log.i("mengdd", "onTouch : ");
					// Returning false leaves every touch to the pop-up's normal handling; the
					// listener only logs.
					return false;
				}
			});

			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.color.biack_color_white));
			// Anchors the pop-up just below the view passed in.
			popupWindow.showAsDropDown(view);
		}
	}

}
