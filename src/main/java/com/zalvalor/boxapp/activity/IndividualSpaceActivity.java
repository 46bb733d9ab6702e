/*
 * Shows a list of activity entries read from the local cache under "actGetJoin", filtered by a
 * status index passed in the launching intent, with the creator's name and picture from the same
 * intent in the header. initView parses the cached ResponseData array entry by entry. It builds
 * one FelxData row for each kept entry into the shared data list and binds the list view to an
 * adapter class chosen by that index. Tapping a row packs the row's fields into a bundle and opens
 * DetailsActivity. Tapping the status bar opens a popup of status labels; choosing one restarts
 * this activity with the chosen position as the new index and finishes the current instance.
 */
package com.zalvalor.boxapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.zalvalor.boxapp.Adapter.IndiviAdapter;
import com.zalvalor.boxapp.Adapter.StatusAdapter1;
import com.zalvalor.boxapp.Adapter.StatusAdapter2;
import com.zalvalor.boxapp.Adapter.StatusAdapter3;
import com.zalvalor.boxapp.Adapter.StatusAdapter4;
import com.zalvalor.boxapp.Adapter.StatusAdapter5;
import com.zalvalor.boxapp.Data.FelxData;
import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.box_utils.SingleRequestQueue;
import com.zalvalor.common.ui.ACache;
import com.zalvalor.common.ui.RoundImageView2;
import com.zalvalor.common.utils.BitmapCache;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered in initView as click listener for the back bar and the status bar; onClick tells them
 * apart by view id.
 */
public class IndividualSpaceActivity extends BaseActivity implements View.OnClickListener{
     private LinearLayout  goback_indiv,linear_status;//返回
     private TextView indeiv_name;
    /**
     * Non-null only while a status popup exists; its dismiss listener resets this to null so the
     * next tap builds a fresh one.
     */
    private	PopupWindow popupWindow;  
    //活动列表
    private ListView listview_ind;
    private Context mContext=null;
    //构造一个相应的适配器对象
	private IndiviAdapter exerciseAdapter;
    private	RequestQueue queue;
    private	ImageLoader imageLoader;//缓存图片用的
    private RoundImageView2 head_imageview,head_indivi_imageview;//头像
    //状态的adapter
    private StatusAdapter2 statusAdapter2;
    private StatusAdapter1 statusAdapter1;
    private StatusAdapter3 statusAdapter3;
    private StatusAdapter4 statusAdapter4;
    private StatusAdapter5 statusAdapter5;
    /**
     * Rows kept by the filter, in cache order; every adapter built in initView wraps this same
     * list.
     */
    private List<FelxData> data;
    /**
     * Popup labels: a label's index, 0 to 5, becomes the getId extra of the restarted activity, so
     * this order has to line up with the ActStatus filter in initView, where index 0, the
     * all-statuses label, keeps every entry.
     */
    private String[] status={"全部状态","未成团","报名中","已成团 ","进行中","已结束"};
    /**
     * Creator name and picture URL from the launching intent; showPopdown forwards them so the
     * restarted page keeps its header. They stay empty without extras, and become null when extras
     * exist but lack these keys, since getString returns null for a missing key.
     */
    private String displayName="",createUserPic="";
	/**
	 * Read only once, in initView; nothing in this class writes to the cache.
	 */
	private ACache mACache;
	/**
	 * Holds the most recently built row; each kept entry gets a new instance before it is added to
	 * data.
	 */
	private FelxData data1;
       @Override
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_indivduaspace);
		// initView looks views up by id, so it must run after the layout is set.
		initView();
		
		 // 友盟推送接口
        PushAgent.getInstance(this).onAppStart();
	}
      
	/**
	 * Binds the header from the intent extras, then turns the cached response into list rows in a
	 * single pass. It runs only from onCreate, so a new filter takes effect only through the
	 * restart done by the status popup.
	 */
	private void initView(){
		goback_indiv=(LinearLayout)findViewById(R.id.goback_indiv);
		linear_status=(LinearLayout)findViewById(R.id.linear_status);
		indeiv_name=(TextView)findViewById(R.id.indeiv_name);
		head_indivi_imageview = (RoundImageView2)findViewById(R.id.head_indivi_imageview);
		listview_ind=(ListView)findViewById(R.id.listview_ind);
		goback_indiv.setOnClickListener(this);
		linear_status.setOnClickListener(this);
		//初始化缓存图片的缓存时使用
		queue  = SingleRequestQueue.getRequestQueue(this);
		// The header picture loads through this Volley image loader, which looks in the
		// BitmapCache before sending a request on the queue.
		imageLoader = new ImageLoader(queue,new BitmapCache());
		mContext = this;
		data=new ArrayList<FelxData>();
		//加载本地数据
		mACache=ACache.get(this);
		// Null when nothing is cached under this key; the parse below is then skipped, no adapter
		// is ever set and the list stays empty.
		JSONObject jsonObject = mACache.getAsJSONObject("actGetJoin");
		Log.e("actGetJoin", String.valueOf(jsonObject));
		Bundle bundle= this.getIntent().getExtras();
		// Stays 0, which keeps all entries, when the activity starts without extras; getInt also
		// yields 0 when the key is absent.
		int getId=0;
		if(bundle!=null){
			displayName=bundle.getString("displayName");
			createUserPic=bundle.getString("createUserPic");
			getId=bundle.getInt("getId");
			indeiv_name.setText(displayName);
			head_indivi_imageview.setImageUrl(createUserPic, imageLoader);
		}
		try {
			if(jsonObject!=null){
				// A missing or non-array ResponseData throws straight to the outer catch, which
				// logs it and leaves the list empty.
				JSONArray ResponseData_array = jsonObject.getJSONArray("ResponseData");
				for(int i=0;i<ResponseData_array.length();i++){
				// Each entry is parsed inside its own try, so one malformed entry is logged and
				// skipped while the other entries still become rows.
				try {
					JSONObject ResponseData_json = ResponseData_array.getJSONObject(i);
					
				JSONObject ActInfo_json = ResponseData_json.getJSONObject("ActInfo");
				
				JSONArray response_array = ResponseData_json.getJSONArray("ActivePicList");
				
				JSONArray ActAward= ResponseData_json.getJSONArray("ActiveAwardList");
							int actId=ActInfo_json.getInt("ActId");
							JSONArray actEndPicList=ResponseData_json.getJSONArray("ActEndPicList");
			     			int actType=ActInfo_json.getInt("ActType");
			     			String province=ActInfo_json.getString("Province");
			     			String area=ActInfo_json.getString("Area");
			     			String address=ActInfo_json.getString("Address");
							String interBarName =ActInfo_json.getString("InterBarName") ;
			     			String contactUser = ActInfo_json.getString("ContactUser");
			     			String contactPhone=ActInfo_json.getString("ContactPhone");
			     			int userId=ActInfo_json.getInt("UserId");
			     			// This local displayName, like the local createUserPic below, hides
			     			// the field of the same name for the rest of the entry, so rows carry
			     			// the entry's own creator and not the header values from the intent.
			     			String displayName=ActInfo_json.getString("DisplayName");
			     			String createTime=ActInfo_json.getString("CreateTime");
			     			String startTime=ActInfo_json.getString("StartTime");
			     			String endTime=ActInfo_json.getString("EndTime");
			     			// Values read here without assignment, such as TeamDateLine,
			     			// AuditStatus, SignInFlag and SignInTime, are not kept, but the
			     			// getters still throw when a key is missing or cannot be converted, so
			     			// such an entry is skipped.
			     			ActInfo_json.getString("TeamDateLine");
			     			int peopleCount=ActInfo_json.getInt("PeopleCount") ;     //活动成团需要的人数
			     			int  entryCount=ActInfo_json.getInt("EntryCount") ; //已报名的人数
			     			ActInfo_json.getInt("AuditStatus") ;
			     			int actStatus=ActInfo_json.getInt("ActStatus") ;   //活动的状态
			     			ActInfo_json.getBoolean("SignInFlag");
			     			ActInfo_json.getString("SignInTime");
			     			String createUserPic=ActInfo_json.getString("CreateUserPic");
			     			String actName=ActInfo_json.getString("ActName");
			     			String remark=ActInfo_json.getString("Remark");
			     			// Ends as the PicUrl of the last ActivePicList item, since both
			     			// EndFlag branches assign it; an empty list leaves it as "". For
			     			// example, with items A (EndFlag false) then B (EndFlag true), picAll
			     			// is B's URL.
			     			String picAll = "";
			    for(int j=0;j<response_array.length();j++){
					JSONObject ActivePicList_json=response_array.getJSONObject(j);
					 ActivePicList_json.getInt("SeqId");
					 boolean EndFlag=ActivePicList_json.getBoolean("EndFlag");
		            if(EndFlag==false){
		            	picAll=ActivePicList_json.getString("PicUrl");
		            	ActivePicList_json.getString("PicName");
		              }else if(EndFlag==true){
		            	picAll=ActivePicList_json.getString("PicUrl");
		            	ActivePicList_json.getString("PicName");
		              }
			    }
				    // Each award field read here is dropped; the loop only makes an entry with a
				    // malformed award item fail, since the whole award array is stored below as
				    // JSON text.
				    for(int j=0;j<ActAward.length();j++){
				    	JSONObject actward_json = ActAward.getJSONObject(j);
			    		actward_json.getInt("AwardPoolId");
			    	 	actward_json.getInt("ActId");
			    		actward_json.getInt("Channel");
			    		actward_json.getInt("AwardId");
			    		actward_json.getInt("AwardCount");
			    		actward_json.getInt("Type");
			    		actward_json.getString("AwardName");
					    }
		            	Log.e("picall1", ActInfo_json.toString());
				    	// getId is the position chosen in the status popup: 0 shows every entry,
				    	// and 1 to 5 keep only entries whose ActStatus equals getId. 10 also shows
				    	// every entry. Any other value adds no rows.
				    	if(getId==0){
				    		// The constructor receives the status as text and picAll, the last
				    		// picture URL; setPicAll further down then stores the ActEndPicList
				    		// array as JSON text, which DetailsActivity receives under "picAll".
				    		data1= new FelxData(String.valueOf(actStatus), interBarName,address,createTime,entryCount,picAll,actId,userId,peopleCount,remark);
				    		data1.setActName(actName);
				    		data1.setCreateUserPic(createUserPic);
				    		data1.setProvince(province);
				    		data1.setArea(area); 
				    		data1.setAddress(address);
				    		data1.setContactUser(contactUser);
				    		data1.setContactPhone(contactPhone);
				    		data1.setActType(actType);
				    		// The row's awardCount holds the number of awards, and DetailsActivity
				    		// receives it under the "awardCount" key.
				    		data1.setAwardCount(ActAward.length());
				    		// The award list travels as JSON text; DetailsActivity receives it
				    		// under the "awardName" key.
				    		data1.setAwardName(ActAward.toString());
				    		data1.setDisplayName(displayName);
				    		data1.setPicAll(actEndPicList.toString());
				    		data1.setStartTime(startTime);
				    		data1.setEndTime(endTime);
				    		data1.setRemark(remark);
				    		
				    		data.add(data1);
    		                // A new adapter over the whole data list is built and set after every
    		                // added row, so once the loop ends the list shows all kept rows; when
    		                // no entry is kept, no adapter is set at all.
    		                exerciseAdapter = new IndiviAdapter(this,data);
    		                listview_ind.setAdapter(exerciseAdapter);
    		                exerciseAdapter.notifyDataSetChanged();
    		                
				    	}else if(getId==1){
				    		if(actStatus==1){
				    			data1= new FelxData(String.valueOf(actStatus), interBarName,address,createTime,entryCount,picAll,actId,userId,peopleCount,remark);
				    			data1.setActName(actName);
					    		data1.setCreateUserPic(createUserPic);
					    		data1.setProvince(province);
					    		data1.setArea(area);
					    		data1.setAddress(address);
					    		data1.setContactUser(contactUser);
					    		data1.setContactPhone(contactPhone);
					    		data1.setActType(actType);
					    		data1.setAwardCount(ActAward.length());
					    		data1.setAwardName(ActAward.toString());
					    		data1.setDisplayName(displayName);
					    		data1.setPicAll(actEndPicList.toString());
					    		data1.setStartTime(startTime);
					    		data1.setEndTime(endTime);
					    		data1.setRemark(remark);
					    		
					    		data.add(data1);
	    		                statusAdapter3 = new StatusAdapter3(this,data);
	    		                listview_ind.setAdapter(statusAdapter3);
	    		                statusAdapter3.notifyDataSetChanged();
				    		}
				    	}else if(getId==2){
				    		if(actStatus==2){
				    		    data1= new FelxData(String.valueOf(actStatus), interBarName,address,createTime,entryCount,picAll,actId,userId,peopleCount,remark);
				    			data1.setActName(actName);
					    		data1.setCreateUserPic(createUserPic);
					    		data1.setProvince(province);
					    		data1.setArea(area);
					    		data1.setAddress(address);
					    		data1.setContactUser(contactUser);
					    		data1.setContactPhone(contactPhone);
					    		data1.setActType(actType);
					    		data1.setAwardCount(ActAward.length());
					    		data1.setAwardName(ActAward.toString());
					    		data1.setDisplayName(displayName);
					    		data1.setPicAll(actEndPicList.toString());
					    		data1.setStartTime(startTime);
					    		data1.setEndTime(endTime);
					    		data1.setRemark(remark);
					    		
					    		data.add(data1);
	    		                statusAdapter1 = new StatusAdapter1(this,data);
	    		                listview_ind.setAdapter(statusAdapter1);
	    		                statusAdapter1.notifyDataSetChanged();
				    		}
				    	}else if(getId==3){
				    		if(actStatus==3){
				    			data1= new FelxData(String.valueOf(actStatus), interBarName,address,createTime,entryCount,picAll,actId,userId,peopleCount,remark);
				    			data1.setActName(actName);
					    		data1.setCreateUserPic(createUserPic);
					    		data1.setProvince(province);
					    		data1.setArea(area);
					    		data1.setAddress(address);
					    		data1.setContactUser(contactUser);
					    		data1.setContactPhone(contactPhone);
					    		data1.setActType(actType);
					    		data1.setAwardCount(ActAward.length());
					    		data1.setAwardName(ActAward.toString());
					    		data1.setDisplayName(displayName);
					    		data1.setPicAll(actEndPicList.toString());
					    		data1.setStartTime(startTime);
					    		data1.setEndTime(endTime);
					    		data1.setRemark(remark);
					    		
					    		data.add(data1);
	    		                statusAdapter4 = new StatusAdapter4(this,data);
	    		                listview_ind.setAdapter(statusAdapter4);
	    		                statusAdapter4.notifyDataSetChanged();
				    		}
				    	}else if(getId==4){
				    		if(actStatus==4){
				    			data1= new FelxData(String.valueOf(actStatus), interBarName,address,createTime,entryCount,picAll,actId,userId,peopleCount,remark);
				    			data1.setActName(actName);
					    		data1.setCreateUserPic(createUserPic);
					    		data1.setProvince(province);
					    		data1.setArea(area);
					    		data1.setAddress(address);
					    		data1.setContactUser(contactUser);
					    		data1.setContactPhone(contactPhone);
					    		data1.setActType(actType);
					    		data1.setAwardCount(ActAward.length());
					    		data1.setAwardName(ActAward.toString());
					    		data1.setDisplayName(displayName);
					    		data1.setPicAll(actEndPicList.toString());
					    		data1.setStartTime(startTime);
					    		data1.setEndTime(endTime);
					    		data1.setRemark(remark);
					    		data.add(data1);
	    		                statusAdapter5 = new StatusAdapter5(this,data);
	    		                listview_ind.setAdapter(statusAdapter5);
	    		                statusAdapter5.notifyDataSetChanged();
				    		}
				    	}else if(getId==5){
				    		if(actStatus==5){
				    			data1= new FelxData(String.valueOf(actStatus), interBarName,address,createTime,entryCount,picAll,actId,userId,peopleCount,remark);
				    			data1.setActName(actName);
					    		data1.setCreateUserPic(createUserPic);
					    		data1.setProvince(province);
					    		data1.setArea(area);
					    		data1.setAddress(address);
					    		data1.setContactUser(contactUser);
					    		data1.setContactPhone(contactPhone);
					    		data1.setActType(actType);
					    		data1.setAwardCount(ActAward.length());
					    		data1.setAwardName(ActAward.toString());
					    		data1.setDisplayName(displayName);
					    		data1.setPicAll(actEndPicList.toString());
					    		data1.setStartTime(startTime);
					    		data1.setEndTime(endTime);
					    		data1.setRemark(remark);
					    		data.add(data1);
	    		                statusAdapter2 = new StatusAdapter2(this,data);
	    		                listview_ind.setAdapter(statusAdapter2);
	    		                statusAdapter2.notifyDataSetChanged();
				    		}
				    	}else if(getId==10){
				    		    data1= new FelxData(String.valueOf(actStatus), interBarName,address,createTime,entryCount,picAll,actId,userId,peopleCount,remark);
				    			data1.setActName(actName);
					    		data1.setCreateUserPic(createUserPic);
					    		data1.setProvince(province);
					    		data1.setArea(area);
					    		data1.setAddress(address);
					    		data1.setContactUser(contactUser);
					    		data1.setContactPhone(contactPhone);
					    		data1.setActType(actType);
					    		data1.setAwardCount(ActAward.length());
					    		data1.setAwardName(ActAward.toString());
					    		data1.setDisplayName(displayName);
					    		data1.setPicAll(actEndPicList.toString());
					    		data1.setStartTime(startTime);
					    		data1.setEndTime(endTime);
					    		data1.setRemark(remark);
					    		
					    		data.add(data1);
	    		                exerciseAdapter = new IndiviAdapter(this,data);
	    		                listview_ind.setAdapter(exerciseAdapter);
	    		                exerciseAdapter.notifyDataSetChanged();
				    	}
				    	// Set again for every parsed entry, kept or not; each listener reads the
				    	// row from the bound adapter at the tapped position, so the last one set
				    	// serves all rows.
				    	listview_ind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								ListView list_view = (ListView) parent; 
								// getItemAtPosition asks the bound adapter, and the cast requires
								// each adapter class to return FelxData items.
								FelxData bean = (FelxData)list_view.getItemAtPosition(position);
								Intent intent = new Intent();
								intent.setClass(IndividualSpaceActivity.this, DetailsActivity.class);
		    					// If a DetailsActivity is already in this task, every activity
		    					// above it is closed and, under the standard launch mode, that
		    					// instance is finished and recreated with this intent.
		    					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    					Bundle bundle  =new Bundle();
		    					bundle.putString("status", bean.getState());
		    					bundle.putString("picUrl", bean.getImageUrl());
		    					bundle.putString("actName", bean.getActName());
		    					bundle.putString("time", bean.getTime());
		    					bundle.putString("createUserPic",bean.getCreateUserPic());
		    					bundle.putString("province", bean.getProvince());
		    					bundle.putString("area", bean.getArea());
		    					bundle.putString("address", bean.getAddress());
		    					bundle.putString("contactUser", bean.getContactUser());
		    					bundle.putString("contactPhone", bean.getContactPhone());
		    					bundle.putInt("actType", bean.getActType());
		    					bundle.putInt("entryCount", bean.getPerson());
		    					bundle.putInt("awardCount", bean.getAwardCount());
		    					bundle.putString("awardName", bean.getAwardName());
		    					bundle.putInt("actId", bean.getActId());
		    					bundle.putString("displayName", bean.getDisplayName());
		    					bundle.putString("picAll", bean.getPicAll());
		    					bundle.putInt("userId", bean.getUserId());
		    					bundle.putString("startTime", bean.getStartTime());
		    					bundle.putString("endTime", bean.getEndTime());
		    					bundle.putInt("peopleCount", bean.getPeopleCount());
		    					// The id plus one, e.g. actId 42 gives actId1 43.
		    					bundle.putInt("actId1", bean.getActId()+1);
		    					bundle.putString("remark", bean.getRemark());
		    					intent.putExtras(bundle);
		    					IndividualSpaceActivity.this.startActivity(intent);
							}
						});  
				} catch (Exception e) {
					Log.e("actGetJoin", "entry " + i + " skipped", e);
				}
				}  
			}
              
		}catch(Exception e){
			Log.e("actGetJoin", "cached data not read", e);
		}
	}
/**
 * Adds nothing beyond the base class behavior.
 */
@Override
protected void onStart() {
	super.onStart();
	
}
@Override
	public void onClick(View view) {
		// The back bar closes this page; the status bar opens the status popup anchored under the
		// tapped view.
		switch (view.getId()) {
		case R.id.goback_indiv:
			this.finish();
			break;
		case R.id.linear_status:
			showPopdown(view);
	    break;
		default:
			break;
		}
    }
    /**
     * Builds the status popup lazily and shows it under the given anchor view.
     */
    @SuppressLint("NewApi")
	private void  showPopdown(View v){
    	// A tap while a popup already exists does nothing, since the guard also skips
    	// showAsDropDown at the end.
    	if(popupWindow==null){
			View contentView = LayoutInflater.from(this).inflate(R.layout.indivi_item_listview,null);
			ListView ind_listview=(ListView)contentView.findViewById(R.id.ind_listview);
			List<Map<String, Object>> listems = new ArrayList<Map<String,Object>>();
			// One map per label, keyed "name" for the SimpleAdapter that binds it into
			// R.id.status; each list position matches the label's index in status.
			for (int i = 0; i < status.length; i++) {
					Map<String, Object> listem = new HashMap<String, Object>();
					listem.put("name", status[i]);
					listems.add(listem);
				}
			SimpleAdapter adapter1 = new SimpleAdapter(IndividualSpaceActivity.this, listems,R.layout.simple_item,new String[] { "name" },
						new int[] { R.id.status });
			ind_listview.setAdapter(adapter1);
		    ind_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 按所选状态重新打开本页面
						Intent intent=new Intent();
    					Bundle bundle =new Bundle();
    					// The tapped position becomes getId for the new instance, and the header
    					// values are passed along because the new instance reads them only from
    					// its extras.
    					bundle.putInt("getId", position);
    					bundle.putString("createUserPic", createUserPic);
    					bundle.putString("displayName", displayName);
    					intent.putExtras(bundle);
    					intent.setClass(IndividualSpaceActivity.this, IndividualSpaceActivity.class);
    					// Dismissing fires the dismiss listener, which clears popupWindow;
    					// finishing after startActivity replaces this page rather than leaving it
    					// under the new one.
    					popupWindow.dismiss();
    					IndividualSpaceActivity.this.startActivity(intent);
    					IndividualSpaceActivity.this.finish();
					}
				});
			// The true argument makes the popup focusable, so it receives key events such as back
			// while it is shown.
			popupWindow=new PopupWindow(
					contentView, ViewGroup.LayoutParams.WRAP_CONTENT,  
					  ViewGroup.LayoutParams.WRAP_CONTENT, true);  
	          popupWindow.setTouchable(true);
	          popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	              @Override
	              public void onDismiss() {
	                  // Clearing the reference lets the next status tap rebuild the popup from
	                  // scratch.
	                  popupWindow = null;
	              }
	          });
           
			  popupWindow.setOutsideTouchable(true);  
			  // Only logs the touch; returning false leaves the event to the popup's normal
			  // handling, including dismissal on outside touches.
			  popupWindow.setTouchInterceptor(new View.OnTouchListener() {  
			      @Override  
			 public boolean onTouch(View v, MotionEvent event) {  
			    Log.i("mengdd", "onTouch : ");   
			    return false;  
			   }  
			  });  
		  /** 
		   * 设置PopupWindow的背景，
		   * 这样 setOutsideTouchable 和 setTouchable 才会生效。否则你按返回键是不会 
		   * dismiss的 
		   */  
			  popupWindow.setBackgroundDrawable(getResources().getDrawable(  
			    R.color.biack_color_white)); 
	    
		  // Shown below the tapped status bar, with its left edge aligned to the bar's.
		  popupWindow.showAsDropDown(v);
			
	    }
	   }
	  
}
