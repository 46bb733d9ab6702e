/*
 * Shows one friend's head-to-head record and VIP badge, and lets the viewer open a score web page
 * or start a friend request. onCreate binds the views and registers one listener on two preference
 * files. onStart reads the launch extras, starts the remote lookups for that user id and renders
 * the stored values. Whenever either preference file changes later, the listener renders again
 * through showRecord, so the screen follows whatever writes those files. onDestroy removes the
 * listener that onCreate registered.
 */
package com.zalvalor.boxapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.boxapp.R;
import com.zalvalor.boxapp.db.UserDB;
import com.zalvalor.boxapp.msgbean.User;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.JBossInterface;
import com.zalvalor.common.global.SimpleToast;
import com.zalvalor.common.ui.RoundImageView2;
import com.zalvalor.common.ui.RoundImageView3;

import java.util.List;

public class Activityzhanji extends Activity implements View.OnClickListener{
	
	private ImageView images_vip;
	private LinearLayout iv_find,goback_friend,inear_layout1,inear_layout2;
	private TextView success_text,tl_text,win_text;
	public RoundImageView2 images_head;
	private RoundImageView3 imageHead10;
	private TextView textName;
	private String userName;
	private boolean isFlag;
	/**
	 * Defaults used when no extras arrive. A present bundle overwrites them, and a missing key
	 * then leaves null, which the add-friend branch checks for.
	 */
	private byte[] byte_username = {0};
	private byte[] addfriends;
	private byte[] byte_userid = {0};
	private byte[] byte_usersrvip = {0x00};
	/**
	 * Static, so one UserDB is shared by all instances and created only on the first onStart.
	 */
	private static UserDB mUserDB;
	private PersonDAO m_person_dao;
	private static PersonDAO.PersonInfo m_master;
	private Button btn_addf;
	private int userId;
	/**
	 * Set by showRecord from the frindvip file and reused in onClick to build the score page key.
	 */
	private int vipLev=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activityzhanji);
		
		m_person_dao = new PersonDAO(this);
		m_master = m_person_dao.getMaster();


		goback_friend=(LinearLayout)findViewById(R.id.goback_friend);
		imageHead10=(RoundImageView3)findViewById(R.id.imageHead10);
		images_vip=(ImageView)findViewById(R.id.images_vip);
		images_head=(RoundImageView2)findViewById(R.id.images_head);

		inear_layout2=(LinearLayout)findViewById(R.id.inear_layout2);
		inear_layout1=(LinearLayout)findViewById(R.id.inear_layout1);
		iv_find=(LinearLayout)findViewById(R.id.iv_find);
				
		success_text=(TextView)findViewById(R.id.success_text);
		tl_text=(TextView)findViewById(R.id.tl_text);
		win_text=(TextView)findViewById(R.id.win_text);
		textName=(TextView)findViewById(R.id.textName);
		
		btn_addf=(Button)findViewById(R.id.btn_addf);
		
		btn_addf.setOnClickListener(this);
		iv_find.setOnClickListener(this);
		goback_friend.setOnClickListener(this);
		// Both files share one listener, and each registration here is paired with a removal in
		// onDestroy.
		getSharedPreferences("frindscore",Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(recordListener);
		getSharedPreferences("frindvip",Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(recordListener);
	}
	
	protected void onDestroy(){
		getSharedPreferences("frindscore",Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(recordListener);
		getSharedPreferences("frindvip",Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(recordListener);
		super.onDestroy();
	}

	//对战数据与VIP等级取回后刷新
	private final SharedPreferences.OnSharedPreferenceChangeListener recordListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			showRecord();
		}
	};

	protected void onStart() {
		super.onStart();
		
		// Extras are read again on every start. Without them the fields keep their earlier or
		// initial values, so userId stays 0 on a first start with no extras.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) 
		{
			isFlag = bundle.getBoolean("isFlag",false);
			byte_username = bundle.getByteArray("byte_username");
			byte_userid = bundle.getByteArray("byte_userid");
			byte_usersrvip = bundle.getByteArray("byte_usersrvip");
			userId = bundle.getInt("userId");
			userName = bundle.getString("userName");
		}

		// isFlag alone decides whether the add-friend button is offered.
		if(isFlag){
	        btn_addf.setVisibility(View.VISIBLE);
		}else{
	        btn_addf.setVisibility(View.GONE);
		}
		if(mUserDB == null){
			mUserDB = new UserDB(this);
		}
		
		//积分排名网址跳转
		JBossInterface.scoreWebAppInit2(Activityzhanji.this,userId);
		
		//VIP等级
		JBossInterface.qurryQxVip(Activityzhanji.this,userId);
		
		// Renders whatever is stored now; later values arrive through recordListener.
		showRecord();
		JBossInterface.headimgs(Activityzhanji.this, userId+"",imageHead10);
	}

	private void showRecord() {
		//读取好友之间对战数据
		SharedPreferences mSharedPreferences = getSharedPreferences("frindscore",Context.MODE_PRIVATE);
		SharedPreferences mSharedPreferences2 = getSharedPreferences("frindvip",Context.MODE_PRIVATE);
		int tl_info = mSharedPreferences.getInt("tl_info",0);
		int Win_info = mSharedPreferences.getInt("Win_info",0);
		// When tl_info is 0 this ratio is not a usable number, so it is read only inside the
		// branch below, which needs both counts to be nonzero.
		float success_d = (float) Win_info/tl_info; 
		if((tl_info!=0)&&(Win_info!=0)){
			success_text.setText(String.valueOf(Math.round(100*success_d))+"%");
			success_text.setTextColor(getResources().getColor(R.color.blank1));
			// The two weights split the bar by win share. With 3 wins out of 4 games, success_d is
			// 0.75, the text reads 75%, inear_layout1 gets weight 2.5 and inear_layout2 gets
			// weight 7.5.
			inear_layout1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 10-success_d*10));
			inear_layout2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, success_d*10));
			inear_layout1.setBackgroundResource(R.drawable.background_loginj);
		}else{
			// With no games or no wins, the percentage is blank and inear_layout1 takes the whole
			// bar.
			success_text.setText("");
			success_text.setTextColor(getResources().getColorStateList(R.color.zsc_color));
			inear_layout1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1));
			inear_layout2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 0));
		}

		tl_text.setText(String.valueOf(tl_info));
		win_text.setText(String.valueOf(Win_info));
		
		textName.setText(userName);
		
		vipLev = mSharedPreferences2.getInt("vipLev",0);
		// 12 selects the yearly badge and 1 to 4 select the matching level badge; any other value
		// leaves the image as it was.
		if(vipLev==12){
			images_vip.setImageResource(R.drawable.year_vip);
		}else if(vipLev==1){
			images_vip.setImageResource(R.drawable.vip1);
		}else if(vipLev==2){
			images_vip.setImageResource(R.drawable.vip2);
		}else if(vipLev==3){
			images_vip.setImageResource(R.drawable.vip3);
		}else if(vipLev==4){
			images_vip.setImageResource(R.drawable.vip4);
		}
	}
	@Override
	public void onClick(View v) {
		// One Intent is built up front; only the branches that start another activity use it.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.goback_friend:
			finish();
			break;
		case R.id.iv_find:
			String url_info="http://score.game-portal.example/scorewebapp/score/index";
			Bundle bundle = new Bundle();
			intent.setClass(this,WebViewActivity2.class);
			bundle.putString("mineZhj", "");
			// The key parameter is the Base64 of userId and vipLev joined with trailing bars, so
			// userId 42 at level 3 encodes "42|3|".
			String strBase64=new String(android.util.Base64.encode((userId+"|"+vipLev+"|").getBytes(), Base64.DEFAULT));
			Log.e("strBase64",strBase64);
			try{
				bundle.putString("url", url_info+"?key="+strBase64);
				Log.i("WelaData2",url_info);
				
			} catch (Exception e) {e.printStackTrace();}
			intent.putExtras(bundle);
			startActivity(intent);
			break;
			
		case R.id.btn_addf:
			// Looks the user up by name in the local friend store. No match starts a request,
			// exactly one match reports an existing friendship, and more than one match does
			// nothing.
			List<User> persons = mUserDB.queryName(userName);
			if (persons.size() == 0) {
				//不存在，则添加
				Bundle bundle1 = new Bundle();
				intent.setClass(this, AddFriendValidationActivity.class);
				// The three byte arrays are forwarded only when all of them are present; otherwise
				// the validation screen starts with an empty bundle.
				if(byte_username == null || byte_userid == null || byte_usersrvip == null){
					
				}else{
					bundle1.putByteArray("byte_username",byte_username);
					bundle1.putByteArray("byte_userid",byte_userid);
					bundle1.putByteArray("byte_usersrvip",byte_usersrvip);
				}
				intent.putExtras(bundle1);
				startActivity(intent);
				
			} else if (persons.size() == 1) {
				//已经是好友
				SimpleToast.show(Activityzhanji.this, "你们已经是好友关系");
			}
			
			break;
		default:
			break;
		}
	}
}
